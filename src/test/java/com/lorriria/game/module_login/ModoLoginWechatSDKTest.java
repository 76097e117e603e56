/*
 * Drives ModoLoginWechatSDK through a ModoLoginWechatCallback that records "success ..." or
 * "failed" in a list. One test runs login with no WeChat app present: it expects "failed" and a
 * WX_LOGIN_FAILURE message on EventBus carrying "fail". The other starts a login and a share, then
 * passes WeChat responses to onResp and checks the answers reach the callback in order.
 */
package com.lorriria.game.module_login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Message;

import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.bean.ShareBean;
import com.lorriria.game.module_login.intf.ModoLoginWechatCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModoLoginWechatSDKTest {

    /**
     * JUnit makes a new instance for each test method, so the activity and both lists start fresh
     * in each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    private final List<Object> failures = new ArrayList<>();

    private final ModoLoginWechatCallback callback = new ModoLoginWechatCallback() {
        @Override
        public void success(Object response) {
            // String responses are recorded as they are and anything else as "resp", so an auth
            // code shows up in the list.
            results.add("success " + (response instanceof String ? response : "resp"));
        }

        @Override
        public void failed() {
            results.add("failed");
        }
    };

    @Subscribe
    public void onMessage(Message msg) {
        if (msg.what == ModoContents.WX_LOGIN_FAILURE) {
            failures.add(msg.obj);
        }
    }

    @Test
    public void withoutWeChatTheSignInFailsAndTellsTheLoginScreen() {
        ModoLoginWechatSDK sdk = new ModoLoginWechatSDK();
        sdk.init(activity);
        // The default EventBus is process-wide, so this instance is registered only around login,
        // and finally unregisters it even if login throws.
        EventBus.getDefault().register(this);
        try {
            sdk.login(activity, null, callback);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of("failed"), results);
        assertEquals(List.of("fail"), failures);
    }

    @Test
    public void weChatsAnswersReachTheCallbacks() {
        ModoLoginWechatSDK sdk = new ModoLoginWechatSDK();
        sdk.init(activity);
        sdk.login(activity, null, callback);
        sdk.share(activity, new ShareBean(null, "come and play", "title", "des", null), callback);
        // Any answers login and share gave straight away are dropped, so the list below holds only
        // what onResp delivers.
        results.clear();

        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "code-1";
        // An ERR_OK auth response with code "code-1" should give "success code-1", and a share
        // cancelled by the user should give "failed", in that order.
        sdk.onResp(auth);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        sdk.onResp(shared);
        assertEquals(List.of("success code-1", "failed"), results);
    }
}
