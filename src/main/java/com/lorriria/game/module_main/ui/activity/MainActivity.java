/*
 * Starts and hosts the game. On launch it restores the cached loading image and requests the
 * package configuration. If no consent is stored, it shows the privacy dialog. It then initializes
 * the SDKs, runs the bundle update and logs the user in, and only after all that does the game
 * engine receive the account. JConnectN is the bridge to the game: the JConnectNCallback
 * registered in gSetJCNCallback receives each game request together with a ConnectionBean, and the
 * matching mJConnectN method answers it, usually with a status string such as "1" or "0".
 * mQueryPackageBean holds the server configuration that later steps read, mUserinfo and
 * mModoUserinfo hold the logged-in account, and several ConnectionBean fields keep a pending
 * request so an SDK callback arriving later can answer it. Flags such as "isAgreePolicy" persist
 * in SPUtil and are read and written from several of these paths.
 */
package com.lorriria.game.module_main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lorriria.game.module_rn.codepush.core.Emitter;
import com.lorriria.game.module_rn.codepush.core.Msg;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.module_main.BuildConfig;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.ShowAppAgreementBean;
import com.lorriria.game.library_base.bean.ConnectionBean;
import com.lorriria.game.library_base.bean.ConversationBean;
import com.lorriria.game.library_base.bean.EvaluateScoreBean;
import com.lorriria.game.library_base.bean.ExtraBean;
import com.lorriria.game.library_base.bean.FirebaseBean;
import com.lorriria.game.library_base.bean.ForumBean;
import com.lorriria.game.library_base.bean.GooglePayModel;
import com.lorriria.game.library_base.bean.GravityInitBean;
import com.lorriria.game.library_base.bean.GravitySdkBean;
import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_base.bean.ModoConfigBean;
import com.lorriria.game.library_base.bean.ModoEnterFanPageBean;
import com.lorriria.game.library_base.bean.ModoEquipmentInfoBean;
import com.lorriria.game.library_base.bean.ModoPlayGameVideoBean;
import com.lorriria.game.library_base.bean.NativeConfigBean;
import com.lorriria.game.library_base.bean.OrderInitModel;
import com.lorriria.game.library_base.bean.PayBean;
import com.lorriria.game.library_base.bean.QueryPackageBean;
import com.lorriria.game.library_base.bean.ScreenShotBean;
import com.lorriria.game.library_base.bean.ShareBean;
import com.lorriria.game.library_base.bean.Userinfo;
import com.lorriria.game.library_base.bean.pay.PurchaseBean;
import com.lorriria.game.library_base.bean.pay.SamsungPayBean;
import com.lorriria.game.library_base.bean.pay.SamsungPayRespBean;
import com.lorriria.game.library_base.bean.report.OtherMessageBean;
import com.lorriria.game.library_base.constants.EventBusConstant;
import com.lorriria.game.library_base.gravity.GravityEngineHelper;
import com.lorriria.game.module_rn.bean.ModoUserinfo;
import com.lorriria.game.library_base.model.TokenCheckModel;
import com.lorriria.game.library_base.utils.BitMapUtil;
import com.lorriria.game.library_base.utils.CheckVersionUtil;
import com.lorriria.game.library_base.utils.CommonUtil;
import com.lorriria.game.library_base.utils.FakePackageNameUtils;
import com.lorriria.game.library_base.utils.FileUtil;
import com.lorriria.game.library_base.utils.PhoneUtils;
import com.lorriria.game.library_base.utils.SavePhotoUtil;
import com.lorriria.game.library_base.utils.ToastUtil;
import com.lorriria.game.library_base.widget.MyAlertDialog;
import com.lorriria.game.library_common.BiReport;
import com.lorriria.game.library_common.RequestReport.ExecutorMgr;
import com.lorriria.game.library_common.SDKBiReport;
import com.lorriria.game.library_common.http.BaseHttp;
import com.lorriria.game.library_common.http.InitHttp;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;
import com.lorriria.game.library_common.utils.Android5497Util;
import com.lorriria.game.library_common.utils.DeviceUtil;
import com.lorriria.game.library_common.utils.LanguageUtil;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_main.ModoHelper;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_main.R2;
import com.lorriria.game.module_main.base.BaseGameCoreActivity;
import com.lorriria.game.module_main.bean.BodyBean;
import com.lorriria.game.module_main.databinding.ActivityMainBinding;
import com.lorriria.game.module_main.flow.FlowMgr;
import com.lorriria.game.module_main.flow.ReactCacheProtocol;
import com.lorriria.game.module_main.logcat.LogWebsocketService;
import com.lorriria.game.module_main.report.ReportUtil;
import com.lorriria.game.module_main.rn.ModoSdkRNEntry;
import com.lorriria.game.module_main.utils.ImageDownloader;
import com.lorriria.game.module_main.utils.RandomNumUtils;
import com.lorriria.game.module_modo_sdk.ModoSdk;
import com.lorriria.game.module_modo_sdk.ModoSdkAdEntry;
import com.lorriria.game.module_modo_sdk.ModoSdkConfiguration;
import com.lorriria.game.module_modo_sdk.ModoSdkLoginEntry;
import com.lorriria.game.module_modo_sdk.ModoSdkPayEntry;
import com.lorriria.game.module_modo_sdk.ModoSdkReportEntry;
import com.lorriria.game.module_modo_sdk.ModoSdkShareEntry;
import com.lorriria.game.module_modo_sdk.bean.PayFinishBean;
import com.lorriria.game.module_pay.ModoPaySDK;
import com.lorriria.game.module_rn.JConnectN;
import com.lorriria.game.module_rn.JConnectNCallback;
import com.lorriria.game.module_rn.activity.ModoCancellationActivity;
import com.lorriria.game.module_rn.activity.ModoReactBindPhoneActivity;
import com.lorriria.game.module_rn.activity.ModoReactCacheProtocolActivity;
import com.lorriria.game.module_rn.activity.ModoReactErrorToastActivity;
import com.lorriria.game.module_rn.activity.ModoReactPopupActivity;
import com.lorriria.game.module_rn.activity.ModoReactPushAuthActivity;
import com.lorriria.game.module_rn.activity.ModoReactUpdateActivity;
import com.lorriria.game.module_rn.bean.DynamicBean;
import com.lorriria.game.module_rn.codepush.RnCodePush;
import com.lorriria.game.module_rn.codepush.bean.UpdateBundleBean;
import com.lorriria.game.module_rn.codepush.other.ProgressInfo;
import com.lorriria.game.module_rn.model.LoadingModel;
import com.lorriria.game.module_rn.preload.PreloadUtil;
import com.lorriria.game.module_rn.utils.CheckPag;
import com.lorriria.game.module_rn.utils.FCMNoticeUtil;
import com.lorriria.game.module_rn.utils.NetRequest;
import com.lorriria.game.module_rn.utils.StringToBitMap;
import com.lorriria.game.module_rn.utils.TRTCUtil;
import com.lorriria.game.module_rn.utils.ViewUtil;
import com.lorriria.game.module_rn.widget.LoadingView;
import com.lorriria.game.module_rn.widget.floatingview.FloatingMagnetView;
import com.lorriria.game.module_rn.widget.floatingview.FloatingView;
import com.lorriria.game.module_rn.widget.floatingview.MagnetViewListener;
import com.lorriria.nt.ability.plugin.trtc.Plugin_trtc;
import com.lorriria.nt.ability.plugin.trtc.trtc_bean;
import com.ycbjie.ycupdatelib.UpdateFragment;
import com.ycbjie.ycupdatelib.UpdateUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implementing DefaultHardwareBackBtnHandler and PermissionAwareActivity lets React Native screens
 * hand back presses and runtime permission requests to this activity, through
 * invokeDefaultOnBackPressed and the requestPermissions and onRequestPermissionsResult pair near
 * the end.
 */
public class MainActivity extends BaseGameCoreActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    /**
     * Used as the log tag in most Log calls; some calls write the same literal "MainActivityy"
     * directly, so searching logs for either finds the same lines.
     */
    public static final String TAG = "MainActivityy";
    /**
     * Bound by ButterKnife from the layout; initEgret places the engine root view inside it on
     * Android 11 (API 30) and later, and checks it for null first because binding may not have
     * produced it.
     */
    @BindView(R2.id.scroll_view)
    protected ScrollView mScrollView;
    private LoadingView mLoadingView;
    protected JConnectN mJConnectN;
    private BiReport biReport;
    private BitMapUtil bitMapUtil;
    /**
     * Set to true at the end of every permission path in permissionCheck and requestPermission,
     * whether the permission was granted or not.
     */
    private boolean isCheckPermission = false;
    /**
     * True during the two seconds after a first back press; FINISH_APP clears it, and a second
     * press while it is true calls exit.
     */
    private boolean isExit;
    /**
     * Stays false until loginByAppId succeeds. While false, the back key runs the two-press exit
     * in onKeyDown, and afterwards it is forwarded to the game through mJConnectN.modoBackEvent.
     */
    private boolean isAndroidBtnBack = false;
    /**
     * Starts true and is rewritten by the storage permission result in requestPermission;
     * loginByAppId passes the value to JConnectN before reporting success.
     */
    private boolean isHaveWriteExtPermisson = true;
    /**
     * The three video-location flags below start true and are rewritten by modoLoadGameVideo,
     * isNetworkFileExists and downloadVideoFile; modoPlayGameVideo passes their current values to
     * PlayGameVideoActivity, so they describe the most recent load request.
     */
    private boolean isResExists = true;
    private boolean isNetworkExists = true;
    private boolean isSdExists = true;
    /**
     * The message codes below are used with mHandler's what field. SHOW and DISMISS are posted
     * during image sharing, and the others are the cases in the handler callback.
     */
    private final int FINISH_APP = 0X04;
    private final int MODO_LOGIN = 0X07;
    private final int SHOW = 0X08;
    private final int DISMISS = 0X09;
    private final int ONRESUME = 0X86;
    private final int REPORT_DELAY_TIME = 0xA001;
    /**
     * Set when the REPORT_DELAY_TIME message fires before closeLoading; closeLoading then reports
     * "2.1" instead of "1".
     */
    private boolean isLoadingFail = false;
    private ImageView loadingIv;
    private BodyBean dataBean;
    /**
     * Static path of the app's external files directory with a trailing slash, set in gInitView;
     * downLoadPage returns at once while it is still null.
     */
    private static String SAVE_LOADPAGE_PATH;
    /**
     * SPUtil key holding the URL whose loading image was last downloaded successfully. It is reset
     * to "" when there is no image file or a download failed, so the next configuration response
     * downloads again.
     */
    private static final String LOADPAGE_SP_KEY = "load_page_sp";
    private static final String LOADPAGE_IMAGE_NAME = "gf_loading.jpg";
    /**
     * Package that OpenApp tries to launch before falling back to the browser; showUpdate declares
     * a local of the same name that hides this field.
     */
    private final String packageName = "cn.modocommunity.android";
    private Disposable disposable;
    /**
     * Null until queryPackageConfig succeeds. Many handlers below call getData() on it without a
     * check, so they require the configuration response to have arrived first.
     */
    QueryPackageBean mQueryPackageBean = null;
    /**
     * Created while the activity is constructed on the main thread, so the handler uses the main
     * looper and every case runs on the UI thread. Returning false lets Handler.handleMessage run
     * after this callback as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MODO_LOGIN:
                    // msg.obj must carry a ConnectionBean for this code; the cast fails on
                    // anything else.
                    ConnectionBean connectionBean = (ConnectionBean) msg.obj;
                    modoLogin(connectionBean);
                    break;
                case FINISH_APP:
                    // 按2次返回，游戏正常退出
                    isExit = false;
                    break;
                case ONRESUME:
                    // The notification-permission state is read again on each resume, so a user
                    // returning from the system settings is reported with the setting they just
                    // chose. Clearing the bean makes the request answered only once, whether here
                    // or by the PushAuth callback in modoShowNotifyAuth.
                    if (mJConnectN != null && mNoticeConnectionBean != null) {
                        mJConnectN.modoShowNotifyAuthCallback(mNoticeConnectionBean, FCMNoticeUtil.isPermissionOpen(mContext) ? "1" : "0");
                        mNoticeConnectionBean = null;
                    }
                    break;
                case REPORT_DELAY_TIME:
                    // Fires when closeLoading has not cancelled the message posted by
                    // startReportDelay; the report type "2" marks the timeout, and isLoadingFail
                    // changes closeLoading's later report.
                    isLoadingFail = true;
                    Log.e("EgretNative", "runPrograss开始30s了，SDK还没回调closeLoading");
                    if (mBiReport != null) {
                        mBiReport.AppThirdLoadingReport(MainActivity.this, "2");
                    }
                    break;
            }
            return false;
        }
    });
    private String mAccountId;
    private String mOpenId;
    private String mRoleId;
    private String mChannelId;
    private String mGameId;
    /**
     * Errors already sent by onError during the current window; created on first use and emptied
     * once it holds MAX_ERROR_CACHE_COUNT entries.
     */
    private ArrayList<String> mEgretErrorList;
    /**
     * Pending notify-auth request from modoShowNotifyAuth; null when nothing waits for an answer.
     */
    private ConnectionBean mNoticeConnectionBean;
    private Userinfo mUserinfo;
    private Vibrator mVibrator;
    /**
     * Guards modoLogin so the game gets one loginSuccess; mLogin(ConnectionBean, boolean) sets it,
     * and the EventBusConstant.LOGIN event and a forced update in showUpdate reset it.
     */
    private boolean mIsLogin;
    /**
     * Icon drawn on the left of the guide text in showGuide, showGuideSetPassword and showWelcome;
     * gInitView gives it bounds once.
     */
    private Drawable mShowGuideDrawable;
    /**
     * The ConnectionBean fields below each keep only the latest request of their kind, and a later
     * request replaces an earlier one before its answer arrives.
     */
    private ConnectionBean mShareConnectionBean;
    private ConnectionBean mWxShareConnectionBean; //微信分享
    private ConnectionBean mAdsLoadConnectionBean;
    private ConnectionBean mAdsPlayConnectionBean;
    private ConnectionBean mPlayGameVideoConnectionBean;
    /**
     * Size at which onError empties mEgretErrorList, so one error can be sent again after the list
     * has been reset.
     */
    private static final int MAX_ERROR_CACHE_COUNT = 50;
    private ModoUserinfo mModoUserinfo;
    /**
     * Filled asynchronously by ModoSdkReportEntry.getGoogleAdId in initSDK; an order initialized
     * on the "platform_samsung" path before that callback sends "".
     */
    private String googleId = "";
    /**
     * Created in queryPackageConfig together with biReport; before that it is null, which is why
     * its callers check it.
     */
    SDKBiReport mBiReport;
    /**
     * Set again by each login and to false by its first success, so that later success callbacks
     * of that login are ignored.
     */
    private boolean reQueryGameInfo = true;
    /**
     * Static scheme-plus-authority of the game URL, set by initEgret through getDomain.
     * isNetworkFileExists uses it as the URL prefix for videos, and downloadVideoFile uses it for
     * the local folder name.
     */
    public static String mGameDomain;
    private String Data = "";
    /**
     * onResume runs checkReplenishment only when both flags are true; isAgreePolicy is loaded from
     * SPUtil in queryPackageConfig.
     */
    boolean isSdkReady = false;
    boolean isAgreePolicy = false;

    private void setloadingView(ActivityMainBinding mViewDataBinding, LoadingModel loadingView) {
        mViewDataBinding.setLoadingModel(loadingView);
    }

    /**
     * Built by initSdk; getConfiguration returns null before that, and the pay paths call
     * getConfiguration().getPayModuleList() directly, so they require initSdk to have run.
     */
    static ModoSdkConfiguration configuration;

    public static ModoSdkConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NetRequest(this);
    }

    @Override
    protected void gInitView() {
        // gInitView prepares the loading screen, the JConnectN bridge and the guide icon, then
        // starts the startup chain with requestData.
        hideNavigationBar();
        loadingIv = findViewById(R.id.loading_bg);
        // The loading image lives at SAVE_LOADPAGE_PATH + "gf_loading.jpg"; downLoadPage writes
        // the same path.
        SAVE_LOADPAGE_PATH = mContext.getExternalFilesDir(null).getAbsolutePath() + "/";
        File file = new File(SAVE_LOADPAGE_PATH + LOADPAGE_IMAGE_NAME);

        // Without the image file the cached URL is cleared. Any non-empty loadPageUrl then differs
        // from "" in queryPackageConfig, so the image is downloaded again even when its URL has
        // not changed.
        if (file.exists()) {
            showLoadingImg(file);
        } else {
            loadingIv.setImageResource(R.mipmap.loading_bg);
            SPUtil.getInstance(mContext).putString(LOADPAGE_SP_KEY, "");
        }
        mVibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
        mLoadingView = new LoadingView();
        LoadingModel loadingView = mLoadingView.getLoadingView(this);
        // mViewDataBinding is inherited; the cast requires the layout from layoutId to produce an
        // ActivityMainBinding.
        setloadingView((ActivityMainBinding) mViewDataBinding, loadingView);
        // JConnectN receives the same LoadingView whose model was just bound, so the bridge and
        // the segment calls on mLoadingView drive one loading display.
        mJConnectN = new JConnectN(this, mLoadingView);
        mShowGuideDrawable = this.getResources().getDrawable(R.drawable.floatview);
        // setCompoundDrawables draws a drawable at its own bounds, so without setBounds the icon
        // would not appear; 35 dp is converted to pixels for a square icon.
        int d = PhoneUtils.dip2px(this, 35);
        mShowGuideDrawable.setBounds(0, 0, d, d);
        requestData();
        // The clear-cache button opens the cache popup. Reload wipes the game cache through
        // JConnectN and restarts with the "clearcache" extra, and close does nothing.
        findViewById(R.id.btn_clear_cache).setOnClickListener(v -> {
            ModoReactPopupActivity.open(this, "cache", new ModoReactPopupActivity.PopupCallBack() {
                @Override
                public void reload() {
                    mJConnectN.doClearGameCache();
                    clearCacheReload();
                }

                @Override
                public void close() {
                }
            });
        });
    }

    protected void hideNavigationBar() {
        //获取根布局
        final View decorView = getWindow().getDecorView();
        //初始化View的状态
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        //注册监听，系统栏被显示时回调
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    //在View可见的时候设置隐藏
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        });
    }

    /**
     * Keeps the bean for weChatShareCallback, which answers "1" or "0". A null or empty bitmapUrl
     * is passed as null, and the other fields are copied into a new ShareBean unchanged.
     */
    private void testShare(ConnectionBean connectionBean, ShareBean bean) {
        this.mWxShareConnectionBean=connectionBean;
        String shareUrl;
        if (bean.bitmapUrl != null && !bean.bitmapUrl.equals("")) {
            shareUrl = bean.bitmapUrl;
        } else {
            shareUrl = null;
        }
        ModoSdkLoginEntry.wechatShare(this, new ShareBean(shareUrl, bean.shareContent, bean.shareTitle, bean.shareDes, bean.minUserName), weChatShareCallback);
    }
    private void OpenApp(String url) {

        // A null or empty URL stops here with a toast and does not open anything.
        if (url == null || url.equals("")) {
            ToastUtil.showMsg(this, "链接错误");
            return;
        }
        //应用启动
        if (CheckPag.checkApkExist(this, packageName)) {
            if (!CheckPag.openPackage(this, packageName)) {
                OpenWebUrl(url);
            }
        }
        //浏览器启动
        else {
            OpenWebUrl(url);
        }

    }
    private void OpenWebUrl(String url) {
        CheckPag.openChrome(MainActivity.this, url);
    }

    /**
     * Before login the replenishment query waits 10 000 ms; after login it is posted with no
     * delay. new Handler() binds to the calling thread's looper, so callers must be on a looper
     * thread such as the main thread.
     */
    private void checkReplenishment() {
        long delay = 0;
        if (!mIsLogin) {
            delay = 10000;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //补单
                ModoSdkPayEntry.queryReplenishment();
            }
        }, delay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAgreePolicy && isSdkReady) {
            checkReplenishment();
        }
        if (mHandler != null) {
            mHandler.sendEmptyMessage(ONRESUME);
        }
    }

    /**
     * Wraps the steps in runOnUiThread so permission and HTTP callbacks can call it from any
     * thread. initSdk runs first, so the SDK configuration exists before updateRn leads to login.
     */
    private void initGame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //初始化SDK
                initSdk();
                //拉取登陆服务
                updateRn(mQueryPackageBean);
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message msg) {
        switch (msg.what) {
            case EventBusConstant.EVENT_INQUIRE_BILL:
                // The pay utility may not be set up yet, in which case the bill query is skipped.
                if (ModoPaySDK.getGooglePayUtil() != null){
                    ModoPaySDK.getGooglePayUtil().queryAllPurchases();
                }
                break;
            case 4096:
                Log.e("tag", "showError");
                // arg1 equal to 1 becomes "1" for the error toast's check flag, and any other
                // value becomes "0".
                String isCheckMswh = msg.arg1 == 1 ? "1" : "0";
                ModoReactErrorToastActivity.open(this, (String) msg.obj, isCheckMswh, new ModoReactErrorToastActivity.ReactErrorToastCallback() {
                    @Override
                    public void reloadApp() {
                        // Reload closes this activity and starts a fresh MainActivity through
                        // restartApp.
                        finish();
                        restartApp(MainActivity.this);
                    }

                    @Override
                    public void repair() {
                        // The game cache is cleared on a pool thread, and the reload that finishes
                        // this activity is posted back to the UI thread.
                        ExecutorMgr.getInstance().runWithPool(() -> {
                            mJConnectN.doClearGameCache();
                            runOnUiThread(() -> clearCacheReload());
                        });
                    }
                });
        }
    }

    @Override
    protected void initSDK() {

        //视频sdk初始化
        ModoSdkAdEntry.init(this, new ModoSdkAdEntry.AdLoadCallback() {
            @Override
            public void completed() {
                // Ad load results answer the bean stored by loadVideo, so a second loadVideo
                // before the first result redirects the answer.
                mJConnectN.playVideoCallback(mAdsLoadConnectionBean, "1", null, null);
            }

            @Override
            public void close() {
                mJConnectN.playVideoCallback(mAdsLoadConnectionBean, "-1", null, null);
            }

            @Override
            public void error(int code, String msg) {
                // SDK codes collapse into three game codes: 0 and 1000 give "1001"; 2, 9001, 1001
                // and 1002 give "1002"; anything else gives "1003". For example, code 9001 with
                // message m sends "1002" and "9001:m".
                String errCode;
                switch (code) {
                    case 0:
                        errCode = "1001";
                        break;
                    case 1000:
                        errCode = "1001";
                        break;
                    case 2:
                    case 9001:
                    case 1001:
                    case 1002:
                        errCode = "1002";
                        break;
                    default:
                        errCode = "1003";
                        break;
                }
                mJConnectN.playVideoCallback(mAdsLoadConnectionBean, "0", errCode, code + ":" + msg);
            }
        }, new ModoSdkAdEntry.AdPlayCallback() {
            @Override
            public void success() {
                mJConnectN.playVideoCallback(mAdsPlayConnectionBean, "1", null, null);
            }

            @Override
            public void failed(String errCode, String errMsg) {
                // errCode is already a String, so String.valueOf passes it through; the text
                // combines code and message as "code:message".
                mJConnectN.playVideoCallback(mAdsPlayConnectionBean, "0", String.valueOf(errCode), errCode + ":" + errMsg);
            }
        });


        ModoSdkShareEntry.init(this, new ModoSdkShareEntry.ShareCallback() {
            @Override
            public void success(Object obj) {
                // Share results go to the bean stored by oneShare; they are dropped when no share
                // request is pending.
                if (mShareConnectionBean != null && mJConnectN != null) {
                    mJConnectN.shareCallback(mShareConnectionBean, "success");
                }
            }

            @Override
            public void cancel() {
                if (mShareConnectionBean != null && mJConnectN != null) {
                    mJConnectN.shareCallback(mShareConnectionBean, "cancel");
                }
            }

            @Override
            public void error(Object obj) {
                if (mShareConnectionBean != null && mJConnectN != null) {
                    mJConnectN.shareCallback(mShareConnectionBean, "fail");
                }
            }
        });

        ModoSdkPayEntry.register(this, new ModoSdkPayEntry.PayICallback() {
            @Override
            public void success(String data) {
                Log.d(TAG, "success: 支付成功");
                List<String> payModuleList = getConfiguration().getPayModuleList();
                if (payModuleList == null || payModuleList.size() == 0) {
                    return;
                }
                String payModule = payModuleList.get(0);
                if (TextUtils.equals(payModule, "platform_webview")) {
                    // 网页支付此处无需处理
                } else if (TextUtils.equals(payModule, "platform_google")) {

                    // The purchase data is parsed as a PurchaseBean, and its account id, signature
                    // and original JSON are posted to googlePayRN for verification.
                    PurchaseBean bean = new Gson().fromJson(data, PurchaseBean.class);
                    ModoLoginHttp.getInstance().googlePayRN(mContext,
                            bean.getAccountIdentifiers().getObfuscatedAccountId(),
                            bean.getSignature(),
                            bean.getOriginalJson(), new Callback<GooglePayModel>() {
                                @Override
                                public void onResponse(Call<GooglePayModel> call, retrofit2.Response<GooglePayModel> response) {
                                    if (response.body() != null) {
                                        response.body().getStatus();
                                    }
                                }

                                @Override
                                public void onFailure(Call<GooglePayModel> call, Throwable t) {

                                }
                            });
                } else if (TextUtils.equals(payModule, "platform_samsung")) {
                   // The "platform_samsung" result goes to consumeOrder, which also guards against
                   // consuming the same order twice at once.
                   consumeOrder(data);
                }
            }

            @Override
            public void failed(String code) {
                Log.d(TAG, "success: 支付失败");
            }
        });

        ModoSdkReportEntry.getGoogleAdId(this, new ModoSdkReportEntry.OnGoogleAdIdListener() {
            @Override
            public void onGoogleAdIdRead(String adid) {
                // The id arrives later than initSDK returns, and payments started before then send
                // an empty googleId.
                googleId = adid;
            }
        });
    }

    private void requestData() {

        // The area sent with the configuration request falls back to the game id saved by the last
        // successful login. For example, an empty "AREA_CACHE" with "lastTimeGameId" set to "12"
        // sends "12". When "AREA_CACHE" is non-empty, it is used as it is.
        String lastValidArea = SPUtil.getInstance(mContext).getString("AREA_CACHE");
        String lastTimeGameId = SPUtil.getInstance(mContext).getString("lastTimeGameId");
        String validArea = lastValidArea.equals("") && !lastTimeGameId.equals("") ? lastTimeGameId : lastValidArea;
        ModoUtil.setClid(78);

        if (TextUtils.equals(getPackageName(), "com.lorriria.hzw.tt")
                || TextUtils.equals(getPackageName(), "com.xsdgj.duige.tt")) {

        }
        Log.d(TAG, "clid: " + ModoUtil.getClid());
        // The client id and area are set in ModoUtil before the request, so queryPackageConfig and
        // the later SDK calls read these values.
        ModoUtil.setArea(1);
        queryPackageConfig(validArea);
    }

    private void initSdk() {
        // Ads and sharing are disabled. Login, pay with the "platform_webview" module, and
        // reporting with two report modules are enabled. The built object is kept in the static
        // field so getConfiguration can return it to the pay paths.
        configuration = new ModoSdkConfiguration.Builder()
                .enableAd(false)
                .enableLogin(true)
                .enablePay(true)
                .addPayModule("platform_webview")
                .enableReport(true)
                .addReportModule("platform_reyun")
                .addReportModule("platform_juliang")
                .enableShare(false)
                .addShareModule("platform_facebook")
                .get();
        ModoSdk.setConfiguration(configuration);
        ModoSdk.initialize(this.getApplication());
        // With isSdkReady still false, the replenishment query is scheduled here, delayed 10 s
        // before login.
        if (!isSdkReady) {
            checkReplenishment();
        }
        // The SDK callbacks are registered only after ModoSdk.initialize, so the entries they use
        // are initialized first.
        initSDK();
    }

    private void reportEventBoolean(String eventName, String sessionId, boolean isNewInstall, String action) {
        // Fire-and-forget event report: both callbacks ignore the result, so a failed report does
        // not change the startup flow.
        InitHttp.reportEventBoolean(mContext, eventName, sessionId, isNewInstall, action, new BaseHttp.RequestCallback() {
            @Override
            public void success(String msg) {

            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * 应用冷启动 时间节点
     *
     * @param type
     */
    public void appFirstLoadingReport(String type) {
        // The startup flow reports type "25" after the configuration arrives, "50" after the login
        // success, "75" before loginByAppId and "100" after it succeeds. Before queryPackageConfig
        // creates mBiReport, the report is skipped.
        if (mBiReport != null) {
            mBiReport.AppFirstLoadingReport(this, type);
        }
    }

    private void queryPackageConfig(String area) {
        // The stored consent decides which device id is sent: the real one from DeviceUtil when
        // agreed, otherwise "hsjx2" followed by ten random characters.
        isAgreePolicy = SPUtil.getInstance(mContext).getBoolean("isAgreePolicy");
        // One session id is shared by BiReport, SDKBiReport, the configuration request and every
        // reportEventBoolean call of this launch, so their reports can be matched.
        String sessionId = getSessionRandom();
        String modoId = "hsjx2" + RandomNumUtils.getRandomString(10);
        biReport = BiReport.getInstance(this, sessionId);
        mBiReport = SDKBiReport.getInstance(sessionId);
        InitHttp.queryPackageConfig(mContext, CommonUtil.getSysLanguage(mContext),
                isAgreePolicy ? DeviceUtil.getDeviceId(mContext) : modoId, area,
                LanguageUtil.getAppLang(mContext), sessionId, new BaseHttp.RequestCallback() {
                    @Override
                    public void success(String msg) {
                        Log.i("ipackMainAndroid", "queryPackageConfig msg: " + msg);
                        Gson gson = new Gson();
                        mQueryPackageBean = gson.fromJson(msg, QueryPackageBean.class);
                        // Only a "success" status with data continues the startup chain; anything
                        // else shows the SDK failure message through JConnectN.
                        if (mQueryPackageBean.getStatus().equals("success") && mQueryPackageBean.getData() != null) {
                            ModoUtil.setRnLang(mQueryPackageBean.getData().getRnConfig().getRnLang());
                            ModoUtil.setUserAgreementUrl(mQueryPackageBean.getData().getAgreementConfig().getJsonConfig().getAgreementUrl());
                            ModoUtil.setUserInitAgreementUrl(mQueryPackageBean.getData().getAgreementConfig().getJsonConfig().getAgreementUrl());
                            ModoUtil.setDisposeAccountAgreementUrl(mQueryPackageBean.getData().getAgreementConfig().getDisposeAccountAgreementUrl());
                            ModoUtil.setAppConfig(msg);
                            ModoUtil.setSdkLanguage(mQueryPackageBean.getData().getCustomerConfig().getCustomerLang());

                            // The data part is stored again as JSON in ModoUtil so other
                            // components can read the whole configuration without this bean.
                            ModoUtil.setQueryAppBean(gson.toJson(mQueryPackageBean.getData()));

                            // The game client id and game id are only overwritten when the
                            // response contains them, so earlier values in ModoUtil stay
                            // otherwise.
                            if (mQueryPackageBean.getData().getGfsdkConfig() != null) {
                                ModoUtil.initGameConfig(mQueryPackageBean.getData().getGfsdkConfig().getOfficialConfig());
                            }
                            if (mQueryPackageBean.getData().getGameConfig().getClid() != null) {
                                ModoUtil.setSdkclId(mQueryPackageBean.getData().getGameConfig().getClid());
                            }
                            if (mQueryPackageBean.getData().getGameConfig().getGameId() != null) {
                                ModoUtil.setGameId(mQueryPackageBean.getData().getGameConfig().getGameId());
                            }
                            // A value of 1 turns native BI reporting off, and any other value
                            // turns it on.
                            if (mQueryPackageBean.getData().getReportSwitchesConfig().getNativeReportForbidden() == 1) {
                                biReport.setCanReport(false);
                                Log.e("report", "上报未开启");
                            } else {
                                biReport.setCanReport(true);
                                Log.e("report", "上报开启");
                            }
                            // For the four listed package names, commonReport waits until the
                            // privacy dialog is confirmed (see comfirm below). Every other package
                            // reports immediately.
                            switch (FakePackageNameUtils.getFakePackageName(MainActivity.this)) {
                                case "com.duige.hzw.taptap":
                                case "com.lorriria.hsjx2.taptap.new":
                                case "com.xsdgj.taptap.android":
                                case "com.lorriria.hzw.gf":
                                    break;
                                default:
                                    biReport.commonReport(MainActivity.this);
                                    break;
                            }
                            if (mQueryPackageBean.getData() != null) {
                                String loadPageUrl = mQueryPackageBean.getData().getAppConfig().getAppLoadPageUrl();
                                String cacheLoadPageUrl = SPUtil.getInstance(mContext).getString(LOADPAGE_SP_KEY);
                                // The loading image is downloaded only when the server URL differs
                                // from the cached one; downLoadPage stores the URL on success, so
                                // a later launch with the same URL skips the download.
                                if (loadPageUrl != null && !loadPageUrl.equals(cacheLoadPageUrl)) {
                                    downLoadPage(loadPageUrl);
                                }
                            }
                            // Without stored consent the privacy dialog is shown. Startup
                            // continues only through comfirm, which stores consent and calls
                            // permissionCheck, and permissionCheck leads to initGame.
                            if (!isAgreePolicy) {
                                ModoUtil.setIsFisftLoad(true);
                                reportEventBoolean("privacy_app_start", sessionId, true, "isAppFirst");
                                appFirstLoadingReport("25");

                                // The "exitGame" mode gives the dialog an exit choice, which ends
                                // the process with System.exit(0). Cancel only reports the refusal
                                // and does not start the game.
                                ModoSdkRNEntry.showPolicy(MainActivity.this, "exitGame", new ModoSdkRNEntry.RNPolicyCallback() {
                                    @Override
                                    public void comfirm(boolean flag) {
                                        switch (FakePackageNameUtils.getFakePackageName(MainActivity.this)) {
                                            case "com.duige.hzw.taptap":
                                            case "com.lorriria.hsjx2.taptap.new":
                                            case "com.xsdgj.taptap.android":
                                            case "com.lorriria.hzw.gf":
                                                biReport.commonReport(MainActivity.this);
                                                break;
                                            default:
                                                break;
                                        }
                                        //保护隐私协议弹窗,是否同意
                                        SPUtil.getInstance(mContext).putBoolean("isAgreePolicy", true);
                                        permissionCheck();
                                        reportEventBoolean("privacy_click", sessionId, true, "isPrivacyAgree");
                                    }

                                    @Override
                                    public void look(boolean flag) {

                                    }

                                    @Override
                                    public void cancel(boolean flag) {
                                        reportEventBoolean("privacy_click", sessionId, false, "isPrivacyAgree");
                                    }

                                    @Override
                                    public void exitGame() {
                                        System.exit(0);
                                    }
                                }, mQueryPackageBean.getData().getAgreementConfig().getJsonConfig().getAgreementUrl());
                            } else {
                                // With consent already stored, the flag is written again and
                                // initGame starts at once without the permission check.
                                ModoUtil.setIsFisftLoad(false);
                                //补获一次
                                SPUtil.getInstance(mContext).putBoolean("isAgreePolicy", true);
                                reportEventBoolean("privacy_app_start", sessionId, false, "isAppFirst");
                                appFirstLoadingReport("25");
                                initGame();
                            }
                            // The screenshot switch is fetched on every successful configuration,
                            // with or without consent.
                            getEnableScreenShot();
                        } else {
                            mJConnectN.getSdkDataFail(getResources().getString(R.string.modo_sdk_fail));
                        }
                    }

                    @Override
                    public void fail(String msg) {
                        Log.i("ipackMainAndroid", "msg fail === " + msg);
                        if (mJConnectN != null) {
                            // mJConnectN is checked because this callback may arrive when the
                            // bridge is not set.
                            mJConnectN.getSdkDataFail(getResources().getString(R.string.modo_sdk_fail));
                        }
                    }
                });
    }

    private void mLogin(QueryPackageBean queryPackageBean) {
        // Each login attempt re-arms the first-success guard documented on reQueryGameInfo.
        reQueryGameInfo = true;
        ModoSdkLoginEntry.rnLogin(queryPackageBean, new ModoSdkLoginEntry.LoginCallback<ModoUserinfo>() {
            @Override
            public void success(ModoUserinfo userinfo) {
                Log.i("ipackMainAndroid", "rnLogin success ");
                // The first successful login callback is the only one handled for this login.
                // Later callbacks are ignored.
                if (reQueryGameInfo){
                    reQueryGameInfo = false;
                    mModoUserinfo = userinfo;
                    // A fresh Userinfo is built from the login result. loginByAppId later adds the
                    // app-level fields, and mLogin(ConnectionBean, boolean) hands the finished
                    // object to the game.
                    mUserinfo = new Userinfo();
                    mUserinfo.setUserId(userinfo.getUserId());
                    mUserinfo.setUserDeviceId(DeviceUtil.getDeviceId(mContext));
                    mUserinfo.setUserName(userinfo.getUserName());
                    mUserinfo.setBirthday(userinfo.getBirthday());
                    mUserinfo.setCountry(userinfo.getCountry());
                    mUserinfo.setGender(userinfo.getGender());
                    mUserinfo.setRegisterTime(userinfo.getRegisterTime());
                    mUserinfo.setNickName(userinfo.getNickName());
                    mUserinfo.setHeadImage(userinfo.getHeadImage());
                    mUserinfo.setUpdateTime(userinfo.getUpdateTime());
                    // The bind list and app id list are stored as their toString text; null values
                    // leave the fields unset.
                    if (userinfo.getUserBind() != null) {
                        mUserinfo.setUserBind(userinfo.getUserBind().toString());
                    }
                    if (userinfo.getAppIdList() != null) {
                        mUserinfo.setAppIdList(userinfo.getAppIdList().toString());
                    }
                    mUserinfo.setUserValue(userinfo.getUserValue());
                    appFirstLoadingReport("50");
                    if (queryPackageBean != null && queryPackageBean.getData() != null) {
                        // The saved game id is the fallback area that requestData sends on the
                        // next launch when "AREA_CACHE" is empty.
                        SPUtil.getInstance(mContext).putString("lastTimeGameId", queryPackageBean.getData().getGameConfig().getGameId() + "");
                        appFirstLoadingReport("75");
                        loginByAppId(userinfo);
                    } else {
                        mJConnectN.getSdkDataFail(getResources().getString(R.string.modo_sdk_fail));
                    }
                }
            }

            @Override
            public void failed() {
                // A failed login is only logged, and no failure reaches the game here.
                Log.i("startChatClientService", "==failed==");

            }

            @Override
            public void openConversation(String alert) {

                Log.i("startChatClientService", "==openConversation==");
                // The login flow can ask to open the customer conversation, which is passed
                // straight to ModoHelper with the alert text.
                ModoHelper.showConversation(mContext, alert);
            }
        });
    }

    private void loginByAppId(ModoUserinfo userinfo) {
        // The app id comes from the gfsdk configuration, so mQueryPackageBean must hold data with
        // that section. The version is sent as "v" plus VERSION_NAME, for example "v1.2.3".
        ModoHelper.loginByAppId(mContext, mQueryPackageBean.getData().getGfsdkConfig().getAppId(),
                userinfo.getPlatform(), ModoUtil.getClid(), "v" + BuildConfig.VERSION_NAME, DeviceUtil.getDeviceId(mContext),
                userinfo.getToken(), 1, new Callback<TokenCheckModel>() {
                    @Override
                    public void onResponse(Call<TokenCheckModel> call, retrofit2.Response<TokenCheckModel> response) {
                        Log.e("ipackMainAndroid", "loginByAppId msg= " + String.valueOf(response.body()));
                        final TokenCheckModel model = response.body();
                        // Only status 0 with a body continues; a null body or any other status
                        // ends in the SDK failure message.
                        if (model != null && model.getStatus() == 0) {
                            ModoUserinfo userinfo = model.getData();
                            if (userinfo != null) {
                                // The token check returns app-level identity fields such as
                                // openId, token and signature, which are merged into mUserinfo
                                // before the game receives it.
                                mUserinfo.setAppId(mQueryPackageBean.getData().getGfsdkConfig().getAppId());
                                mUserinfo.setUnionId(userinfo.unionId);
                                mUserinfo.setHeadImgUrl(userinfo.getHeadImgUrl());
                                mUserinfo.setSignature(userinfo.getSignature());
                                mUserinfo.setOpenId(userinfo.getOpenId());
                                mUserinfo.setIsNameAuth(userinfo.getIsNameAuth());
                                mUserinfo.setTimestamp(userinfo.getTimestamp());
                                mUserinfo.setToken(userinfo.getToken());
                                mUserinfo.setPlatform(userinfo.getPlatform());
                                mUserinfo.setContent(userinfo.getContent());
                                mUserinfo.setApiVersion(userinfo.getApiVersion());
                            }
                            if (mQueryPackageBean != null && mQueryPackageBean.getData() != null) {
                                ModoUtil.setGameVersion(mQueryPackageBean.getData().getGameConfig().getGameVersion());
                                // The write-permission flag is handed over before getSdkDataSuc,
                                // so JConnectN has it when it continues with the configuration.
                                mJConnectN.setHaveWriteExtPermisson(isHaveWriteExtPermisson);
                                mJConnectN.getSdkDataSuc(mQueryPackageBean);
                                // The loading bar restarts at 0 and moves to the 25–50 segment;
                                // doJsReady and loginSuc later move it to 50–90 and 90–99.
                                mLoadingView.start(0);
                                appFirstLoadingReport("100");
                                mLoadingView.setSegment_packinit_25_50();

                                String appId = "";
                                if (mQueryPackageBean != null && mQueryPackageBean.getData() != null) {
                                    appId = mQueryPackageBean.getData().getGfsdkConfig().getAppId();
                                }
                                ModoSdkPayEntry.registerOld(mContext, appId);

                                // From here on the back key is forwarded to the game instead of
                                // the two-press exit.
                                isAndroidBtnBack = true;
                                ModoHelper.init(mContext, appId, 1, new ModoHelper.ModoInitCallback() {
                                    @Override
                                    public void success(String msg) {
                                        // Once ModoHelper is initialized, the store version is
                                        // fetched; isLocalDifferentServer compares it with the
                                        // installed version.
                                        getAppVersionFromGooglePlay();
                                    }

                                    @Override
                                    public void failed(String msg) {

                                    }
                                });

                                // The role login is recorded only when both user id and union id
                                // are non-empty; mModoUserinfo was set by the first login success.
                                if (!TextUtils.isEmpty(mModoUserinfo.getUserId()) && !TextUtils.isEmpty(mModoUserinfo.getUnionId())) {
                                    ModoHelper.addRoleLogin(MainActivity.this, DeviceUtil.getDeviceId(mContext), mModoUserinfo.getUserId(), null, mModoUserinfo.getUnionId(), null, mModoUserinfo.getLoginType());
                                }
                                ModoHelper.deviceActive(appId, ModoUtil.getClid(), DeviceUtil.getDeviceId(mContext));

                                // The push token comes from the "config" SharedPreferences, and ""
                                // when missing; postDevice is sent only when the token check
                                // returned user data.
                                String device_token = getDevice_token(mContext);

                                String device_id = DeviceUtil.getDeviceId(mContext);

                                if (userinfo != null) {
                                    ModoHelper.postDevice(appId, userinfo.getToken(), ModoUtil.getClid(), device_id, device_token);
                                }

                            }
                        } else {
                            mJConnectN.getSdkDataFail(getResources().getString(R.string.modo_sdk_fail));
                        }
                    }

                    @Override
                    public void onFailure(Call<TokenCheckModel> call, Throwable t) {
                        mJConnectN.getSdkDataFail(getResources().getString(R.string.modo_sdk_fail));
                    }
                });
    }

    public static String getDevice_token(Context context) {
        // Reads the "device_token" entry from the private "config" preferences and returns "" when
        // the entry is missing.
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp.getString("device_token", "");
    }


    /**
     * True when no timeout message is pending, so repeated runProgress calls post at most one
     * message.
     */
    private boolean isStartReported = true;

    public void startReportDelay() {
        // runProgress calls this on every progress update, and only the first call after a reset
        // posts the 60 000 ms timeout message.
        if (isStartReported) {
            isStartReported = false;
            mHandler.sendEmptyMessageDelayed(REPORT_DELAY_TIME, 60000); // 开始60秒的延迟
        }
    }

    public void shopReportDelay() {
        // Called from closeLoading; removing the message stops the timeout report, and resetting
        // the flag lets a later run arm it again.
        mHandler.removeMessages(REPORT_DELAY_TIME);
        isStartReported = true;
    }


    @Override
    protected void gSetJCNCallback() {
        mJConnectN.setJCNCallback(new JConnectNCallback() {

            // Used by oneShare. It answers "success" or "fail", while weChatShareCallback at the
            // end answers "1" or "0" for testShare.
            final ModoSdkShareEntry.ShareICallback shareICallback = new ModoSdkShareEntry.ShareICallback() {
                @Override
                public void success() {
                    if (mShareConnectionBean != null && mJConnectN != null) {
                        mJConnectN.shareCallback(mShareConnectionBean, "success");
                    }
                }

                @Override
                public void failed() {
                    ToastUtil.showMsg(mContext, getResources().getString(R.string.share_tip));
                    if (mShareConnectionBean != null && mJConnectN != null) {
                        mJConnectN.shareCallback(mShareConnectionBean, "fail");
                    }
                }

            };

            @Override
            public void init(ConnectionBean connectionBean) {
                Log.d(TAG, "init: ");
            }

            /**
             * js -> java 记录异常请求过程中错误信息
             *
             * @param error
             */
            @Override
            public void onError(String error) {
                // An error is reported only when the configuration has an app id and the text is
                // non-empty, because the report is addressed by that app id.
                if (mQueryPackageBean != null
                        && mQueryPackageBean.getData() != null
                        && !TextUtils.isEmpty(mQueryPackageBean.getData().getGfsdkConfig().getAppId())
                        && !TextUtils.isEmpty(error)) {
                    if (mEgretErrorList == null) {
                        mEgretErrorList = new ArrayList<>();
                    }
                    // Identical texts within one window are reported once, and a new text is added
                    // to the list and posted with device and network details.
                    if (!mEgretErrorList.contains(error)) {
                        mEgretErrorList.add(error);
                        ReportUtil.postLog(
                                MainActivity.this, mQueryPackageBean.getData().getGfsdkConfig().getAppId(),
                                mQueryPackageBean.getUrl(),
                                "Android", DeviceUtil.getDeviceNetworkType(MainActivity.this),
                                "v" + BuildConfig.VERSION_NAME,
                                DeviceUtil.getBuildVersion(),
                                CommonUtil.getSysLanguage(MainActivity.this),
                                DeviceUtil.getPhoneBrandModel(),
                                DeviceUtil.getDeviceRam(MainActivity.this),
                                getOtherMessage(),
                                DeviceUtil.getDeviceId(MainActivity.this),
                                error
                        );
                    }
                    // Once 50 distinct errors are stored, the list is emptied. For example, after
                    // the 50th report the first error can be reported again when it reoccurs.
                    if (mEgretErrorList.size() >= MAX_ERROR_CACHE_COUNT) {
                        mEgretErrorList.clear();
                    }
                }
            }

            // Builds the extra JSON for the error report from the load mode and JConnectN's zip,
            // unzip and model state; any exception, such as missing configuration, yields "".
            private String getOtherMessage() {
                try {
                    return new Gson().toJson(new OtherMessageBean(
                            mQueryPackageBean.getData().getAppConfig().getLoadModeIs(), mJConnectN.getLoadZip(),
                            mJConnectN.getUnzip(), mJConnectN.getRunModels()
                    ));
                } catch (Exception e) {
                    //ignore
                }
                return "";
            }

            @Override
            public void onJSError(String error) {
                // Two exact error texts about receivedPluginInfo are dropped; every other text
                // shows an error dialog and is reported.
                if (!TextUtils.equals("106TypeError: r.receivedPluginInfo is not a function\n" +
                        "    at Object.r.invokeCallback (egret://native/WebGame.js:1:102339)\n", error)
                        && !TextUtils.equals("106TypeError: e.receivedPluginInfo is not a function\n" +
                        "egret://native/WebGame.js:1:105022\n" +
                        "    at e.invokeCallback (egret://native/WebGame.js:1:105022)\n", error)) {
                    String tips = error;
                    // Codes starting with "106" or "107" are replaced by localized messages, and
                    // other texts are shown raw.
                    if (error.startsWith("106")) {
                        tips = getResources().getString(R.string.stopRunning_error_106);

                    } else if (error.startsWith("107")) {
                        tips = getResources().getString(R.string.stopRunning_error_107);
                    }
                    // The dialog's repair action is empty here, and its reload action restarts the
                    // activity.
                    ModoReactErrorToastActivity.open(MainActivity.this, tips, "0", new ModoReactErrorToastActivity.ReactErrorToastCallback() {
                        @Override
                        public void reloadApp() {
                            finish();
                            restartApp(MainActivity.this);
                        }

                        @Override
                        public void repair() {

                        }
                    });
                    // The saved account, open, role, channel and game ids are reloaded from SPUtil
                    // into fields before the error is reported.
                    mAccountId = SPUtil.getInstance(MainActivity.this).getString("mAccountId");
                    mOpenId = SPUtil.getInstance(MainActivity.this).getString("mOpenId");
                    mRoleId = SPUtil.getInstance(MainActivity.this).getString("mRoleId");
                    mChannelId = SPUtil.getInstance(MainActivity.this).getString("mChannelId");
                    mGameId = SPUtil.getInstance(MainActivity.this).getString("mGameId");

                    // The raw error, not the localized tip, goes to onError, so the report keeps
                    // the original text.
                    onError(error);
                }
            }

            @Override
            public void login(ConnectionBean connectionBean) {
                // Goes through modoLogin, which ignores the call while mIsLogin is set.
                modoLogin(connectionBean);
            }


            @Override
            public void pay(ConnectionBean connectionBean,String cpOrderId,String openid, String appid, String orderName, String orderAmount,
                            String currency, String notifyUrl, String signature, String timestamp, final String productId) {
                // The first configured pay module chooses the payment path, and with no module the
                // request is dropped without an answer.
                List<String> payModuleList = getConfiguration().getPayModuleList();
                if (payModuleList == null || payModuleList.size() == 0) {
                    return;
                }
                String payModule = payModuleList.get(0);

                if (TextUtils.equals(payModule, "platform_webview")) {
                    // Device details are appended as query parameters, each starting with "&", so
                    // the web payment page receives them with the order.
                    String extDesc = "&imei=" + DeviceUtil.getDeviceId(MainActivity.this.mContext) + "&androidId=" + CommonUtil.getDeviceId(MainActivity.this)
                            + "&osVersion=" + CommonUtil.getSystemVersion() + "&ip=" + CommonUtil.getIPAddress(MainActivity.this)
                            + "&deviceType=" + CommonUtil.getPhoneModel();
                    ModoSdkPayEntry.payByWebview(mContext, cpOrderId, openid, appid, orderName, orderAmount, notifyUrl, signature, timestamp, productId, extDesc, new ModoSdkPayEntry.WebviewPayCallback() {
                        @Override
                        public void webviewPaySuccess(PayFinishBean payFinishBean) {
                            Log.d(TAG, "webviewPaySuccess: ");
                            // Success is answered through payErrorCallback with the order status
                            // and a success text; the report below runs after the game has its
                            // answer.
                            mJConnectN.payErrorCallback(connectionBean, payFinishBean.orderStatus, "充值成功");
                            try {
                                boolean hasPay = true;
                               // The amount is parsed as a double and truncated, so "6.99" is
                               // reported as 6. A parse failure is caught and only logged.
                               ModoSdkReportEntry.pay(null, payFinishBean.orderName, payFinishBean.orderId, 1, payFinishBean.payType, "CNY", hasPay, (int) Double.parseDouble(payFinishBean.orderAmount));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void webviewPayFail(PayFinishBean payFinishBean) {
                            // Order status "-1" means cancelled, "1" failed and "-2" abnormal,
                            // each with its own text; any other status sends an empty text.
                            String tips = "";
                            if (TextUtils.equals(payFinishBean.orderStatus, "-1")) {
                                tips = "充值取消";
                            } else if (TextUtils.equals(payFinishBean.orderStatus, "1")) {
                                tips = "充值失败";
                            } else if (TextUtils.equals(payFinishBean.orderStatus, "-2")) {
                                tips = "支付异常";
                            }
                            mJConnectN.payErrorCallback(connectionBean, payFinishBean.orderStatus, tips);
                        }
                    });
                } else if (TextUtils.equals(payModule, "platform_samsung")) {
                    // A one-element array holds the product id for the response callback below.
                    final String[] skuId = {productId};
                    String token = ModoUtil.getToken();
                    // timestamp goes through Long.valueOf, so it must be a whole-number string.
                    // A value such as "6.99" throws before any request is made.
                    ModoLoginHttp.getInstance().orderInitRN(mContext,
                            appid,
                            openid,
                            cpOrderId,
                            orderAmount,
                            currency,
                            Long.valueOf(timestamp),
                            notifyUrl,
                            orderName,
                            signature,
                            token,
                            BuildConfig.VERSION_NAME,
                            ModoUtil.getArea(),
                            "Android",
                            (long) ModoUtil.getClid(),
                            DeviceUtil.getDeviceId(MainActivity.this.mContext),
                            CommonUtil.getDeviceId(MainActivity.this.mContext),
                            googleId,
                            CommonUtil.getIPAddress(MainActivity.this.mContext),
                            CommonUtil.getSystemVersion(),
                            CommonUtil.getPhoneModel(),
                            new Callback<OrderInitModel>() {
                                @Override
                                public void onResponse(Call<OrderInitModel> call, retrofit2.Response<OrderInitModel> response) {
                                    // HTTP 200 with a body and status 0 gives the order id; a
                                    // non-zero status shows the server message, and any other
                                    // response shows the HTTP message.
                                    if (response.body() != null && response.code() == 200) {
                                        OrderInitModel model = response.body();
                                        if (model.getStatus() == 0) {
                                            String orderId = model.getData();

                                            // The store purchase starts only when both the product
                                            // id and the server order id are non-empty.
                                            if (!TextUtils.isEmpty(skuId[0]) && !TextUtils.isEmpty(orderId)) {
                                                Log.d(TAG, "onResponse: " + skuId[0]);
                                                ModoSdkPayEntry.pay(skuId[0], cpOrderId, orderId);
                                            }
                                        } else {
                                            ToastUtil.showMsg(mContext, model.getMsg());
                                        }
                                    } else {
                                        ToastUtil.showMsg(mContext, response.message());
                                    }

                                }

                                @Override
                                public void onFailure(Call<OrderInitModel> call, Throwable t) {

                                }
                            });

                }

            }

            @Override
            public void doJsReady(ConnectionBean connectionBean) {
                // Answers the game's ready request with version, language and device details, then
                // moves the loading bar into the 50–90 segment.
                modoDoJsReady(connectionBean);
                mLoadingView.setSegment_dojsreader_50_90();

            }

            @Override
            public void runProgress(int percent, int currentPrograssSize, String viewId, String unzipProgress) {
                // Each progress report arms the load timeout only if it is not armed already (see
                // startReportDelay).
                startReportDelay();
            }

            @Override
            public void closeLoading() {
                Log.d(TAG, "closeLoading: 100%");

                // Cancelling first means the timeout message cannot fire after the loading has
                // closed; the report is "2.1" if it already fired, else "1".
                shopReportDelay();
                if (mBiReport != null) {
                    mBiReport.AppThirdLoadingReport(MainActivity.this, isLoadingFail ? "2.1" : "1");
                }

                mLoadingView.loadingComplete();
            }

            @Override
            public void loginSuc() {
                mLoadingView.setSegment_loginsuc_90_99();
            }

            @Override
            public void reloadGame() {
                // Finishing before restartApp ends this instance; the new one starts with the
                // CLEAR_TOP flag.
                finish();
                restartApp(MainActivity.this);
            }

            @Override
            public void exitGame() {
                // Both exit requests end the process through exit, which also stops the engine.
                exit();
            }

            @Override
            public void modoExitApp() {
                exit();
            }

            @Override
            public void requestSdk() {
                // Runs the whole startup chain again from the cached area and a new configuration
                // request.
                requestData();
            }

            @Override
            public void showLoadingMsg(String msgId, String text) {
                ToastUtil.showMsg(mContext, text);
            }

            @Override
            public void modoVibrate(final ConnectionBean connectionBean, int type, Long milliseconds) {
                // Type 1 means 500 ms and type 2 means 20 ms; any other type means 0. A non-null
                // milliseconds overrides the type, so type 1 with 100 vibrates 100 ms.
                long durationMs = 0;
                // 0为不设置震动，1为日常震动，2为微弱震动;
                 Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                if(type == 1){
                    durationMs = 500;
                }else if(type == 2){
                    durationMs = 20;
                }else {
                    //默认不设置震动
                }
                vibrator.vibrate(milliseconds != null ? milliseconds : durationMs);
                    // The game is told "1" whether or not the duration was 0.
                    if (mJConnectN != null) {
                        mJConnectN.vibratorCallback(connectionBean, "1");
                    }
            }

            @Override
            public void modoQueryBound(ConnectionBean connectionBean) {
                String value = SPUtil.getInstance(mContext).getString("isFBBind");
                // An answer is sent only when "isFBBind" holds a value; otherwise the request gets
                // no reply.
                if (!TextUtils.isEmpty(value)) {
                    if (mJConnectN != null) {
                        mJConnectN.queryBindCallback(connectionBean, value);
                    }
                }
            }

            @Override
            public void modoQueryAppAgreement(ConnectionBean connectionBean) {
                // Reads the "isAgreePolicy" key that the policy dialogs write.
                if (SPUtil.getInstance(mContext).getBoolean("isAgreePolicy")) {
                    if (mJConnectN != null) {
                        // Both answers carry the same agreement text; only the status "1" or "-1"
                        // differs.
                        mJConnectN.modoQueryCallback(connectionBean, "1", getBaseContext().getResources().getString(R.string.agree_text));
                    }
                } else {
                    if (mJConnectN != null) {
                        mJConnectN.modoQueryCallback(connectionBean, "-1", getBaseContext().getResources().getString(R.string.agree_text));
                    }
                }
            }

            @Override
            public void modoShowAppAgreement(ConnectionBean connectionBean, ShowAppAgreementBean showAppAgreementBean) {
                if (showAppAgreementBean != null) {
                    // When the agree button is shown (showAgreeBtn 1), consent is stored as false
                    // so the dialog asks again; otherwise it is stored as true.
                    boolean have = showAppAgreementBean.getShowAgreeBtn() == 1 ? true : false;
                    SPUtil.getInstance(MainActivity.this).putBoolean("isAgreePolicy", have == true ? false : true);
                }
                // In this mode the dialog's exit action is empty. Confirm stores consent and
                // answers "1", look answers "0", and cancel answers "-1".
                ModoSdkRNEntry.showPolicy(MainActivity.this, "", new ModoSdkRNEntry.RNPolicyCallback() {
                    @Override
                    public void comfirm(boolean flag) {
                        if (mJConnectN != null) {
                            //保护隐私协议弹窗,是否同意
                            SPUtil.getInstance(mContext).putBoolean("isAgreePolicy", true);
                            mJConnectN.modoShowCallback(connectionBean, "1");
                        }
                    }

                    @Override
                    public void look(boolean flag) {
                        if (mJConnectN != null) {
                            mJConnectN.modoShowCallback(connectionBean, "0");
                        }
                    }

                    @Override
                    public void cancel(boolean flag) {
                        if (mJConnectN != null) {
                            mJConnectN.modoShowCallback(connectionBean, "-1");
                        }
                    }

                    @Override
                    public void exitGame() {

                    }
                }, mQueryPackageBean.getData().getAgreementConfig().getJsonConfig().getAgreementUrl());
            }

            @Override
            public void modoAgreeAppAgreement(ConnectionBean connectionBean, Integer status) {
                // Status 1 stores consent and 0 withdraws it; any other value leaves the stored
                // flag unchanged, and the game is answered "1" in every case.
                if (status==1){
                    SPUtil.getInstance(mContext).putBoolean("isAgreePolicy", true);
                }else if (status==0){
                    SPUtil.getInstance(mContext).putBoolean("isAgreePolicy", false);
                }
                if (mJConnectN != null) {
                    mJConnectN.modoAgreeCallback(connectionBean, "1");
                }
            }

            @Override
            public void modoSaveImgToLocal(ConnectionBean connectionBean, String photoBaseString) {
                // The save click is reported before the permission request, so it counts attempts,
                // not successful saves.
                biReport.clickSavePicture(MainActivity.this);
                // false means the permission result does not start the game, and a denied
                // permission answers "0".
                requestPermission(false, new requestInterface() {
                    @Override
                    public void success() {
                        // The string is turned into a bitmap and saved to the gallery; each
                        // failing step answers "0", and only a completed save answers "1".
                        new StringToBitMap().stringtoBitmap(photoBaseString, new StringToBitMap.StringToBitmapCallbace() {
                            @Override
                            public void success(Bitmap bitmap) {
                                new SavePhotoUtil().saveToSystemGallery(mContext, bitmap, new SavePhotoUtil.SaveToSystemCallback() {
                                    @Override
                                    public void success() {
                                        if (mJConnectN != null) {
                                            mJConnectN.savePhotoCallback(connectionBean, "1");
                                        }
                                    }

                                    @Override
                                    public void fail() {
                                        if (mJConnectN != null) {
                                            mJConnectN.savePhotoCallback(connectionBean, "0");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void fail() {
                                if (mJConnectN != null) {
                                    mJConnectN.savePhotoCallback(connectionBean, "0");
                                }
                            }
                        });
                    }

                    @Override
                    public void fail() {
                        if (mJConnectN != null) {
                            mJConnectN.savePhotoCallback(connectionBean, "0");
                        }
                    }
                });
            }

            @Override
            public void sdk2Firebase(ConnectionBean connectionBean, FirebaseBean firebaseBean) {
                // Events are forwarded only with a non-empty event code and platform "Android";
                // other requests are ignored without a reply.
                if (!TextUtils.isEmpty(firebaseBean.evenCode) && "Android".equals(firebaseBean.platform)) {
                    // A JSON object that Gson read into a map becomes a Bundle. String keys with
                    // String, Integer, Double or Boolean values are copied, and other entries are
                    // skipped. Gson's default number handling gives Double for numbers.
                    if (firebaseBean.param instanceof LinkedTreeMap) {
                        Bundle bundle = new Bundle();
                        LinkedTreeMap params = (LinkedTreeMap) firebaseBean.param;
                        for (Object key : params.keySet()) {
                            if (key instanceof String) {
                                Object value = params.get(key);
                                if (value instanceof String) {
                                    bundle.putString((String) key, (String) value);
                                } else if (value instanceof Integer) {
                                    bundle.putInt((String) key, (Integer) value);
                                } else if (value instanceof Double) {
                                    bundle.putDouble((String) key, (Double) value);
                                } else if (value instanceof Boolean) {
                                    bundle.putBoolean((String) key, (Boolean) value);
                                }
                            }
                        }
                        ModoSdkReportEntry.firebaseLogEvent(mContext, firebaseBean.evenCode, bundle);
                    } else {
                        // A param that is not a map sends the event without parameters.
                        ModoSdkReportEntry.firebaseLogEvent(mContext, firebaseBean.evenCode, null);
                    }
                }
            }

            @Override
            public void initEngine(NativeConfigBean nativeConfigBean, String jsUrl, String preloadPath) {
                // The engine start request goes to initEgret with the native config, the game URL
                // and the preload path.
                initEgret(nativeConfigBean, jsUrl, preloadPath);
            }

            @Override
            public void showConversation(String tag) {
                ConversationBean conversationBean;
                String extra = "";
                try {
                    // The tag is parsed as a ConversationBean and given device details. The JSON
                    // is URL-encoded as UTF-8, and if encoding fails the conversation opens with
                    // an empty extra.
                    conversationBean = new Gson().fromJson(tag, ConversationBean.class);
                    ExtraBean extraBean = new ExtraBean();
                    extraBean.setPackageVersion("v" + BuildConfig.VERSION_NAME);
                    extraBean.setPackageId(FakePackageNameUtils.getFakePackageName(mContext));
                    extraBean.setDeviceId(DeviceUtil.getDeviceId(mContext));
                    extraBean.setDeviceName(DeviceUtil.getPhoneBrandModel());
                    extraBean.setMemoryState(DeviceUtil.getDeviceRam(mContext));
                    extraBean.setNetworkType(DeviceUtil.getDeviceNetworkType(mContext));
                    extraBean.setPhoneSystemLang(CommonUtil.getSysLanguage(mContext));
                    extraBean.setPhoneSystemVersion(DeviceUtil.getBuildVersion());
                    conversationBean.setExtra(extraBean);
                    extra = URLEncoder.encode(new Gson().toJson(conversationBean), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ModoHelper.showConversation(MainActivity.this, extra);
            }

            @Override
            public void accountLogin() {
            }

            @Override
            public void accountCreate(String accountId) {
                // Account creation is passed to the report SDK with the account id only.
                ModoSdkReportEntry.accountCreate(accountId);
            }

            @Override
            public void sdk2Adjust(String eventToken) {
                ModoSdkReportEntry.adjustSdkToAdjust(eventToken);
            }

            @Override
            public void roleCreate(ConnectionBean connectionBean, Long roleId, String roleName, String roleServer, Long roleLevel) {
                // The create request is answered through modoQueryAuthStatusCallback with "1".
                if (mJConnectN != null) {
                    mJConnectN.modoQueryAuthStatusCallback(connectionBean, "1");
                }
            }


            @Override
            public void roleLogin(Long roleId, String roleName, String roleServer, Long roleLevel, String createTime, Long serverId, String gameId, String channelId, String sdkOpenId, String serverIndex, String vipLevel) {
                ModoHelper.addRole(ModoUtil.getAppId(), roleId + "", createTime);
                // The role login is recorded only once the first login has filled mModoUserinfo.
                // JConnectN passes roleServer third and the role level fourth.
                if (mModoUserinfo != null) {
                    ModoHelper.addRoleLogin(MainActivity.this, DeviceUtil.getDeviceId(mContext), mModoUserinfo.getUserId(), roleName, mModoUserinfo.unionId, roleLevel + "", mModoUserinfo.getLoginType());
                }
                // roleId is a Long, so a null roleId fails at toString here after the role has
                // been added.
                ModoSdkReportEntry.roleLogin(roleId.toString());
            }

            @Override
            public void roleLevelUp(String roleName, String roleServer, Long roleLevel) {
                // Only the level is reported; the role name and server are not used.
                ModoSdkReportEntry.roleLevelUp(roleLevel);
            }

            @Override
            public void loadVideo(ConnectionBean connectionBean, int type) {
                // The bean is kept for the AdLoadCallback in initSDK. Type 2 selects
                // "platform_google", and any other type selects "platform_facebook".
                mAdsLoadConnectionBean = connectionBean;
                if (type == 2) {
                    ModoSdkAdEntry.loadAd(MainActivity.this, "platform_google");
                } else {
                    ModoSdkAdEntry.loadAd(MainActivity.this, "platform_facebook");
                }
            }

            @Override
            public void playVideo(ConnectionBean connectionBean, int type) {
                // Same choice as loadVideo; the AdPlayCallback in initSDK answers the bean stored
                // here.
                mAdsPlayConnectionBean = connectionBean;
                if (type == 2) {
                    ModoSdkAdEntry.showAd(MainActivity.this, "platform_google");
                } else {
                    ModoSdkAdEntry.showAd(MainActivity.this, "platform_facebook");
                }
            }

            @Override
            public void playVideoErr(ConnectionBean connectionBean, Integer code, String msg) {
            }

            @Override
            public void oneShare(ConnectionBean connectionBean, String bitmapUrl, String shareType, int contentType, String shareContent, String shareTitle, String shareDes, String systemContent) {
                // The click is reported with the share type before the content is prepared.
                biReport.shareClick(MainActivity.this, shareType);

                mShareConnectionBean = connectionBean;
                // contentType 1 downloads the image before sharing and contentType 2 shares text.
                // Any other value does nothing and sends no callback.
                if (contentType == 1) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(SHOW);
                    }
                    // The image named by shareContent is loaded as a bitmap; a load failure
                    // answers "fail", and success opens the image share with shareICallback.
                    bitMapUtil = new BitMapUtil();
                    bitMapUtil.returnBitMap(MainActivity.this, shareContent, new BitMapUtil.BitmapCallBack() {
                        @Override
                        public void success(Bitmap bitmap) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(DISMISS);
                            }
                            ModoSdkShareEntry.showShareImage(MainActivity.this, shareType, bitmap, shareContent, shareICallback);
                        }

                        @Override
                        public void fail(String error) {
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(DISMISS);
                            }
                            if (mShareConnectionBean != null && mJConnectN != null) {
                                mJConnectN.shareCallback(mShareConnectionBean, "fail");
                            }
                        }
                    });
                } else if (contentType == 2) {
                    // Text shares go straight to the share entry with title and content;
                    // shareICallback answers the result.
                    ModoSdkShareEntry.showShareText(mContext, shareType, shareTitle, shareContent, shareICallback);
                }

            }

            @Override
            public void moreShare(ConnectionBean connectionBean, List shareType, int contentType, String shareContent, String shareTitle, String shareDes, String systemContent) {

            }

            @Override
            public void modoScore(ConnectionBean connectionBean) {
                EvaluateScoreBean evaluateBean = new EvaluateScoreBean();
                // connectionBean.data must already be an EvaluateScoreBean; the cast fails
                // otherwise.
                EvaluateScoreBean requestBean = (EvaluateScoreBean) connectionBean.data;
                int type = requestBean.getEvaluateType();
                // Types 0, 1 and 2 open the rating flow and answer "1", and any other type answers
                // "0".
                if (type == 1 || type == 2 || type == 0) {
                    evaluateBean.setEvaluateType(type);
                    // Only type 2 carries the button colour and text, the copy and the image URL,
                    // so getBtnConfig must be non-null for it.
                    if (type == 2) {
                        EvaluateScoreBean.BtnConfig btnConfig = new EvaluateScoreBean.BtnConfig();
                        btnConfig.setBtnColor(requestBean.getBtnConfig().getBtnColor());
                        btnConfig.setBtnText(requestBean.getBtnConfig().getBtnText());
                        evaluateBean.setBtnConfig(btnConfig);
                        evaluateBean.setCopywriting(requestBean.getCopywriting());
                        evaluateBean.setImgUrl(requestBean.getImgUrl());

                    }
                    ModoHelper.rateNow(mContext, evaluateBean, getResources().getString(R.string.app_name_1));
                    if (mJConnectN != null) {
                        mJConnectN.modoScoreCallback(connectionBean, "1");
                    }
                } else {
                    if (mJConnectN != null) {
                        mJConnectN.modoScoreCallback(connectionBean, "0");
                    }
                }
            }

            @Override
            public void certification(ConnectionBean connectionBean) {
            }

            @Override
            public void loginFail(String message) {
            }


            @Override
            public void modoBind(ConnectionBean connectionBean) {
            }

            @Override
            public void modoShowNotifyAuth(ConnectionBean connectionBean) {
                // The bean is kept until one answer is sent. Closing the dialog answers "-1", and
                // returning to the activity first answers with the real setting through ONRESUME.
                mNoticeConnectionBean = connectionBean;
                ModoReactPushAuthActivity.open(MainActivity.this, new ModoReactPushAuthActivity.PushAuthListener() {
                    @Override
                    public void onCallback(String value) {
                        if (mJConnectN != null) {
                            mJConnectN.modoShowNotifyAuthCallback(mNoticeConnectionBean, "-1");
                            mNoticeConnectionBean = null;
                        }
                    }
                });
            }

            @Override
            public void modoEnterFanPage(ConnectionBean connectionBean, ModoEnterFanPageBean modoEnterFanPageBean) {
                // The URL opens through an ACTION_VIEW intent, and "1" is answered as soon as the
                // intent is started, not when the page closes.
                launchFacebookApp(modoEnterFanPageBean.getUrl());
                mJConnectN.enterFanPageCallback(connectionBean, "1");
            }

            @Override
            public void modoQueryAuthStatus(ConnectionBean connectionBean) {
                if (mJConnectN != null) {
                    // Answers "1" when notifications are allowed, according to
                    // FCMNoticeUtil.isPermissionOpen, else "0".
                    mJConnectN.modoQueryAuthStatusCallback(connectionBean, FCMNoticeUtil.isPermissionOpen(mContext) ? "1" : "0");
                }
            }

            @Override
            public void modoLoadGameVideo(ConnectionBean connectionBean, ModoPlayGameVideoBean modoPlayGameVideoBean) {
                String beanPath = modoPlayGameVideoBean.path;
                Log.i(TAG, "beanPath ==== " + beanPath);

                // Bundled videos live under "game" in the assets; for example, path "/v/a.mp4" is
                // looked up as "game/v/a.mp4".
                String path = "game" + beanPath;
                isResExists = isAssetsFileExists(connectionBean, path);
                // A bundled file answers "1" at once and marks the network and storage copies as
                // absent. Otherwise the server is checked on a background thread, which answers
                // later.
                if (isResExists) {
                    //走本地资源
                    isNetworkExists = false;
                    isSdExists = false;
                } else {
                    //检查网络资源，存在则下载到本地
                    isNetworkFileExists(connectionBean, mGameDomain, beanPath);
                }
            }

            @Override
            public void modoPlayGameVideo(ConnectionBean connectionBean, ModoPlayGameVideoBean modoPlayGameVideoBean) {
                Log.i(TAG, "modoPlayGameVideoBean.path ==== " + modoPlayGameVideoBean.path);
                mPlayGameVideoConnectionBean = connectionBean;
                // The player gets the flags set by the last modoLoadGameVideo, so a load request
                // should come first; onActivityResult forwards the player's result code to the
                // stored bean.
                PlayGameVideoActivity.open(MainActivity.this, isResExists, isNetworkExists, isSdExists, modoPlayGameVideoBean.path);
            }

            @Override
            public void forum(ConnectionBean connectionBean, ForumBean forumBean) {
                // Forum links open the community app when it is installed, else the browser (see
                // OpenApp).
                OpenApp(forumBean.url);
            }

            @Override
            public void clearCache(ConnectionBean connectionBean) {

                // Reload clears the game cache, restarts with the "clearcache" extra and answers
                // 1, and close answers 0.
                ModoReactPopupActivity.open(MainActivity.this, "cache", new ModoReactPopupActivity.PopupCallBack() {
                    @Override
                    public void reload() {
                        mJConnectN.doClearGameCache();
                        clearCacheReload();
                        mJConnectN.popupCallback(connectionBean, 1);
                    }

                    @Override
                    public void close() {
                        mJConnectN.popupCallback(connectionBean, 0);
                    }
                });

            }

            @Override
            public void modoCallRN(ConnectionBean connectionBean, String json) {
                JSONObject object = null;
                String event = "";
                String param = "";
                try {
                    // The request JSON must have a "data" object; its "event" and its "param" (a
                    // string, or an object turned into its JSON text) are extracted.
                    object = new JSONObject(json).optJSONObject("data");
                    event = object.optString("event");
                    Object paramValue = object.opt("param");
                    if (paramValue instanceof String) {
                        param = (String) paramValue;
                    } else if (paramValue instanceof JSONObject) {
                        param = ((JSONObject) paramValue).toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // While the dynamic page is open, the event is posted to it through EventBus;
                // otherwise FlowMgr opens a new dynamic page.
                if (ModoReactBindPhoneActivity.dynamicOpening) {
                    EventBus.getDefault().post(new DynamicBean(event, param));
                } else {
                    FlowMgr.getInstance().showReactDynamic(MainActivity.this, event, param, new ModoReactBindPhoneActivity.ModoEventCallback() {
                        @Override
                        public void modoOnEvent(JsonObject jsonObject) {
                            Gson gson = new Gson();
                            ConnectionBean connectionBean = new ConnectionBean();
                            // Events from the page are sent to the game as a new bean named
                            // "modoOnEvent", while success reuses the original bean so the game's
                            // request gets its answer.
                            connectionBean.event = "modoOnEvent";
                            connectionBean.data = jsonObject;
                            mJConnectN.N2J(connectionBean);
                        }

                        @Override
                        public void openConversation(String content) {
                            ModoHelper.showConversation(mContext, content);
                        }

                        @Override
                        public void fail() {
                        }

                        @Override
                        public void success(JsonObject jsonObject) {
                            connectionBean.data = jsonObject;
                            mJConnectN.N2J(connectionBean);
                        }

                        @Override
                        public void loginout() {
                        }
                    });
                }
            }

            @Override
            public void modoDisposeAccount(ConnectionBean connectionBean) {
                ModoCancellationActivity.open(mContext, "logoutForNative", new ModoCancellationActivity.ModoEventCallback() {
                    @Override
                    public void success(int type) {
                        // Only type 1 answers "1"; other success types send nothing, and a failure
                        // answers "0".
                        if (type == 1) {
                            if (mJConnectN != null) {
                                mJConnectN.modoDisposeAccount(connectionBean, "1");
                            }
                        }
                    }

                    @Override
                    public void fail() {
                        if (mJConnectN != null) {
                            mJConnectN.modoDisposeAccount(connectionBean, "0");
                        }
                    }

                    @Override
                    public void logout() {
                        // Logout waits 800 ms, updates the floating ball, then restarts the
                        // activity.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showHideBall();
                                finish();
                                restartApp(mContext);
                            }
                        }, 800);
                    }
                });
            }

            @Override
            public void simulatePay(final ConnectionBean connectionBean, PayBean payBean) {
                // A confirm dialog with the order name and amount answers "-1" for the exit
                // button, "0" for cancel and "1" for pay; this code makes no charge.
                new MyAlertDialog(MainActivity.this).builder()
                        .setTitle("商品名称：" + payBean.order_name)
                        .setMsg("价格：" + payBean.order_amount + "元")
                        .setCancelable(false)
                        .setExitBtnVisibility(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mJConnectN.modoStatusCallback(connectionBean, "-1");
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mJConnectN.modoStatusCallback(connectionBean, "0");
                                ToastUtil.showMsg(MainActivity.this, "取消支付");
                            }
                        }).setPositiveButton("支付", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mJConnectN.modoStatusCallback(connectionBean, "1");
                        ToastUtil.showMsg(MainActivity.this, "支付成功");
                    }
                }).show();
            }

            @Override
            public void queryRecordAudio(ConnectionBean connectionBean) {
                // Answers "1" or "0" from TRTCUtil's record-audio permission check.
                boolean hasPermission = TRTCUtil.getInstance().TRTCPermissionCheck(MainActivity.this);
                Log.i(TAG, "语音：查询录音权限 ---> " + hasPermission);
                mJConnectN.modoStatusCallback(connectionBean, hasPermission ? "1" : "0");
            }

            @Override
            public void modoShowMicrophoneAuth(ConnectionBean connectionBean) {
                Log.i(TAG, "------> modoShowMicrophoneAuth");
                // TRTCUtil shows its own permission dialog and answers the bean through
                // mJConnectN.
                TRTCUtil.getInstance().showRequestPermissionDialog(MainActivity.this, connectionBean, mJConnectN);
            }

            @Override
            public void showRecordAudioAuth(ConnectionBean connectionBean) {

                Log.i(TAG, "------> showRecordAudioAuth");
                Log.i(TAG, "语音：调用Android系统原生权限申请窗口 ---> ");
                // Shows the system permission dialog; the result returns through onActivityResult
                // and TRTCUtil.checkPermissionResult.
                TRTCUtil.getInstance().showNativeRequestPermissionDialog(MainActivity.this, connectionBean, mJConnectN);
            }

            @Override
            public void enableAudioVolumeEvaluation(final ConnectionBean connectionBean, Plugin_trtc.Opt_enableAudioVolumeEvaluation opt) {
                // The voice calls below share one pattern: TRTCUtil runs the operation and the
                // result's status is sent back to the game as a string.
                TRTCUtil.getInstance().enableAudioVolumeEvaluation(opt, new com.lorriria.game.module_rn.codepush.core.Callback<Plugin_trtc.Result_enableAudioVolumeEvaluation>() {
                    @Override
                    protected void onHandler(Msg msg, Plugin_trtc.Result_enableAudioVolumeEvaluation result) {
                        mJConnectN.modoStatusCallback(connectionBean, String.valueOf(result.status));
                    }
                });
            }

            @Override
            public void startLocalAudio(final ConnectionBean connectionBean) {
                TRTCUtil.getInstance().startLocalAudio(new com.lorriria.game.module_rn.codepush.core.Callback<Plugin_trtc.Result_startLocalAudio>() {
                    @Override
                    protected void onHandler(Msg msg, Plugin_trtc.Result_startLocalAudio result) {
                        mJConnectN.modoStatusCallback(connectionBean, String.valueOf(result.status));
                    }
                });
            }

            @Override
            public void muteAllRemoteAudio(final ConnectionBean connectionBean, Plugin_trtc.Opt_muteAllRemoteAudio opt) {
                TRTCUtil.getInstance().muteAllRemoteAudio(opt, new com.lorriria.game.module_rn.codepush.core.Callback<Plugin_trtc.Result_muteAllRemoteAudio>() {
                    @Override
                    protected void onHandler(Msg msg, Plugin_trtc.Result_muteAllRemoteAudio result) {
                        mJConnectN.modoStatusCallback(connectionBean, String.valueOf(result.status));
                    }
                });
            }

            @Override
            public void muteLocalAudio(final ConnectionBean connectionBean, Plugin_trtc.Opt_muteLocalAudio opt) {
                TRTCUtil.getInstance().muteLocalAudio(opt, new com.lorriria.game.module_rn.codepush.core.Callback<Plugin_trtc.Result_muteLocalAudio>() {
                    @Override
                    protected void onHandler(Msg msg, Plugin_trtc.Result_muteLocalAudio result) {
                        mJConnectN.modoStatusCallback(connectionBean, String.valueOf(result.status));
                    }
                });
            }

            @Override
            public void exitRoom(final ConnectionBean connectionBean) {
                Log.i(TAG, "语音：退出房间");
                TRTCUtil.getInstance().exitRoom(new com.lorriria.game.module_rn.codepush.core.Callback<Plugin_trtc.Result_exitRoom>() {
                    @Override
                    protected void onHandler(Msg msg, Plugin_trtc.Result_exitRoom result) {
                        mJConnectN.modoStatusCallback(connectionBean, String.valueOf(result.status));
                    }
                });
            }

            @Override
            public void enterRoom(final ConnectionBean connectionBean, Plugin_trtc.Opt_enterRoom opt) {
                Log.i(TAG, "语音：进入房间");
                // The emitter is static: listeners of an earlier enterRoom would pass each remote
                // event to the game once more.
                Plugin_trtc.emitter.off(Plugin_trtc.ON_REMOTE_USER_ENTER_ROOM);
                Plugin_trtc.emitter.off(Plugin_trtc.ON_REMOTE_USER_LEAVE_ROOM);
                Plugin_trtc.emitter.off(Plugin_trtc.ON_USER_VOICE_VOLUME);
                Plugin_trtc.emitter.on(Plugin_trtc.ON_REMOTE_USER_ENTER_ROOM, new Emitter.Listener() {
                    @Override
                    public void onEvent(String event, Object data, Emitter emitter) {
                        mJConnectN.modoOnRemoteUserEnterRoom(event, (trtc_bean)data);
                    }
                });
                Plugin_trtc.emitter.on(Plugin_trtc.ON_REMOTE_USER_LEAVE_ROOM, new Emitter.Listener() {
                    @Override
                    public void onEvent(String event, Object data, Emitter emitter) {
                        mJConnectN.modoOnRemoteUserLeaveRoom(event, (trtc_bean)data);
                    }
                });
                Plugin_trtc.emitter.on(Plugin_trtc.ON_USER_VOICE_VOLUME, new Emitter.Listener() {
                    @Override
                    public void onEvent(String event, Object data, Emitter emitter) {
                        mJConnectN.modoOnUserVoiceVolume(event, (trtc_bean)data);
                    }
                });
                // The listeners are in place before the room is entered, so remote events that
                // happen right after joining reach the game.
                TRTCUtil.getInstance().enterRoom(opt, new com.lorriria.game.module_rn.codepush.core.Callback<Plugin_trtc.Result_enterRoom>() {
                    @Override
                    protected void onHandler(Msg msg, Plugin_trtc.Result_enterRoom result) {
                        mJConnectN.modoStatusCallback(connectionBean, String.valueOf(result.status));
                    }
                });
            }
            @Override
            public void zipDownloadSuccess() {
                if (mBiReport != null) {
                    // Download and unzip completion are reported as loading stages with their own
                    // text labels.
                    mBiReport.AppSecLoadingReport(MainActivity.this, "下载游戏");
                }
            }

            @Override
            public void unZipSuccess() {
                if (mBiReport != null) {
                    mBiReport.AppSecLoadingReport(MainActivity.this, "解压游戏");
                }
            }
            @Override
            public void gravityInit(ConnectionBean connectionBean,GravityInitBean gravityInitBean) {
                // A missing init bean answers "0" right away.
                if (gravityInitBean == null) {
                    //初始化参数不能为空
                    mJConnectN.modoStatusCallback(connectionBean, "0");
                    return;
                }
                //引擎初始化
                GravityEngineHelper.initGravityEngineSDK(MainActivity.this.mContext.getApplicationContext(), gravityInitBean);
                GravityEngineSDK instance = GravityEngineHelper.getInstance();
                // Without an instance from GravityEngineHelper no answer is sent; otherwise
                // initialize answers "1" on success and "0" on failure.
                if (instance != null) {
                    instance.initialize(gravityInitBean.getAccessToken(), gravityInitBean.getUserClientId(), gravityInitBean.getUserClientName(), gravityInitBean.getChannel(), new InitializeCallback() {
                        @Override
                        public void onFailed(String reason, JSONObject extra) {
                            Log.d(TAG, "gravity initialize failed " + reason);
                            mJConnectN.modoStatusCallback(connectionBean, "0");

                        }

                        @Override
                        public void onSuccess(JSONObject attribution, JSONObject extra) {
                            Log.d(TAG, "gravity initialize success： " + extra.toString());
                            mJConnectN.modoStatusCallback(connectionBean, "1");
                        }
                    }, gravityInitBean.isEnableSyncAttribution());
                }
            }

            @Override
            public void sdk2gravity(ConnectionBean connectionBean, GravitySdkBean gravitySdkBean) {
                GravityEngineSDK instance = GravityEngineHelper.getInstance();
                // Without an SDK instance or a request bean the answer is "0"; a null gravity type
                // is only logged and gets no answer.
                if (instance == null || gravitySdkBean == null) {
                    mJConnectN.modoStatusCallback(connectionBean, "0");
                } else {
                    String gravityType = gravitySdkBean.getGravityType();
                    if (gravityType == null) {
                        Log.e("MainActivityy", "sdk2gravity：gravityType is null");
                        return;
                    }
                    switch (gravitySdkBean.getGravityType()) {
                        case "track":
                            //设置普通事件
                            trackEvent(instance, gravitySdkBean.getGravityCommonName(), gravitySdkBean.getGravityCommonParam());
                            break;
                        case "trackAdShowEvent":
                            //广告展示
                            trackAdShowEvent(connectionBean,instance, gravitySdkBean.getGravityAdInfo());
                            break;
                        case "trackRegisterEvent":
                            //注册成功
                            instance.trackRegisterEvent();
                            break;
                        case "setSuperProperties":
                            //设置静态属性
                            setSuperProperties(instance, gravitySdkBean.getGravityCommonParam());
                            break;
                        case "login":
                            //设置登录
                            instance.login( gravitySdkBean.getUserClientId());
                            break;
                        case "logout":
                            //设置登出
                            instance.logout(() -> mJConnectN.modoStatusCallback(connectionBean, "1"));
                            break;
                        default:
                            Log.e("GravityEngine", "Unknown gravityType: " + gravitySdkBean.getGravityType());
                            break;
                    }
                    // After the switch, "1" is sent for every type, including unknown types that
                    // were only logged.
                    mJConnectN.modoStatusCallback(connectionBean, "1");
                }
            }

            private void clientLog(String msg) {
                String deviceId = CommonUtil.getDeviceId(MainActivity.this);
                // Uploads the message with the device id appended; both callbacks ignore the
                // response.
                ModoLoginHttp.getInstance().uploadClientLog(MainActivity.this, msg + ",deviceId:" + deviceId, new Callback<ModoBaseJson>() {
                    @Override
                    public void onResponse(Call<ModoBaseJson> call, retrofit2.Response<ModoBaseJson> response) {

                    }

                    @Override
                    public void onFailure(Call<ModoBaseJson> call, Throwable t) {

                    }
                });
            }

            @Override
            public void cdnDownloadLog(String msg) {
                try {
                    // cdnDownloadLog sends a client log line naming the CDN URL that downloaded
                    // successfully.
                    clientLog("cdnList download success url: " + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean isAssetsFileExists(ConnectionBean connectionBean, String path) {
        // Opening and closing the asset only tests that it exists; when it does, "1" is sent to
        // the game before returning true.
        try {
            getAssets().open(path).close();
            mJConnectN.modoLoadGameVideoCallback(connectionBean, "1");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void isNetworkFileExists(final ConnectionBean connectionBean, final String domain, final String path) {
        // Network I/O cannot run on the main thread, so the existence check runs on a new thread
        // and answers from there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                try {
                    // The check downloads the URL built from the domain and path with a GET and
                    // only looks at the status code; the body is closed right away.
                    Request request = new Request.Builder().url(domain + path).get().build();
                    okhttp3.Response response = client.newCall(request).execute();
                    // Only HTTP 200 counts as present; any other code or an exception sets the
                    // flag false and answers "0".
                    isNetworkExists = response.code() == HttpURLConnection.HTTP_OK;
                    response.close();
                    if (isNetworkExists) {
                        DownloadGameVideo video = new DownloadGameVideo();
                        video.connectionBean = connectionBean;
                        video.domain = domain;
                        video.path = path;
                        video.isNetworkExists = isNetworkExists;
                        Message message = new Message();
                        message.what = 1;
                        message.obj = video;
                        // The download is started through the main-thread handler with what = 1,
                        // and the details travel in a DownloadGameVideo.
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isNetworkExists = false;
                }
                // This also runs after a posted download. The flag is then true, so no "0" is sent
                // here, and downloadVideoFile answers.
                if (!isNetworkExists && mJConnectN != null) {
                    mJConnectN.modoLoadGameVideoCallback(connectionBean, "0");
                }
                Log.d("TAG", "isLocalExists3=" + isNetworkExists);
            }
        }).start();
    }

    /**
     * Carries the arguments of a video download from the checking thread to handler.
     */
    public static class DownloadGameVideo{
        public ConnectionBean connectionBean;
        public String domain;
        public boolean isNetworkExists;
        public String path;
    }

    /**
     * Created on the main thread with the activity, so downloadVideoFile starts on the UI thread
     * and then starts its own download thread.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 1){
                DownloadGameVideo video = (DownloadGameVideo) msg.obj;
                if (video.isNetworkExists){
                    Log.d("TAG", "isLocalExists4=" + video.isNetworkExists);
                    downloadVideoFile(video.connectionBean, video.domain, video.path);
                }
            }
            return false;
        }
    });

    /**
     * 下载视频文件
     *
     * @param domain 视频域名地址
     * @param path   视频相对地址
     */
    private void downloadVideoFile(final ConnectionBean connectionBean, final String domain, final String path) {
        // The video is fetched from domain + path and stored under the preload folder in a
        // subfolder named after mGameDomain.
        final String networkUrl = domain + path;
        String strSrc = mGameDomain.replace("://", "/");
        final String preloadPath = PreloadUtil.getPreloadPath(this);
        final String localUrl = preloadPath + strSrc + path;
        String localPath = localUrl;
        localPath = localPath.replace(getFileName(localPath), "");
        final File saveFile = new File(localUrl);
        Log.d(TAG, "downloadVideoFile: " + localUrl);
        // A path that resolves outside the preload folder, for example one with "..", is refused
        // with "0" before anything is written.
        if (!isInsideFolder(new File(preloadPath), saveFile)) {
            isSdExists = false;
            if (mJConnectN != null) {
                mJConnectN.modoLoadGameVideoCallback(connectionBean, "0");
            }
            return;
        }
        // An existing file is treated as a finished download and answered "1" without a new
        // request.
        if (saveFile.exists()) {
            Log.d(TAG, "downloadVideoFile: 1");
            isSdExists = true;
            if (mJConnectN != null) {
                mJConnectN.modoLoadGameVideoCallback(connectionBean, "1");
            }
        } else {
            Log.d(TAG, "downloadVideoFile: 2");
            isSdExists = false;
            // The transfer runs on its own thread because downloadVideoFile is called on the main
            // thread by handler.
            new Thread(new Runnable() {//子线程异步处理文件下载
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    FileOutputStream output = null;
                    InputStream input = null;
                    boolean success = false;
                    try {
                        //先下载到.tmp临时文件
                        File tmpFile = FileUtil.recreateFile(saveFile.getPath() + ".tmp");
                        // Any old file at the final name is removed before the transfer, so a
                        // failed transfer leaves no file there.
                        FileUtil.deleteFileIfExists(saveFile.getPath());
                        conn = (HttpURLConnection) new URL(networkUrl).openConnection();
                        int response = 0;
                        long currentByte = 0;
                        long maxByte = 0;
                        // getContentLength returns -1 when the server sends no length.
                        maxByte = conn.getContentLength();
                        response = conn.getResponseCode();

                        if (response == HttpURLConnection.HTTP_OK) {
                            input = conn.getInputStream();// 返回值这里获取到的是文件的Stream流
                            // The output opens in append mode on the file just produced by
                            // FileUtil.recreateFile.
                            output = new FileOutputStream(tmpFile, true);
                            byte[] buffer = new byte[4096];
                            int readBytesTemp = 0;//注意：从流返回的长度值。建议int，如果设为long，那么此值可能为负数，出错
                            while ((readBytesTemp = input.read(buffer)) != -1) {
                                currentByte += readBytesTemp;
                                // Progress is a percentage of the reported length; for example,
                                // 2048 bytes read of 8192 gives 25.
                                long progress = currentByte * 100 / maxByte;//计算进度
                                output.write(buffer, 0, readBytesTemp);
                            }
                        }
                        // The data is written to the .tmp file first. The final name only appears
                        // once a 200 answer was read and renameTo succeeds, so a broken transfer or
                        // an error status never leaves a file that the exists() check above would
                        // take as finished.
                        success = response == HttpURLConnection.HTTP_OK && tmpFile.renameTo(saveFile);//下载完成后，为临时文件命名
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    } finally {
                        try {
                            if (output != null)
                                output.close();
                            if (input != null)
                                input.close();
                            if (conn != null) {
                                conn.disconnect();
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                    // After a successful rename the .tmp copy and delete calls run as well, then
                    // "1" is sent; any failure answers "0".
                    if (success) {
                        FileUtil.copyFile(localUrl + ".tmp", localUrl);
                        FileUtil.deleteFileIfExists(localUrl + ".tmp");

                        isSdExists = true;
                        if (mJConnectN != null) {
                            mJConnectN.modoLoadGameVideoCallback(connectionBean, "1");
                        }
                    } else {
                        if (mJConnectN != null) {
                            mJConnectN.modoLoadGameVideoCallback(connectionBean, "0");
                        }
                    }
                }
            }).start();
        }
    }

    private String getFileName(String pathandname) {
        // Returns the text after the last "/", or the whole string when it has no "/"; for example
        // "a/b/c.mp4" gives "c.mp4".
        return pathandname.substring(pathandname.lastIndexOf("/") + 1);
    }

    private static boolean isInsideFolder(File base, File file) {
        try {
            // Canonical paths resolve "." and ".." and symbolic links, so for base "/d/pre", the
            // file "/d/pre/x/../../y" becomes "/d/y" and is rejected.
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is added to the prefix so a sibling such as "/d/pre2/f" is rejected; a
            // failing canonicalization also returns false.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 初始化原生引擎
     */
    public void initEgret(NativeConfigBean nativeConfigBean, final String url, String localPreLoadPath) {
        Log.d(TAG, "initEgret: ");
        mEgretNativeAndroid = new EgretNativeAndroid(this);
        // The bridge gets the engine before the GL check, so JConnectN holds it even when start
        // stops below.
        mJConnectN.setExternalInterface(mEgretNativeAndroid);
        // Without OpenGL ES 2.0 a toast is shown and the engine is not started.
        if (!mEgretNativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        mEgretNativeAndroid.config.useCutout = true;
        mEgretNativeAndroid.config.immersiveMode = true;
        if (nativeConfigBean != null) {
            mEgretNativeAndroid.config.showFPS = nativeConfigBean.showFPS;
            mEgretNativeAndroid.config.fpsLogTime = nativeConfigBean.fpsLogTime;
            mEgretNativeAndroid.config.disableNativeRender = nativeConfigBean.disableNativeRender;
            mEgretNativeAndroid.config.clearCache = nativeConfigBean.clearCache;
            // The "clearcache" extra replaces the configured clearCache whenever there is an
            // intent, and it is false when the extra is missing; clearCacheReload sets it to true.
            if (getIntent() != null) {
                boolean isClearCache = getIntent().getBooleanExtra("clearcache", false);
                mEgretNativeAndroid.config.clearCache = isClearCache;
            }
            mEgretNativeAndroid.config.loadingTimeout = nativeConfigBean.loadingTimeout;
            if (!TextUtils.isEmpty(localPreLoadPath)) {
                mEgretNativeAndroid.config.preloadPath = localPreLoadPath;
            }
        }
        // mGameDomain is set before initialize, so video requests use this game's domain even when
        // the engine fails to start.
        mGameDomain = getDomain(url);
        // A failed initialize shows a toast and adds no view, so the game screen stays empty.
        if (!mEgretNativeAndroid.initialize(url)) {
            Log.e("initEgret", "原生引擎加载失败：" + url);
            ToastUtil.showMsg(this, "Failed to initialize game");
            return;
        }
        FrameLayout rootLayout = mEgretNativeAndroid.getRootFrameLayout();
        // On Android 11 (API 30) and later, with the scroll view bound, the root goes into the
        // scroll view and Android5497Util is attached; otherwise it is added to the content
        // RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && mScrollView != null) {
            mScrollView.addView(rootLayout, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mScrollView.setVisibility(View.VISIBLE);
            //修复5497问题
            Android5497Util.assistActivity(this);
        } else {
            rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            RelativeLayout contentLayout = findViewById(R.id.content);
            // Index 0 places the engine view first among the children, so the views that follow,
            // such as the loading screen, are drawn on top of it.
            contentLayout.addView(rootLayout, 0);
        }
    }


    public void modoDoJsReady(ConnectionBean connectionBean) {
        // The version text is built from the first part of the version name followed by getVersionNum of
        // each later part, then parsed as an int.
        String[] vers = BuildConfig.VERSION_NAME.split("\\.");
        String version = vers[0];
        for (int i = 1; i < vers.length; i++) {
            version += getVersionNum(vers[i]);
        }
        // This value stays when parsing fails, for example when the joined text is not a number or
        // overflows an int.
        int appConfigVersion = 1001001;
        try {
            appConfigVersion = Integer.parseInt(version);
        } catch (Exception e) {
        }

        String sdkLanguage = CommonUtil.getSysLanguage(mContext);

        String gameLanguage = SPUtil.getInstance(mContext).getString("LANGUAGE_CACHE");

        // The list of API names the game is told this client supports; a name added to a handler
        // should be listed here for the game to use it.
        List<String> apiList = Arrays.asList(new String[]{
                "share", "evaluate", "custService", "bindPhone", "androidBtnBack", "invite",
                "screenShot", "bindAccount", "loadVideo", "playVideo", "appAgreement", "saveImageToLocal",
                "enterFanPage", "gameVideo", "setLang", "setGameArea", "clearResCache", "setVolume", "canModoPayCall","forum","oneShare",
                "forumEvent","openUrl","enterQuestion"
        });
        Context context = mContext;
        ModoEquipmentInfoBean equipmentInfoBean = new ModoEquipmentInfoBean();
        equipmentInfoBean.setEquipmentModel(DeviceUtil.getPhoneModel());
        equipmentInfoBean.setEquipmentBrand(DeviceUtil.getPhoneBrand());
        equipmentInfoBean.setDeviceId(DeviceUtil.getDeviceId(mContext));
        equipmentInfoBean.setOs("android");
        equipmentInfoBean.setOsVersion(DeviceUtil.getBuildVersion());
        equipmentInfoBean.setCpuType(DeviceUtil.getDeviceCpu());
        equipmentInfoBean.setRam(DeviceUtil.getDeviceRam(context));
        equipmentInfoBean.setScreenHeight(String.valueOf(DeviceUtil.deviceHeight(context)));
        equipmentInfoBean.setScreenWidth(String.valueOf(DeviceUtil.deviceWidth(context)));
        equipmentInfoBean.setNetWorkType(DeviceUtil.getDeviceNetworkType(context));

        String simCountry = PhoneUtils.getSimCountryIso(context);
        String phoneCountry = PhoneUtils.getNetworkCountryIso(context);

        String reYunData = ModoUtil.getUserReYunData();

        // The game receives the versions, languages, a fixed version string, the API list, device
        // details, reYun data and the SIM and network countries in one callback.
        mJConnectN.doJsReadyCallback(connectionBean, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, appConfigVersion, sdkLanguage, gameLanguage, "20191205.01", apiList, equipmentInfoBean, reYunData, simCountry, phoneCountry);

    }

    private void modoLogin(ConnectionBean connectionBean) {
        // Only the first login request is answered until mIsLogin is reset, for example by the
        // EventBusConstant.LOGIN event or a forced update.
        if (mIsLogin) return;
        boolean isAgree = SPUtil.getInstance(mContext).getBoolean("isAgreePolicy");
        // Without a pending force or weak update the login is answered at once.
        if (!ModoUtil.isForceUpdate() && !ModoUtil.isWeakUpdate()) {
            mLogin(connectionBean, isAgree);
        } else {
            // The update screen receives the consent flag. If it does not open, login goes on at
            // once; otherwise it continues from its callback.
            connectionBean.isAgree = isAgree;
            //强制更新弹窗
            if (!ModoReactUpdateActivity.open(MainActivity.this, connectionBean, () -> mLogin(connectionBean, isAgree))) {
                mLogin(connectionBean, isAgree);
            }
        }
    }

    private boolean isLocalDifferentServer() {
        // Returns false when the store version is unknown (empty) or equals VERSION_NAME, and true
        // only when a known store version differs.
        if (BuildConfig.VERSION_NAME.equals(ModoUtil.getGoogleVersion()) || TextUtils.isEmpty(ModoUtil.getGoogleVersion())) {
            return false;
        } else {
            return true;
        }
    }

    private void mLogin(ConnectionBean connectionBean, boolean isAgree) {
        // The game receives mUserinfo as built by the login flow, so this must run after
        // loginByAppId has filled it.
        mJConnectN.loginSuccess(connectionBean, mUserinfo);
        showBall();
        showHideBall();
        // The account state chooses the banner: code 0 shows the guide, 1 the set-password guide,
        // 2 the welcome with the account id, and any other code shows nothing.
        ModoHelper.getAccount(MainActivity.this, (code, accountId) -> {
            switch (code) {
                case 0:
                    //FB 账户
                    showGuide();
                    break;
                case 1:
                    //FB 设置密码
                    showGuideSetPassword();
                    break;
                case 2:
                    showWelcome(accountId);
                    break;
                default:
                    break;
            }
        });
        // Set after the banner request, so any later modoLogin is ignored.
        mIsLogin = true;
    }

    /**
     * 引导文
     */
    private void showGuide() {
        View view = getLayoutInflater().inflate(R.layout.view_guide, null);
        CardView cardView = view.findViewById(R.id.cardView);
        TextView tvGuide = view.findViewById(R.id.tv_guide);
        tvGuide.setCompoundDrawables(mShowGuideDrawable, null, null, null);
        String string = getResources().getString(R.string.guide);
        // Markers "#@" enclose the clickable parts. The positions are found in the marked string
        // and shifted by the markers removed before them: 0, 2, 4 and 6 characters.
        String target = string.replaceAll("#@", "");
        SpannableString content = new SpannableString(target);
        // For example "a#@bc#@d#@ef#@" gives positions 1, 5, 8 and 12; the text becomes "abcdef"
        // with spans 1–3 ("bc") and 4–6 ("ef").
        int indexStart = string.indexOf("#@");
        int indexEnd = string.indexOf("#@", indexStart + 1);
        int indexStart1 = string.indexOf("#@", indexEnd + 1);
        int indexEnd1 = string.indexOf("#@", indexStart1 + 1);
        // Without markers the text is shown plain with no links.
        if (indexStart > -1) {
            ClickableSpan span1 = getClickableSpan();
            content.setSpan(span1, indexStart, indexEnd - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan span2 = getClickableSpan();
            content.setSpan(span2, indexStart1 - 4, indexEnd1 - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGuide.setMovementMethod(LinkMovementMethod.getInstance());
            tvGuide.setHighlightColor(this.getResources().getColor(R.color.list_transparent));
        }
        tvGuide.setText(content);
        animCardView(cardView, 5000);
    }

    private void showGuideSetPassword() {
        View view = getLayoutInflater().inflate(R.layout.view_guide, null);
        CardView cardView = view.findViewById(R.id.cardView);
        TextView tvGuide = view.findViewById(R.id.tv_guide);
        tvGuide.setCompoundDrawables(mShowGuideDrawable, null, null, null);
        String string = getResources().getString(R.string.guide_1);
        // Same marker scheme as showGuide with one clickable span: its end is shifted by the one
        // marker removed before it.
        String target = string.replaceAll("#@", "");
        SpannableString content = new SpannableString(target);
        int indexStart = string.indexOf("#@");
        int indexEnd = string.indexOf("#@", indexStart + 1);
        if (indexStart > -1) {
            ClickableSpan span1 = getClickableSpan();
            content.setSpan(span1, indexStart, indexEnd - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGuide.setMovementMethod(LinkMovementMethod.getInstance());
            tvGuide.setHighlightColor(this.getResources().getColor(R.color.list_transparent));
        }
        tvGuide.setText(content);
        animCardView(cardView, 5000);
    }

    private void showWelcome(String accountId) {
        View view = getLayoutInflater().inflate(R.layout.view_guide, null);
        CardView cardView = view.findViewById(R.id.cardView);
        TextView tvGuide = view.findViewById(R.id.tv_guide);
        tvGuide.setCompoundDrawables(mShowGuideDrawable, null, null, null);
        // An empty id becomes "" and an id over 20 characters keeps its first 19 plus "...". For
        // example, a 25-character id becomes 22 characters.
        if (TextUtils.isEmpty(accountId)) {
            accountId = "";
        } else if (accountId.length() > 20) {
            accountId = accountId.substring(0, 19) + "...";
        }
        String string = String.format(getResources().getString(R.string.guide_2), accountId);
        SpannableString content = new SpannableString(string.replaceAll("#@", ""));
        // The colour span uses the first two "#@" markers of the formatted text, shifted like
        // showGuide's first span.
        int indexStart = string.indexOf("#@");
        int indexEnd = string.indexOf("#@", indexStart + 1);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.guide_color));
        content.setSpan(span, indexStart, indexEnd - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGuide.setText(content);
        animCardView(cardView, 3000);
    }

    private void animCardView(View cardView, int delay) {
        // A banner is only shown when none is attached; a call during an earlier banner is
        // dropped.
        if (!ViewUtil.isHasAttach(this, R.id.cardView)) {
            ViewUtil.attach(this, cardView);
            try {
                cardView.clearAnimation();
                cardView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_down_in));
                // After the delay the push-up animation plays, and its end detaches the view
                // through a posted Runnable, outside the animation callback.
                cardView.postDelayed(() -> {
                    cardView.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            new Handler().post(() -> ViewUtil.detach(MainActivity.this, cardView));
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    cardView.setAnimation(animation);
                }, delay);
            } catch (Exception e) {
                // If setting up the animation throws, the banner is detached right away so it is
                // not left on screen.
                new Handler().post(() -> ViewUtil.detach(MainActivity.this, cardView));
                e.printStackTrace();
            }
        }
    }

    private ClickableSpan getClickableSpan() {
        // Each span opens the personal center with openCenterCallback and is drawn in the guide
        // colour without an underline.
        return new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ModoSdkRNEntry.showPersonInfo(MainActivity.this, openCenterCallback);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(MainActivity.this.getResources().getColor(R.color.guide_color));
                ds.setUnderlineText(false);
            }
        };
    }

    private void launchFacebookApp(String url) {
        // Uri.parse and ACTION_VIEW let the system choose the app for the URL; startActivity
        // throws when no app can open it.
        Intent faceBookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(faceBookIntent);
    }

    /**
     * 退出游戏
     */
    private void exit() {
        // The engine is stopped first, the pending FINISH_APP is removed, and System.exit(0) ends
        // the process after finish.
        if (mEgretNativeAndroid != null) {
            mEgretNativeAndroid.exitGame();
        }
        mHandler.removeMessages(FINISH_APP);
        finish();
        System.exit(0);
    }

    /**
     * 重启应用
     *
     * @param context
     */
    public static void restartApp(Context context) {
        // Without a PackageManager nothing happens; otherwise FlowMgr is told the host is going
        // away before MainActivity is started again.
        if (context.getPackageManager() == null) {
            return;
        }
        if (context instanceof Activity) {
            FlowMgr.getInstance().onHostDestroy((Activity) context);
        }
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 权限检测
     */
    private void permissionCheck() {
        // From Android 6 (API 23) on, storage permissions are checked at runtime; below that, the
        // game starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有权限
            if (XXPermissions.isGranted(mContext, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)) {
                // With both storage permissions granted the game starts without a dialog.
                isCheckPermission = true;
                initGame();
            } else if (SPUtil.getInstance(this).getBoolean("firstPermission")) {
                //非强制请求权限，只弹一次
                isCheckPermission = true;
                // When "firstPermission" is set, the permission is requested without the
                // game-start flag, and both callbacks are empty.
                requestPermission(false, new requestInterface() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void fail() {

                    }
                });
            } else {
                // Otherwise the cache-protocol screen is shown first. Either closing path finishes
                // that screen and requests the permission with the start flag, so the game starts
                // whatever the answer is.
                ModoReactCacheProtocolActivity.open(mContext, "", new ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener() {
                    @Override
                    public void callback(Context context, Object reactCacheProtocol, String action, boolean flag) {
                        // A non-Activity context stops here without requesting anything.
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        } else {
                            return;
                        }
                        if (reactCacheProtocol instanceof ReactCacheProtocol) {
                            ((ReactCacheProtocol) reactCacheProtocol).finish();
                        } else {
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                activity.finish();
                            } else {
                                return;
                            }
                        }
                        requestPermission(true, new requestInterface() {
                            @Override
                            public void success() {
                                isCheckPermission = true;
                            }

                            @Override
                            public void fail() {

                            }
                        });
                    }

                    @Override
                    public void finish(Context context, Object reactCacheProtocol) {
                        if (reactCacheProtocol instanceof ReactCacheProtocol) {
                            ((ReactCacheProtocol) reactCacheProtocol).finish();
                            requestPermission(true, new requestInterface() {
                                        @Override
                                        public void success() {
                                            isCheckPermission = true;
                                        }

                                        @Override
                                        public void fail() {

                                        }
                                    }
                            );
                        } else {
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                activity.finish();
                                requestPermission(true, new requestInterface() {
                                    @Override
                                    public void success() {
                                        isCheckPermission = true;
                                    }

                                    @Override
                                    public void fail() {

                                    }
                                });
                            } else {
                                return;
                            }
                        }

                    }
                });
            }
        } else {
            // Android 6.0 以下默认全部通过（Android 6.0 以上申请完权限才能加载游戏）
            isCheckPermission = true;
            initGame();
        }
    }

    interface requestInterface {
        /**
         * Result of requestPermission: success after a grant, fail after a denial.
         */
        void success();
        void fail();
    }

    /**
     * @param flag 授权结束后是否初始化游戏
     */
    private void requestPermission(boolean flag, requestInterface requestInterface) {
        // Requests read and write storage together; flag true starts the game on either result,
        // which the permissionCheck cache-protocol paths rely on.
        XXPermissions.with(mContext)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A grant containing either storage permission marks write access
                        // available; a denial containing either marks it unavailable.
                        if (permissions.contains(Permission.WRITE_EXTERNAL_STORAGE)
                                || permissions.contains(Permission.READ_EXTERNAL_STORAGE)) {
                            isHaveWriteExtPermisson = true;
                        }
                        isCheckPermission = true;
                        // initGame runs before the caller's callback, so the caller sees the game
                        // already starting.
                        if (flag) {
                            initGame();
                        }
                        requestInterface.success();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (permissions.contains(Permission.WRITE_EXTERNAL_STORAGE)
                                || permissions.contains(Permission.READ_EXTERNAL_STORAGE)) {
                            isHaveWriteExtPermisson = false;
                        }
                        isCheckPermission = true;
                        if (flag) {
                            initGame();
                        }
                        requestInterface.fail();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes first to TRTCUtil for the microphone permission, then to the storage
        // permission check, the pay SDK, the video player and FlowMgr, in that order.
        Log.d(TAG, "onActivityResult: " + requestCode + resultCode + data);
        TRTCUtil.getInstance().checkPermissionResult(MainActivity.this, requestCode, mJConnectN);
        // For request code 1025, the game starts only if both storage permissions are now granted.
        if (requestCode == 1025) {
            if (XXPermissions.isGranted(this, Permission.READ_EXTERNAL_STORAGE) && XXPermissions.isGranted(this, Permission.WRITE_EXTERNAL_STORAGE)) {
                initGame();
            }
        }
        ModoSdkPayEntry.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PlayGameVideoActivity.REQUEST_CODE_PLAY_GAME_VIDEO) {
            if (mPlayGameVideoConnectionBean != null && mJConnectN != null) {
                // The player's resultCode is sent as text to the last modoPlayGameVideo request.
                mJConnectN.modoPlayGameVideoCallback(mPlayGameVideoConnectionBean, String.valueOf(resultCode));
            }
        }
        FlowMgr.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press is handled here; key repeats and other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && (event.getRepeatCount() == 0)) {
            // RN关闭处理
            if (isAndroidBtnBack && mJConnectN != null) {
                mJConnectN.modoBackEvent();
            } else {
                // 游戏退出
                if (!isExit) {
                    // The first press shows the exit hint and arms FINISH_APP, which resets isExit
                    // after 2000 ms.
                    isExit = true;
                    ToastUtil.showMsg(getApplicationContext(), getResources().getString(R.string.tips_exit));
                    mHandler.sendEmptyMessageDelayed(FINISH_APP, 2000);
                } else {
                    exit();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void getAppVersionFromGooglePlay() {
        // A non-empty store version is saved in ModoUtil for isLocalDifferentServer; a failure is
        // only logged.
        CheckVersionUtil checkVersionUtil = new CheckVersionUtil(MainActivity.this, new CheckVersionUtil.OnVersionCallBack() {
            @Override
            public void getVersionSuccess(String version) {
                if (!TextUtils.isEmpty(version)) {
                    ModoUtil.setGoogleVersion(version);
                }
            }

            @Override
            public void getVersionFailure() {
                Log.d(TAG, "get version error");
            }
        });
        checkVersionUtil.execute();
    }

    private void showBall() {
        // Adds the floating ball with a click listener that reports the click and opens the
        // personal center.
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {
            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                biReport.accountCenterClick(MainActivity.this);
                ModoSdkRNEntry.showPersonInfo(mContext, openCenterCallback);
            }
        });
    }

    private void showHideBall() {
        // The ball is attached only when "isSwitchAccount" is "0"; any other value detaches it.
        if (TextUtils.equals("0", SPUtil.getInstance(mContext).getString("isSwitchAccount"))) {
            FloatingView.get().attach(this);
        } else {
            FloatingView.get().detach(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case EventBusConstant.EVENT_SHOW_BALL:
                showHideBall();
                break;
            case EventBusConstant.RELOAD:
                // The ball is updated before finish and restart so its state matches the stored
                // switch.
                showHideBall();
                finish();
                restartApp(this);
                break;
            case EventBusConstant.LOGIN:
                // Clearing the flag lets the next login request be answered.
                mIsLogin = false;
                break;
            case EventBusConstant.EXIT_SYS:
                finish();
                System.exit(0);
                break;
            case EventBusConstant.EVENT_UPDATE:
                showUpdate((ConnectionBean) msg.obj);
                break;
            case EventBusConstant.EVENT_UNCONSUME_BILL:
                consumeOrder((String) msg.obj);
                break;
        }
    }
    /**
     * True while a consume request is in flight; consumeOrder drops calls until the response or
     * the failure clears it.
     */
    private boolean consumeOrderIng = false;
    private void consumeOrder(String samsungPayDataStr) {
        //防止重复消耗订单
        if (consumeOrderIng) {
            return;
        }
        consumeOrderIng = true;
        Log.d(TAG, "consumeOrder: 手游消耗订单");
        Gson gson = new Gson();
        // The data is parsed as a SamsungPayBean and reported to the server; the purchase is
        // consumed in the SDK only when the response has a body.
        SamsungPayBean samsungPay = gson.fromJson(samsungPayDataStr, SamsungPayBean.class);
        ModoLoginHttp.getInstance().samsungPaySuccess(mContext, samsungPay, new Callback<SamsungPayRespBean>() {
            @Override
            public void onResponse(Call<SamsungPayRespBean> call, retrofit2.Response<SamsungPayRespBean> response) {
                Log.d(TAG, "onResponse: 三星sdk消耗订单");
                if (response.body() != null) {
                    ModoSdkPayEntry.consumeOrder(samsungPay.getmPurchaseId());
                }
                consumeOrderIng = false;
            }

            @Override
            public void onFailure(Call<SamsungPayRespBean> call, Throwable t) {
                consumeOrderIng = false;
                Log.d(TAG, "onFailure: ");
            }
        });
    }


    /**
     * return: scheme + host, with the port when the url names one
     */
    public static String getDomain(String oldurl) {
        try {
            URL url = new URL(oldurl);
            return url.getProtocol() + "://" + url.getAuthority();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The alternative that getSessionRandom returns when it is not empty.
     */
    private static String mSession0 = "";

    private String getSessionRandom() {
        if (mSession0.equals("")) {
            // The alphabet holds the 36 characters 0–9 and A–Z, so Math.random() * 36 truncates to
            // an index from 0 to 35.
            char[] base64 = {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F',
                    'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
                    'O', 'P', 'Q', 'R', 'S', 'T', 'U',
                    'V', 'W', 'X', 'Y', 'Z'
            };
            StringBuilder sb = new StringBuilder();
            // Builds a 32-character string; while mSession0 is empty each call builds a new one.
            for (int i = 0; i < 32; i++) {
                int r = (int) (Math.random() * 36);
                char ch = base64[r];
                sb.append(ch);
            }
            return sb.toString();
        } else {
            return mSession0;
        }
    }


    /**
     * 清除缓存在启动同时
     */
    public void clearCacheReload() {
        // The ball is updated and this instance finishes before a new MainActivity starts.
        showHideBall();
        finish();
        if (getPackageManager() == null) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // initEgret reads this extra and applies clearCache = true to the new engine.
        intent.putExtra("clearcache", true);
        startActivity(intent);
    }

    //下载加载页
    private void downLoadPage(String loadPageUrl) {
        // The image goes to the same path that gInitView reads, so it appears on the next launch,
        // not the current one.
        if (SAVE_LOADPAGE_PATH == null) {
            return;
        }
        File homeDir = new File(SAVE_LOADPAGE_PATH);
        if (!homeDir.exists()) {
            homeDir.mkdirs();
        }
        //zh_640x1386.jpg
        StringBuilder download_url_sb = new StringBuilder();
        // The file name is appended directly, so loadPageUrl must end with "/". For example,
        // "…/page/" gives "…/page/zh_640x1386.jpg".
        download_url_sb.append(loadPageUrl);
        String width = "640";
        String height = "1386";
        download_url_sb.append("zh_");
        download_url_sb.append(width);
        download_url_sb.append("x");
        download_url_sb.append(height);
        download_url_sb.append(".jpg");
        Log.e("MainActivityy", "download_url_sb.toString()：" + download_url_sb.toString());
        ImageDownloader.downloadImage(download_url_sb.toString(), SAVE_LOADPAGE_PATH + LOADPAGE_IMAGE_NAME, new ImageDownloader.DownloadListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG, "加载页下载完成!");
                //缓存已下载文件的下载地址
                SPUtil.getInstance(mContext).putString(LOADPAGE_SP_KEY, loadPageUrl);
            }

            @Override
            public void onFailed(String errorMsg) {
                Log.e(TAG, "下载失败：" + errorMsg);
                //重置加载页下载地址,保证下次能重新下载
                SPUtil.getInstance(mContext).putString(LOADPAGE_SP_KEY, "");
            }
        });
    }


    private void getEnableScreenShot() {
        // The server's screenshot switch is stored in "enableScreenShot" as text; a failed or
        // empty response leaves the old value.
        ModoLoginHttp.getInstance().enableScreenShot(mContext, new Callback<ScreenShotBean>() {
            @Override
            public void onResponse(Call<ScreenShotBean> call, retrofit2.Response<ScreenShotBean> response) {
                final ScreenShotBean screenShotBean = response.body();
                if (screenShotBean != null) {
                    SPUtil.getInstance(mContext).putString("enableScreenShot", screenShotBean.getData());
                }
            }

            @Override
            public void onFailure(Call<ScreenShotBean> call, Throwable t) {
            }
        });
    }

    private void showLoadingImg(File file) {
        // Memory and disk caching are off, so a new image written to the same file name is shown
        // instead of a cached copy.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(mContext).load(file).apply(options).into(loadingIv);
    }

    private void showUpdate(ConnectionBean bean) {
        UpdateUtils.clearDownload();
        String packageName = getPackageName();
        // Without gfsdk configuration the update screen is not shown.
        if (mQueryPackageBean == null || mQueryPackageBean.getData() == null || mQueryPackageBean.getData().getGfsdkConfig() == null) {
            return;
        }
        ModoConfigBean configBean = mQueryPackageBean.getData().getGfsdkConfig().getOfficialConfig();
        // The version label is "hsjx2" plus the configured version number. A forced update resets
        // mIsLogin and runs modoLogin again with the update request's bean.
        UpdateFragment.showFragment(this, true, configBean.getApkUrl(), "hsjx2" + configBean.getVersionNum(), configBean.getVersionInfo(),
                packageName, force -> {
                    if (force) {
                        mIsLogin = false;
                        modoLogin(bean);
                    }
                });
        // The current VERSION_NAME is recorded when the update screen is shown, not when it is
        // finished.
        ModoUtil.recordForceUpdate(MainActivity.this, BuildConfig.VERSION_NAME);
    }

    private void startChatClientService(String domain, String debugKey) {
        Log.i("startChatClientService", "startChatClientService: " + domain + "  " + debugKey);
        // Starts LogWebsocketService with the log domain and debug key as extras.
        Intent startService = new Intent(mContext, LogWebsocketService.class);
        startService.putExtra("log_domain", domain);
        startService.putExtra("debug_key", debugKey);
        startService(startService);
    }

    private void updateRn(final QueryPackageBean queryPackageBean) {
        // With a bundle configuration the bundle is updated first, and login follows on the UI
        // thread whatever the update result is.
        if (queryPackageBean.getData().getBundleConfig() != null) {
            QueryPackageBean.BundleConfigBean config = queryPackageBean.getData().getBundleConfig();
            UpdateBundleBean options = new UpdateBundleBean();
            options.cdnList = config.getCdnList();
            options.path = config.getPath();
            // A try count of 0 or less becomes 2; the connection timeout is 10 000 ms and the
            // update is applied at once ("immediate").
            options.tryCount = config.getTryCount() > 0 ? config.getTryCount() : 2;
            options.connectTimeout = 10000;
            options.updateMode = "immediate";

            RnCodePush.getInstance().updateBundle(this, options, new com.lorriria.game.module_rn.codepush.core.Callback<UpdateBundleBean.Result_updateBundle>() {
                @Override
                protected void onHandler(com.lorriria.game.module_rn.codepush.core.Msg msg, UpdateBundleBean.Result_updateBundle result) {
                    Log.d("ReactNative", "热更流程结束，开始loginRN");
                    //登陆服务
                    runOnUiThread(() -> mLogin(queryPackageBean));
                }
            }, new RnCodePush.OnProgressListener() {
                @Override
                public void onHandler(ProgressInfo progressInfo) {

                }
            });
        } else {
            // Without a bundle configuration login starts right away on the UI thread.
            Log.d("ReactNative", "没有热更，开始loginRN");
            //登陆服务
            runOnUiThread(() -> mLogin(queryPackageBean));
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Instead of finishing, the default back action from React Native is posted as an EventBus
        // message for its listener to handle.
        Message message = Message.obtain();
        message.what = ModoContents.EVENT_BACK_PRESS_FINISH;
        EventBus.getDefault().post(message);
    }

    private PermissionListener mReactPermissionListener;

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener permissionListener) {
        // One listener is kept at a time; a second request before the first result replaces it.
        mReactPermissionListener = permissionListener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener receives the result once and is then cleared.
        if (mReactPermissionListener != null) {
            mReactPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mReactPermissionListener = null;
        }
    }

    private void setSuperProperties(GravityEngineSDK gravityEngineSdk, String superPropertiesJson) {
        // The string is parsed into a JSONObject for the SDK; a parse error is logged and nothing
        // is sent.
        try {
            JSONObject superProperties = new JSONObject(superPropertiesJson);
            Log.i("MainActivityy", "superProperties : " + superProperties.toString());
            gravityEngineSdk.setSuperProperties(superProperties);
        } catch (JSONException e) {
            Log.e("MainActivityy", "Failed to parse super properties", e);
        }
    }

    private void trackAdShowEvent(ConnectionBean connectionBean,GravityEngineSDK gravityEngineSdk, GravitySdkBean.GravityAdInfo gravityAdInfo) {
        // A missing ad info answers "0" here; sdk2gravity then also sends its own answer.
        if (gravityAdInfo==null){
            mJConnectN.modoStatusCallback(connectionBean, "0");
            return;
        }
        gravityEngineSdk.trackAdShowEvent(gravityAdInfo.getAdUnionType(), gravityAdInfo.getAdPlacementId(), gravityAdInfo.getAdSourceId(), gravityAdInfo.getAdType(), gravityAdInfo.getAdnType(), gravityAdInfo.getEcpm());
    }

    private void trackEvent(GravityEngineSDK gravityEngineSdk, String eventName, String eventParams) {
        // Tracks the named event with parameters parsed from JSON; invalid JSON is logged and the
        // event is not tracked.
        try {
            JSONObject eventProperties = new JSONObject(eventParams);
            Log.i (TAG,  "GravityCommonParam: " +eventProperties);
            gravityEngineSdk.track(eventName, eventProperties);
        } catch (JSONException e) {
            Log.e("MainActivityy", "Failed to parse track event parameters", e);
        }
    }

    @Override
    protected void gInitGameEngine() {
    }

    /**
     * Answers the request stored by testShare with "1" or "0".
     */
    final ModoSdkShareEntry.ShareICallback weChatShareCallback = new ModoSdkShareEntry.ShareICallback() {
        @Override
        public void success() {
            if (mWxShareConnectionBean != null && mJConnectN != null) {
                mJConnectN.shareCallback(mWxShareConnectionBean, "1");
            }
        }

        @Override
        public void failed() {
            if (mWxShareConnectionBean != null && mJConnectN != null) {
                mJConnectN.shareCallback(mWxShareConnectionBean, "0");
            }
        }
    };

    /**
     * Passed to showPersonInfo by the floating ball and the guide links. A phone-number change is
     * sent to the game, and conversation requests open through ModoHelper.
     */
    private ModoSdkRNEntry.RNPersonCallback openCenterCallback = new ModoSdkRNEntry.RNPersonCallback() {
        @Override
        public void updatePhoneNum(JsonObject jsonObject) {
            if (mJConnectN != null) {
                mJConnectN.modoBindPhoneEvent(jsonObject);
            }
        }

        @Override
        public void close() {

        }

        @Override
        public void openConversation(String content) {
            ModoHelper.showConversation(mContext, content);
        }
    };
}
