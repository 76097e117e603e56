/*
 * Tests JConnectN between the game engine and the app. The game's messages arrive as J2N calls on
 * EgretNativeAndroid, and replies are read back as the last N2J entry of getSent(). Calls from
 * JConnectN to the app are recorded into calls by a dynamic proxy of JConnectNCallback.
 * getSdkDataSuc with a QueryPackageBean starts loading in zip or html mode and ends in an
 * initEngine call; its third argument is the local game folder, or an empty string when nothing
 * was unpacked. A local HttpServer serves served at the zip path. The expansion-file tests write
 * an obb file and join ObbManager's named threads.
 */
package com.lorriria.game.module_rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.lorriria.driverlibrary.preload.PreloadUtil;
import com.lorriria.game.library_base.bean.QueryPackageBean;
import com.lorriria.game.library_common.utils.SPUtil;
import com.lorriria.game.module_rn.obb.ObbManager;
import com.lorriria.game.module_rn.widget.LoadingView;
import com.sun.net.httpserver.HttpServer;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The test acts as the game through the Egret stand-in (callInterface("J2N", ...), getSent()) and
 * as the app through a JConnectNCallback that records its calls.
 */
@RunWith(RobolectricTestRunner.class)
public class JConnectNTest {

    private Activity activity;
    private LoadingView loadingView;
    private JConnectN jConnectN;
    private EgretNativeAndroid engine;
    /**
     * Each entry holds the method name and its argument array, which is null for a method without
     * arguments.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private HttpServer server;
    /**
     * Each test sets these bytes before loading starts. The handler reads the field on every
     * request, so a test can change what is served.
     */
    private byte[] served;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loadingView = new LoadingView();
        // The loading view is created for the activity before JConnectN receives it.
        loadingView.getLoadingView(activity);
        jConnectN = new JConnectN(activity, loadingView);
        setUpCallback();
        engine = new EgretNativeAndroid(activity);
        // Linking the engine routes JConnectN's replies into engine.getSent().
        jConnectN.setExternalInterface(engine);
        // Port 0 picks a free port; config() and mainJs() read the bound port back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cdn/game/res.zip", exchange -> {
            // The response length is served.length, so the client receives exactly those bytes.
            exchange.sendResponseHeaders(200, served.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(served);
            }
        });
        server.start();
    }

    private void setUpCallback() {
        // The proxy returns null for every method, which only works while the callback's methods
        // return void or an object type.
        jConnectN.setJCNCallback((JConnectNCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{JConnectNCallback.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args});
                    return null;
                }));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String lastSent() {
        List<String[]> sent = engine.getSent();
        // Fails if the last message went out on any channel other than N2J.
        assertEquals("N2J", sent.get(sent.size() - 1)[0]);
        return sent.get(sent.size() - 1)[1];
    }

    @Test
    public void answersTheEventsItHandlesItself() {
        engine.callInterface("J2N", "{\"event\":\"modoSetGameArea\",\"data\":{\"area\":\"sea\"}}");
        // Replies are compared as exact strings, so key order and value types both count. Area and
        // language answer status "1" as a string, while clipboard and forum answer the number 1.
        assertEquals("{\"data\":{\"status\":\"1\"},\"event\":\"modoSetGameArea\",\"isAgree\":false}", lastSent());
        assertEquals("sea", SPUtil.getInstance(activity).getString("AREA_CACHE"));

        engine.callInterface("J2N", "{\"event\":\"modoSetLang\",\"data\":{\"language\":\"kor\"}}");
        assertEquals("{\"data\":{\"status\":\"1\"},\"event\":\"modoSetLang\",\"isAgree\":false}", lastSent());
        assertEquals("kor", SPUtil.getInstance(activity).getString("LANGUAGE_CACHE"));

        engine.callInterface("J2N", "{\"event\":\"setClipboardData\",\"data\":{\"content\":\"code-42\"}}");
        assertEquals("{\"data\":{\"status\":1},\"event\":\"setClipboardData\",\"isAgree\":false}", lastSent());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", cm.getText().toString());

        engine.callInterface("J2N", "{\"event\":\"forum\",\"data\":{\"url\":\"https://127.0.0.1/forum\"}}");
        assertEquals("{\"data\":{\"status\":1},\"event\":\"forum\",\"isAgree\":false}", lastSent());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://127.0.0.1/forum", browser.getDataString());
        // An empty forum URL answers status 0 and starts no browser.
        engine.callInterface("J2N", "{\"event\":\"forum\",\"data\":{\"url\":\"\"}}");
        assertEquals("{\"data\":{\"status\":0},\"event\":\"forum\",\"isAgree\":false}", lastSent());
        assertNull(shadowOf(activity).getNextStartedActivity());

        engine.callInterface("J2N", "{\"event\":\"noSuchEvent\"}");
        // An unknown event gets an err text that names it, with no data, and none of the handled
        // events calls the app.
        assertEquals("{\"event\":\"noSuchEvent\",\"err\":\"调用方法不存在，方法名：noSuchEvent\",\"isAgree\":false}", lastSent());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void tagEventsWithSpacesInTheirNamesAreTaken() {
        // Names with spaces in them are accepted without a callback to the app.
        engine.callInterface("J2N", "{\"event\":\"tagModule\",\"data\":{\"moduleView\":{\"name\":\"Main View\"}}}");
        engine.callInterface("J2N", "{\"event\":\"tagLayerList\",\"data\":{\"layerList\":[\"Top Bar\"]}}");
        assertTrue(calls.isEmpty());
    }

    private QueryPackageBean config(String loadMode) {
        // base holds the server's real port. The cdn entry plus the path give /cdn/game/res.zip,
        // which is the context the server serves.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        return new Gson().fromJson("{\"url\":\"" + base + "/game/index.html\",\"data\":{"
                + "\"appConfig\":{\"loadModeIs\":\"" + loadMode + "\"},"
                + "\"zipConfig\":{\"cdnList\":[\"" + base + "/cdn/\"],\"path\":\"game/res.zip\"}}}", QueryPackageBean.class);
    }

    /** Runs the main looper until the app is asked to start the engine; returns its arguments. */
    private Object[] awaitInitEngine() throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about 10 seconds, idling the main looper each
        // round so posted work can run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] call : calls) {
                if ("initEngine".equals(call[0])) {
                    // Returns the arguments of the first initEngine call found.
                    return (Object[]) call[1];
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("engine not started: " + calls.size() + " calls");
    }

    private void serveGameZip() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // A zip with one entry, main.js, whose content is "game();".
            out.putNextEntry(new ZipEntry("main.js"));
            out.write("game();".getBytes(StandardCharsets.UTF_8));
        }
        served = zip.toByteArray();
    }

    private File mainJs(Object[] initEngineArgs) {
        return new File(initEngineArgs[2] + "http/127.0.0.1#0A" + server.getAddress().getPort() + "/game/main.js");
    }

    @Test
    public void zipModeDownloadsUnzipsAndStartsTheEngineOnTheUnzippedGame() throws Exception {
        serveGameZip();

        jConnectN.getSdkDataSuc(config("zip"));
        Object[] args = awaitInitEngine();

        // args[1] is the game URL from the config, unchanged.
        assertEquals(config("zip").getUrl(), args[1]);
        assertEquals("game();", new String(Files.readAllBytes(mainJs(args).toPath()), StandardCharsets.UTF_8));
        assertEquals("success", jConnectN.getLoadZip());
        assertEquals("success", jConnectN.getUnzip());
    }

    @Test
    public void gameCacheClearedIsDownloadedAndUnzippedAgainOnTheNextStart() throws Exception {
        serveGameZip();
        jConnectN.getSdkDataSuc(config("zip"));
        awaitInitEngine();

        // calls is cleared after clearing the cache so awaitInitEngine cannot find the old
        // initEngine. A new JConnectN with a new proxy then runs the next start.
        jConnectN.doClearGameCache();
        calls.clear();
        jConnectN = new JConnectN(activity, loadingView);
        setUpCallback();
        jConnectN.getSdkDataSuc(config("zip"));

        // main.js exists again, so the cleared game was downloaded and unpacked once more.
        assertTrue(mainJs(awaitInitEngine()).isFile());
    }

    @Test
    public void badZipFallsBackToHtmlMode() throws Exception {
        // The download itself succeeds, but unzipping these bytes fails. The engine then starts
        // with an empty folder and getUnzip reports a "fail(" text.
        served = "not a zip".getBytes(StandardCharsets.UTF_8);

        jConnectN.getSdkDataSuc(config("zip"));
        Object[] args = awaitInitEngine();

        assertEquals("", args[2]);
        assertEquals("success", jConnectN.getLoadZip());
        assertTrue(jConnectN.getUnzip(), jConnectN.getUnzip().startsWith("fail("));
    }

    @Test
    public void htmlModeGoesOnPastTheSwitchedOffObb() throws Exception {
        jConnectN.getSdkDataSuc(config("html"));
        Object[] args = awaitInitEngine();

        assertEquals(config("html").getUrl(), args[1]);
        assertEquals("", args[2]);
        // In html mode nothing is downloaded, so getLoadZip stays null.
        assertNull(jConnectN.getLoadZip());
    }

    @Test
    public void driverPreloadDownloadsAgainWhenItsGameFolderWasRemoved() throws Exception {
        serveGameZip();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The preload path sits under files/driver/, which is where the final check looks for
        // main.js.
        PreloadUtil.setPreloadPath(activity.getFilesDir() + "/driver/");
        // poll returns null after 10 seconds, so a missing answer fails assertEquals instead of
        // hanging.
        LinkedBlockingQueue<Boolean> finished = new LinkedBlockingQueue<>();
        new PreloadUtil(activity).preloadGame(base + "/cdn/game/res.zip", base + "/game/index.html", (ok, msg, index) -> finished.add(ok));
        assertEquals(true, finished.poll(10, TimeUnit.SECONDS));

        // deleteCache removes the game folder, so the second preload has to download it again and
        // recreate main.js.
        new PreloadUtil(activity).deleteCache();
        new PreloadUtil(activity).preloadGame(base + "/cdn/game/res.zip", base + "/game/index.html", (ok, msg, index) -> finished.add(ok));
        assertEquals(true, finished.poll(10, TimeUnit.SECONDS));
        assertTrue(new File(activity.getFilesDir(), "driver/http/127.0.0.1#0A" + server.getAddress().getPort() + "/game/main.js").isFile());
    }

    private static final String OBB_GAME_URL = "http://127.0.0.1/game/index.html";

    /** The main expansion file at the size the store delivers: zeros, then a zip of two files. */
    private File obbFile(boolean sound) throws Exception {
        // A zip of two entries: index.html first, then main.js.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html/>".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("main.js"));
            out.write("game();".getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes = zip.toByteArray();
        // The second local file header signature is searched for from index 1, because the first
        // one, at 0, belongs to index.html. Zeroing its first byte leaves main.js unreadable.
        if (!sound) {
            // main.js's header is damaged: index.html unpacks, main.js does not
            bytes[new String(bytes, StandardCharsets.ISO_8859_1).indexOf("PK\3\4", 1)] = 0;
        }
        // The file goes into the activity's obb folder under a main.<n>.<package>.obb name.
        File obb = new File(activity.getObbDir(), "main.45." + activity.getPackageName() + ".obb");
        try (RandomAccessFile out = new RandomAccessFile(obb, "rw")) {
            // The file is extended first and the zip is then written at its end, so the total size
            // equals the fixed length.
            out.setLength(449264309L - bytes.length);
            out.seek(out.length());
            out.write(bytes);
        }
        return obb;
    }

    /** Waits for the unzip threads that ObbManager.init started. */
    private static void awaitObb() throws InterruptedException {
        // Joins each live thread named ObbManager for up to 10 s. Threads that have already ended
        // are no longer listed.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("ObbManager".equals(thread.getName())) {
                thread.join(10000);
            }
        }
    }

    @Test
    public void anExpansionFileThatFailsToUnzipIsNotTakenAsUnpacked() throws Exception {
        File obb = obbFile(false);
        ObbManager obbManager = new ObbManager();
        obbManager.init(activity, false, OBB_GAME_URL, false, null);
        awaitObb();
        // onDestroy runs before the file is deleted and the state is read. Because main.js failed
        // to unpack, the file is not reported as mounted.
        obbManager.onDestroy(activity);
        obb.delete();
        assertFalse(obbManager.isHaveMounted(activity));
    }

    @Test
    public void anExpansionFileUnpackedAgainAfterItsCacheWasClearedIsTakenAsUnpacked() throws Exception {
        File obb = obbFile(true);
        ObbManager obbManager = new ObbManager();
        obbManager.init(activity, false, OBB_GAME_URL, false, null);
        awaitObb();
        assertTrue(obbManager.isHaveMounted(activity));
        // After the cache is cleared, onDestroy and a second init unpack the file again, and it is
        // once more reported as mounted.
        obbManager.deleteAllCache(activity);
        obbManager.onDestroy(activity);
        obbManager.init(activity, false, OBB_GAME_URL, false, null);
        awaitObb();
        obbManager.onDestroy(activity);
        obb.delete();
        assertTrue(obbManager.isHaveMounted(activity));
    }
}
