/*
 * Wraps ModoLoginHttp for start-up calls. The constructor fires the config query at once and
 * passes either the parsed body or an error text to ModoConfigCallback, so creating the presenter
 * starts the request. The report methods (deviceActive, postDevice, addRole, addRoleLogin) all
 * pass one shared callback that only logs. Their results never reach the caller, so nothing waits
 * on or retries them.
 */
package com.lorriria.game.module_main.presenter;

import android.content.Context;
import android.util.Log;

import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_base.bean.ModoConfigBean;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SDK init for ModoHelper: creating it queries the game config for ModoUtil's appId and area; the
 * device and role reports are sent without waiting for an answer.
 */
public class ModoInitPresenter {
    private static final String TAG = "ModoInitPresenter";

    public interface ModoConfigCallback {
        void success(ModoConfigBean modoConfigBean);

        void failed(String err);
    }

    /**
     * Shared by all report calls. It logs the request path and HTTP code, such as a path followed
     * by 200, or the path and the failure message.
     */
    private final Callback<ModoBaseJson> mReportCallback = new Callback<ModoBaseJson>() {
        @Override
        public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
            Log.i(TAG, call.request().url().encodedPath() + " " + response.code());
        }

        @Override
        public void onFailure(Call<ModoBaseJson> call, Throwable t) {
            Log.e(TAG, call.request().url().encodedPath() + " " + t.getMessage());
        }
    };

    public ModoInitPresenter(Context context, ModoConfigCallback callback) {
        ModoLoginHttp.getInstance().queryConfig(ModoUtil.getAppId(), ModoUtil.getArea(), new Callback<ModoConfigBean>() {
            @Override
            public void onResponse(Call<ModoConfigBean> call, Response<ModoConfigBean> response) {
                // A null body, from an error status or an empty answer, is a failure, reported as
                // code and reason, e.g. "404 Not Found".
                if (response.body() != null) {
                    callback.success(response.body());
                } else {
                    callback.failed(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<ModoConfigBean> call, Throwable t) {
                // Network and parsing errors arrive here, and the message text can be null.
                callback.failed(t.getMessage());
            }
        });
    }

    public void deviceActive(String appId, int clid, String deviceId) {
        ModoLoginHttp.getInstance().deviceActive(appId, clid, deviceId, mReportCallback);
    }

    public void postDevice(String appId, String token, int clid, String deviceId, String deviceToken) {
        ModoLoginHttp.getInstance().postDevice(appId, token, clid, deviceId, deviceToken, mReportCallback);
    }

    public void addRole(String appId, String roleId, String roleTime, int clid, String token) {
        ModoLoginHttp.getInstance().addRole(appId, roleId, roleTime, clid, token, mReportCallback);
    }

    public void addRoleLogin(Context context, String deviceId, String userId, String roleName, String unionId, String roleLevel,
                             String loginType) {
        ModoLoginHttp.getInstance().addRoleLogin(deviceId, userId, roleName, unionId, roleLevel, loginType, mReportCallback);
    }
}
