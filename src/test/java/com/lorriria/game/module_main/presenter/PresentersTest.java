/*
 * Drives two presenters against a local SdkBackend that each test starts on a temporary CDN
 * folder, with ModoContents.BASE_URL pointed at it so their HTTP calls land on the recorded
 * backend. Each presenter answers through a callback. The tests record the callback's words in a
 * list and release a CountDownLatch in either outcome. They wait on the latch with
 * GameHost.waitFor before asserting, so they never read the list before an answer came.
 */
package com.lorriria.game.module_main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorriria.backend.SdkBackend;
import com.lorriria.game.GameHost;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.ModoConfigBean;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    @Rule
    public TemporaryFolder cdn = new TemporaryFolder();
    private SdkBackend backend;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        backend = SdkBackend.start(0, cdn.getRoot());
        ModoContents.BASE_URL = backend.url();
        // Runs after BASE_URL is replaced, so the singleton login client is reset while the new
        // backend address is already in place.
        ModoLoginHttp.getInstance().reSetRetrofit();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Sets the global appId and area that ModoInitPresenter reads, then constructs the presenter.
     * Construction alone starts the config query, since nothing else is called on it. The method
     * blocks until one callback has fired, so the returned list holds a single "success
     * <loginType>" or "failed <err>" entry.
     */
    private List<String> initWithAppId(String appId) throws InterruptedException {
        ModoUtil.appId = appId;
        ModoUtil.setArea(1);
        List<String> result = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        new ModoInitPresenter(context, new ModoInitPresenter.ModoConfigCallback() {
            @Override
            public void success(ModoConfigBean modoConfigBean) {
                result.add("success " + modoConfigBean.getLoginType());
                done.countDown();
            }

            @Override
            public void failed(String err) {
                result.add("failed " + err);
                done.countDown();
            }
        });
        assertTrue(GameHost.waitFor(() -> done.getCount() == 0));
        return result;
    }

    @Test
    public void initQueriesTheConfigOfItsAppIdAndFailsWithoutOne() throws Exception {
        // The first call's request is also checked for the appId it carried. An empty appId is
        // refused by the backend with a 400, which the presenter passes on to failed() with the
        // code leading the message.
        assertEquals("success modo", initWithAppId("app-1").get(0));
        assertEquals("app-1", backend.received("game/config/query").get(0).params.get("appId").getAsString());
        assertTrue(initWithAppId("").get(0).startsWith("failed 400"));
    }

    @Test
    public void realNameAuthReportsTheServersRefusalOfAnEmptyField() throws Exception {
        List<String> seen = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        new ModoRealNameAuthenPresenter(new ModoRealNameAuthenPresenter.AuthCallback() {
            @Override
            public void showLoading() {
                seen.add("loading");
            }

            @Override
            public void dismissLoading() {
                seen.add("dismiss");
            }

            @Override
            public void authSuccess(String msg) {
                seen.add("success " + msg);
                done.countDown();
            }

            @Override
            public void authFailed(String msg) {
                seen.add("failed " + msg);
                done.countDown();
            }
        }).auth(context, "token-1", "Name", "");
        assertTrue(GameHost.waitFor(() -> done.getCount() == 0));
        // The order shows that loading is dismissed before the failure is reported, and that the
        // server's message for the empty card number reaches authFailed unchanged.
        assertEquals("[loading, dismiss, failed cardNo is empty]", seen.toString());
    }
}
