/*
 * Binds a MainActivity's views: it looks up the scroll view in the activity's view tree and stores
 * it in mScrollView. unbind clears that field and this binder's own target, so each binder can be
 * unbound only once.
 */
package com.lorriria.game.module_main.ui.activity;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorriria.game.library_base.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View view) {
        this.target = target;
        target.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            // A second unbind reaches this branch because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mScrollView = null;
        }
    }
}
