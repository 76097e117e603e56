package com.lorriria.game.module_rn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorriria.game.library_base.ModoUtil;

/**
 * 客服会话页：the customer-service page of the package config (customerUrl), given the url-encoded
 * ConversationBean JSON the callers build. Nothing opens while no customerUrl is known.
 */
public class ModoConversationWebviewActivity extends ModoGameWebviewActivity {

    /**
     * Hides the inherited open(Activity, String), which would open the JSON as a url.
     */
    public static void open(Activity activity, String conversation) {
        open((Context) activity, conversation);
    }

    public static void open(Context context, String conversation) {
        if (TextUtils.isEmpty(ModoUtil.getCustomerUrl())) {
            return;
        }
        Intent intent = new Intent(context, ModoConversationWebviewActivity.class);
        intent.putExtra(EXTRA_URL, ModoUtil.getCustomerUrl() + "?data=" + conversation);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
