/*
 * Checks the BI click-event path end to end against a local SdkBackend. A saved-picture click is
 * queued as an RNSaveBean row, and a common report stores a UUID in shared preferences. One pass
 * of RequestReportMgr then posts the row to "user/bi/report/event" and deletes it, with the UUID
 * and session in the event's attributes. Before any report, the test points the login Retrofit
 * client at the backend and rebuilds the database singleton.
 */
package com.lorriria.game.library_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.backend.SdkBackend;
import com.lorriria.game.GameHost;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_common.RequestReport.DataBaseMgr;
import com.lorriria.game.library_common.RequestReport.RequestReportMgr;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;
import com.lorriria.game.library_common.utils.SPUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class BiReportTest {
    @Rule
    public TemporaryFolder cdn = new TemporaryFolder();
    private SdkBackend backend;

    @After
    public void stop() {
        backend.stop();
        // Clears the UUID after each run so the next BiReport starts without one; the test waits
        // for it to turn non-empty.
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putString("UUID", "");
    }


    @Test
    public void clickEventIsQueuedAsARowSentWithTheReportUuidThenRemoved() throws Exception {
        backend = SdkBackend.start(0, cdn.getRoot());
        ModoContents.BASE_URL = backend.url();
        ModoLoginHttp.getInstance().reSetRetrofit();
        Context context = RuntimeEnvironment.getApplication();
        // Nulling the static singleton makes getInstance build a new manager on this test's
        // application context.
        DataBaseMgr.mDataBaseMgr = null;
        DataBaseMgr db = DataBaseMgr.getInstance(context);
        SPUtil.getInstance(context).putString("UUID", "");
        BiReport biReport = BiReport.getInstance(context, "session-1");
        biReport.setCanReport(true);

        biReport.clickSavePicture(context);
        // The queued row is polled for rather than checked at once, because the test does not wait
        // on the save.
        assertTrue(GameHost.waitFor(() -> db.getQueryAll(RNSaveBean.class).size() == 1));
        biReport.commonReport(context);
        assertTrue(GameHost.waitFor(() -> !SPUtil.getInstance(context).getString("UUID").isEmpty()));
        String uuid = SPUtil.getInstance(context).getString("UUID");

        new RequestReportMgr(context); // a pass of the send loop
        assertTrue(GameHost.waitFor(() -> db.getQueryAll(RNSaveBean.class).isEmpty()));
        JsonObject event = null;
        // Other events can reach the same endpoint, so the loop picks the click_save_picture one;
        // if several match, the last is kept.
        for (SdkBackend.Received received : backend.received("user/bi/report/event")) {
            if ("click_save_picture".equals(received.params.get("event_key").getAsString())) {
                event = received.params;
            }
        }
        assertNotNull(event);
        // attr_str holds JSON as a string, so it is parsed a second time to reach _uuid and
        // _session0.
        JsonObject attrs = JsonParser.parseString(event.get("attr_str").getAsString()).getAsJsonObject();
        assertEquals(uuid, attrs.get("_uuid").getAsString());
        assertEquals("session-1", attrs.get("_session0").getAsString());
    }
}
