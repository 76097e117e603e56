/*
 * Shows a blocking message screen. open passes a title and a body through the intent and keeps one
 * click listener in a static field. The screen shows each text only if it is non-empty. The next
 * button runs that listener and then finishes. Back key presses are consumed, so the next button
 * is the only way out shown here.
 */
package com.lorriria.game.module_main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorriria.game.library_base.BaseActivity;
import com.lorriria.game.module_main.R;

public class ModoMessageActivity extends BaseActivity {

    /**
     * Static, so every instance shares it and each call to open replaces it.
     */
    private static View.OnClickListener mOnClickListener;

    public static void open(Context context, String msg, String content, View.OnClickListener onClickListener){
        Intent intent = new Intent();
        intent.setClass(context, ModoMessageActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("content", content);
        mOnClickListener = onClickListener;
        context.startActivity(intent);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg");
        if(!TextUtils.isEmpty(msg))
            ((TextView)findViewById(R.id.tv_msg)).setText(msg);

        String content = intent.getStringExtra("content");
        if(!TextUtils.isEmpty(content))
            ((TextView)findViewById(R.id.tv_content)).setText(content);

        Button btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before finish, while this activity is still showing.
                if(mOnClickListener != null)
                    mOnClickListener.onClick(view);

                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Other keys return false without calling super, so the default activity key handling does
        // not run for them.
        return false;
    }
}
