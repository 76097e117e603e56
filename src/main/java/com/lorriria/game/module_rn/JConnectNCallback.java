/*
 * Declares the calls the native bridge makes into its host app, each returning void, so the
 * implementer owns any reply. Requests from the game arrive with the ConnectionBean of that
 * request next to their decoded arguments. Progress and loading notices such as runProgress,
 * closeLoading, zipDownloadSuccess and unZipSuccess carry plain values only.
 */
package com.lorriria.game.module_rn;

import com.lorriria.game.library_base.ShowAppAgreementBean;
import com.lorriria.game.library_base.bean.ConnectionBean;
import com.lorriria.game.library_base.bean.FirebaseBean;
import com.lorriria.game.library_base.bean.ForumBean;
import com.lorriria.game.library_base.bean.GravityInitBean;
import com.lorriria.game.library_base.bean.GravitySdkBean;
import com.lorriria.game.library_base.bean.ModoEnterFanPageBean;
import com.lorriria.game.library_base.bean.ModoPlayGameVideoBean;
import com.lorriria.game.library_base.bean.NativeConfigBean;
import com.lorriria.game.library_base.bean.PayBean;
import com.lorriria.nt.ability.plugin.trtc.Plugin_trtc;

import java.util.List;

/**
 * What JConnectN hands to the app: the game's J2N events it does not answer itself, engine
 * errors, and the steps of the game start (config request, zip download / unzip, engine start).
 */
public interface JConnectNCallback {

    void init(ConnectionBean connectionBean);

    void onError(String error);

    void onJSError(String error);

    void login(ConnectionBean connectionBean);

    /**
     * Payment arguments all arrive as strings, amount and timestamp included, so any number
     * parsing or signature check is up to the implementer.
     */
    void pay(ConnectionBean connectionBean, String cpOrderId, String openid, String appid, String orderName, String orderAmount,
             String currency, String notifyUrl, String signature, String timestamp, String productId);

    void doJsReady(ConnectionBean connectionBean);

    /**
     * total and cur give progress as two counts, e.g. total 200 and cur 50 is a quarter done;
     * proText and tipText are the texts shown with it.
     */
    void runProgress(int total, int cur, String proText, String tipText);

    void closeLoading();

    void loginSuc();

    void reloadGame();

    void exitGame();

    void modoExitApp();

    void requestSdk();

    void showLoadingMsg(String title, String msg);

    /**
     * milliseconds is a boxed Long and can be null, so an implementer that unboxes it must check
     * first.
     */
    void modoVibrate(ConnectionBean connectionBean, int type, Long milliseconds);

    void modoQueryBound(ConnectionBean connectionBean);

    void modoQueryAppAgreement(ConnectionBean connectionBean);

    void modoShowAppAgreement(ConnectionBean connectionBean, ShowAppAgreementBean showAppAgreementBean);

    void modoAgreeAppAgreement(ConnectionBean connectionBean, Integer status);

    void modoSaveImgToLocal(ConnectionBean connectionBean, String photoBaseString);

    void sdk2Firebase(ConnectionBean connectionBean, FirebaseBean firebaseBean);

    /**
     * Receives the native config together with jsUrl and preloadPath, the inputs for the engine
     * start step.
     */
    void initEngine(NativeConfigBean nativeConfigBean, String jsUrl, String preloadPath);

    void showConversation(String tag);

    void accountLogin();

    void accountCreate(String accountId);

    void sdk2Adjust(String data);

    void roleCreate(ConnectionBean connectionBean, Long roleId, String roleName, String roleServer, Long roleLevel);

    /**
     * Role ids and levels come boxed as Long, while createTime, serverIndex and vipLevel come as
     * strings.
     */
    void roleLogin(Long roleId, String roleName, String roleServer, Long roleLevel, String createTime, Long serverId,
                   String gameId, String channelId, String sdkOpenId, String serverIndex, String vipLevel);

    void roleLevelUp(String roleName, String roleServer, Long roleLevel);

    void loadVideo(ConnectionBean connectionBean, int type);

    void playVideo(ConnectionBean connectionBean, int type);

    void playVideoErr(ConnectionBean connectionBean, Integer code, String msg);

    void oneShare(ConnectionBean connectionBean, String bitmapUrl, String shareType, int contentType, String shareContent,
                  String shareTitle, String shareDes, String systemContent);

    /**
     * shareType is a raw List, so its element type is unchecked; oneShare takes a single shareType
     * string instead.
     */
    void moreShare(ConnectionBean connectionBean, List shareType, int contentType, String shareContent, String shareTitle,
                   String shareDes, String systemContent);

    void modoScore(ConnectionBean connectionBean);

    void certification(ConnectionBean connectionBean);

    void loginFail(String message);

    void modoBind(ConnectionBean connectionBean);

    void modoShowNotifyAuth(ConnectionBean connectionBean);

    void modoEnterFanPage(ConnectionBean connectionBean, ModoEnterFanPageBean modoEnterFanPageBean);

    void modoQueryAuthStatus(ConnectionBean connectionBean);

    void modoLoadGameVideo(ConnectionBean connectionBean, ModoPlayGameVideoBean modoPlayGameVideoBean);

    void modoPlayGameVideo(ConnectionBean connectionBean, ModoPlayGameVideoBean modoPlayGameVideoBean);

    void forum(ConnectionBean connectionBean, ForumBean forumBean);

    void clearCache(ConnectionBean connectionBean);

    void modoCallRN(ConnectionBean connectionBean, String json);

    void modoDisposeAccount(ConnectionBean connectionBean);

    /**
     * simulatePay takes library_base's PayBean, not module_report's PayBean of the same name.
     */
    void simulatePay(ConnectionBean connectionBean, PayBean payBean);

    void queryRecordAudio(ConnectionBean connectionBean);

    void modoShowMicrophoneAuth(ConnectionBean connectionBean);

    void showRecordAudioAuth(ConnectionBean connectionBean);

    /**
     * The TRTC voice-room calls take the option classes of Plugin_trtc directly, so a change to
     * those classes changes these signatures.
     */
    void enableAudioVolumeEvaluation(ConnectionBean connectionBean, Plugin_trtc.Opt_enableAudioVolumeEvaluation opt);

    void startLocalAudio(ConnectionBean connectionBean);

    void muteAllRemoteAudio(ConnectionBean connectionBean, Plugin_trtc.Opt_muteAllRemoteAudio opt);

    void muteLocalAudio(ConnectionBean connectionBean, Plugin_trtc.Opt_muteLocalAudio opt);

    void exitRoom(ConnectionBean connectionBean);

    void enterRoom(ConnectionBean connectionBean, Plugin_trtc.Opt_enterRoom opt);

    void zipDownloadSuccess();

    void unZipSuccess();

    void gravityInit(ConnectionBean connectionBean, GravityInitBean gravityInitBean);

    void sdk2gravity(ConnectionBean connectionBean, GravitySdkBean gravitySdkBean);

    void cdnDownloadLog(String msg);
}
