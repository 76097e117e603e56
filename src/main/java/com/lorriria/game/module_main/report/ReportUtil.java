/*
 * Provides a fire-and-forget entry point for error-log reports. It forwards every field unchanged
 * to the ReportHttp singleton and supplies a callback that ignores both the response and any
 * failure. Callers therefore get no result, and the device id must be passed in explicitly.
 */
package com.lorriria.game.module_main.report;

import android.content.Context;

import com.lorriria.game.library_base.bean.ModoBaseJson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportUtil {

    public static void postLog(Context context, String appId, String gameUrl, String platform, String networkType,
                               String packageVersion, String phoneSystemVersion, String phoneSystemLang, String deviceName,
                               String memoryState, String otherMsg, String deviceId, String errorMsg) {

        // Both callback bodies are empty, so a failed request or a non-success response is neither
        // logged nor retried.
        ReportHttp.getInstance().postLog(context, appId, gameUrl, platform, networkType, packageVersion, phoneSystemVersion,
                phoneSystemLang, deviceName, memoryState, otherMsg, deviceId, errorMsg, new Callback<ModoBaseJson>() {
                    @Override
                    public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                    }

                    @Override
                    public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                    }
                });
    }
}
