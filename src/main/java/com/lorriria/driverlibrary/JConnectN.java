/*
 * Bridges an Egret native game engine and a host SDK layer: it drives a timed loading bar, turns
 * the SDK's init data into a game URL that starts the engine, and relays named JSON events between
 * the game's JavaScript and a host callback. The host builds it on a thread with a Looper, which
 * starts the bar, then sets the callback and reports init data through getSdkDataSuc or
 * getSdkDataFail, and is asked to retry through requestSdk. Zip-mode init data goes through a JSON
 * lookup and a zip download, each retried, before initEngine gets a local page URL; other cases,
 * or running out of retries, start the engine on the init URL. Once the engine is passed to
 * setExternalInterface, J2N messages are parsed into ConnectionBean, dispatched by event name to
 * the callback, and answered through N2J, which needs that engine to be set.
 */
package com.lorriria.driverlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvevik.pyy.mododriverlibrary.R;
import com.lorriria.driverlibrary.activity.ModoGameWebviewActivity;
import com.lorriria.driverlibrary.bean.AccountBean;
import com.lorriria.driverlibrary.bean.AuthBean;
import com.lorriria.driverlibrary.bean.ConnectionBean;
import com.lorriria.driverlibrary.bean.ConsoleBean;
import com.lorriria.driverlibrary.bean.InitBean;
import com.lorriria.driverlibrary.bean.LoadingBean;
import com.lorriria.driverlibrary.bean.LogBean;
import com.lorriria.driverlibrary.bean.NativeConfig;
import com.lorriria.driverlibrary.bean.PayBean;
import com.lorriria.driverlibrary.bean.PayConnectionBean;
import com.lorriria.driverlibrary.bean.RoleLevelUpBean;
import com.lorriria.driverlibrary.bean.TagLayerBean;
import com.lorriria.driverlibrary.bean.TagModuleBean;
import com.lorriria.driverlibrary.bean.Userinfo;
import com.lorriria.driverlibrary.preload.PreloadUtil;
import com.lorriria.driverlibrary.util.ConsoleLogUtil;
import com.lorriria.driverlibrary.util.LogUtil;
import com.lorriria.driverlibrary.util.ParseJsonUtil;
import com.lorriria.driverlibrary.util.SPUtil;
import com.lorriria.driverlibrary.util.ToastUtil;
import com.lorriria.driverlibrary.view.MainView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏引擎连接SDK的中间层
 */
public class JConnectN {
    //LOG打印TAG
    private final String TAG = "JConnectN";
    //SDK连接用时
    private final int MAX_CONNECT_PROGRESS = 25;
    //连接完成，JS运行完成
    private final int MAX_JS_READY = 50;
    //资源下载最大值
    private final int MAX_LOAD_RESOURCE_PROGRESS = 90;
    //每步时长
    private final int DELAY_TIME_STEP = 1000;
    //进度条说明：连接网络中
    private final int LOAIDNG_CONNECT_NETWORK = 3;
    //进度条说明：下载资源中
    private final int LOAIDNG_DOWNLOADING_RESOURCE = 7;
    //进度条说明：已完成，准备跳转
    private final int LOAIDNG_FINISH = 8;
    //进度条说明：登陆中
    private final int LOAIDNG_LOGIN = 9;
    //JS文件已经加载完成
    private final int LOAIDNG_JS_FINISH = 16;
    //20秒无反应，请重启游戏
    private final int DELAY_TIME = 6;
    /**
     * Receives progress values and error dialogs; every use is null-checked, so a null view just
     * drops those updates.
     */
    private MainView mMainView;//显示加载动画以及游戏内容
    /**
     * One counter shared by every loading stage: each stage adds one per tick and stops
     * rescheduling once the counter passes that stage's cap, so a stage entered with the counter
     * already above its cap stops after one tick without redrawing.
     */
    private int mProgress;
    /**
     * Used to reach the UI thread, the application context, preferences and the web view; it is
     * dereferenced without checks, so it must not be null.
     */
    private Activity mActivity;
    /**
     * 加载页面
     */
    private View mLoadingView;
    /**
     * Every call on it is null-checked, so events that arrive before setJCNCallback are dropped
     * rather than queued.
     */
    private JConnectNCallback mCallback;

    //重新请求接口次数
    private int mReloadInitTimes = 0;
    /**
     * Cap for mReloadInitTimes, which success, failure and the connect timeout all share. With the
     * check "count < 4", failures at counts 1, 2 and 3 retry and the failure that brings it to 4
     * gives up, so init is asked for at most four times.
     */
    private final int MAX_RELOAD_INIT_TIMES = 4;
    //重新下载json
    private int mReloadJsonTimes = 0;
    //重新下载zip
    private int mReloadZipTimes = 0;
    /**
     * Set only by setExternalInterface with a non-null engine; until then N2J silently drops every
     * reply.
     */
    private EgretNativeAndroid mNativeAndroid;
    /**
     * The most recently parsed J2N message; each new message replaces it, and loginFail writes its
     * error onto whichever message came last.
     */
    private ConnectionBean mConnectionBean;
    /**
     * Last module tag the game reported, kept only so it can be added to the JS error log line.
     */
    private TagModuleBean mTagModuleBean;
    private TagLayerBean mTagLayerBean;
    /**
     * Set by getSdkDataSuc, even when null. Zip mode, the fallbacks and the reply to the game's
     * "init" event all dereference it, so init data must arrive before the game sends "init".
     */
    private InitBean mInitBean;

    /**
     * Replaced by a new instance on every download attempt, so it only ever refers to the latest
     * one.
     */
    private PreloadUtil mPreloadUtil;
    //是否已经完成init
    private boolean isInit = false;
    //是否已经拥有写SD卡权限
    private boolean isHaveWriteExtPermisson = false;

    //加载界面进度条效果
    Handler mHandler = new Handler(new Handler.Callback() {
        // The Handler has no Looper argument, so it binds to the thread that constructs this
        // object, and ticks run there. Each stage re-posts its own message every DELAY_TIME_STEP
        // ms, which gives one progress step per second.
        @Override
        public boolean handleMessage(Message msg) {
            // Each stage case first removes the previous stage's pending tick, so only one stage
            // keeps advancing at a time.
            switch (msg.what) {
                // The 20-second watchdog only logs. getSdkDataSuc cancels it, and so does
                // getSdkDataFail once it gives up.
                case DELAY_TIME://20秒没有反应，说明网络有问题
                    ConsoleLogUtil.logE("请求SDK20秒了，还没有返回", "login", 0);
                    break;
                case LOAIDNG_CONNECT_NETWORK://进度条第一阶段，连接网络中
                    mProgress++;
                    // The counter starts at 1 and steps once a second, so this branch is reached
                    // on the tick that makes it 26, about 25 s after construction. It does not
                    // reschedule, so the bar stops here.
                    if (mProgress > MAX_CONNECT_PROGRESS) {//超过一定时间就是服务器问题，可能性大
                        ConsoleLogUtil.logE("连接SDK错误，连接不上", "login", 0);
                        // A re-request happens only while init has not been marked done through
                        // setInit and the shared retry count is below its cap; otherwise the bar
                        // just stays where it stopped.
                        if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES && !isInit) {
                            ConsoleLogUtil.logI("重新请求SDK了");
                            if (mCallback != null) {
                                mCallback.requestSdk();
                            }
                            // Drops any tick of this stage still queued, so the re-request starts
                            // from a stage that is not ticking.
                            mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                        }
                    } else {
                        if (mMainView != null) {
                            mMainView.setLoadingProgress(mProgress, R.string.loaidng_connect_network);
                        }
                        mHandler.sendEmptyMessageDelayed(LOAIDNG_CONNECT_NETWORK, DELAY_TIME_STEP);
                    }
                    break;
                case LOAIDNG_JS_FINISH:
                    // Connect ticks are removed here as well as in getSdkDataSuc, so a tick
                    // already queued cannot push the counter from the connect stage.
                    mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                    mProgress++;
                    // getSdkDataSuc sets the counter to 25, so this stage shows 26 to 50 over
                    // about 25 s. The tick that makes it 51 draws nothing and does not reschedule.
                    if (mProgress <= MAX_JS_READY) {
                        if (mMainView != null) {
                            mMainView.setLoadingProgress(mProgress, R.string.loaidng_js_finish);
                        }
                        mHandler.sendEmptyMessageDelayed(LOAIDNG_JS_FINISH, DELAY_TIME_STEP);
                    }
                    break;
                case LOAIDNG_DOWNLOADING_RESOURCE://进度条第二阶段，下载资源
                    // Same pattern as the stage before, capped at 90. Entering with the counter at
                    // 50 shows 51 to 90.
                    mHandler.removeMessages(LOAIDNG_JS_FINISH);
                    mProgress++;
                    if (mProgress <= MAX_LOAD_RESOURCE_PROGRESS) {
                        if (mMainView != null) {
                            mMainView.setLoadingProgress(mProgress, R.string.loaidng_downloading_resource);
                        }
                        mHandler.sendEmptyMessageDelayed(LOAIDNG_DOWNLOADING_RESOURCE, DELAY_TIME_STEP);
                    }
                    break;
                case LOAIDNG_LOGIN://第三阶段，登陆域登陆
                    mHandler.removeMessages(LOAIDNG_DOWNLOADING_RESOURCE);
                    mProgress++;
                    // Capped at 99 so the bar never shows complete before the game closes the
                    // loading page.
                    if (mProgress <= 99) {
                        if (mMainView != null) {
                            mMainView.setLoadingProgress(mProgress, R.string.loaidng_login);
                        }
                        mHandler.sendEmptyMessageDelayed(LOAIDNG_LOGIN, DELAY_TIME_STEP);
                    }
                    break;
                case LOAIDNG_FINISH:
                    // Only the login stage is removed here; other stages' ticks stop on their own
                    // through their caps.
                    mHandler.removeMessages(LOAIDNG_LOGIN);
                    if (mLoadingView != null) {
                        mLoadingView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too after this callback.
            return false;
        }
    });
    private Gson mGson;

    public JConnectN(Activity activity, MainView mainView) {
        mGson = new Gson();
        mActivity = activity;
        mMainView = mainView;
        // The counter starts at 1, and the first connect tick runs as soon as the Looper gets to
        // it.
        mProgress = 1;
        mHandler.sendEmptyMessage(LOAIDNG_CONNECT_NETWORK);
        // Arms the one-shot 20 s watchdog handled above.
        mHandler.sendEmptyMessageDelayed(DELAY_TIME, 20000);

        LogUtil.i(TAG, "版本号：1.0.2");
    }

    public void setJCNCallback(JConnectNCallback callback) {
        mCallback = callback;
    }

    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void setInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void setHaveWriteExtPermisson(boolean isPermisson) {
        this.isHaveWriteExtPermisson = isPermisson;
    }

    /**
     * 请求SDK完成
     * 1.打印日志
     * 2.配置游戏引擎，准备开始运行游戏
     *
     * @param initBean
     */
    public void getSdkDataSuc(InitBean initBean) {
        mInitBean = initBean;
        ConsoleLogUtil.logI("请求到SDK的init数据", "login", 1);
        // Jumps the bar to the end of the connect stage whether or not the data is usable. The JS
        // stage then continues from 25.
        mProgress = MAX_CONNECT_PROGRESS;
        mHandler.sendEmptyMessage(LOAIDNG_JS_FINISH);
        // Counted on success too, so successful replies use up the same budget as failures and
        // connect timeouts.
        mReloadInitTimes++;
        mHandler.removeMessages(DELAY_TIME);
        if (mInitBean == null) {
            ConsoleLogUtil.logE("服务器发生错误,initBean返回为空", "login", 0);
            // A null initBean is retried like a failure. With earlier attempts counted, the reply
            // that brings the count to 4 shows error dialog 101.
            if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES) {
                LogUtil.e("TAG", "重新加載的次數;" + mReloadInitTimes);
                if (mCallback != null) {
                    mCallback.requestSdk();
                }
            } else {
                if (mMainView != null) {
                    mMainView.showNetFailDialog("游戏SDK初始化失败，请重启或者联系客服！错误码101");
                }
            }
        } else {
            // Zip mode needs both the exact lowercase string "zip" and the write permission flag
            // from setHaveWriteExtPermisson; configUrl must be non-null on every non-null
            // initBean.
            if ("zip".equals(mInitBean.configUrl.mode) && isHaveWriteExtPermisson) {
                startZipModel();
            } else {
                ConsoleLogUtil.logI("启动model html model");
                if (mCallback != null) {
                    mCallback.initEngine(mInitBean.nativeConfig, mInitBean.url);
                }
            }
        }
    }

    /**
     * 请求SDK失败
     *
     * @param msg
     */
    public void getSdkDataFail(String msg) {
        // Failures at counts 1, 2 and 3 ask the host again; the one that reaches 4 shows error
        // dialog 101.
        mReloadInitTimes++;
        if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES) {
            LogUtil.e("TAG", "重新加載的次數;" + mReloadInitTimes);
            if (mCallback != null) {
                mCallback.requestSdk();
            }
        } else {
            // The watchdog is cancelled only when giving up, so a slow chain of retries can still
            // log the 20 s warning.
            mHandler.removeMessages(DELAY_TIME);
            ConsoleLogUtil.logE("服务器发生错误：" + msg, "login", 0);
            if (mMainView != null) {
                mMainView.showNetFailDialog("游戏SDK初始化失败，请重启或者联系客服！错误码101");
            }
        }
    }

    /**
     * zip模式放开
     */
    private void startZipModel() {
        ConsoleLogUtil.logI("启动model zip model");
        String jsonUrl = mInitBean.configUrl.jsonUrl;
        ParseJsonUtil parseJsonUtil = new ParseJsonUtil();
        // The host is taken from the JSON URL and later used both as the zip URL prefix and as the
        // base for the unpacked index page.
        final String baseHost = parseJsonUtil.parseHost(jsonUrl);
        // When the host parsed from jsonUrl is empty, the game starts at once in the HTML mode on
        // initBean.url, as after the last failed parse.
        if (!TextUtils.isEmpty(baseHost)) {
            // On success, the zip path from the JSON goes straight to the download; the version it
            // reports is not used.
            parseJsonUtil.parseFileJsonOnLine(jsonUrl, new ParseJsonUtil.ParseCallback() {
                @Override
                public void parseSuccess(String zipUrl, String version) {
                    LogUtil.e(TAG, "JSON解析成功：");
                    downloadZip(baseHost, zipUrl);
                }

                @Override
                public void parseFail(final String errMsg) {

                    // Failure handling moves to the UI thread, so the retry counter and the
                    // fallback run there.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mReloadJsonTimes++;
                            ConsoleLogUtil.logE("JSON解析失败：" + errMsg + "次数：" + mReloadJsonTimes, "login", 10003);
                            // The counter is never reset, so over this object's life the JSON is
                            // tried at most five times: failures 1 to 4 retry and the fifth falls
                            // back to HTML mode on initBean.url.
                            if (mReloadJsonTimes <= 4) {
                                startZipModel();
                            } else {
                                ConsoleLogUtil.logI("json解析失败了，进入备用HTML模式");
                                if (mCallback != null) {
                                    mCallback.initEngine(mInitBean.nativeConfig, mInitBean.url);
                                }
                            }
                        }
                    });
                }
            });

        } else if (mCallback != null) {
            mCallback.initEngine(mInitBean.nativeConfig, mInitBean.url);
        }
    }

    /**
     * 下载zip压缩包,如果成功将压缩包解压
     * 如果失败则进行4次的重启，如果4次都失败，则进入备用HTML
     * 模式
     *
     * @param baseHost 域名
     * @param zipUrl   下载链接(加了域名后就是完整的下载连接)
     */
    private void downloadZip(final String baseHost, final String zipUrl) {
        // A fresh loader is built from the application context for each attempt, retries included.
        mPreloadUtil = new PreloadUtil(mActivity.getApplicationContext());
        // The download URL is the host plus the zip path; for example, host "h/" and path "g.zip"
        // give "h/g.zip".
        mPreloadUtil.preloadGame(baseHost + zipUrl, baseHost, new PreloadUtil.PreloadCallback() {
            @Override
            public void downloadFinish(final boolean isSuccess, final String msg, final String indexHtml) {
                // Both outcomes are handled on the UI thread, so initEngine and the retries are
                // started from there.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            if (TextUtils.isEmpty(msg)) {
                                ConsoleLogUtil.logI("zip下载完成");
                            } else {
                                ConsoleLogUtil.logI(msg);
                            }

                            // On success, indexHtml is used as a path relative to baseHost, and the
                            // init params go after a "?". For example, host "h/", indexHtml
                            // "index.html" and params "a=1" give "h/index.html?a=1".
                            String finalUrl = baseHost + indexHtml + "?" + mInitBean.params;
                            if (mCallback != null) {
                                mCallback.initEngine(mInitBean.nativeConfig, finalUrl);
                            }
                        } else {
                            mReloadZipTimes++;
                            ConsoleLogUtil.logE("zip下载失败，重载次数：" + mReloadZipTimes, "login", 10004);
                            if (TextUtils.isEmpty(msg)) {
                                ConsoleLogUtil.logI("ZIP下载失败");
                            } else {
                                ConsoleLogUtil.logI(msg);
                            }

                            // Same budget as the JSON step, shared by every downloadZip call:
                            // failures 1 to 4 download again and the fifth falls back to HTML
                            // mode.
                            if (mReloadZipTimes <= 4) {
                                downloadZip(baseHost, zipUrl);
                            } else {
                                ConsoleLogUtil.logI("zip解析失败了，进入备用HTML模式");
                                if (mCallback != null) {
                                    mCallback.initEngine(mInitBean.nativeConfig, mInitBean.url);
                                }
                            }

                        }

                    }
                });

            }
        });
    }

    public void setExternalInterface(EgretNativeAndroid egretNativeAndroid) {
        // With a null engine nothing is registered, and any engine set earlier stays in use for
        // N2J.
        if (egretNativeAndroid != null) {
            mNativeAndroid = egretNativeAndroid;

            // Engine state changes are only logged.
            egretNativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
                @Override
                public void callback(String message) {
                    String msg = "Native:@onState,message:" + message;
                    ConsoleLogUtil.logI(msg, "login", 10010);
                    LogUtil.i(TAG, msg);
                }
            });
            // Any engine error shows dialog 102 and is forwarded to the host; nothing here
            // retries.
            egretNativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
                @Override
                public void callback(String message) {
                    String logMsg = "Native:@onError,message: " + message;
                    ConsoleLogUtil.logE(logMsg, "error", 10020);
                    if (mMainView != null) {
                        mMainView.showNetFailDialog("游戏引擎初始化失败，请重启或者联系客服！错误码102");
                    }
                    if (mCallback != null) {
                        mCallback.onError(message);
                    }
                }
            });
            egretNativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
                @Override
                public void callback(String message) {
                    String logMsg = "Native:@onJSError,message: " + message;
                    ConsoleLogUtil.logE(logMsg, "jsError", 10030);
                    // The error is also sent back to the game as an "onJSError" event whose data
                    // holds the message under "msg".
                    ConnectionBean errorBean = new ConnectionBean();
                    errorBean.event = "onJSError";
                    Map<String, String> errorData = new HashMap<>();
                    errorData.put("msg", message);
                    errorBean.data = errorData;
                    N2J(errorBean);

                    // Adds the last module and layer tags the game reported, if any, so the log
                    // shows where the game was when the error happened.
                    String tagInfo = "";
                    if (mTagModuleBean != null) {
                        tagInfo += "tagModule:" + mGson.toJson(mTagModuleBean);
                    }
                    if (mTagLayerBean != null) {
                        tagInfo += "tagLayerList:" + mGson.toJson(mTagLayerBean);
                    }
                    tagInfo += "onJsError:" + message;
                    ConsoleLogUtil.logE(tagInfo, "tag", 10050);

                    if (mCallback != null) {
                        mCallback.onJSError(message);
                    }

                }
            });
            egretNativeAndroid.setExternalInterface("J2N", new INativePlayer.INativeInterface() {
                @Override
                public void callback(String message) {
                    // Each message is first parsed with untyped data to read the event name.
                    // Events with typed payloads parse the whole message again with a TypeToken to
                    // get their bean.
                    mConnectionBean = mGson.fromJson(message, ConnectionBean.class);

                    if ("modoLogin".equals(mConnectionBean.event)) {//登陆
                        if (mCallback != null) {
                            mCallback.login(mConnectionBean);
                        }
                    } else if ("modoPay".equals(mConnectionBean.event)) {//支付
                        // The payload is read as a PayBean, and its eight fields go to pay in the
                        // order the callback declares.
                        PayConnectionBean<PayBean> payConnectionBean = mGson.fromJson(message, PayConnectionBean.class);
                        PayBean payBean = payConnectionBean.data;

                        if (mCallback != null) {
                            mCallback.pay(payBean.cp_order_id,
                                    payBean.openid,
                                    payBean.appid,
                                    payBean.order_name,
                                    payBean.order_amount,
                                    payBean.notify_url,
                                    payBean.signature,
                                    payBean.timestamp
                            );
                        }
                    } else if ("init".equals(mConnectionBean.event)) {
                        //初始化
                        if (mCallback != null) {
                            // The host is told first, and then the game gets a reply on the same
                            // bean, so the reply keeps the event name "init".
                            mCallback.init(mConnectionBean);
                        }

                        Map<String, String> initCallBackMap = new HashMap<>();
                        // The reply always carries the URL from the init data, whichever mode
                        // actually loaded the game.
                        initCallBackMap.put("url", mInitBean.url);
                        initCallBackMap.put("status", "success");

                        mConnectionBean.data = initCallBackMap;
                        N2J(mConnectionBean);
                        ConsoleLogUtil.logI("调用init", "login", 3);
                    } else if ("doJsReady".equals(mConnectionBean.event)) {
                        //JS运行完成
                        mProgress = MAX_JS_READY;
                        // The counter becomes 50 here, so the next JS-stage tick makes it 51 and
                        // that stage stops.
                        if (mMainView != null) {
                            mMainView.setLoadingProgress(mProgress, R.string.loaidng_js_finish);
                        }
                        if (mCallback != null) {
                            mCallback.doJsReady(mConnectionBean);
                        }
                    } else if ("runProgress".equals(mConnectionBean.event)) {//加载资源进度
                        Type type = new TypeToken<ConnectionBean<LoadingBean>>() {
                        }.getType();
                        // The LoadingBean fields are passed to the host on every report, whatever
                        // the numbers are.
                        ConnectionBean<LoadingBean> loadingConnectionBean = mGson.fromJson(message, type);
                        LoadingBean loadingBean = loadingConnectionBean.data;
                        if (mCallback != null) {
                            mCallback.runProgress(loadingBean.total,
                                    loadingBean.cur,
                                    loadingBean.proText,
                                    loadingBean.tipText);
                        }
                        //进入第二阶段，显示下载资源中
                        if (loadingBean.total <= loadingBean.cur) {//下载资源完成
                            // Completion means cur is not below total, so cur 120 of total 120
                            // counts as done, and so does any report with a total of 0.
                            ConsoleLogUtil.logI("調用到runProgress(" + loadingBean.cur + "/" + loadingBean.total + ")", "login", 5);
                            // Jumps to the download stage's cap, so any download tick still
                            // running stops on its next step.
                            mProgress = MAX_LOAD_RESOURCE_PROGRESS;
                            if (mMainView != null) {
                                mMainView.setLoadingProgress(mProgress, R.string.loaidng_downloading_resource);
                            }
                        }
                    } else if ("closeLoading".equals(mConnectionBean.event)) {//加载完成，关闭加载页
                        if (mCallback != null) {
                            mCallback.closeLoading();
                        }

                        ConsoleLogUtil.logI("調用到closeLoading()", "login", 7);
                        if (mMainView != null) {
                            // Shows 99 without changing the counter; the finish message then hides
                            // the loading view.
                            mMainView.setLoadingProgress(99, R.string.loaidng_finish);
                        }
                        mHandler.sendEmptyMessage(LOAIDNG_FINISH);
                    } else if ("reloadGame".equals(mConnectionBean.event)) {//重载游戏
                        if (mCallback != null) {
                            mCallback.reloadGame();
                        }
                    } else if ("exitGame".equals(mConnectionBean.event)) {//退出游戏
                        if (mCallback != null) {
                            mCallback.exitGame();
                        }
                    } else if ("openUrl".equals(mConnectionBean.event)) {//打开外部网页
                        try {
                            // The URL is taken as all the text after the first "=" in data's
                            // string form, with "}" removed. For example, {url=x} gives "x}" and
                            // then "x", and {url=a?b=c} gives "a?b=c". A missing "=" or null data
                            // lands in the catch.
                            String url = mConnectionBean.data.toString().split("=", 2)[1];
                            url = url.replace("}", "");
                            ModoGameWebviewActivity.open(mActivity, url);
                        } catch (Exception e) {
                            ConsoleLogUtil.logE(mConnectionBean.event + "数据格式异常", "normal", 3);
                        }
                    } else if ("openDebug".equals(mConnectionBean.event)) {
                        // Debug mode is toggled only when data is present; its "enabled" flag goes
                        // to the main view.
                        if (mConnectionBean.data != null) {
                            Type type = new TypeToken<ConnectionBean<ConsoleBean>>() {
                            }.getType();
                            ConnectionBean<ConsoleBean> consoleConnectionBean = mGson.fromJson(message, type);
                            ConsoleBean console = consoleConnectionBean.data;
                            if (mMainView != null) {
                                mMainView.showDebug(console.enabled);
                            }
                        }
                    } else if ("loginSuccess".equals(mConnectionBean.event)) {
                        ConsoleLogUtil.logI("loginSuccess:");
                        if (mCallback != null) {
                            mCallback.loginSuc();
                        }
                    } else if ("loginFail".equals(mConnectionBean.event)) {
                        ConsoleLogUtil.logE("loginFailed:" + mConnectionBean.data, "login", 10000);
                        // Only connect-stage ticks are removed; any later stage keeps its own
                        // schedule.
                        mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                        if (mCallback != null) {
                            String errMsg = "";
                            // Null data gives the host an empty message rather than null.
                            if (mConnectionBean.data != null) {
                                errMsg = mConnectionBean.data.toString();
                            }
                            mCallback.loginFail(errMsg);
                        }
                        if (mMainView != null) {
                            mMainView.showNetFailDialog("账号登录失败，请重启或者联系客服！错误码104");
                        }
                    } else if ("showConversation".equals(mConnectionBean.event)) {//客服
                        try {
                            // The message is parsed again with org.json to keep "data" as raw JSON
                            // text. A missing or non-object "data" throws JSONException, which is
                            // caught and only printed, so nothing reaches the host.
                            JSONObject json = new JSONObject(message);
                            JSONObject data = json.getJSONObject("data");
                            if (mCallback != null && data != null) {
                                mCallback.showConversation(data.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("modoAccountCreate".equals(mConnectionBean.event)) {//账号注册
                        // Account creation needs both a callback and data; a null accountBean
                        // after the typed parse is skipped.
                        if (mCallback != null && mConnectionBean.data != null) {
                            Type type = new TypeToken<ConnectionBean<AccountBean>>() {
                            }.getType();
                            ConnectionBean<AccountBean> accountConnectionBean = mGson.fromJson(message, type);
                            AccountBean accountBean = accountConnectionBean.data;
                            if (accountBean != null) {
                                mCallback.accountCreate(accountBean.accountId);
                            }
                        }
                    } else if ("modoAccountLogin".equals(mConnectionBean.event)) {//账号登陆
                        if (mCallback != null) {
                            mCallback.accountLogin();
                        }
                    } else if ("modoRoleCreate".equals(mConnectionBean.event)) {//角色创建

                        if (mCallback != null) {
                            // Role creation and role login read the same RoleLevelUpBean; role
                            // login also passes createTime.
                            Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                            }.getType();
                            ConnectionBean<RoleLevelUpBean> roleLevelUpConnectionBean = mGson.fromJson(message, type);
                            RoleLevelUpBean roleBean = roleLevelUpConnectionBean.data;
                            if (roleBean != null) {
                                mCallback.roleCreate(roleBean.roleId,
                                        roleBean.roleName,
                                        roleBean.roleServer,
                                        roleBean.roleLevel);
                            }
                        }
                    } else if ("modoRoleLogin".equals(mConnectionBean.event)) {//角色登陆
                        if (mCallback != null) {
                            Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                            }.getType();
                            ConnectionBean<RoleLevelUpBean> roleLevelUpConnectionBean = mGson.fromJson(message, type);
                            RoleLevelUpBean roleBean = roleLevelUpConnectionBean.data;
                            if (roleBean != null) {
                                mCallback.roleLogin(roleBean.roleId,
                                        roleBean.roleName,
                                        roleBean.roleServer,
                                        roleBean.roleLevel,
                                        roleBean.createTime);
                            }
                        }
                    } else if ("sdk2Adjust".equals(mConnectionBean.event)) {
                        if (mCallback != null) {
                            // The data's string form is passed on as is; data is dereferenced here
                            // without a null check.
                            ConsoleLogUtil.logI("测试调用Adjust的方法：" + mConnectionBean.data.toString());
                            mCallback.sdk2Adjust(mConnectionBean.data.toString());
                        }
                    } else if ("tagModule".equals(mConnectionBean.event)) {
                        if (mConnectionBean.data != null) {
                            // The untyped data goes out to JSON and back in to become a
                            // TagModuleBean; only the latest one is kept, for error logs.
                            mTagModuleBean = mGson.fromJson(mGson.toJson(mConnectionBean.data), TagModuleBean.class);
                        }
                    } else if ("tagLayerList".equals(mConnectionBean.event)) {
                        if (mConnectionBean.data != null) {
                            mTagLayerBean = mGson.fromJson(mGson.toJson(mConnectionBean.data), TagLayerBean.class);
                        }
                    } else if ("modoSetRoleLevel".equals(mConnectionBean.event)) {//角色升级

                        // Unlike the other role events, this one is parsed even without a
                        // callback; the callback is checked only before the call.
                        Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                        }.getType();
                        ConnectionBean<RoleLevelUpBean> roleLevelUpConnectionBean = mGson.fromJson(message, type);
                        RoleLevelUpBean roleBean = roleLevelUpConnectionBean.data;
                        if (roleBean != null && mCallback != null) {
                            mCallback.roleLevelUp(roleBean.roleName,
                                    roleBean.roleServer,
                                    roleBean.roleLevel);
                        }

                    } else if ("modoCertification".equals(mConnectionBean.event)) {//实名认证
                        if (mCallback != null) {
                            mCallback.certification(mConnectionBean);
                        }
                    } else if ("modoSetLang".equals(mConnectionBean.event)) {//游戏语言设置回调
                        // Null or empty data clears the cached language and sends no reply.
                        if (mConnectionBean.data == null || TextUtils.isEmpty(mConnectionBean.data.toString())) {
                            SPUtil.getInstance(mActivity).putString("LANGUAGE_CACHE", "");
                        } else {
                            // Stores the data's string form under LANGUAGE_CACHE, then answers on
                            // the same bean with status "1".
                            SPUtil.getInstance(mActivity).putString("LANGUAGE_CACHE", mConnectionBean.data.toString());
                            Map<String, String> map = new HashMap<>(1);
                            map.put("status", "1");
                            mConnectionBean.data = map;
                            N2J(mConnectionBean);
                        }
                    } else { //调用的方法不存在
                        // Unknown events are sent back on the same bean with err naming the event,
                        // so the game learns the call was not handled.
                        mConnectionBean.err = "调用方法不存在，方法名：" + mConnectionBean.event;
                        N2J(mConnectionBean);
                        ConsoleLogUtil.logE("调用方法不存在，方法名：" + mConnectionBean.event, "normal", 10000);
                    }
                }
            });

            egretNativeAndroid.setExternalInterface("LOG", new INativePlayer.INativeInterface() {
                @Override
                public void callback(String message) {
                    try {
                        // Malformed log JSON lands in the catch and is logged as an error instead
                        // of being thrown back into the engine.
                        LogBean logBean = mGson.fromJson(message, LogBean.class);
                        ConsoleLogUtil.logI("H5日志输出：" + logBean.logLvl + ":" + logBean.text, "normal", 10001);
                    } catch (Exception e) {
                        ConsoleLogUtil.logE("服务器打印log发生错误", "normal", 10000);
                    }
                }
            });

        }
    }

    /**
     * Same reply as the built-in "init" handling, but with a URL the caller supplies instead of
     * initBean.url.
     */
    public void initCallback(ConnectionBean connectionBean, String gameLoadUrl) {
        Map<String, String> initCallBackMap = new HashMap<>();
        initCallBackMap.put("url", gameLoadUrl);
        initCallBackMap.put("status", "success");

        connectionBean.data = initCallBackMap;
        N2J(connectionBean);
    }

    public void loginSuccess(ConnectionBean connectionBean, Userinfo userInfo) {

        // Fields are checked in order and only the first one missing is reported; any failed check
        // shows a toast and returns without sending anything to the game.
        if (connectionBean == null || userInfo == null) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "connectionBean or userinfo is null");
            return;
        }
        if (TextUtils.isEmpty(userInfo.getAppId())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "appId is null");
            return;
        }
        if (TextUtils.isEmpty(userInfo.getOpenId())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "openId is null");
            return;
        }
        if (TextUtils.isEmpty(userInfo.getSignature())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "signature is null");
            return;
        }

        if (TextUtils.isEmpty(userInfo.getTimestamp())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "timestamp is null");
            return;
        }
        // The whole Userinfo becomes the reply data, sent on the caller's bean so the game gets it
        // under the original event name.
        connectionBean.data = userInfo;
        N2J(connectionBean);
    }

    /**
     * Writes onto the bean from the latest J2N message, so at least one message must have arrived
     * before this is called.
     */
    public void loginFail() {
        Map<String, String> initCallBackMap = new HashMap<>();
        initCallBackMap.put("status", "error");

        mConnectionBean.err = "登录异常";
    }

    public void doJsReadyCallback(ConnectionBean connectionBean,
                                  String appVersion,
                                  Integer appVersionCode,
                                  Integer appVersionNum,
                                  String sysLang,
                                  String userLang,
                                  String egretNTVersion
    ) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("appVersion", appVersion);
        dataMap.put("appVersionCode", appVersionCode);
        dataMap.put("appVersionNum", appVersionNum);
        dataMap.put("sysLang", sysLang);
        dataMap.put("userLang", userLang);
    }

    /**
     * The result goes back on the same bean as an AuthBean whose isAuth holds isSuccess.
     */
    public void certificationResult(ConnectionBean connectionBean, boolean isSuccess) {
        AuthBean authBean = new AuthBean();
        authBean.isAuth = isSuccess;
        connectionBean.data = authBean;
        N2J(connectionBean);
    }

    /**
     * Serialises the whole bean, including event, data and err, and calls the game's "N2J"
     * interface. Without an engine the call is dropped.
     */
    private void N2J(ConnectionBean connectionBean) {
        if (mNativeAndroid != null) {
            mNativeAndroid.callExternalInterface("N2J", mGson.toJson(connectionBean));
        }
    }

    /**
     * Host-side receiver for engine setup and for every game event this class forwards.
     */
    public interface JConnectNCallback {
        /**
         * Gets either the init URL or a local page URL built from the host, the index path and the
         * init params.
         */
        void initEngine(NativeConfig nativeConfig, String url);

        void login(ConnectionBean connectionBean);

        void reloadGame();

        void exitGame();

        void init(ConnectionBean mConnectionBean);

        void pay(String cpOrderId,
                 String openid,
                 String appid,
                 String order_name,
                 String order_amount,
                 String notify_url,
                 String signature,
                 String timestamp);

        void doJsReady(ConnectionBean connectionBean);

        /**
         * Receives the game's own resource counts and texts on every progress report, not just at
         * completion.
         */
        void runProgress(int total, int cur, String proText, String tipText);

        void closeLoading();

        /**
         * The host is expected to fetch init data again and report back through getSdkDataSuc or
         * getSdkDataFail, which count the attempt.
         */
        void requestSdk();

        void loginSuc();

        void loginFail(String errMsg);

        void showConversation(String data);

        void accountCreate(String accountId);

        void accountLogin();

        void roleCreate(Long role_id, String role_name, String role_server, Long role_level);

        /**
         * Parameters are filled from RoleLevelUpBean: id, name, server, level, then createTime.
         */
        void roleLogin(Long role_id, String role_name, String role_server, Long role_level, String creat_role_time);

        void sdk2Adjust(String eventname);

        void roleLevelUp(String role_name, String role_server, Long role_level);

        void certification(ConnectionBean connectionBean);

        void onError(String message);

        void onJSError(String message);
    }

}
