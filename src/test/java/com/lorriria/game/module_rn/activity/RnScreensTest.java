/*
 * Exercises each React Native screen in module_rn through its static open() method, using a bare
 * Activity as the game. For each screen, start() builds the activity from the intent that open()
 * fired, checks the JS component name and returns the root view's props. js() then replays bridge
 * events through NativeToRNModule. Callbacks append to calls, and the tests assert their order and
 * whether each screen is finishing. Every controller a test opens goes into its opened list and is
 * destroyed at the end of that test.
 */
package com.lorriria.game.module_rn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.intf.OpenCenterCallback;
import com.lorriria.game.module_rn.intf.PolicyCallBack;
import com.lorriria.game.module_rn.rn.NativeToRNModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RnScreensTest {

    /**
     * JUnit creates a new instance for each test, so app, game and calls start fresh in every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Records callbacks in arrival order. Some tests compare it as an exact list, others only with
     * containsAll.
     */
    private final List<String> calls = new ArrayList<>();
    private ReactInstanceManager host;

    @Before
    public void packageConfig() {
        // Same package ids the login test sets before opening any screen.
        ModoUtil.setSdkclId(78);
        ModoUtil.setGameId(1);
        // The single instance manager every screen attaches its root view to; start() and js()
        // both read it.
        host = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    }

    /** Starts the screen the last open() asked for; returns the props of its root view. */
    private <T extends Activity> Bundle start(Class<T> screen, String component, List<ActivityController<?>> opened) {
        // getNextStartedActivity pops the oldest unread started intent, so each start() has to
        // follow exactly one open().
        opened.add(Robolectric.buildActivity(screen, shadowOf(game).getNextStartedActivity()).setup());
        List<ReactRootView> roots = host.getAttachedRootViews();
        // Takes the newest root view, because earlier screens in the same test stay attached until
        // the final destroy. For example, in the popup and policy test the policy root is the
        // second one.
        ReactRootView root = roots.get(roots.size() - 1);
        assertEquals(component, root.getJSModuleName());
        return root.getAppProperties();
    }

    /**
     * For js("reload", "{}") this sends {"event":"reload","data":{}}. data is spliced in as raw
     * text, so it must already be valid JSON.
     */
    private void js(String event, String data) {
        host.getCurrentReactContext().getNativeModule(NativeToRNModule.class)
                .sendMsgToNative("{\"event\":\"" + event + "\",\"data\":" + data + "}");
    }

    /**
     * Receives EventBus Message posts while registered (only around logout in the person-centre
     * test) and records their what value.
     */
    @Subscribe
    public void onMessage(Message msg) {
        calls.add("message " + msg.what);
    }

    @Test
    public void popupAndPolicyReportTheChoiceAndClose() {
        List<ActivityController<?>> opened = new ArrayList<>();
        ModoReactPopupActivity.open(game, "cache", new ModoReactPopupActivity.PopupCallBack() {
            @Override
            public void reload() {
                calls.add("reload");
            }

            @Override
            public void close() {
                calls.add("close");
            }
        });
        assertEquals("cache", start(ModoReactPopupActivity.class, "popup", opened).getString("type"));
        // Per the final list, the popup's "reload" event reaches PopupCallBack.reload (not close),
        // and the screen finishes.
        js("reload", "{}");
        assertTrue(opened.get(0).get().isFinishing());

        ModoReactPolicyActivity.open(game, "exitGame", new PolicyCallBack() {
            @Override
            public void cancel(boolean federal) {
                calls.add("cancel " + federal);
            }

            @Override
            public void look(boolean federal) {
                calls.add("look " + federal);
            }

            @Override
            public void comfirm(boolean federal) {
                calls.add("comfirm " + federal);
            }

            @Override
            public void exitGame() {
                calls.add("exitGame");
            }
        }, "http://127.0.0.1/agreement.html");
        Bundle props = start(ModoReactPolicyActivity.class, "agreement", opened);
        assertEquals("exitGame", props.getString("type"));
        assertEquals("http://127.0.0.1/agreement.html", props.getString("agreementUrl"));
        // The screen fills in deviceId itself, so only its fixed prefix is checked.
        assertTrue(props.getString("deviceId").startsWith("hsjx2"));
        // The expected list shows agreementDownload mapping to look(false) and agreementAgree with
        // federal true mapping to comfirm(true).
        js("agreementDownload", "{}");
        js("agreementAgree", "{\"federal\":true}");
        // An exact list, so it also proves that close, cancel and exitGame were not called.
        assertEquals(List.of("reload", "look false", "comfirm true"), calls);
        assertTrue(opened.get(1).get().isFinishing());
        opened.forEach(ActivityController::destroy);
    }

    @Test
    public void personCentreForwardsItsEventsAndLogoutRestarts() {
        List<ActivityController<?>> opened = new ArrayList<>();
        // A stored user is seeded so the centre can read its token into the "token" prop.
        SPUtil.getInstance(app).putString("local_user", "{\"token\":\"tk-1\"}");
        ModoReactPersonInfoActivity.open(game, new OpenCenterCallback() {
            @Override
            public void updatePhoneNum(JsonObject jsonObject) {
                calls.add("phone " + jsonObject.get("phone").getAsString());
            }

            @Override
            public void close() {
                calls.add("close");
            }

            @Override
            public void openConversation(String title) {
                calls.add("conversation");
            }
        });
        assertEquals("tk-1", start(ModoReactPersonInfoActivity.class, "personalCenter", opened).getString("token"));
        // The data object goes to updatePhoneNum as a JsonObject, which produces "phone 138".
        js("modoOnEvent", "{\"phone\":\"138\"}");
        js("showCustomerService", "{}");
        // clearCache answers through an event emitted back to JS rather than a native callback, so
        // the test checks the data of the last emitted event.
        js("clearCache", "{}");
        List<com.facebook.react.bridge.ReactContext.JSEvent> sent = host.getCurrentReactContext().getEmittedEvents();
        Object cleared = sent.get(sent.size() - 1).data;
        assertTrue(cleared.toString().contains("success"));
        // Registered only for the logout event; the finally block unregisters even if js() throws,
        // so the subscriber does not leak into later tests.
        EventBus.getDefault().register(this);
        try {
            js("logout", "{}");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Logout stores isSwitchAccount as "1", finishes the centre and posts a Message whose what
        // is 6.
        assertEquals("1", SPUtil.getInstance(app).getString("isSwitchAccount"));
        assertTrue(opened.get(0).get().isFinishing());
        // Order is not checked, and the list neither requires nor excludes "close".
        assertTrue(calls.containsAll(List.of("phone 138", "conversation", "message 6")));
        opened.forEach(ActivityController::destroy);
    }

    @Test
    public void pushAuthFromThePersonCentreOpensTheSettingsOnce() {
        List<ActivityController<?>> opened = new ArrayList<>();
        // A null callback is passed because this path only starts the settings screen.
        ModoReactPersonInfoActivity.open(game, null);
        start(ModoReactPersonInfoActivity.class, "personalCenter", opened);
        js("toPushAuth", "{}");
        // The centre's own intent was already consumed by start(), so the next queued intent is
        // the notification-settings one.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
        // A null here proves toPushAuth started exactly one activity.
        assertNull(shadowOf(game).getNextStartedActivity());
        opened.forEach(ActivityController::destroy);
    }

    @Test
    public void bindPhoneOpensOnTheEventAndParamItWasGiven() {
        List<ActivityController<?>> opened = new ArrayList<>();
        ModoReactBindPhoneActivity.open(null, game, "bindPhone", "{\"from\":\"centre\"}", null);
        // event and param reach the JS props unchanged, including param's raw JSON text.
        Bundle props = start(ModoReactBindPhoneActivity.class, "dynamicComponentsNative", opened);
        assertEquals("bindPhone", props.getString("event"));
        assertEquals("{\"from\":\"centre\"}", props.getString("param"));
        // No assertion follows; this only checks that dynamicClose is handled without throwing.
        js("dynamicClose", "{}");
        opened.forEach(ActivityController::destroy);
    }

    @Test
    public void cancellationReportsTheResultAndTheLogout() {
        List<ActivityController<?>> opened = new ArrayList<>();
        ModoCancellationActivity.open(game, "logoutForNative", new ModoCancellationActivity.ModoEventCallback() {
            @Override
            public void success(int type) {
                calls.add("success " + type);
            }

            @Override
            public void fail() {
                calls.add("fail");
            }

            @Override
            public void logout() {
                calls.add("logout");
            }
        });
        assertEquals("logoutForNative", start(ModoCancellationActivity.class, "dynamicComponentsNative", opened).getString("event"));
        js("dynamicData", "{\"type\":1}");
        // dynamicData reports success(1) but leaves the screen open; only logout finishes it.
        assertFalse(opened.get(0).get().isFinishing());
        js("logout", "{}");
        assertEquals(List.of("success 1", "logout"), calls);
        assertTrue(opened.get(0).get().isFinishing());
        opened.forEach(ActivityController::destroy);
    }

    @Test
    public void errorToastPushAuthUpdateAndCacheProtocolActOnTheirEvents() {
        List<ActivityController<?>> opened = new ArrayList<>();
        ModoReactErrorToastActivity.open(game, "error 106", "1", new ModoReactErrorToastActivity.ReactErrorToastCallback() {
            @Override
            public void repair() {
                calls.add("repair");
            }

            @Override
            public void reloadApp() {
                calls.add("reloadApp");
            }
        });
        assertEquals("error 106", start(ModoReactErrorToastActivity.class, "errorToast", opened).getString("errorInfo"));
        // The final list shows reload maps to reloadApp, not repair.
        js("reload", "{}");
        js("error_toast_close", "{}");
        assertTrue(opened.get(0).get().isFinishing());

        ModoReactPushAuthActivity.open(game, json -> calls.add("push " + json));
        start(ModoReactPushAuthActivity.class, "openNotice", opened);
        // Closing the notice reports "push -1" through the lambda.
        js("noticeToastClose", "{}");

        // Reset first, so the check after updateClose shows that the close event is what sets the
        // flag.
        ModoUtil.setLookUpdate(false);
        ModoReactUpdateActivity.open(game, null, () -> calls.add("continue"));
        // With a null second argument the screen asks the "strongUp" component for the "weak"
        // update type.
        assertEquals("weak", start(ModoReactUpdateActivity.class, "strongUp", opened).getString("updateType"));
        js("updateClose", "{}");
        assertTrue(ModoUtil.isLookUpdate());

        ModoReactCacheProtocolActivity.open(game, "EU", new ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener() {
            @Override
            public void finish(Context pActivity, Object pObject) {
                calls.add("protocol close");
            }

            @Override
            public void callback(Context pActivity, Object pObject, String pArea, boolean pIsAgree) {
                calls.add("protocol " + pArea + " " + pIsAgree);
            }
        });
        // The single area arrives as a JSON array string.
        assertEquals("[\"EU\"]", start(ModoReactCacheProtocolActivity.class, "cacheProtocol", opened).getString("areaTypes"));
        // {"EU":true} becomes callback(..., "EU", true).
        js("protocolContiune", "{\"EU\":true}");
        js("protocolClose", "{}");
        // The exact order across all four screens; "repair" must not appear.
        assertEquals(List.of("reloadApp", "push -1", "continue", "protocol EU true", "protocol close"), calls);
        opened.forEach(ActivityController::destroy);
    }
}
