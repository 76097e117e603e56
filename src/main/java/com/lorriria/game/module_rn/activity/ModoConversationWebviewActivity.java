package com.lorriria.game.module_rn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorriria.game.library_base.ModoUtil;

/**
 * 客服会话页：the SDK server's conversation page, given the url-encoded ConversationBean JSON the
 * callers build.
 */
public class ModoConversationWebviewActivity extends ModoGameWebviewActivity {

    /**
     * Hides the inherited open(Activity, String), which would open the JSON as a url.
     */
    public static void open(Activity activity, String conversation) {
        open((Context) activity, conversation);
    }

    public static void open(Context context, String conversation) {
        Intent intent = new Intent(context, ModoConversationWebviewActivity.class);
        intent.putExtra(EXTRA_URL, ModoUtil.getBaseUrl() + "conversation?data=" + conversation);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
