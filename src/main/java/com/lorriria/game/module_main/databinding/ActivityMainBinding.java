/*
 * Abstract data binding for the activity_main layout, exposing its views as final fields and
 * holding one bindable LoadingModel variable. ActivityMainBindingImpl does the concrete work: it
 * passes the located views to the constructor and implements setLoadingModel. The static inflate
 * methods build the view tree from R.layout.activity_main, and bind wraps a tree that already
 * exists. Overloads without a component argument delegate using DataBindingUtil's default
 * component, and the overloads that take a component are marked deprecated.
 */
package com.lorriria.game.module_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorriria.game.module_main.R;
import com.lorriria.game.module_rn.model.LoadingModel;

/**
 * use {@link com.lorriria.game.module_main.databinding.ActivityMainBindingImpl}
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

  /**
   * Views with an id in the layout; each is assigned once, by the constructor, from the mapped
   * bindings.
   */
  @NonNull
  public final View bottomImg;
  @NonNull
  public final Button btnClearCache;
  @NonNull
  public final RelativeLayout content;
  @NonNull
  public final View llOpen;
  @NonNull
  public final ImageView loadingBg;
  @NonNull
  public final RelativeLayout loadingPb;
  @NonNull
  public final RelativeLayout loadingView;
  @NonNull
  public final ImageView logo;
  @NonNull
  public final ProgressBar progressPb;
  @NonNull
  public final TextView progressTv;
  @NonNull
  public final ScrollView scrollView;
  @NonNull
  public final TextView tipsTv;
  @NonNull
  public final LinearLayout tvProgressBottom;

  /**
   * Set only through setLoadingModel in the subclass; getLoadingModel returns it as is, and it may
   * be null.
   */
  @Bindable
  protected LoadingModel mLoadingModel;

  /**
   * _localFieldCount tells the base class how many observable objects the binding can watch; the
   * implementation passes 1, for the LoadingModel.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View bottomImg, Button btnClearCache, RelativeLayout content, View llOpen,
        ImageView loadingBg, RelativeLayout loadingPb, RelativeLayout loadingView, ImageView logo,
        ProgressBar progressPb, TextView progressTv, ScrollView scrollView, TextView tipsTv,
        LinearLayout tvProgressBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomImg = bottomImg;
    this.btnClearCache = btnClearCache;
    this.content = content;
    this.llOpen = llOpen;
    this.loadingBg = loadingBg;
    this.loadingPb = loadingPb;
    this.loadingView = loadingView;
    this.logo = logo;
    this.progressPb = progressPb;
    this.progressTv = progressTv;
    this.scrollView = scrollView;
    this.tipsTv = tipsTv;
    this.tvProgressBottom = tvProgressBottom;
  }

  public abstract void setLoadingModel(@Nullable LoadingModel loadingModel);

  @Nullable
  public LoadingModel getLoadingModel() {
    return mLoadingModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic bind result, so the view must come from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
