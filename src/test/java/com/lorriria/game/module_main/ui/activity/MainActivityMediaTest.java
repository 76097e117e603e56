/*
 * Starts MainActivity to the game and sends it media, link, customer-service and gallery events,
 * writing files into the backend's CDN folder to serve them. answer() sends one event and keeps
 * stepping the host, collecting newly sent messages, until an answer arrives, since downloads
 * finish on other threads. status() builds the exact N2J payload expected for a status answer.
 * Videos are checked both in the game's reply and in the preload folder, where a download lands
 * under the domain with "://" turned into "/".
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ImageButton;

import com.lorriria.game.GameHost;
import com.lorriria.game.library_base.bean.ConnectionBean;
import com.lorriria.game.module_rn.preload.PreloadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.List;

/** Game video and ads, links, service and gallery: the game's events through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMediaTest {

    private GameHost host;

    @Before
    public void start() throws Exception {
        host = new GameHost(false);
        host.consentGiven();
        host.startToGame(MainActivity.class);
    }

    @After
    public void stop() {
        host.close();
    }

    /** Sends one event and runs until the game has an answer (downloads run on their own threads). */
    private String answer(String message) throws InterruptedException {
        // Answers given at once are used as they are. Otherwise each step adds the messages past
        // the previous count, for at most 100 steps, and exactly one answer must result.
        List<String> answers = host.game(message);
        for (int i = 0; i < 100 && answers.isEmpty(); i++) {
            int before = host.engine.getSent().size();
            host.step();
            for (String[] sent : host.engine.getSent().subList(before, host.engine.getSent().size())) {
                answers.add(sent[1]);
            }
        }
        assertEquals(answers.toString(), 1, answers.size());
        return answers.get(0);
    }

    private String status(String event, String status) {
        // Field order and isAgree false match the serialised form, so whole strings can be
        // compared.
        return "{\"data\":{\"status\":\"" + status + "\"},\"event\":\"" + event + "\",\"isAgree\":false}";
    }

    @Test
    public void gameVideoIsDownloadedFromTheGameCdnAndItsSkipReachesTheGame() throws Exception {
        // Files written into the backend's cdnDir are served under the /cdn/ path the events use.
        File cdn = ReflectionHelpers.getField(host.backend, "cdnDir");
        new File(cdn, "video").mkdirs();
        // Eight bytes, so the saved copy's length can be compared exactly.
        Files.write(new File(cdn, "video/intro.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        assertEquals(status("modoLoadGameVideo", "1"),
                answer("{\"event\":\"modoLoadGameVideo\",\"data\":{\"path\":\"/cdn/video/intro.mp4\"}}"));
        // Dropping the trailing slash from the backend URL gives mGameDomain. The copy sits at
        // preload path plus domain, with "://" as "/", plus the video path.
        String domain = host.backend.url().replaceFirst("/$", "");
        assertEquals(domain, MainActivity.mGameDomain);
        File saved = new File(PreloadUtil.getPreloadPath(host.app) + domain.replace("://", "/") + "/cdn/video/intro.mp4");
        assertEquals(8, saved.length());

        // Playing answers nothing at once. The video screen opens with is_sd_exists true because
        // the file was downloaded above.
        assertTrue(host.game("{\"event\":\"modoPlayGameVideo\",\"data\":{\"path\":\"/cdn/video/intro.mp4\"}}").isEmpty());
        assertEquals("PlayGameVideoActivity", host.top());
        Activity video = host.newestScreen();
        Intent opened = video.getIntent();
        assertTrue(opened.getBooleanExtra("is_sd_exists", false));
        assertEquals("/cdn/video/intro.mp4", opened.getStringExtra("video_play_url"));
        ((ImageButton) ReflectionHelpers.getField(video, "mBtnPass")).performClick();
        assertTrue(video.isFinishing());
        shadowOf(host.main()).receiveResult(opened, shadowOf(video).getResultCode(), null);
        assertEquals(status("modoPlayGameVideo", String.valueOf(PlayGameVideoActivity.PLAY_PASS)), host.engine.getSent().get(host.engine.getSent().size() - 1)[1]);
    }

    @Test
    public void gameVideoMissingOnTheCdnOrLeavingThePreloadFolderAnswersZeroAndAdsAnswerNothing() throws Exception {
        File cdn = ReflectionHelpers.getField(host.backend, "cdnDir");
        new File(cdn, "video").mkdirs();
        Files.write(new File(cdn, "video/intro.mp4").toPath(), new byte[]{1, 2, 3});

        // A path that is not on the CDN answers 0.
        assertEquals(status("modoLoadGameVideo", "0"),
                answer("{\"event\":\"modoLoadGameVideo\",\"data\":{\"path\":\"/cdn/video/none.mp4\"}}"));
        // The server resolves the dots; the local copy would land outside the preload folder.
        String escape = "/cdn/../../../../../../../../../../cdn/video/intro.mp4";
        assertEquals(status("modoLoadGameVideo", "0"),
                answer("{\"event\":\"modoLoadGameVideo\",\"data\":{\"path\":\"" + escape + "\"}}"));
        // getCanonicalFile resolves the dots to where a copy would have landed, and nothing may
        // exist there.
        assertFalse(new File(PreloadUtil.getPreloadPath(host.app) + "http/127.0.0.1" + escape).getCanonicalFile().exists());

        // The ad module is off in this build: the game's ad requests get no answer.
        assertTrue(host.game("{\"event\":\"modoLoadVideo\",\"data\":{\"type\":2}}").isEmpty());
        assertTrue(host.game("{\"event\":\"modoPlayVideo\",\"data\":{\"type\":1}}").isEmpty());
    }

    /** The check found the video (the handler's message 1), then the download is answered 404. */
    @Test
    public void aGameVideoDownloadAnswered404IsReportedMissingAndNotKept() throws Exception {
        // The request is built by hand. isNetworkExists true stands for a file found on the
        // server, so only the download's 404 decides the answer.
        MainActivity.DownloadGameVideo video = new MainActivity.DownloadGameVideo();
        video.connectionBean = new ConnectionBean();
        video.connectionBean.event = "modoLoadGameVideo";
        video.domain = MainActivity.mGameDomain;
        video.path = "/cdn/video/gone.mp4";
        video.isNetworkExists = true;
        int before = host.engine.getSent().size();
        host.main().handler.obtainMessage(1, video).sendToTarget();
        // Steps until the first new message, which must be status 0, and no partial file may be
        // left.
        for (int i = 0; i < 100 && host.engine.getSent().size() == before; i++) {
            host.step();
        }
        assertEquals(status("modoLoadGameVideo", "0"), host.engine.getSent().get(before)[1]);
        assertFalse(new File(PreloadUtil.getPreloadPath(host.app) + video.domain.replace("://", "/") + video.path).exists());
    }

    @Test
    public void linksServiceAndGalleryOpenWhatTheGameAsks() throws Exception {
        String page = host.backend.url() + "cdn/notice.html";
        // An internal link opens the in-game web view with the URL. An external one leaves the
        // program with a VIEW intent, which the host logs as the second-to-last entry.
        assertEquals(status("openUrl", "1"), answer("{\"event\":\"openUrl\",\"data\":{\"url\":\"" + page + "\",\"external\":false}}"));
        assertEquals("ModoGameWebviewActivity", host.top());
        assertEquals(page, host.newestScreen().getIntent().getStringExtra("url"));
        assertEquals(status("openUrl", "1"), answer("{\"event\":\"openUrl\",\"data\":{\"url\":\"https://127.0.0.1/news\",\"external\":true}}"));
        assertEquals("outside the program: android.intent.action.VIEW https://127.0.0.1/news", host.log.get(host.log.size() - 2));

        assertEquals(status("modoEnterFanPage", "1"), answer("{\"event\":\"modoEnterFanPage\",\"data\":{\"url\":\"https://127.0.0.1/fans\"}}"));
        assertEquals("outside the program: android.intent.action.VIEW https://127.0.0.1/fans", host.log.get(host.log.size() - 2));

        // showConversation gets no answer and opens the customer page, with the game's data
        // URL-encoded after ?data=.
        assertTrue(host.game("{\"event\":\"showConversation\",\"data\":{\"isH5\":1,\"gameUser\":{\"gameId\":\"7\"}}}").isEmpty());
        assertEquals("ModoConversationWebviewActivity", host.top());
        String url = host.newestScreen().getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(host.backend.url() + "cdn/customer.html?data="));
        // Adding 6 skips the six characters of "?data=".
        String data = URLDecoder.decode(url.substring(url.indexOf("?data=") + 6), "UTF-8");
        assertTrue(data, data.contains("\"gameUser\":{\"gameId\":\"7\"}") && data.contains("\"isH5\":1") && data.contains("\"deviceId\""));

        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";
        // Robolectric's gallery keeps each image in a file this JVM cannot close (java.io is not
        // opened to it): the next image goes to a stream instead.
        ContentResolver gallery = host.main().getContentResolver();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Inserting one empty image reveals the current id. The game's save should get the next
        // id, so a stream is registered for that URI first.
        long next = ContentUris.parseId(gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues())) + 1;
        shadowOf(gallery).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, next), saved);
        assertEquals(status("modoSaveImgToLocal", "1"), answer("{\"event\":\"modoSaveImgToLocal\",\"data\":{\"base64\":\"data:image/png;base64," + png + "\"}}"));
        assertTrue(saved.size() > 0);
        // A base64 value without the data-URL image prefix answers 0.
        assertEquals(status("modoSaveImgToLocal", "0"), answer("{\"event\":\"modoSaveImgToLocal\",\"data\":{\"base64\":\"bm8gaW1hZ2U=\"}}"));
    }
}
