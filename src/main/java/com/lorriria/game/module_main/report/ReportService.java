/*
 * Declares the Retrofit error-log upload endpoint. Its leading slash resolves the path from the
 * base URL's host root.
 */
package com.lorriria.game.module_main.report;

import com.lorriria.game.library_base.bean.ModoBaseJson;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportService {
    // 错误日志上报
    @POST("/user/report/error/log")
    Call<ModoBaseJson> postLog(@Body RequestBody jsonString);
}
