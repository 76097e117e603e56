/*
 * Binds LoadingView's model into the activity_main layout through data binding. It checks that a
 * progress update shows as percentage text, bar position and tip. It also checks that completion
 * shows 100% and hides the loading container.
 */
package com.lorriria.game.module_rn.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lorriria.game.module_main.R;
import com.lorriria.game.module_main.databinding.ActivityMainBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void progressAndCompletionReachTheBoundLoadingScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflating through DataBindingUtil makes the generated binding fields such as progressTv
        // available.
        ActivityMainBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_main);
        LoadingView loadingView = new LoadingView();
        // The model returned here is what the layout's expressions read, and it is the one that
        // setLoadingProgress and loadingComplete change.
        binding.setLoadingModel(loadingView.getLoadingView(activity));

        loadingView.setLoadingProgress(45, "unpacking");
        // Bindings apply on the next frame, so without this call the views would still show their
        // old values.
        binding.executePendingBindings();
        // 45 shows as "45%" text and as bar progress 45.
        assertEquals("45%", binding.progressTv.getText().toString());
        assertEquals(45, binding.progressPb.getProgress());
        assertEquals("unpacking", binding.tipsTv.getText().toString());
        assertEquals(View.VISIBLE, binding.loadingView.getVisibility());

        // Completion sets the text to 100% and the container to GONE.
        loadingView.loadingComplete();
        binding.executePendingBindings();
        assertEquals("100%", binding.progressTv.getText().toString());
        assertEquals(View.GONE, binding.loadingView.getVisibility());
    }
}
