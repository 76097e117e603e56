/*
 * Starts one-click phone login through OneclickLoginUtils and then acts as the carrier. It feeds
 * answers to the TokenResultListener that PhoneNumberAuthHelper exposes and records which
 * OneClickLoginListener method each answer reaches. The expected list shows that the first
 * success, code 600001, adds nothing. Code 600000 with token "tk-1" yields the token event. The
 * three failures that follow yield the other-number event and then the skip event, and one failure
 * adds nothing. The login page is shown after login and closed by the end.
 */
package com.lorriria.game.module_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorriria.game.module_login.bean.OneClickBean;
import com.lorriria.game.module_login.oneclick.OneclickLoginUtils;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneclickLoginUtilsTest {

    @Test
    public void theCarrierAnswerBecomesTokenOtherNumberOrSkip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // The listener is set after login returns; that is early enough because events only come
        // from the carrier answers played below.
        OneclickLoginUtils.getInstance().initSDK(activity).login(activity, new OneClickBean())
                .setOneClickLoginListener(new OneclickLoginUtils.OneClickLoginListener() {
                    @Override
                    public void oneClick(String accessToken) {
                        events.add("token " + accessToken);
                    }

                    @Override
                    public void otherPhoneBind() {
                        events.add("other");
                    }

                    @Override
                    public void otherClick() {
                        events.add("click");
                    }

                    @Override
                    public void bottomBtnClick(String type) {
                        events.add("bottom");
                    }

                    @Override
                    public void skip() {
                        events.add("skip");
                    }
                });
        // The helper keeps the listener login gave it, so the test can call it directly in place
        // of the carrier.
        TokenResultListener carrier = PhoneNumberAuthHelper.getTokenResultListener();
        assertTrue(PhoneNumberAuthHelper.isLoginPageShown());

        carrier.onTokenSuccess("{\"code\":\"600001\"}");
        carrier.onTokenSuccess("{\"code\":\"600000\",\"token\":\"tk-1\"}");
        carrier.onTokenFailed("{\"code\":\"700001\"}");
        carrier.onTokenFailed("{\"code\":\"700000\"}");
        carrier.onTokenFailed("not json");
        // The click and bottom-button callbacks never fire for these answers, and the unparseable
        // failure adds no event.
        assertEquals(List.of("token tk-1", "other", "skip"), events);
        assertFalse(PhoneNumberAuthHelper.isLoginPageShown());
    }
}
