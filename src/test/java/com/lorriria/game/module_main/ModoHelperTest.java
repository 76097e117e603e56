/*
 * Tests ModoHelper.loginByAppId and getAccount against a new local SdkBackend for each test.
 * Before each test, ModoContents.BASE_URL is pointed at that backend and the login Retrofit client
 * is reset, so requests go to it. The login test expects a good token to come back and be stored
 * in ModoUtil. It expects an empty token to get a non-zero status and no data, with the stored
 * token left as it was. The account test stops the backend first and checks the answer given when
 * it cannot be reached.
 */
package com.lorriria.game.module_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorriria.backend.SdkBackend;
import com.lorriria.game.GameHost;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.model.TokenCheckModel;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ModoHelperTest {
    @Rule
    public TemporaryFolder cdn = new TemporaryFolder();
    private SdkBackend backend;

    @Before
    public void start() throws Exception {
        backend = SdkBackend.start(0, cdn.getRoot());
        ModoContents.BASE_URL = backend.url();
        // The Retrofit client is reset after BASE_URL changes, so requests reach this test's
        // backend.
        ModoLoginHttp.getInstance().reSetRetrofit();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** As MainActivity.loginByAppId calls it with what the RN login screen returned. */
    private TokenCheckModel login(String token) throws InterruptedException {
        // Both callbacks count down the latch, so a failed request also ends the wait; in that
        // case the method returns null.
        TokenCheckModel[] model = new TokenCheckModel[1];
        CountDownLatch done = new CountDownLatch(1);
        ModoHelper.loginByAppId(RuntimeEnvironment.getApplication(), "app-1", "modo", 78, "v1.3.1", "device-1", token, 1,
                new Callback<TokenCheckModel>() {
                    @Override
                    public void onResponse(Call<TokenCheckModel> call, Response<TokenCheckModel> response) {
                        model[0] = response.body();
                        done.countDown();
                    }

                    @Override
                    public void onFailure(Call<TokenCheckModel> call, Throwable t) {
                        done.countDown();
                    }
                });
        assertTrue(GameHost.waitFor(() -> done.getCount() == 0));
        return model[0];
    }

    @Test
    public void loginByAppIdKeepsAGoodTokenAndRefusesAnEmptyOne() throws Exception {
        // The token is cleared first, so the "token-1" read back below can only have come from
        // this login.
        ModoUtil.setToken(null);
        TokenCheckModel good = login("token-1");
        assertEquals(0, good.getStatus());
        assertEquals("token-1", good.getData().getToken());
        assertEquals("token-1", ModoUtil.getToken());
        // get(0) is the first login of this test, since each test gets a new backend.
        assertEquals("token-1", backend.received("account/login/byAppId").get(0).params.get("token").getAsString());

        // The second login goes to the same backend; the token check after it shows the refusal
        // does not overwrite the stored "token-1".
        TokenCheckModel empty = login("");
        assertNotEquals(0, empty.getStatus());
        assertNull(empty.getData());
        assertEquals("token-1", ModoUtil.getToken());
    }

    @Test
    public void getAccountAnswersUnknownWhenTheServerCannotBeReached() throws Exception {
        // With the backend stopped, the request cannot connect; "-1 " is code -1 followed by an
        // empty value.
        backend.stop();
        String[] answer = new String[1];
        ModoHelper.getAccount(RuntimeEnvironment.getApplication(), (code, value) -> answer[0] = code + " " + value);
        assertTrue(GameHost.waitFor(() -> answer[0] != null));
        assertEquals("-1 ", answer[0]);
    }
}
