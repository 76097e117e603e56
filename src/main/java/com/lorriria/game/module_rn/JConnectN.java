/*
 * Bridges the Egret native player and the Android host. Game script messages arrive on the "J2N"
 * interface, are parsed with Gson and are routed by their event name to a JConnectNCallback;
 * replies go back as JSON through N2J. The same object drives startup once the host hands
 * configuration to getSdkDataSuc: the OBB step runs first, then either the HTML start or a zip
 * path. The zip path downloads the package from each CDN in turn, unzips it on a worker thread and
 * asks the callback to start the engine. Download steps are serialized through one Handler, and
 * status strings record each step's outcome.
 */
package com.lorriria.game.module_rn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lorriria.game.library_base.ShowAppAgreementBean;
import com.lorriria.game.library_base.TagModuleBean;
import com.lorriria.game.library_base.bean.AccountBean;
import com.lorriria.game.library_base.bean.AgreeBean;
import com.lorriria.game.library_base.bean.AreaBean;
import com.lorriria.game.library_base.bean.ConnectionBean;
import com.lorriria.game.library_base.bean.CopyContent;
import com.lorriria.game.library_base.bean.EvaluateScoreBean;
import com.lorriria.game.library_base.bean.FirebaseBean;
import com.lorriria.game.library_base.bean.ForumBean;
import com.lorriria.game.library_base.bean.GravityInitBean;
import com.lorriria.game.library_base.bean.GravitySdkBean;
import com.lorriria.game.library_base.bean.LoadingBean;
import com.lorriria.game.library_base.bean.LoadingMsgBean;
import com.lorriria.game.library_base.bean.LogBean;
import com.lorriria.game.library_base.bean.ModoEnterFanPageBean;
import com.lorriria.game.library_base.bean.ModoEquipmentInfoBean;
import com.lorriria.game.library_base.bean.ModoPlayGameVideoBean;
import com.lorriria.game.library_base.bean.MoreShareBean;
import com.lorriria.game.library_base.bean.OneShareBean;
import com.lorriria.game.library_base.bean.PayBean;
import com.lorriria.game.library_base.bean.PayConnectionBean;
import com.lorriria.game.library_base.bean.PlayVideoBean;
import com.lorriria.game.library_base.bean.QueryPackageBean;
import com.lorriria.game.library_base.bean.RoleLevelUpBean;
import com.lorriria.game.library_base.bean.SavePhotoBean;
import com.lorriria.game.library_base.bean.SetLangBean;
import com.lorriria.game.library_base.bean.TagLayerBean;
import com.lorriria.game.library_base.bean.Userinfo;
import com.lorriria.game.library_base.utils.PhoneUtils;
import com.lorriria.game.library_common.utils.LanguageUtil;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.activity.ModoGameWebviewActivity;
import com.lorriria.game.module_rn.bean.OpenUrlBean;
import com.lorriria.game.module_rn.bean.PackZipSuccessBean;
import com.lorriria.game.module_rn.bean.VibrateBean;
import com.lorriria.game.module_rn.obb.IObbListener;
import com.lorriria.game.module_rn.obb.ObbManager;
import com.lorriria.game.module_rn.preload.DownloadUtil;
import com.lorriria.game.module_rn.preload.PackZipBean;
import com.lorriria.game.module_rn.preload.PreloadUtil;
import com.lorriria.game.module_rn.preload.UnZipUtil;
import com.lorriria.game.module_rn.utils.CheckPag;
import com.lorriria.game.module_rn.utils.FileUtil;
import com.lorriria.game.module_rn.utils.ZipDownloadUtil;
import com.lorriria.game.module_rn.widget.ErrorDialog;
import com.lorriria.game.module_rn.widget.LoadingView;
import com.lorriria.nt.ability.plugin.trtc.Plugin_trtc;
import com.lorriria.nt.ability.plugin.trtc.trtc_bean;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java与egret桥接
 */
public class JConnectN {

    /**
     * Message.what value that showNetFailDialog posts on EventBus; it is public so a subscriber
     * can tell this message apart from other Message posts.
     */
    public static final int EVENT_SHOW_ERROR = 4096;

    private static final String TAG = "JConnectN";
    private Activity mActivity;
    /**
     * One dialog helper serves the engine error handler and both configuration-failure paths.
     */
    private ErrorDialog mErrorDialog = new ErrorDialog();

    /**
     * Counts configuration attempts. getSdkDataFail and getSdkDataSuc both increment it and
     * compare it with MAX_RELOAD_INIT_TIMES, so the two paths share one budget, and nothing here
     * resets it.
     */
    private int mReloadInitTimes = 0;

    /**
     * Set by setExternalInterface; until then N2J sends nothing.
     */
    private EgretNativeAndroid mNativeAndroid;//需要设置的通道

    /**
     * Package that share requires to be installed before it hands a single share to the callback.
     */
    final String WxPackName = "com.tencent.mm";

    /**
     * Stores the configuration that the init reply, startModels and every engine start read,
     * mostly without a null check. It must be set, normally through getSdkDataSuc, before the game
     * sends init or startup begins.
     */
    public void setInitBean(QueryPackageBean initBean) {
        this.mQueryPackageBean = initBean;
    }

    private LoadingView mLoadingView;// 显示进度的view
    private PreloadUtil mPreloadUtil;
    private QueryPackageBean mQueryPackageBean;// 配置信息
    private JConnectNCallback mCallback;// 回调
    /**
     * Holds the latest J2N message, overwritten by each new one. Most replies reuse it by
     * replacing data and sending it back, so the reply keeps the request's event name and other
     * fields.
     */
    private ConnectionBean mConnectionBean;

    /**
     * Receives every routed J2N event and the startup notifications; J2N messages that arrive
     * while it is null are dropped.
     */
    public void setJCNCallback(JConnectNCallback listener) {
        this.mCallback = listener;
    }

    @SuppressLint("HandlerLeak")
    public JConnectN(Activity activity, LoadingView loadingView) {
        mActivity = activity;
        mLoadingView = loadingView;
        OkGo.getInstance().init(mActivity.getApplication());
    }


    /**
     * Status strings for the zip download and unzip steps, read through the getters. They are null
     * until the step runs, then "success" or "fail", with the collected error list appended in
     * parentheses, e.g. "fail([cdnA/pkg/v2.zip  timeout])".
     */
    private String loadZip = null;
    private String unzip = null;
    private String runModels = null;

    public String getLoadZip() {
        return loadZip;
    }

    public String getUnzip() {
        return unzip;
    }

    public void setRunModels(String runModels) {
        this.runModels = runModels;
    }

    public String getRunModels() {
        return runModels;
    }

    /**
     * 设置对egret的监听
     *
     * @param nativeAndroid
     */
    public void setExternalInterface(final EgretNativeAndroid nativeAndroid) {
        // A null player leaves the bridge unregistered and mNativeAndroid unchanged, so N2J keeps
        // sending nothing.
        if (nativeAndroid == null) {
            return;
        }
        // Stored before registration so that replies sent from any handler below can reach the
        // player through N2J.
        mNativeAndroid = nativeAndroid;
        //初始化Native层的Java对象并传递数据给JS
        nativeAndroid.setExternalInterface("@onState", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                String message = "Native:@onState,message:" + s;
                Log.d(TAG, "callback: " + message);
            }
        });
        nativeAndroid.setExternalInterface("@onError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                String message = "Native:@onError,message:" + s;
                Log.d(TAG, "callback: " + message);
                // The engine reports errors as JSON text. A substring match on the error kind
                // picks the dialog text for load, start or stopRunning failures; any other kind
                // shows no dialog but still reaches the callback.
                if (s.contains("{\"error\":\"load\"")) {
                    mErrorDialog.showNetFailDialog(mActivity, mActivity.getResources().getString(R.string.load_error));
                } else if (s.contains("{\"error\":\"start\"")) {
                    mErrorDialog.showNetFailDialog(mActivity, mActivity.getResources().getString(R.string.start_error));
                } else if (s.contains("{\"error\":\"stopRunning\"")) {
                    mErrorDialog.showNetFailDialog(mActivity, mActivity.getResources().getString(R.string.stopRunning_error));
                }
                if (mCallback != null) {
                    mCallback.onError(s);
                }
            }
        });
        nativeAndroid.setExternalInterface("@onJSError", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                String message = "Native:@onJSError,message:" + s;
                Log.d(TAG, "callback: " + message);
                // Echoes the script error back to the game as an onJSError event that carries the
                // raw text under msg, then hands it to the callback.
                ConnectionBean connectionBean = new ConnectionBean();
                connectionBean.event = "onJSError";
                Map<String, String> data = new HashMap<>();
                data.put("msg", s);
                connectionBean.data = data;
                N2J(connectionBean);
                String tagInfo = "";
                if (mTagModuleBean != null) {
                    tagInfo += "tagModule:" + mGson.toJson(mTagModuleBean);
                }
                if (mTagLayerBean != null) {
                    tagInfo += "tagLayerList:" + mGson.toJson(mTagLayerBean);
                }
                if (mCallback != null) {
                    mCallback.onJSError(s);
                }
            }
        });
        nativeAndroid.setExternalInterface("LOG", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String s) {
                String message = "Native:@LOG,message:" + s;
                Log.d(TAG, "callback: " + message);
                // A malformed log payload is caught and ignored, so it cannot throw out of the
                // engine callback.
                try {
                    LogBean logBean = mGson.fromJson(s, LogBean.class);
                    String logLvl = logBean.logLvl;
                } catch (Exception ignored) {

                }

            }
        });

        nativeAndroid.setExternalInterface("J2N", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String jsonString) {
                Log.d("JConnectNN", "message = " + jsonString);
                // With no callback registered every J2N message is dropped, even those that would
                // only need a reply, so setJCNCallback has to come first.
                if (mCallback == null) {
                    return;
                }
                // The first parse is generic and gives the event name plus an untyped data field.
                // Branches that need typed data parse the same string again with a TypeToken for
                // ConnectionBean of the expected bean.
                mConnectionBean = mGson.fromJson(jsonString, ConnectionBean.class);
                String event = mConnectionBean.event;
                if (TextUtils.equals(event, "doJsReady")) {
                    mCallback.doJsReady(mConnectionBean);
                    // The script side is marked ready only after the callback has run; the modoOn
                    // push methods below send nothing until this flag is set.
                    mIsJsReady = true;
                } else if (TextUtils.equals(event, "runProgress")) {
                    // Loading progress is forwarded as total and current counts plus the progress
                    // and tip texts.
                    Type type = new TypeToken<ConnectionBean<LoadingBean>>() {
                    }.getType();
                    ConnectionBean<LoadingBean> bean = mGson.fromJson(jsonString, type);
                    LoadingBean loadingBean = bean.data;
                    if (mCallback != null) {
                        mCallback.runProgress(loadingBean.total, loadingBean.cur, loadingBean.proText, loadingBean.tipText);
                    }
                } else if (TextUtils.equals(event, "init")) {
                    mCallback.init(mConnectionBean);
                    Map<String, String> data = new HashMap<>();
                    // Replies to init with the configured URL and status "success", which relies
                    // on mQueryPackageBean already being set.
                    data.put("url", mQueryPackageBean.getUrl());
                    data.put("status", "success");
                    mConnectionBean.data = data;
                    N2J(mConnectionBean);
                } else if (TextUtils.equals(event, "tagModule")) {
                    if (mConnectionBean.data == null) {
                        return;
                    }
                    // The generic parse leaves data untyped, so it is written back to JSON and
                    // read again as a TagModuleBean. A message without data keeps the previous
                    // value; tagLayerList below works the same way.
                    mTagModuleBean = mGson.fromJson(mGson.toJson(mConnectionBean.data), TagModuleBean.class);
                } else if (TextUtils.equals(event, "tagLayerList")) {
                    if (mConnectionBean.data == null) {
                        return;
                    }
                    mTagLayerBean = mGson.fromJson(mGson.toJson(mConnectionBean.data), TagLayerBean.class);
                } else if (TextUtils.equals(event, "sdk2Adjust")) {
                    if (mCallback != null) {
                        // Passes the toString() form of the untyped data, not re-serialized JSON.
                        mCallback.sdk2Adjust(mConnectionBean.data.toString());
                    }
                } else if (TextUtils.equals(event, "sdk2Firebase")) {
                    if (mCallback != null) {
                        Type type = new TypeToken<ConnectionBean<FirebaseBean>>() {
                        }.getType();
                        ConnectionBean<FirebaseBean> bean = mGson.fromJson(jsonString, type);
                        FirebaseBean firebaseBean = bean.data;
                        mCallback.sdk2Firebase(mConnectionBean, firebaseBean);
                    }
                } else if (TextUtils.equals(event, "modoLogin")) {//Login
                    mCallback.login(mConnectionBean);
                } else if (TextUtils.equals(event, "loginSuccess")) {//LoginSuccess
                    mCallback.loginSuc();
                } else if (TextUtils.equals(event, "loginFail")) {//LoginFail
                    String msg = "";
                    // A loginFail message without data reports an empty message string.
                    if (mConnectionBean.data != null) {
                        msg = mConnectionBean.data.toString();
                    }
                    mCallback.loginFail(msg);
                } else if (TextUtils.equals(event, "modoLoadGameVideo")) {
                    Log.d(TAG, "callback: ModoLoadGameVideo");
                    Type type = new TypeToken<ConnectionBean<ModoPlayGameVideoBean>>() {
                    }.getType();
                    ConnectionBean<ModoPlayGameVideoBean> bean = mGson.fromJson(jsonString, type);
                    ModoPlayGameVideoBean data = bean.data;
                    mCallback.modoLoadGameVideo(mConnectionBean, data);
                } else if (TextUtils.equals(event, "modoPlayGameVideo")) {
                    Log.d(TAG, "callback: ModoPlayGameView");
                    Type type = new TypeToken<ConnectionBean<ModoPlayGameVideoBean>>() {
                    }.getType();
                    ConnectionBean<ModoPlayGameVideoBean> bean = mGson.fromJson(jsonString, type);
                    ModoPlayGameVideoBean data = bean.data;
                    mCallback.modoPlayGameVideo(mConnectionBean, data);
                } else if (TextUtils.equals(event, "modoAccountCreate")) {//AccountCreate
                    Type type = new TypeToken<ConnectionBean<AccountBean>>() {
                    }.getType();
                    ConnectionBean<AccountBean> bean = mGson.fromJson(jsonString, type);
                    AccountBean data = bean.data;
                    // Missing data drops the message with no callback and no reply; the role
                    // branches below follow the same rule.
                    if (data == null) {
                        return;
                    }
                    mCallback.accountCreate(data.accountId);
                } else if (TextUtils.equals(event, "modoAccountLogin")) {//AccountLogin
                    mCallback.accountLogin();
                } else if (TextUtils.equals(event, "modoRoleCreate")) {//RoleCreate
                    if (mCallback != null) {
                        Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                        }.getType();
                        ConnectionBean<RoleLevelUpBean> bean = mGson.fromJson(jsonString, type);
                        RoleLevelUpBean data = bean.data;
                        if (data == null) {
                            return;
                        }
                        mCallback.roleCreate(mConnectionBean, data.roleId, data.roleName, data.roleServer, data.roleLevel);
                    }
                } else if (TextUtils.equals(event, "modoRoleLogin")) {//RoleLogin
                    if (mCallback != null) {
                        Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                        }.getType();
                        ConnectionBean<RoleLevelUpBean> bean = mGson.fromJson(jsonString, type);
                        RoleLevelUpBean data = bean.data;
                        if (data == null) {
                            return;
                        }
                        // Role login passes eleven role and server fields from one
                        // RoleLevelUpBean; role create and level-up read subsets of the same bean.
                        mCallback.roleLogin(data.roleId, data.roleName, data.roleServer, data.roleLevel, data.createTime, data.serverId, data.gameId, data.channelId, data.sdkOpenId, data.serverIndex, data.vipLevel);
                    }
                } else if (TextUtils.equals(event, "modoSetRoleLevel")) {//RoleLevelUp
                    Type type = new TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                    }.getType();
                    ConnectionBean<RoleLevelUpBean> bean = mGson.fromJson(jsonString, type);
                    RoleLevelUpBean data = bean.data;
                    if (data == null) {
                        return;
                    }
                    if (mCallback != null) {
                        mCallback.roleLevelUp(data.roleName, data.roleServer, data.roleLevel);
                    }
                } else if (TextUtils.equals(event, "closeLoading")) {//CloseLoading
                    mCallback.closeLoading();
                } else if (TextUtils.equals(event, "modoLoadVideo")) {//LoadVideo
                    // Defaults to 1. If the typed parse throws or data is null, the exception is
                    // caught and the callback still runs with type 1, e.g. a message with no data
                    // loads video type 1. modoPlayVideo below does the same.
                    int videoType = 1;
                    try {
                        Type type = new TypeToken<ConnectionBean<PlayVideoBean>>() {
                        }.getType();
                        ConnectionBean<PlayVideoBean> bean = mGson.fromJson(jsonString, type);
                        PlayVideoBean data = bean.data;
                        videoType = data.getType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCallback.loadVideo(mConnectionBean, videoType);
                } else if (TextUtils.equals(event, "modoPlayVideo")) {//PlayVideo
                    int videoType = 1;
                    try {
                        Type type = new TypeToken<ConnectionBean<PlayVideoBean>>() {
                        }.getType();
                        ConnectionBean<PlayVideoBean> bean = mGson.fromJson(jsonString, type);
                        PlayVideoBean data = bean.data;
                        videoType = data.getType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCallback.playVideo(mConnectionBean, videoType);
                } else if (TextUtils.equals(event, "oneShare")) {//OneShare
                    Type type = new TypeToken<ConnectionBean<OneShareBean>>() {
                    }.getType();
                    ConnectionBean<OneShareBean> bean = mGson.fromJson(jsonString, type);
                    OneShareBean data = bean.data;
                    // A share request without data gets no reply; otherwise share decides between
                    // an immediate status 0 reply and the callback.
                    if (data != null) {
                        share(bean, data);
                    }
                } else if (TextUtils.equals(event, "moreShare")) {//MoreShare
                    Type type = new TypeToken<ConnectionBean<MoreShareBean>>() {
                    }.getType();
                    ConnectionBean<MoreShareBean> bean = mGson.fromJson(jsonString, type);
                    MoreShareBean data = bean.data;
                    if (data != null) {
                        // The multi-share request goes straight to the callback with no
                        // installed-package check, unlike the single share.
                        mCallback.moreShare(mConnectionBean, data.getShareType(), data.getContentType(), data.getShareContent(), data.getShareTitle(), data.getShareDes(), data.getSystemContent());
                    }
                } else if (TextUtils.equals(event, "showConversation")) {//ShowConversation
                    try {
                        // Only the data object is forwarded, as its JSON text. If data is missing
                        // or not an object, getJSONObject throws JSONException, which is printed,
                        // and nothing is sent.
                        JSONObject jsonObject = new JSONObject(jsonString).getJSONObject("data");
                        if (jsonObject != null) {
                            mCallback.showConversation(jsonObject.toString());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(event, "modoCertification")) {//Certification
                    if (mCallback != null) {
                        mCallback.certification(mConnectionBean);
                    }
                } else if (TextUtils.equals(event, "modoSetGameArea")) {//SetGameArea
                    // Absent or empty data clears the cached area and sends no reply. String
                    // concatenation lets data of any type be tested for emptiness.
                    if (mConnectionBean.data == null || TextUtils.isEmpty(mConnectionBean.data + "")) {
                        SPUtil.getInstance(mActivity).putString("AREA_CACHE", "");
                    } else {
                        // TYPE_CACHE is set to 1 and the area string is stored before the reply
                        // with status "1" goes back.
                        SPUtil.getInstance(mActivity).putInt("TYPE_CACHE", 1);
                        Type type = new TypeToken<ConnectionBean<AreaBean>>() {
                        }.getType();
                        ConnectionBean<AreaBean> bean = mGson.fromJson(jsonString, type);
                        AreaBean data = bean.data;
                        Log.d(TAG, "callback: " + data.toString());
                        Log.d(TAG, "callback: " + data.getArea());
                        SPUtil.getInstance(mActivity).putString("AREA_CACHE", data.getArea());

                        Map<String, String> dataResult = new HashMap<>();
                        dataResult.put("status", "1");
                        mConnectionBean.data = dataResult;
                        N2J(mConnectionBean);
                    }


                } else if (TextUtils.equals(event, "modoSetLang")) {//SetLang
                    // Without data the language stays unchanged and no reply is sent; otherwise
                    // the app language is set from the bean and status "1" is returned.
                    if (mConnectionBean.data == null || TextUtils.isEmpty(mConnectionBean.data + "")) {
                        return;
                    } else {
                        Type type = new TypeToken<ConnectionBean<SetLangBean>>() {
                        }.getType();
                        ConnectionBean<SetLangBean> bean = mGson.fromJson(jsonString, type);
                        SetLangBean data = bean.data;
                        LanguageUtil.setAppLang(mActivity, data.getLanguage());
                        Map<String, String> dataResult = new HashMap<>();
                        dataResult.put("status", "1");
                        mConnectionBean.data = dataResult;
                        N2J(mConnectionBean);
                    }
                } else if (TextUtils.equals(event, "reloadGame")) {//ReloadGame
                    mCallback.reloadGame();
                } else if (TextUtils.equals(event, "exitGame")) {//ExitGame
                    mCallback.exitGame();
                } else if (TextUtils.equals(event, "modoExitApp")) {
                    mCallback.modoExitApp();
                } else if (TextUtils.equals(event, "modoScore")) {
                    Type type = new TypeToken<ConnectionBean<EvaluateScoreBean>>() {
                    }.getType();
                    ConnectionBean<EvaluateScoreBean> bean = mGson.fromJson(jsonString, type);
                    if (mCallback != null) {
                        mCallback.modoScore(bean);
                    }
                } else if ("modoVibrateLong".equals(mConnectionBean.event)) {
                    Type type = new TypeToken<ConnectionBean<VibrateBean>>() {
                    }.getType();
                    ConnectionBean<VibrateBean> bean = mGson.fromJson(jsonString, type);
                    VibrateBean data = bean.data;
                    if (mCallback != null && data != null) {
                        mCallback.modoVibrate(bean, 1, data.getMs());
                    }
                } else if ("modoVibrateShort".equals(mConnectionBean.event)) {
                    Type type = new TypeToken<ConnectionBean<VibrateBean>>() {
                    }.getType();
                    ConnectionBean<VibrateBean> bean = mGson.fromJson(jsonString, type);
                    VibrateBean data = bean.data;
                    if (mCallback != null && data != null) {
                        mCallback.modoVibrate(bean, 2, data.getMs());
                    }
                } else if (TextUtils.equals(event, "modoBind")) {
                    if (mCallback != null) {
                        mCallback.modoBind(mConnectionBean);
                    }
                } else if (TextUtils.equals(event, "modoQueryBound")) {
                    if (mCallback != null) {
                        mCallback.modoQueryBound(mConnectionBean);
                    }
                } else if (TextUtils.equals(event, "modoSaveImgToLocal")) {
                    Type type = new TypeToken<ConnectionBean<SavePhotoBean>>() {
                    }.getType();
                    ConnectionBean<SavePhotoBean> bean = mGson.fromJson(jsonString, type);
                    SavePhotoBean data = bean.data;
                    if (data == null) {
                        return;
                    }
                    // The image arrives as base64 text and is passed on unchanged; no reply is
                    // sent from here.
                    mCallback.modoSaveImgToLocal(mConnectionBean, data.getBase64());
                } else if (TextUtils.equals(event, "showLoadingMsg")) {//showLoadingMsg
                    Type type = new TypeToken<ConnectionBean<LoadingMsgBean>>() {
                    }.getType();
                    ConnectionBean<LoadingMsgBean> bean = mGson.fromJson(jsonString, type);
                    LoadingMsgBean data = bean.data;
                    if (mCallback != null && data != null) {
                        mCallback.showLoadingMsg(data.title, data.msg);
                    }
                } else if (TextUtils.equals(event, "setClipboardData")) {//setClipboardData
                    Type type = new TypeToken<ConnectionBean<CopyContent>>() {
                    }.getType();
                    ConnectionBean<CopyContent> bean = mGson.fromJson(jsonString, type);
                    CopyContent data = bean.data;
                    // The clipboard is written only when content is present. This reply carries
                    // status as the integer 1, where most other replies use the string "1".
                    if (data != null && data.content != null) {
                        ClipboardManager cm = (ClipboardManager) mActivity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(data.content);
                        Map<String, Object> dataResult = new HashMap<>();
                        dataResult.put("status", 1);
                        mConnectionBean.data = dataResult;
                        N2J(mConnectionBean);
                    }
                } else if (TextUtils.equals(event, "modoQueryAppAgreement")) {
                    mCallback.modoQueryAppAgreement(mConnectionBean);
                } else if (TextUtils.equals(event, "modoShowAppAgreement")) {
                    Log.d(TAG, "modoShowAppAgreement: " + jsonString);
                    Type type = new TypeToken<ConnectionBean<ShowAppAgreementBean>>() {
                    }.getType();
                    ConnectionBean<ShowAppAgreementBean> bean = mGson.fromJson(jsonString, type);
                    ShowAppAgreementBean data = bean.data;
                    mCallback.modoShowAppAgreement(mConnectionBean, data);
                } else if (TextUtils.equals(event, "modoAgreeAppAgreement")) {
                    Type type = new TypeToken<ConnectionBean<AgreeBean>>() {
                    }.getType();
                    ConnectionBean<AgreeBean> bean = mGson.fromJson(jsonString, type);
                    AgreeBean data = bean.data;
                    if (data != null) {
                        mCallback.modoAgreeAppAgreement(mConnectionBean, data.getAgree());
                    }
                } else if (TextUtils.equals(event, "modoEnterFanPage")) {
                    Type type = new TypeToken<ConnectionBean<ModoEnterFanPageBean>>() {
                    }.getType();
                    ConnectionBean<ModoEnterFanPageBean> bean = mGson.fromJson(jsonString, type);
                    ModoEnterFanPageBean data = bean.data;
                    mCallback.modoEnterFanPage(mConnectionBean, data);
                } else if (TextUtils.equals(event, "modoPay")) {
                    // Payment is parsed with its own PayConnectionBean class rather than a
                    // TypeToken, and the order fields are passed to the callback one by one.
                    PayConnectionBean bean = mGson.fromJson(jsonString, PayConnectionBean.class);
                    PayBean data = bean.data;
                    mCallback.pay(mConnectionBean, data.cp_order_id, data.openid, data.appid, data.order_name, data.order_amount, data.currency, data.notify_url, data.signature, data.timestamp, data.product_id);
                } else if (TextUtils.equals(event, "forum")) {//forum
                    Type type = new TypeToken<ConnectionBean<ForumBean>>() {
                    }.getType();
                    ConnectionBean<ForumBean> bean = mGson.fromJson(jsonString, type);
                    ForumBean data = bean.data;
                    forum(mConnectionBean, data);
                } else if ("modoQueryAuthStatus".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.modoQueryAuthStatus(mConnectionBean);
                    }
                } else if ("modoShowNotifyAuth".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.modoShowNotifyAuth(mConnectionBean);
                    }
                } else if ("modoCallRN".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        // The raw JSON string is passed next to the parsed bean, so fields that
                        // ConnectionBean does not model stay reachable.
                        mCallback.modoCallRN(mConnectionBean, jsonString);
                    }
                } else if ("modoDisposeAccount".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.modoDisposeAccount(mConnectionBean);
                    }
                } else if ("simulatePay".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        PayConnectionBean bean = mGson.fromJson(jsonString, PayConnectionBean.class);
                        PayBean data = bean.data;
                        mCallback.simulatePay(mConnectionBean, data);
                    }
                } else if ("modoCancellation".equals(mConnectionBean.event)) {
                    // 该事件不做处理
                } else if ("queryRecordAudio".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.queryRecordAudio(mConnectionBean);
                    }
                } else if ("openUrl".equals(mConnectionBean.event)) {
                    Type type = new TypeToken<ConnectionBean<OpenUrlBean>>() {
                    }.getType();
                    ConnectionBean<OpenUrlBean> bean = mGson.fromJson(jsonString, type);
                    OpenUrlBean data = bean.data;
                    String url = data.getUrl();
                    try {
                        // External URLs go to the system viewer through ACTION_VIEW; others open
                        // in the in-app web view. A status "1" reply follows a successful start.
                        // Any exception, such as no activity able to handle the intent, replies
                        // status "0" instead.
                        if (data.isExternal()) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mActivity.startActivity(intent);
                        } else {
                            ModoGameWebviewActivity.open(mActivity, url);
                        }
                        Map<String, String> dataResult = new HashMap<>();
                        dataResult.put("status", "1");
                        mConnectionBean.data = dataResult;
                        N2J(mConnectionBean);
                    } catch (Exception e) {
                        Map<String, String> dataResult = new HashMap<>();
                        dataResult.put("status", "0");
                        mConnectionBean.data = dataResult;
                        N2J(mConnectionBean);
                    }
                } else if ("showRecordAudioAuth".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.showRecordAudioAuth(mConnectionBean);
                    }
                } else if ("modoShowMicrophoneAuth".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.modoShowMicrophoneAuth(mConnectionBean);
                    }
                } else if ("enableAudioVolumeEvaluation".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        // Voice room options are parsed into the trtc plugin's option beans and
                        // passed to the callback unchanged; the other room branches below follow
                        // this pattern.
                        Type type = new TypeToken<ConnectionBean<Plugin_trtc.Opt_enableAudioVolumeEvaluation>>() {
                        }.getType();
                        ConnectionBean<Plugin_trtc.Opt_enableAudioVolumeEvaluation> bean = mGson.fromJson(jsonString, type);
                        Plugin_trtc.Opt_enableAudioVolumeEvaluation data = bean.data;
                        mCallback.enableAudioVolumeEvaluation(mConnectionBean, data);
                    }
                } else if ("startLocalAudio".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.startLocalAudio(mConnectionBean);
                    }
                } else if ("muteAllRemoteAudio".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        Type type = new TypeToken<ConnectionBean<Plugin_trtc.Opt_muteAllRemoteAudio>>() {
                        }.getType();
                        ConnectionBean<Plugin_trtc.Opt_muteAllRemoteAudio> bean = mGson.fromJson(jsonString, type);
                        Plugin_trtc.Opt_muteAllRemoteAudio data = bean.data;
                        mCallback.muteAllRemoteAudio(mConnectionBean, data);
                    }
                } else if ("exitRoom".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        mCallback.exitRoom(mConnectionBean);
                    }
                } else if ("muteLocalAudio".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        Type type = new TypeToken<ConnectionBean<Plugin_trtc.Opt_muteLocalAudio>>() {
                        }.getType();
                        ConnectionBean<Plugin_trtc.Opt_muteLocalAudio> bean = mGson.fromJson(jsonString, type);
                        Plugin_trtc.Opt_muteLocalAudio data = bean.data;
                        mCallback.muteLocalAudio(mConnectionBean, data);
                    }
                } else if ("enterRoom".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        Type type = new TypeToken<ConnectionBean<Plugin_trtc.Opt_enterRoom>>() {
                        }.getType();
                        ConnectionBean<Plugin_trtc.Opt_enterRoom> bean = mGson.fromJson(jsonString, type);
                        Plugin_trtc.Opt_enterRoom data = bean.data;
                        mCallback.enterRoom(mConnectionBean, data);
                    }
                } else if ("gravityInit".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        Type type = new TypeToken<ConnectionBean<GravityInitBean>>() {
                        }.getType();
                        ConnectionBean<GravityInitBean> bean = mGson.fromJson(jsonString, type);
                        GravityInitBean data = bean.data;
                        mCallback.gravityInit(mConnectionBean, data);
                    }
                } else if ("sdk2gravity".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        Type type = new TypeToken<ConnectionBean<GravitySdkBean>>() {
                        }.getType();
                        ConnectionBean<GravitySdkBean> bean = mGson.fromJson(jsonString, type);
                        GravitySdkBean data = bean.data;
                        mCallback.sdk2gravity(mConnectionBean, data);
                    }
                } else if ("clearResCache".equals(mConnectionBean.event)) {
                    if (mCallback != null) {
                        // The clearResCache event is served by the callback's clearCache.
                        mCallback.clearCache(mConnectionBean);
                    }
                } else {
                    // Unknown events are answered: the err field names the missing method, the
                    // bean is sent back and an error is logged.
                    mConnectionBean.err = "调用方法不存在，方法名：" + mConnectionBean.event;
                    N2J(mConnectionBean);
                    Log.e("ConsoleLogUtil", "调用方法不存在，方法名：" + mConnectionBean.event);
                }
            }
        });
    }

    /**
     * Replies at once with status 0 when the activity, data or share content is missing, or when
     * the package in WxPackName is not installed. Only when every check passes is the share handed
     * to the callback, and no reply is sent from here in that case.
     */
    private void share(ConnectionBean connectionBean, OneShareBean data) {
        Map<String, Object> dataResult = new HashMap<>();
        int code = 0;
        if (mActivity != null && data != null && !TextUtils.isEmpty(data.getShareContent()) && CheckPag.checkApkExist(mActivity, WxPackName)) {
            code = 1;
        }
        if (code != 1) {
            dataResult.put("status", code);
            connectionBean.data = dataResult;
            N2J(connectionBean);
        } else {
            mCallback.oneShare(connectionBean, data.getBitmapUrl(), data.getShareType(), data.getContentType(), data.getShareContent(), data.getShareTitle(), data.getShareDes(), data.getSystemContent());
        }
    }

    /**
     * Replies first, with status 1 when a URL is present and 0 otherwise. Only for status 1 does
     * it go on to launch the hard-coded community package if installed, or open the URL in a
     * viewer if not; an installed package without a launch intent opens nothing.
     */
    private void forum(ConnectionBean connectionBean, ForumBean data) {
        Map<String, Object> dataResult = new HashMap<>();
        int code = 0;
        if (mActivity != null && data != null && !TextUtils.isEmpty(data.url)) {
            code = 1;
        }
        dataResult.put("status", code);
        connectionBean.data = dataResult;
        N2J(connectionBean);
        if (code == 1) {
            //判断是否安装了
            if (PhoneUtils.checkApkExist(mActivity, "cn.modocommunity.android")) {
                Intent launchIntent = mActivity.getPackageManager().getLaunchIntentForPackage("cn.modocommunity.android");
                if (launchIntent != null) {
                    // NEW_TASK starts the other app in its own task instead of on top of the
                    // game's.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(launchIntent);
                }
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(data.url));
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * 执行绑定邮箱返回
     *
     * @param status
     */
    public void bindEmailCallback(ConnectionBean connectionBean, String status, String email) {
        // Replies on the request bean with status and email keys, replacing any data it held.
        Map<String, Object> dataResult = new HashMap<>();
        dataResult.put("status", status);
        dataResult.put("email", email);
        connectionBean.data = dataResult;
        N2J(connectionBean);
    }

    public void modoDisposeAccount(ConnectionBean connectionBean, String status) {
        // Sends the account disposal result as a status-only reply on the original request bean.
        Map<String, Object> dataResult = new HashMap<>();
        dataResult.put("status", status);
        connectionBean.data = dataResult;
        N2J(connectionBean);
    }


    /**
     * Created anew on each getSdkDataSuc call with a non-null configuration; its listener starts
     * the next startup step.
     */
    private ObbManager mObbManager;

    /**
     * Must be set before getSdkDataSuc, because the OBB manager, PreloadUtil and the unzip step
     * read this flag when they are created or run.
     */
    public void setHaveWriteExtPermisson(boolean haveWriteExtPermisson) {
        isHaveWriteExtPermisson = haveWriteExtPermisson;
    }

    /**
     * 获取配置信息失败
     *
     * @param errorMsg
     */
    public void getSdkDataFail(String errorMsg) {
        // Counts this failure against the shared budget. Counts 1, 2 and 3 ask the callback to
        // request configuration again, and count 4 shows the init failure dialog; errorMsg plays
        // no part in the decision.
        mReloadInitTimes++;
        if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES) {
            if (mCallback != null) {
                mCallback.requestSdk();
            }
        } else {
            mErrorDialog.showNetFailDialog(mActivity, mActivity.getResources().getString(R.string.init_fail));
        }
    }

    /**
     * 通知显示错误弹窗
     *
     * @param errorMsg
     */
    public void showNetFailDialog(String errorMsg) {
        // Shows no dialog itself: it wraps the text in a Message with what set to EVENT_SHOW_ERROR
        // and posts it on the default EventBus for a subscriber to display.
        Message msg = Message.obtain();
        msg.what = EVENT_SHOW_ERROR;
        msg.obj = errorMsg;
        EventBus.getDefault().post(msg);
    }

    public void modoQueryAuthStatusCallback(ConnectionBean connectionBean, String status) {
        Map<String, Object> dataResult = new HashMap<>();
        dataResult.put("status", status);
        connectionBean.data = dataResult;
        N2J(connectionBean);
    }

    public void modoShowNotifyAuthCallback(ConnectionBean connectionBean, String status) {
        Map<String, Object> dataResult = new HashMap<>();
        dataResult.put("status", status);
        connectionBean.data = dataResult;
        N2J(connectionBean);
    }

    /**
     * 清理游戏缓存
     */
    public void doClearGameCache() {
        // Clears only after the zip path has created mPreloadUtil; before that, or in HTML mode,
        // the call does nothing. Clearing goes through the static method with the activity.
        if (mPreloadUtil != null) {
            PreloadUtil.clearAllCache(mActivity);
        }
    }

    /**
     * Shared limit for both configuration paths; with the less-than test the callback re-requests
     * at most three times.
     */
    private static final int MAX_RELOAD_INIT_TIMES = 4;// 重新加载的次数

    /**
     * 获取配置信息成功
     *
     * @param queryPackageBean
     */
    @SuppressLint("HandlerLeak")
    public void getSdkDataSuc(QueryPackageBean queryPackageBean) {
        Log.d(TAG, "getSdkDataSuc: " + queryPackageBean);
        // 判断配置信息是否获取成功
        mReloadInitTimes++;
        if (queryPackageBean == null) {
            if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES) {
                if (mCallback != null) {
                    mCallback.requestSdk();
                }
            } else {
                mErrorDialog.showNetFailDialog(mActivity, mActivity.getResources().getString(R.string.init_fail));
            }
            return;
        }
        // 设置配置信息
        setInitBean(queryPackageBean);

        mObbManager = new ObbManager();
        // The OBB step comes first and its progress drives the loading view. Completion passes its
        // clear flag and path on; an error continues with no cache clearing and an empty OBB path,
        // so startup goes on either way.
        mObbManager.init(mActivity, isHaveWriteExtPermisson, mQueryPackageBean.getUrl(), mQueryPackageBean.getData().getAppConfig().isSubPack(), new IObbListener() {
            @Override
            public void onDownloadObb(int progress) {
                showLoadingProgress(progress, R.string.download_zip);
            }

            @Override
            public void onMountObb(int progress) {
                showLoadingProgress(progress, R.string.un_zip);
            }

            @Override
            public void onComplete(boolean clear, String obbPath) {
                startModels(clear, obbPath);
            }

            @Override
            public void onError(String errorMsg) {
                startModels(false, "");
            }
        });
    }

    private void startModels(boolean needClearCache, String obbPath) {
        // The zip path is chosen only when the load mode is "zip" and the zip config has a
        // non-empty CDN list. Any other case, including a missing zip config, starts the HTML
        // model with the OBB path.
        if ("zip".equals(mQueryPackageBean.getData().getAppConfig().getLoadModeIs())) {
            //判断启动参数里面，是否配置资源
            if (mQueryPackageBean.getData() == null || mQueryPackageBean.getData().getZipConfig() == null || mQueryPackageBean.getData().getZipConfig().getCdnList() == null || mQueryPackageBean.getData().getZipConfig().getCdnList().isEmpty()) {
                startHtmlModel(obbPath);
            } else {
                startZipModel(needClearCache, obbPath);
            }
        } else {
            startHtmlModel(obbPath);
        }
    }

    private void startHtmlModel(String obbPath) {
        if (mCallback != null) {
            // Asks the callback to start the engine from the native config, the configured URL and
            // the given path; with no callback it does nothing.
            mCallback.initEngine(mQueryPackageBean.getData().getNativeConfig(), mQueryPackageBean.getUrl(), obbPath);
        }
    }

    private void startZipModel(boolean clearCache, String obbPath) {
        // A fresh PreloadUtil supplies the local zip and unzip directories. Clearing its cache
        // first, when the OBB step asks for it, forces the package to be downloaded and unpacked
        // again.
        mPreloadUtil = new PreloadUtil(mActivity, isHaveWriteExtPermisson, mQueryPackageBean.getUrl());
        if (clearCache) {
            // 清理缓存
            mPreloadUtil.deleteAllCache();
        }

        unZipUtil = new UnZipUtil(mActivity);

        // These paths and the OBB path live in fields because the handler, download and unzip
        // steps run later and read them from there.
        mZipPath = mPreloadUtil.getZipPath();
        mUnZipMainPath = mPreloadUtil.getUnZipMainPath();
        mUnZipPath = mPreloadUtil.getUnZipPath();
        this.mObbPath = obbPath;
        //获取zip包需要的参数
        String packZipPath = mQueryPackageBean.getData().getZipConfig().getPath();
        List<String> cdnList = mQueryPackageBean.getData().getZipConfig().getCdnList();
        PackZipBean packZipBean = new PackZipBean(cdnList, packZipPath, obbPath);
        // The download starts through the handler rather than by a direct call, so the first
        // attempt and every retry take the same route.
        if (!cdnList.isEmpty()) {
            sendMessageDownloadStart(packZipBean);
        } else {
            startHtmlModel(obbPath);
        }
    }

    private void sendMessageDownloadStart(PackZipBean packZipBean) {
        sendMessageHandler(DOWNLOAD_START, 0, 0, packZipBean);
    }

    private void sendMessageDownloadSuccess(File file) {
        sendMessageHandler(DOWNLOAD_SUCCESS, 0, 0, file);
    }

    /**
     * Works out the next attempt. Below DOWNLOAD_MAX_TIMES the same CDN is tried again with the
     * count plus one; at the limit the count restarts at 0 on the next CDN index. For a dead first
     * CDN, failures at counts 0, 1 and 2 become 1, 2 and 3, and the failure at 3 gives count 0 and
     * index 1, so each CDN gets four attempts.
     */
    private void sendMessageDownloadFailure(int downloadTimes, int downloadCdnIndex, PackZipBean packZipBean) {
        int startDownloadTimes = 0;
        int startDownloadCdnIndex = downloadCdnIndex;
        if (downloadTimes < DOWNLOAD_MAX_TIMES) {
            startDownloadTimes = downloadTimes + 1;
        } else {
            startDownloadCdnIndex = startDownloadCdnIndex + 1;
        }
        sendMessageHandler(DOWNLOAD_FAILED, startDownloadTimes, startDownloadCdnIndex, packZipBean);
    }

    /**
     * Puts the attempt count in arg1, the CDN index in arg2 and the bean in obj, the layout that
     * handleMessage reads back.
     */
    private void sendMessageHandler(int what, int arg1, int arg2, Object object) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = object;
        handler.sendMessage(message);
    }

    /**
     * Message codes and the per-CDN retry limit; START and FAILED are handled by the same branch.
     */
    private static final int DOWNLOAD_FAILED = -1;
    private static final int DOWNLOAD_MAX_TIMES = 3;
    private static final int DOWNLOAD_START = 0;
    private static final int DOWNLOAD_SUCCESS = 1;

    /**
     * Posts a PackZipSuccessBean, which is what the DOWNLOAD_SUCCESS branch casts obj to.
     */
    private void sendDownloadSuccess(PackZipSuccessBean packZipSuccessBean) {
        Message message = new Message();
        message.what = DOWNLOAD_SUCCESS;
        message.obj = packZipSuccessBean;
        handler.sendMessage(message);
    }

    private void download(int downloadTimes, int downloadCdnIndex, PackZipBean packZipBean) {
        // The URL is the CDN entry joined directly to the package path, and the local name is its
        // last segment, e.g. "cdnA/" plus "pkg/v2.zip" gives "cdnA/pkg/v2.zip" saved as "v2.zip".
        // The handler checks that the index lies within the CDN list before calling.
        String cdnItem = packZipBean.getCdnList().get(downloadCdnIndex);
        String zipUrl = cdnItem + packZipBean.getPackZipPath();
        String[] urlSplit = zipUrl.split("/");
        String fileName = urlSplit[urlSplit.length - 1];
        // saveFileName and mZipUrl are shared fields read by the success, unzip and fallback
        // steps, so they describe the latest attempt.
        saveFileName = fileName;
        mZipUrl = zipUrl;
        File file = new File(mZipPath, fileName);
        // A cached copy is reused without network access when the saved zip version ends with the
        // package path and the file exists. Because the saved version is a full URL, a copy
        // fetched from any CDN with the same path matches.
        if (unZipUtil.getZipVersion().endsWith(packZipBean.getPackZipPath()) && file.exists()) {
            sendDownloadSuccess(new PackZipSuccessBean(file, packZipBean));
            return;
        }
        zipDownloadUtil.download(zipUrl, mZipPath, fileName, new ZipDownloadUtil.ZipDownloadListener() {
            @Override
            public void onSuccess(File folder) {
                // A reported success is still checked: a missing or empty file becomes a failure,
                // adds an error entry and enters the retry path.
                if (!folder.exists()) {
                    Throwable throwable = new Throwable(mZipUrl + " Download fail, local file not exists:" + folder.getPath());
                    onFailed(throwable);
                    return;
                }
                if (folder.length() == 0) {
                    Throwable throwable = new Throwable(mZipUrl + " Download fail, local file size = 0");
                    onFailed(throwable);
                    return;
                }
                sendDownloadSuccess(new PackZipSuccessBean(folder, packZipBean));
                // The full URL is saved as the zip version; the cache check above and the unzip
                // check in the handler compare against it.
                unZipUtil.saveZipVersion(mZipUrl);
                if (mCallback != null) {
                    // The log line includes errors from earlier attempts, e.g. failures on the
                    // first CDN before this one succeeded.
                    mCallback.cdnDownloadLog(mZipUrl + " , download error:" + packZipBean.getError());
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // Each failure appends the URL and message to the bean's error list, which ends up
                // in the loadZip status string.
                if (e != null) {
                    List<String> errorList = packZipBean.getError();
                    errorList.add(zipUrl + "  " + e.getMessage());
                    packZipBean.setError(errorList);
                }
                sendMessageDownloadFailure(downloadTimes, downloadCdnIndex, packZipBean);
            }

            @Override
            public void onProgress(int progress) {
                // Only positive progress values reach the loading view.
                if (progress > 0) {
                    showLoadingProgress(progress, R.string.download_zip);
                }
            }
        });
    }

    private DownloadUtil mZipDownloadUtil = new DownloadUtil();
    private String mZipUrl;
    private String mZipPath;
    /**
     * One downloader instance serves every attempt made by download.
     */
    private ZipDownloadUtil zipDownloadUtil = new ZipDownloadUtil();


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                // 开始下载与失败重试走同一流程
                case DOWNLOAD_START:
                case DOWNLOAD_FAILED:
                    int downloadTimes = message.arg1;
                    int downloadCdnIndex = message.arg2;
                    PackZipBean packZipBean = (PackZipBean) message.obj;
                    // loadZip is set to a fail value on every attempt and replaced only when a
                    // download succeeds, so after all CDNs fail it holds the last error list.
                    if (packZipBean.getError().size() == 0) {
                        loadZip = "fail";
                    } else {
                        loadZip = "fail(" + packZipBean.getError() + ")";
                    }
                    // A count above the limit moves on to the next CDN with a fresh count.
                    if (downloadTimes > DOWNLOAD_MAX_TIMES) {
                        downloadTimes = 0;
                        downloadCdnIndex++;
                    }
                    // Once the index passes the end of the CDN list the zip path is abandoned, and
                    // the HTML model starts with the OBB path carried in the bean.
                    if (downloadCdnIndex < packZipBean.getCdnList().size()) {
                        download(downloadTimes, downloadCdnIndex, packZipBean);
                    } else {
                        startHtmlModel(packZipBean.getObbPath());
                    }
                    break;
                case DOWNLOAD_SUCCESS:
                    PackZipSuccessBean packZipSuccessBean = (PackZipSuccessBean) message.obj;
                    mCallback.zipDownloadSuccess();
                    if (packZipSuccessBean.getPackZipBean().getError().size() == 0) {
                        loadZip = "success";
                    } else {
                        loadZip = "success(" + packZipSuccessBean.getPackZipBean().getError() + ")";
                    }
                    // Precedence groups this as (the unzip version equals the URL and
                    // FileUtil.isNull(mUnZipPath) is false) or the downloaded file is missing. In
                    // either case no unzip runs, and the engine starts from mUnZipMainPath after
                    // the loading view starts.
                    if (unZipUtil.getUnZipVersion().equals(mZipUrl) && !FileUtil.isNull(mUnZipPath) || !packZipSuccessBean.getDownloadFile().exists()) {
                        unzip = "success";
                        doInit();
                        mCallback.initEngine(mQueryPackageBean.getData().getNativeConfig(), mQueryPackageBean.getUrl(), mUnZipMainPath);
                    } else {
                        // Unzipping runs on a new thread so that the handler's thread is not
                        // blocked; unZip posts its progress and result back to the UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                unZip(packZipSuccessBean.getDownloadFile(), mUnZipPath);
                            }
                        }.start();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Main entry path inside the unpacked package, used when the engine starts from an earlier
     * unzip.
     */
    private String mUnZipMainPath;
    private String mUnZipPath;
    /**
     * Name of the last zip chosen by download, used by unZip when it is given no file.
     */
    private String saveFileName = "";

    private UnZipUtil unZipUtil;

    /**
     * Stays false until the host calls setHaveWriteExtPermisson.
     */
    private boolean isHaveWriteExtPermisson = false;

    /**
     * 解压压缩包
     */
    private void unZip(File file, String unZipDir) {
        // The target directory is created first if it is missing.
        File folder = new File(mUnZipPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (file == null) {
            file = new File(mZipPath, saveFileName);
        }
        // The status starts as fail and keeps that value unless finish reports success.
        unzip = "fail";
        unZipUtil.unzip(mActivity, file, mUnZipPath, isHaveWriteExtPermisson, new PreloadUtil.UpZipCallback() {
            @Override
            public void progress(int progress) {
                // Progress arrives on the worker thread and is moved to the UI thread before it
                // touches the loading view.
                mActivity.runOnUiThread(() -> showLoadingProgress(progress, R.string.un_zip));
            }

            @Override
            public void finish(boolean success, String startGamePath, String unZipError) {
                // On success the loading view starts, the callback hears unZipSuccess and then
                // starts the engine from the path the unzip step reports. On failure the HTML
                // model starts with the stored OBB path, so the game still launches.
                if (success) {
                    unzip = "success";
                } else {
                    unzip = "fail(" + unZipError + ")";
                }
                mActivity.runOnUiThread(() -> {
                    if (success) {
                        if (mCallback != null) {
                            doInit();
                            mCallback.unZipSuccess();
                            mCallback.initEngine(mQueryPackageBean.getData().getNativeConfig(), mQueryPackageBean.getUrl(), startGamePath);
                        }
                    } else {
                        startHtmlModel(mObbPath);
                    }
                });
            }
        }, mZipUrl);
    }

    /**
     * OBB path kept for the HTML fallback after a failed unzip.
     */
    private String mObbPath;

    private void doInit() {
        // Starts the loading view with 0; called before each zip-based engine start.
        mLoadingView.start(0L);
    }

    private void showLoadingProgress(int progress, int loadingTitle) {
        // Tolerates a null loading view; the title is a string resource id resolved here.
        if(mLoadingView==null){
            return;
        }
        mLoadingView.setLoadingProgress(progress, mActivity.getResources().getString(loadingTitle));
    }

    /**
     * native给js发消息(native->js)
     * 统一的传递消息的方法
     *
     * @param connectionBeanSend 传递的消息bean
     */
    public void N2J(ConnectionBean connectionBeanSend) {
        // Serializes the whole bean, including event, data and err, with Gson and calls the
        // player's N2J interface. Before setExternalInterface registers a player, nothing is sent
        // or logged.
        if (mNativeAndroid != null) {
            Log.d("egret", "N2J: " + connectionBeanSend.toString());
            mNativeAndroid.callExternalInterface("N2J", mGson.toJson(connectionBeanSend));
        }
    }

    /**
     * Shared reply for the simple status callbacks below: data becomes a map that holds only
     * status, replacing whatever the request carried.
     */
    public void modoStatusCallback(ConnectionBean connectionBean, String status) {
        Map<String, Object> dataResult = new HashMap<>();
        dataResult.put("status", status);
        connectionBean.data = dataResult;
        N2J(connectionBean);
    }

    public void doJsReadyCallback(ConnectionBean connectionBean, String appVersion, Integer appVersionCode, Integer appVersionNum, String sysLang, String userLang, String releaseDate, List<String> functionParameters, ModoEquipmentInfoBean equipmentInfo, String hotCloudData, String simCountryCode, String networkCountryCode) {
        // Collects app version, language, device and region values into one map that becomes the
        // data of the doJsReady reply; the map keys are the names the game receives.
        Map<String, Object> dataResult = new HashMap<>();
        //APP的版本名称
        dataResult.put("appVersion", appVersion);
        //APP的版本号(int)
        dataResult.put("appVersionCode", appVersionCode);
        //APP的版本号(整型的int)
        dataResult.put("appVersionNum", appVersionNum);
        //系统语言
        dataResult.put("sysLang", sysLang);
        //用户选择语言
        dataResult.put("userLang", userLang);
        //发版时间
        dataResult.put("releaseDate", releaseDate);
        //初始化参数
        dataResult.put("functionParameters", functionParameters);
        //设备信息
        dataResult.put("equipmentInfo", equipmentInfo);
        //区域信息
        dataResult.put("simCountryCode", simCountryCode);
        dataResult.put("networkCountryCode", networkCountryCode);
        dataResult.put("hotCloudData", hotCloudData);

        connectionBean.data = dataResult;

        N2J(connectionBean);
    }

    /**
     * 用户登陆成功
     *
     * @param connectionBean
     * @param userinfo
     */
    public void loginSuccess(ConnectionBean connectionBean, Userinfo userinfo) {
        // Checks appId, openId, signature and timestamp in that order. The first empty one shows a
        // toast naming it and returns with no reply, so the game hears nothing. When all are
        // present the Userinfo itself becomes data.
        if (connectionBean != null && userinfo != null) {
            if (TextUtils.isEmpty(userinfo.getAppId())) {
                Toast.makeText(mActivity, "appId is null", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(userinfo.getOpenId())) {
                Toast.makeText(mActivity, "openId is null", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(userinfo.getSignature())) {
                Toast.makeText(mActivity, "signature is null", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtils.isEmpty(userinfo.getTimestamp())) {
                Toast.makeText(mActivity, "timestamp is null", Toast.LENGTH_LONG).show();
                return;
            }
            connectionBean.data = userinfo;
            N2J(connectionBean);
        } else {
            // A null bean or Userinfo only shows a toast; no reply is sent.
            Toast.makeText(mActivity, "connectionBean or userinfo is null", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This and the video, share, agreement, photo, vibration, bind and score replies below all
     * delegate to modoStatusCallback and differ only in name.
     */
    public void modoLoadGameVideoCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    public void modoPlayGameVideoCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    public void playVideoCallback(ConnectionBean connectionBean, String status, String errcode, String message) {
        Map<String, Object> dataResult = new HashMap<>();
        dataResult.put("status", status);
        // errcode and message are added only when non-empty, so a plain result carries status
        // alone.
        if (!TextUtils.isEmpty(errcode)) {
            dataResult.put("errcode", errcode);
        }
        if (!TextUtils.isEmpty(message)) {
            dataResult.put("message", message);
        }
        connectionBean.data = dataResult;
        N2J(connectionBean);
    }

    public void payErrorCallback(ConnectionBean connectionBean, String _error_code, String _error_message) {
        Map<String, Object> dataResult = new HashMap<>();
        // Payment errors use the _error_code and _error_message keys instead of status.
        dataResult.put("_error_code", _error_code);
        dataResult.put("_error_message", _error_message);
        connectionBean.data = dataResult;
        N2J(connectionBean);
    }

    public void shareCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    public void modoQueryCallback(ConnectionBean connectionBean, String status, String title) {
        Map<String, Object> dataResult = new HashMap<>();
        // Adds title next to status in the reply.
        dataResult.put("status", status);
        dataResult.put("title", title);
        connectionBean.data = dataResult;
        N2J(connectionBean);
    }

    public void modoShowCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    public void modoAgreeCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    public void enterFanPageCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    public void popupCallback(ConnectionBean connectionBean, int result) {
        Map<String, Object> dataResult = new HashMap<>();
        // Unlike the String-based callbacks, status here is sent as a JSON number.
        dataResult.put("status", result);
        connectionBean.data = dataResult;
        N2J(connectionBean);
    }

    public void savePhotoCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    public void vibratorCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    public void bindCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    public void queryBindCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    public void modoScoreCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean, status);
    }

    private TagModuleBean mTagModuleBean;
    private TagLayerBean mTagLayerBean;

    /**
     * Set by the doJsReady branch and never cleared in this class.
     */
    private boolean mIsJsReady = false;

    public void modoBackEvent() {
        // Before doJsReady the back press is not forwarded at all; after it the game gets a
        // modoOnEvent whose data has event btnBack and status "1".
        if (mIsJsReady) {
            ConnectionBean connectionBean = new ConnectionBean();
            connectionBean.event = "modoOnEvent";
            Map<String, Object> data = new HashMap<>();
            data.put("status", "1");
            data.put("event", "btnBack");
            connectionBean.data = data;
            N2J(connectionBean);
        }
    }

    public void modoBindPhoneEvent(JsonObject jsonObject) {
        if (mIsJsReady) {
            ConnectionBean connectionBean = new ConnectionBean();
            connectionBean.event = "modoOnEvent";
            // The given JSON object is sent as data unchanged, under the modoOnEvent event.
            connectionBean.data = jsonObject;
            N2J(connectionBean);
        }
    }

    public void modoOnRemoteUserEnterRoom(String event, trtc_bean trtcBean) {
        if (mIsJsReady) {
            ConnectionBean connectionBean = new ConnectionBean();
            connectionBean.event = "modoOnEvent";
            Map<String, Object> data = new HashMap<>();
            // TRTC events go out inside a modoOnEvent with the name prefixed, e.g.
            // onRemoteUserEnterRoom becomes "trtc.onRemoteUserEnterRoom", next to the remote user
            // id.
            data.put("event", "trtc." + event);
            data.put("userId", trtcBean.userId);//对方的成员ID
            connectionBean.data = data;
            N2J(connectionBean);
        }
    }

    public void modoOnRemoteUserLeaveRoom(String event, trtc_bean trtcBean) {
        if (mIsJsReady) {
            ConnectionBean connectionBean = new ConnectionBean();
            connectionBean.event = "modoOnEvent";
            Map<String, Object> data = new HashMap<>();
            data.put("event", "trtc." + event);
            data.put("userId", trtcBean.userId);//对方的成员ID
            // The leave event adds the reason field from the trtc bean next to the user id.
            data.put("reason", trtcBean.reason);//事件发生原因
            connectionBean.data = data;
            N2J(connectionBean);
        }
    }

    public void modoOnUserVoiceVolume(String event, trtc_bean trtcBean) {
        if (mIsJsReady) {
            ConnectionBean connectionBean = new ConnectionBean();
            connectionBean.event = "modoOnEvent";
            Map<String, Object> data = new HashMap<>();
            data.put("event", "trtc." + event);
            // The volume event sends the per-user volume list and the total volume as they arrive
            // in the trtc bean.
            data.put("userVolumes", trtcBean.userVolumes);//远端用户音量大小
            data.put("totalVolume", trtcBean.totalVolume);//总音量大小
            connectionBean.data = data;
            N2J(connectionBean);
        }
    }

    /**
     * One Gson instance serves all J2N parsing and N2J serialization; as a field initializer it
     * exists before any handler registered in setExternalInterface can run.
     */
    @NonNull
    private Gson mGson = new Gson();
}
