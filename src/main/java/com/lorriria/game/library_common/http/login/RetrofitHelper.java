/*
 * Holds one lazily built Retrofit client for ModoService and wraps its app-id login in a plain
 * callback API. getInstance returns a holder-class singleton. The constructor sets a connect
 * timeout, Gson conversion, and the RxJava2 adapter that ModoService's Observable return type
 * needs. loginByAppIdV2 builds the request bean, runs the call on the IO scheduler and hands the
 * result to a retrofit Callback on the Android main thread.
 */
package com.lorriria.game.library_common.http.login;

import android.content.Context;

import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.bean.LoginAppIdBean;
import com.lorriria.game.library_base.model.TokenCheckModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private ModoService mModoService;
    OkHttpClient.Builder mBuilder;

    private Retrofit mRetrofit;

    /**
     * In seconds; only the connect timeout uses it, so read and write timeouts keep OkHttp's
     * defaults.
     */
    private static final int DEFAULT_TIMEOUT = 10;

    public static RetrofitHelper getInstance() {
        return RetrofitHelper.Singleton.INSTANCE;
    }

    public RetrofitHelper() {
        mBuilder = new OkHttpClient.Builder();
        // 设置超时时间
        mBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        mRetrofit = new Retrofit.Builder()
                // 自定义OkHttpClient
                .client(mBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ModoContents.BASE_URL)
                .build();

        mModoService = mRetrofit.create(ModoService.class);
    }

    private static class Singleton {
        /**
         * The JVM initializes this holder class on first access from getInstance, so the helper is
         * built once, thread-safely, and only when first requested.
         */
        private static final RetrofitHelper INSTANCE = new RetrofitHelper();
    }

    // 按appId登录，结果在主线程回调
    public void loginByAppIdV2(
            final Context context,
            String appId,
            String platform,
            long clid,
            String version,
            String token,
            String headerToken,
            final Callback<TokenCheckModel> callback
    ) {
        // 构建请求参数
        LoginAppIdBean loginParams = new LoginAppIdBean(
                appId,
                platform,
                clid,
                version,
                token,
                1
        );
        // 发起请求
        mModoService.loginByAppIdV2(loginParams, headerToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<TokenCheckModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<TokenCheckModel> response) {
                        // Retrofit emits every HTTP status here, 4xx and 5xx included, so the
                        // callback must check isSuccessful; the Call argument is null.
                        callback.onResponse(null, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only network, timeout or conversion failures arrive here, again with a
                        // null Call.
                        callback.onFailure(null, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
