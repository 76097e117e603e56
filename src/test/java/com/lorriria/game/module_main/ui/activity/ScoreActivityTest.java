/*
 * Checks which rating flow ScoreActivity.open picks for each evaluate type, all from the same
 * plain host activity. Type 1 runs the in-app review, which the shadowed factory serves with
 * FakeReviewManager, and ends in the score_success toast. Type 2 starts
 * ModoReactEvaluationActivity, whose React root receives the bean as props. Any other type, here
 * 7, falls to the native dialog, whose button opens the Play Store page and closes the dialog.
 * Each step reads the host's next started intent, so the steps must stay in this order.
 */
package com.lorriria.game.module_main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.bean.EvaluateScoreBean;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.activity.ModoReactEvaluationActivity;
import com.lorriria.game.module_rn.rn.NativeToRNModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The real Play review manager binds to the Play Store's review service, which Robolectric answers
 * with a null binder: its task never completes. Here the factory hands out the library's own
 * FakeReviewManager instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScoreActivityTest.FakeReviewFactory.class, instrumentedPackages = "com.google.android.play.core.review")
public class ScoreActivityTest {

    @Implements(ReviewManagerFactory.class)
    public static class FakeReviewFactory {
        @Implementation
        public static ReviewManager create(Context context) {
            return new FakeReviewManager(context);
        }
    }

    /**
     * A plain activity acts as the launcher, and its shadow records every intent that
     * ScoreActivity.open starts from it.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Builds the same bean for every type, with button text "Rate" and a single line of copy;
     * ArrayList makes the copy list mutable, which List.of alone would not.
     */
    private EvaluateScoreBean bean(int type) {
        EvaluateScoreBean bean = new EvaluateScoreBean();
        bean.setEvaluateType(type);
        EvaluateScoreBean.BtnConfig btnConfig = new EvaluateScoreBean.BtnConfig();
        btnConfig.setBtnText("Rate");
        bean.setBtnConfig(btnConfig);
        bean.setCopywriting(new ArrayList<>(List.of("Enjoying the game?")));
        return bean;
    }

    @Test
    public void eachEvaluateTypeOpensItsRatingAndAnUnknownOneTheNativeDialog() {
        ScoreActivity.open(game, bean(1), "game");
        // Idling the main looper lets the review task's completion callbacks run before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(game.getString(R.string.score_success), ShadowToast.getTextOfLatestToast());

        ModoUtil.setSdkclId(78);
        ModoUtil.setGameId(1);
        ScoreActivity.open(game, bean(2), "game");
        ActivityController<ModoReactEvaluationActivity> evaluation = Robolectric.buildActivity(
                ModoReactEvaluationActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        ReactInstanceManager host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
        // The evaluation screen's root view is the last one attached to the React instance
        // manager.
        List<ReactRootView> roots = host.getAttachedRootViews();
        Bundle props = roots.get(roots.size() - 1).getAppProperties();
        // The props carry evaluateType as an int, and btnConfig as a nested bundle that holds
        // btnText.
        assertEquals(2, props.getInt("evaluateType"));
        assertEquals("Rate", props.getBundle("btnConfig").getString("btnText"));
        // Sending evaluationClose through NativeToRNModule, as the JS side would, makes the
        // evaluation screen finish.
        host.getCurrentReactContext().getNativeModule(NativeToRNModule.class).sendMsgToNative("{\"event\":\"evaluationClose\"}");
        assertTrue(evaluation.get().isFinishing());
        // The evaluation activity is destroyed here so that it is not still running during the
        // dialog step.
        evaluation.destroy();

        ScoreActivity.open(game, bean(7), "game");
        ScoreActivity dialog = Robolectric.buildActivity(ScoreActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Each copy line is followed by a newline, so the one line "Enjoying the game?" is shown
        // as "Enjoying the game?\n".
        assertEquals("Enjoying the game?\n", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Rate", ((TextView) dialog.findViewById(R.id.modo_score_btn)).getText().toString());
        // Registers an activity in the Play Store package for this market intent so the package
        // manager can resolve it. The click then starts an intent with the same market URI and
        // finishes the dialog.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game")).setPackage("com.android.vending");
        ResolveInfo playStore = new ResolveInfo();
        playStore.activityInfo = new ActivityInfo();
        playStore.activityInfo.packageName = "com.android.vending";
        playStore.activityInfo.name = "Store";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(store, playStore);
        dialog.findViewById(R.id.modo_score_btn).performClick();
        assertEquals(store.getData(), shadowOf(dialog).getNextStartedActivity().getData());
        assertTrue(dialog.isFinishing());
    }
}
