package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorriria.backend.SdkBackend;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;
import com.lorriria.game.module_main.ModoHelper;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.bean.ModoUserinfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {
    @Rule
    public TemporaryFolder cdn = new TemporaryFolder();
    private SdkBackend backend;

    @Before
    public void start() throws Exception {
        backend = SdkBackend.start(0, cdn.getRoot());
        ModoContents.BASE_URL = backend.url();
        ModoLoginHttp.getInstance().reSetRetrofit();
    }

    @After
    public void stop() {
        ModoUtil.mIsNeedNameAuth = false;
        ModoUtil.setToken(null);
        backend.stop();
    }

    @Test
    public void anUnverifiedUserFillsTheFormAndTheServerAcceptsIt() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        ModoUtil.mIsNeedNameAuth = true;
        ModoUtil.setToken("token-1");
        ModoUserinfo user = new ModoUserinfo();
        user.isNameAuth = 0;
        ModoHelper.authen(game, user, "Verify your name", new ModoAuthActivity.ModoAuthCallback() {
            @Override
            public void authSuc() {
                results.add("success");
            }

            @Override
            public void authFail() {
                results.add("fail");
            }
        });
        ModoAuthActivity tips = Robolectric.buildActivity(ModoAuthActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertEquals("Verify your name", ((TextView) tips.findViewById(R.id.tv_tip_title)).getText().toString());
        tips.findViewById(R.id.modo_authen_on_btn).performClick();
        ModoRealNameAuthenActivity form = Robolectric.buildActivity(ModoRealNameAuthenActivity.class,
                shadowOf(tips).getNextStartedActivity()).setup().get();

        form.findViewById(R.id.modo_auth_submit_btn).performClick();
        assertEquals(form.getString(R.string.modo_auth_name_null), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.modo_real_name_et)).setText(" Li Lei ");
        form.findViewById(R.id.modo_auth_submit_btn).performClick();
        assertEquals(form.getString(R.string.modo_auth_ids_null), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.received("user/name/auth").isEmpty());

        ((EditText) form.findViewById(R.id.modo_ids_et)).setText("110101199001011234");
        form.findViewById(R.id.modo_auth_submit_btn).performClick();
        for (int i = 0; i < 100 && !tips.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Li Lei", backend.received("user/name/auth").get(0).params.get("cardName").getAsString());
        assertEquals(List.of("success"), results);
        assertTrue(form.isFinishing());
        assertTrue(tips.isFinishing());
    }
}
