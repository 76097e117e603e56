/*
 * Base screen that sets its layout through data binding when layoutId() is non-zero, binds views,
 * forces fullscreen with the screen kept on and bars hidden, injects route arguments and joins
 * EventBus, then calls initView. It also keeps its own LifecycleRegistry in step with the activity
 * callbacks for an observer. Screens close each other through EventBus: close() posts a
 * CLOSE_WINDOW Message that carries the sender, and every registered BaseActivity receives it in
 * onEvenMainThread. Subclasses supply layoutId and may override initView and onEventBusListener.
 */
package com.lorriria.game.library_base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lorriria.game.library_base.i18.MultiLanguages;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//Activity基类
public abstract class BaseActivity extends AppCompatActivity implements LifecycleOwner {
    public static final String TAG = "TAG";
    /**
     * Driven by hand below, following the activity's own callbacks.
     */
    private LifecycleRegistry mLifecycleRegistry;
    protected Context mContext;
    /**
     * Stays null when layoutId() returns 0, because then no layout is set here.
     */
    protected ViewDataBinding mViewDataBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId() != 0) {
            //DataBinding绑定布局
            mViewDataBinding = DataBindingUtil.setContentView(this, layoutId());
        }
        ButterKnife.bind(this);
        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        ARouter.getInstance().inject(this);
        // Register needs at least one @Subscribe method on the class, which onEvenMainThread
        // provides; the matching unregister is in onDestroy, so a screen keeps receiving events
        // until it is destroyed.
        EventBus.getDefault().register(this);
        // getLifecycle is not overridden, so this registry is separate from the one
        // AppCompatActivity reports; only observers added here follow these states.
        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        mLifecycleRegistry.addObserver(new MyObserver());
        initView(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguages.attach(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message msg) {
        // A close without a sender (ModoRealNameAuthenActivity's close icon) closes every screen
        // that has this handler; close() below closes only the screen that sent it.
        if (msg.what == ModoContents.CLOSE_WINDOW && (msg.obj == null || msg.obj == this)) {
            finish();
        }
        // Runs for every Message of any what, including a close that has just called finish(), so
        // the subclass hook sees all events.
        onEventBusListener();
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initSDK() {
    }

    protected void onEventBusListener() {

    }

    //界面的布局
    protected abstract int layoutId();


    //关闭当前界面
    protected void close() {
        Message message = Message.obtain();
        message.what = ModoContents.CLOSE_WINDOW;
        // Carrying the sender lets each handler match only itself: with screens A and B open, B's
        // close reaches both, A sees obj is not A and stays, and B finishes.
        message.obj = this;
        EventBus.getDefault().post(message);
    }
}
