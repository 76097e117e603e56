/*
 * Collects a name and an ID number for real-name authentication, checks them and the stored token,
 * then hands them to ModoRealNameAuthenPresenter, whose results come back through the AuthCallback
 * methods. On success the screen shows the message, posts AUTH_SUCCESS on the default EventBus and
 * finishes. On failure it only shows the message, so the form can be sent again. The close icon
 * posts CLOSE_WINDOW and then AUTH_FAIL, and ModoAuthActivity turns AUTH_FAIL into authFail for
 * its caller.
 */
package com.lorriria.game.module_main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorriria.game.library_base.BaseActivity;
import com.lorriria.game.library_base.ModoContents;
import com.lorriria.game.library_base.ModoUtil;
import com.lorriria.game.library_base.utils.ToastUtil;
import com.lorriria.game.module_main.R;
import com.lorriria.game.module_main.presenter.ModoRealNameAuthenPresenter;
import com.lorriria.game.module_rn.utils.LoadingUtil;

import org.greenrobot.eventbus.EventBus;

public class ModoRealNameAuthenActivity extends BaseActivity implements View.OnClickListener, ModoRealNameAuthenPresenter.AuthCallback{
    private ImageView modo_right_iv;
    private Button modo_auth_submit_btn;

    private EditText modo_real_name_et;
    private EditText modo_ids_et;

    private ModoRealNameAuthenPresenter mPresenter;
    public static void open(Context context){
        Intent intent = new Intent(context, ModoRealNameAuthenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.modo_activity_authen;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        modo_right_iv = findViewById(R.id.modo_right_iv);
        modo_right_iv.setOnClickListener(this);
        modo_auth_submit_btn = findViewById(R.id.modo_auth_submit_btn);
        modo_auth_submit_btn.setOnClickListener(this);

        modo_real_name_et = findViewById(R.id.modo_real_name_et);
        modo_ids_et = findViewById(R.id.modo_ids_et);

        // Created once per screen and given this activity, which implements the presenter's
        // AuthCallback.
        mPresenter = new ModoRealNameAuthenPresenter(this);
    }

    @Override
    public void onClick(View view) {
        // Each event gets its own Message from obtain rather than reusing one, so changing what
        // for AUTH_FAIL cannot alter the CLOSE_WINDOW event already posted; this branch does not
        // finish the screen itself.
        if(view.getId() == R.id.modo_right_iv){
            Message eventBean = Message.obtain();
            eventBean.what = ModoContents.CLOSE_WINDOW;
            EventBus.getDefault().post(eventBean);

            eventBean = Message.obtain();
            eventBean.what = ModoContents.AUTH_FAIL;
            EventBus.getDefault().post(eventBean);
            // 不进行实名认证
        }else if(view.getId() == R.id.modo_auth_submit_btn){
            // 发送请求进行 实名认证
            auth();
        }
    }

    /**
     * The checks run in order and stop at the first failure with a toast: trimmed name, then
     * trimmed ID number, then the saved token. For example, a name of only spaces trims to length
     * 0 and shows the missing-name message.
     */
    private void auth(){
        String realName = modo_real_name_et.getText().toString().trim();
        if(realName.length() <= 0){
            showMessage(getResources().getString(R.string.modo_auth_name_null));
            return;
        }
        String ids = modo_ids_et.getText().toString().trim();
        if(ids.length() <= 0){
            showMessage(getResources().getString(R.string.modo_auth_ids_null));
            return;
        }

        String token = ModoUtil.getToken();
        if(TextUtils.isEmpty(token)){
            showMessage(getResources().getString(R.string.modo_token_null));
            return;
        }

        mPresenter.auth(this, token, realName, ids);
    }

    private void showMessage(String msg){
        ToastUtil.showMsg(this, msg);
    }

    /**
     * AuthCallback hooks that show and dismiss the loading indicator for this activity.
     */
    @Override
    public void showLoading() {
        LoadingUtil.showLoading(this);
    }

    @Override
    public void dismissLoading() {
        LoadingUtil.dismiss(this);
    }

    @Override
    public void authSuccess(String msg) {
        showMessage(msg);
        Message eventBean = Message.obtain();
        eventBean.what = ModoContents.AUTH_SUCCESS;
        EventBus.getDefault().post(eventBean);
        // Posted before finishing so that ModoAuthActivity can report authSuc and close as well.
        finish();
    }

    @Override
    public void authFailed(String msg) {
        showMessage(msg);
    }
}
