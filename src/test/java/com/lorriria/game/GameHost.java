package com.lorriria.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.backend.SdkBackend;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_common.http.InitHttp;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_main.report.ReportHttp;
import com.lorriria.game.module_main.ui.activity.MainActivity;
import com.lorriria.game.module_rn.rn.NativeToRNModule;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The program's host under Robolectric, for the start command (StartRun) and the bridge tests: it
 * does what the device, the user and the game would do, and nothing else. It serves the backend
 * stand-in with the zips its package config names, points the app's own settings at it, starts
 * each screen the program asks for, answers the policy, cache-protocol and login screens as their
 * JS would (consent, continue, sign in as the given token), allows the permissions asked for, and
 * acts as the game through the engine stand-in. Every screen, user act and bridge answer goes to
 * the log, in order.
 */
public class GameHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    public final List<String> log = new ArrayList<>();
    public final SdkBackend backend;
    /** The directory the backend serves: its zips and its settings file, backend.json. */
    public final File cdn;
    public String token = "tk-1";
    public EgretNativeAndroid engine;
    private final boolean print;

    public GameHost(boolean print) throws Exception {
        this.print = print;
        // a new process: no event subscribers or report client of an earlier run
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(ReportHttp.class, "mInstance", null);
        cdn = Files.createTempDirectory("cdn").toFile();
        zip(new File(cdn, "bundle.zip"), "index.android.bundle", "// RN bundle");
        zip(new File(cdn, "game.zip"), "index.html", "<html>game</html>");
        backend = SdkBackend.start(0, cdn);
        SPUtil.getInstance(app).putString(InitHttp.SDK_URL_KEY, backend.url());
        ModoContents.BASE_URL = backend.url();
        ModoLoginHttp.getInstance().reSetRetrofit();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** Runs the main thread until the condition holds (answers of the network arrive there), 15 s at most. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** What the backend's operator set (its backend.json): official config, package config sections, screen switch. */
    public void operatorSets(String json) throws Exception {
        Files.writeString(new File(cdn, "backend.json").toPath(), json);
    }

    /** The state an earlier start left: consent stored, storage allowed. */
    public void consentGiven() {
        SPUtil.getInstance(app).putBoolean("isAgreePolicy", true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Ends the run: the screens are destroyed and the backend stops. */
    public void close() {
        for (ActivityController<? extends Activity> c : screens) {
            if (!c.get().isDestroyed()) {
                c.destroy();
            }
        }
        backend.stop();
    }

    /** Starts the given screen and runs until the engine is up (or gives up after a while). */
    public MainActivity startToGame(Class<? extends Activity> launcher) throws InterruptedException {
        open(new Intent(app, launcher));
        for (int i = 0; i < 200 && engine == null; i++) {
            step();
        }
        return main();
    }

    /** Acts as the game: one J2N message; returns what the bridge answered. */
    public List<String> game(String message) throws InterruptedException {
        int before = engine.getSent().size();
        note("game -> J2N " + message);
        engine.callInterface("J2N", message);
        for (int i = 0; i < 10; i++) {
            step();
        }
        List<String> answers = new ArrayList<>();
        for (String[] sent : engine.getSent().subList(before, engine.getSent().size())) {
            answers.add(sent[1]);
            note("bridge -> " + sent[0] + " " + sent[1]);
        }
        return answers;
    }

    /** Acts as the game with one event of the given data; returns the bridge's answers. */
    public List<String> send(String event, String data) throws InterruptedException {
        return game("{\"event\":\"" + event + "\",\"uk\":\"k1\",\"data\":" + data + "}");
    }

    /** The data of a bridge answer. */
    public static JsonObject data(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
    }

    /**
     * Does what the loaded pay page's script does on load, which Robolectric's WebView does not run:
     * it hands the page's result to the app's androidJs interface.
     */
    public static void runPayPage(WebView web) throws Exception {
        String html = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher result = Pattern.compile("var result = (.*);").matcher(html);
        Matcher call = Pattern.compile("androidJs\\.(\\w+)\\(").matcher(html);
        if (!result.find() || !call.find()) {
            throw new AssertionError(html);
        }
        Object js = shadowOf(web).getJavascriptInterface("androidJs");
        Method m = js.getClass().getMethod(call.group(1), String.class);
        m.setAccessible(true);
        m.invoke(js, result.group(1));
    }

    /** Lets the main thread and the network run, starts the screens asked for, and plays the user. */
    public void step() throws InterruptedException {
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            open(next);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            while ((next = shadowOf(c.get()).getNextStartedActivity()) != null) {
                open(next);
            }
            ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
            if (asked != null && c.get().checkSelfPermission(asked.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                // the system's permission dialog pauses the screen under it; the user allows
                note("user allows " + String.join(", ", asked.requestedPermissions));
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                c.pause().resume();
            }
        }
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.close(); // the system destroys a finished screen
            }
        }
        String top = top();
        if (top.endsWith("ModoReactPolicyActivity")) {
            js("agreementAgree", "{}");
        } else if (top.endsWith("ModoReactCacheProtocolActivity")) {
            js("protocolContiune", "{}");
        } else if (top.endsWith("ModoReactLoginActivity")) {
            js("verifyTokenSuccess", "{\"userId\":\"u-1\",\"unionId\":\"un-1\",\"token\":\"" + token + "\",\"platform\":\"modo\"}");
        }
        MainActivity main = main();
        if (engine == null && main != null) {
            engine = ReflectionHelpers.getField(main, "mEgretNativeAndroid");
        }
    }

    public MainActivity main() {
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get() instanceof MainActivity) {
                return (MainActivity) c.get();
            }
        }
        return null;
    }

    /** The name of the newest screen that is not finishing. */
    public String top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                return screens.get(i).get().getClass().getSimpleName();
            }
        }
        return "";
    }

    /** The newest screen started, finishing or not. */
    public Activity newestScreen() {
        return screens.get(screens.size() - 1).get();
    }

    /** The root view of the newest RN screen: its component name and props. */
    public ReactRootView newestRnRoot() {
        List<ReactRootView> roots = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager().getAttachedRootViews();
        return roots.get(roots.size() - 1);
    }

    /** Acts as the JS of the newest RN screen. */
    public void js(String event, String data) {
        ReactInstanceManager host = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
        note("RN " + newestRnRoot().getJSModuleName() + " -> " + event + " " + data);
        host.getCurrentReactContext().getNativeModule(NativeToRNModule.class)
                .sendMsgToNative("{\"event\":\"" + event + "\",\"data\":" + data + "}");
    }

    private void open(Intent intent) {
        if (intent.getComponent() == null) {
            note("outside the program: " + intent.getAction() + " " + intent.getData());
            return;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            note("screen: " + type.getSimpleName());
            screens.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            note("not a screen of this program: " + intent);
        }
    }

    private void note(String line) {
        log.add(line);
        if (print) {
            System.out.println(line);
        }
    }

    public static void zip(File file, String entry, String content) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content.getBytes());
            zip.closeEntry();
        }
    }
}
