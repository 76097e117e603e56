/*
 * Wraps the WeChat OpenSDK for sign-in and sharing. init creates and registers the IWXAPI, and
 * must run before login or share because both use it. login and share build a request and hand it
 * to sendReq. The answer comes back later through onResp, which this object receives as the
 * IWXAPIEventHandler. Each call stores its callback in a field, so only the latest login or share
 * callback hears a result. Every login failure, whether immediate or reported by WeChat, goes
 * through loginFailure.
 */
package com.lorriria.game.module_login;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.bean.ShareBean;
import com.lorriria.game.module_login.intf.ModoLoginWechatCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录与分享。WeChat answers through onResp; a sign-in that cannot start or fails is also
 * posted as EventBus message WX_LOGIN_FAILURE, for the RN login screen that asked for it.
 */
public class ModoLoginWechatSDK implements IWXAPIEventHandler {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private IWXAPI mApi;
    private ModoLoginWechatCallback mLoginCallback;
    private ModoLoginWechatCallback mShareCallback;

    public void init(Context context) {
        mApi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID, true);
        mApi.registerApp(WECHAT_APP_ID);
    }

    public void login(Activity activity, Object data, ModoLoginWechatCallback callback) {
        mLoginCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks for a code that grants the user's profile, not only the
        // openid. WeChat echoes state back in the response.
        req.scope = "snsapi_userinfo";
        req.state = "modo_wechat_login";
        // A false return means the request never reached WeChat, so the failure is reported at
        // once with status "fail" instead of waiting for onResp.
        if (!mApi.sendReq(req)) {
            loginFailure("fail");
        }
    }

    public void share(Activity activity, ShareBean shareBean, ModoLoginWechatCallback callback) {
        mShareCallback = callback;
        WXMediaMessage.IMediaObject mediaObject;
        // 有图片时分享图片，否则分享文字
        if (shareBean.bitmapUrl != null) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = shareBean.bitmapUrl;
            mediaObject = imageObject;
        } else {
            mediaObject = new WXTextObject(shareBean.shareContent);
        }
        WXMediaMessage message = new WXMediaMessage(mediaObject);
        message.title = shareBean.shareTitle;
        message.description = shareBean.shareDes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // WXSceneSession sends the share to a chat the user picks.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // Only a send that fails at once is reported here; a share that was sent gets its result
        // in onResp.
        if (!mApi.sendReq(req) && callback != null) {
            callback.failed();
        }
    }

    /**
     * Requests that WeChat starts toward the app are ignored; only responses matter.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Auth responses go to the login callback. Share responses are handled only when a share
        // callback exists. Any other response type is dropped.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                if (mLoginCallback != null) {
                    // On success the callback gets the authorization code string, not user info.
                    mLoginCallback.success(((SendAuth.Resp) resp).code);
                }
            } else {
                // The error code is posted as its decimal text, so errCode -2 becomes "-2".
                loginFailure(String.valueOf(resp.errCode));
            }
        } else if (resp instanceof SendMessageToWX.Resp && mShareCallback != null) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                mShareCallback.success(resp);
            } else {
                mShareCallback.failed();
            }
        }
    }

    private void loginFailure(String status) {
        if (mLoginCallback != null) {
            mLoginCallback.failed();
        }
        // Message.obtain takes a pooled Message. what marks it as a WeChat login failure, and obj
        // carries the status, either "fail" or an error code, for EventBus subscribers.
        Message message = Message.obtain();
        message.what = ModoContents.WX_LOGIN_FAILURE;
        message.obj = status;
        EventBus.getDefault().post(message);
    }
}
