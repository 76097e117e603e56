/*
 * Tests FlowMgr and the related flow classes, using two screens that stand in for the game's main
 * activity. GameActivity records the codes of EventBus messages it receives. FragmentGameActivity
 * gives fragment pages a FrameLayout with id R.id.content to be added to. The tests cover three
 * cases. The splash dialog calls back at once. A FragmentReact page closed right after it shows
 * keeps the floating ball attached. showReactDynamic opens a "dynamicComponentsNative" React root
 * in a dialog, and JS messages sent from it reach the callback, set isSwitchAccount, close the
 * dialog and post codes 53, 54 and 6. The main looper is idled by hand, so queued UI work runs
 * before each check.
 */
package com.lorriria.game.module_main.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.google.gson.JsonObject;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.activity.ModoReactBindPhoneActivity;
import com.lorriria.game.module_rn.rn.NativeToRNModule;
import com.lorriria.game.module_rn.widget.floatingview.FloatingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlowMgrTest {

    /** The game screen, as MainActivity: an EventBus subscriber and the React back handler. */
    public static class GameActivity extends Activity implements DefaultHardwareBackBtnHandler {
        /**
         * Codes are stored in arrival order; they are filled only after the activity is registered
         * with EventBus.
         */
        final List<Integer> messages = new ArrayList<>();

        @Subscribe
        public void onMessage(Message msg) {
            messages.add(msg.what);
        }

        /**
         * Left empty, so a back press that React hands to the screen does nothing in these tests.
         */
        @Override
        public void invokeDefaultOnBackPressed() {
        }
    }

    /** The same as a fragment host: its content view is the one the React page is added to. */
    public static class FragmentGameActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // A FrameLayout made in code has no id, so R.id.content is set on it explicitly.
            content.setId(R.id.content);
            setContentView(content);
        }

        @Subscribe
        public void onMessage(Message msg) {
        }

        @Override
        public void invokeDefaultOnBackPressed() {
        }
    }

    @Test
    public void theSplashDialogTellsItsCallerToGoOn() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        FlowMgr.getInstance().showSplashVideo(game, () -> calls.add("playFinish"));
        // The check runs with no looper idling, so in this setup the splash hands back control
        // synchronously.
        assertEquals(List.of("playFinish"), calls);
        // The splash dialog is dismissed through a static call, so it is closed here and does not
        // stay open into later tests.
        DialogSplash.dismiss();
    }

    @Test
    public void aFragmentPageClosedSoonAfterShowingLeavesTheFloatingBallShown() {
        ModoUtil.setSdkclId(78);
        ModoUtil.setGameId(1);
        FragmentGameActivity game = Robolectric.buildActivity(FragmentGameActivity.class).setup().get();
        // The ball is added and attached to this activity before the page opens; the check at the
        // end shows the page's close did not detach it.
        FloatingView.get().add();
        FloatingView.get().attach(game);
        ReactInstanceManager host = ((ReactApplication) game.getApplication()).getReactNativeHost().getReactInstanceManager();
        // The last argument throws on any message, so an error reported by the page fails the
        // test.
        FragmentReact.show(game, false, new ReactDynamic(game, host, "bindPhone", "{}", null), msg -> { throw new AssertionError(msg); });
        // Idling runs the posted work that shows the page, so the dismiss below acts on a page
        // that is already shown.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentReact.dismiss();
        // 1500 ms of looper time runs delayed work queued by the dismiss, so the check sees the
        // state after it settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(FloatingView.get().isAttach());
        // The ball is removed and the activity unregistered because FloatingView and the default
        // EventBus are static and would carry over into other tests.
        FloatingView.get().remove();
        EventBus.getDefault().unregister(game);
    }

    @Test
    public void modoCallRnShowsTheDynamicPageInADialogAndPassesItsDataAndLogoutOn() {
        ModoUtil.setSdkclId(78);
        ModoUtil.setGameId(1);
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Registered so that the messages list collects the codes posted while the dynamic page
        // runs.
        EventBus.getDefault().register(game);
        List<String> calls = new ArrayList<>();
        FlowMgr.getInstance().showReactDynamic(game, "bindPhone", "{\"a\":1}", new ModoReactBindPhoneActivity.ModoEventCallback() {
            @Override
            public void success(JsonObject data) {
                calls.add("data " + data);
            }

            @Override
            public void fail() {
            }

            @Override
            public void openConversation(String res) {
            }

            @Override
            public void loginout() {
                calls.add("logout");
            }

            @Override
            public void modoOnEvent(JsonObject modoEventData) {
                calls.add("event " + modoEventData);
            }
        });
        // Idling lets the queued dialog show before ShadowDialog is asked for the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ReactInstanceManager host = ((ReactApplication) game.getApplication()).getReactNativeHost().getReactInstanceManager();
        List<ReactRootView> roots = host.getAttachedRootViews();
        // The last attached root is the newest one, which showReactDynamic added for this page.
        ReactRootView root = roots.get(roots.size() - 1);
        assertEquals("dynamicComponentsNative", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        assertEquals("bindPhone", props.getString("event"));
        assertEquals("{\"a\":1}", props.getString("param"));
        // dynamicOpening is a static flag that is true while the dynamic page is open; the logout
        // below resets it.
        assertTrue(ModoReactBindPhoneActivity.dynamicOpening);

        // Calling sendMsgToNative directly acts as the JS page sending messages to native code.
        NativeToRNModule js = host.getCurrentReactContext().getNativeModule(NativeToRNModule.class);
        js.sendMsgToNative("{\"event\":\"dynamicData\",\"data\":{\"phone\":\"138\"}}");
        js.sendMsgToNative("{\"event\":\"modoOnEvent\",\"data\":{\"bound\":1}}");
        js.sendMsgToNative("{\"event\":\"logout\",\"data\":{}}");
        // dynamicData goes to success with its data object, modoOnEvent to modoOnEvent, and logout
        // to loginout, in the order they were sent.
        assertEquals(List.of("data {\"phone\":\"138\"}", "event {\"bound\":1}", "logout"), calls);
        assertEquals("1", SPUtil.getInstance(game).getString("isSwitchAccount"));
        assertFalse(dialog.isShowing());
        assertFalse(ModoReactBindPhoneActivity.dynamicOpening);
        // containsAll ignores order and any extra codes; it only needs 53, 54 and 6 to have been
        // posted during the flow.
        assertTrue(game.messages.containsAll(List.of(53, 54, 6)));
        EventBus.getDefault().unregister(game);
    }
}
