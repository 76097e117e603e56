/*
 * Declares an RxJava 2 form of the app-id login POST that emits the full Response, so callers see
 * the HTTP status; it needs an RxJava2 call adapter.
 */
package com.lorriria.game.library_common.http.login;

import com.lorriria.game.library_base.bean.LoginAppIdBean;
import com.lorriria.game.library_base.model.TokenCheckModel;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ModoService {

    // 按appId登录
    @Headers("Content-Type: application/json")
    @POST("/account/login/byAppId")
    Observable<Response<TokenCheckModel>> loginByAppIdV2(
            @Body LoginAppIdBean loginAppIdBean,
            @Header("token") String token
    );

}
