/*
 * Presenter for the real-name form. auth shows loading, then sends the token, name and ID number
 * through ModoLoginHttp. On any outcome it dismisses loading before reporting success or failure
 * to the AuthCallback view given at construction.
 */
package com.lorriria.game.module_main.presenter;

import android.content.Context;

import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the real-name form (POST user/name/auth) and reports the server's message to the form.
 */
public class ModoRealNameAuthenPresenter {

    public interface AuthCallback {
        void showLoading();

        void dismissLoading();

        void authSuccess(String msg);

        void authFailed(String msg);
    }

    private final AuthCallback mView;

    public ModoRealNameAuthenPresenter(AuthCallback view) {
        mView = view;
    }

    public void auth(Context context, String token, String cardName, String cardNo) {
        mView.showLoading();
        ModoLoginHttp.getInstance().auth(token, cardName, cardNo, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                // Loading is dismissed before either result, so the view never stays loading after
                // an answer.
                mView.dismissLoading();
                ModoBaseJson body = response.body();
                if (body != null && body.isSuccess()) {
                    mView.authSuccess(body.getMsg());
                } else {
                    // With a body, the server's msg is shown even on failure; without one, the
                    // HTTP reason phrase is used.
                    mView.authFailed(body != null ? body.getMsg() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                mView.dismissLoading();
                mView.authFailed(t.getMessage());
            }
        });
    }
}
