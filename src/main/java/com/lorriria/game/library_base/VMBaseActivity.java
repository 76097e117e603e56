/*
 * Generic base screen typed by its binding class and view model. onCreate binds the layout with
 * the view model as one binding variable, binds views, and applies the same fullscreen, keep-on
 * and hidden-bar setup as BaseActivity. It then injects route arguments, joins EventBus and runs
 * init. Subclasses give the layout, the BR id of the variable, and initView.
 */
package com.lorriria.game.library_base;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//Activity基类
public abstract class VMBaseActivity<T extends ViewDataBinding,V extends BaseViewModel> extends AppCompatActivity {
    public static final String TAG = "TAG";

    protected Context mContext;

    protected T mViewDataBinding;

    protected V mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId() != 0) {
            performDataBinding();
        }
        ButterKnife.bind(this);
        mContext = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        init(savedInstanceState);
    }

    /**
     * Override to add steps before or after initView; an override that skips the super call also
     * skips initView.
     */
    protected void init(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message msg) {
        onEventBusListener();
    }

    protected void onEventBusListener() {

    }


    private void performDataBinding() {
        //DataBinding绑定布局和ViewModel
        mViewDataBinding = DataBindingUtil.setContentView(this, layoutId());
        // getBindingVariable must return the BR id declared in the layout, for example
        // BR.loadingModel, which is 1; executePendingBindings then applies values at once rather
        // than on the next frame.
        mViewDataBinding.setVariable(getBindingVariable(), mViewModel);
        mViewDataBinding.executePendingBindings();
    }

    //界面的布局
    protected abstract int layoutId();

    //view 初始
    protected abstract void initView(Bundle savedInstanceState);

    //BR
    public abstract int getBindingVariable();

}
