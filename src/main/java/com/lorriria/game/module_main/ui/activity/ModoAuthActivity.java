/*
 * Prompts the player to complete real-name authentication and reports the outcome to a
 * ModoAuthCallback supplied by the caller. open stores the callback in a static field and passes
 * an optional title in the intent, and initView shows that title only when it is non-empty.
 * Declining, or closing with the icon, finishes the screen and reports authFail. The confirm
 * button opens ModoRealNameAuthenActivity, whose result comes back as EventBus Message events:
 * AUTH_SUCCESS reports authSuc and finishes, and AUTH_FAIL reports authFail.
 */
package com.lorriria.game.module_main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriria.game.library_base.BaseActivity;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.module_main.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModoAuthActivity extends BaseActivity implements View.OnClickListener{
    private static final String TIPS_TITLE = "tips_Tiltle";
    private TextView tv_tip_title;
    private Button modo_authen_later_btn;
    private Button modo_authen_on_btn;
    private ImageView modo_right_iv;
    /**
     * Static, so every instance shares it and each call to open replaces it; all calls through it
     * are skipped while it is null.
     */
    private static ModoAuthCallback mModoAuthCallback;
    public static void open(Context context, String tipsTitle, ModoAuthCallback callback){
        mModoAuthCallback = callback;
        Intent intent = new Intent(context, ModoAuthActivity.class);
        intent.putExtra(TIPS_TITLE, tipsTitle);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.modo_activity_authen_tips;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        modo_authen_later_btn = findViewById(R.id.modo_authen_later_btn);
        modo_authen_later_btn.setOnClickListener(this);
        modo_authen_on_btn = findViewById(R.id.modo_authen_on_btn);
        modo_authen_on_btn.setOnClickListener(this);
        modo_right_iv = findViewById(R.id.modo_right_iv);
        modo_right_iv.setOnClickListener(this);

        tv_tip_title = findViewById(R.id.tv_tip_title);
        Intent intent = getIntent();
        String title = intent.getStringExtra(TIPS_TITLE);
        if(!TextUtils.isEmpty(title)){
            tv_tip_title.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.modo_authen_later_btn){
            close();
            if(mModoAuthCallback != null)
                mModoAuthCallback.authFail();
        }else if(view.getId() == R.id.modo_authen_on_btn){
            // This screen stays open here and finishes later, when AUTH_SUCCESS arrives in onEven.
            ModoRealNameAuthenActivity.open(this);
        }else if(view.getId() == R.id.modo_right_iv){
            // 退出
            close();
            if(mModoAuthCallback != null)
                mModoAuthCallback.authFail();
        }
    }

    /**
     * Runs on the main thread whatever thread posted the event, and only while this activity is
     * registered with the default EventBus.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEven(Message eventBean) {
        if (eventBean.what == ModoContents.AUTH_SUCCESS) {
            // 认证后 退出
            if(mModoAuthCallback != null)
                mModoAuthCallback.authSuc();
            finish();
        } else if (eventBean.what == ModoContents.AUTH_FAIL && mModoAuthCallback != null) {
            mModoAuthCallback.authFail();
        }
    }


    public interface ModoAuthCallback{
        void authSuc();
        void authFail();
    }
}
