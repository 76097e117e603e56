/*
 * Handles result callbacks from the JPush SDK for tag, tag-check, alias and mobile-number
 * operations. Each handler logs the operation's sequence and payload, refreshes the stored
 * application context through init, and then shows a toast. An error code of 0 means success and
 * any other code means failure. One shared instance is reached through getInstance.
 */
package com.lorriria.game.module_main.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

import com.lorriria.game.library_base.utils.ToastUtil;

public class TagAliasOperatorHelper {

    private Context context;
    /**
     * Lazily created singleton. The second null check inside the lock stops two threads that both
     * passed the first check from each creating an instance.
     */
    private static TagAliasOperatorHelper mInstance;
    private static final String TAG = "JIGUANG-TagAliasHelper";

    private TagAliasOperatorHelper(){
    }

    public static TagAliasOperatorHelper getInstance(){
        if(null == mInstance) {
            synchronized (TagAliasOperatorHelper.class) {
                if (null == mInstance) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }

        return mInstance;
    }

    /**
     * Keeps only the application context, so holding it does not hold an activity. A null argument
     * leaves the previously stored context unchanged.
     */
    public void init(Context context){
        if(null != context){
            this.context = context.getApplicationContext();
        }

    }

    /**
     * Reports the result of tag add, set or delete calls. The toast uses the context passed to
     * this method, not the stored field.
     */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onTagOperatorResult, sequence:" + sequence +",tags:" + jPushMessage.getTags());
        Log.i(TAG, "tags size:" +jPushMessage.getTags().size());


        init(context);

        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify tag Success,sequence:" + sequence);
            ToastUtil.showMsg(context,"modify success");
        } else {
            // For example, error code 6018 yields "Failed to modify tags, tags is exceed limit
            // need to clean, errorCode:6018".
            String logs = "Failed to modify tags";

                if(jPushMessage.getErrorCode() == 6018) {
                    //tag数量超过限制,需要先清除一部分再add
                    logs += ", tags is exceed limit need to clean";
                }

            logs += ", errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            ToastUtil.showMsg(context,logs);
        }
    }

    /**
     * 查询某个tag与当前用户的绑定状态的回调,tag绑定状态结果在jPushMessage.getTagCheckStateResult()中获取
     */
    public void onCheckTagOperatorResult(Context context, final JPushMessage jPushMessage) {
        Log.i(TAG, "action - onCheckTagOperatorResult, sequence:" + jPushMessage.getSequence()+",checktag:" + jPushMessage.getCheckTag());

        init(context);

        // On success the bound-or-not answer for the checked tag is read from
        // getTagCheckStateResult and is only logged. The toast shows the same generic text as the
        // other handlers.
        if(jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "modify tag "+ jPushMessage.getCheckTag() + " bind state success,state:" + jPushMessage.getTagCheckStateResult());
            ToastUtil.showMsg(context,"modify success");

        } else {
            String logs = "Failed to modify tags, errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            ToastUtil.showMsg(context, logs);

        }
    }

    /**
     * alias相关的操作会在当前回调中
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onAliasOperatorResult, sequence:" + sequence + ",alias:" + jPushMessage.getAlias());

        init(context);

        // Alias results follow the same pattern as tag results, with no special handling for any
        // error code.
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify alias Success,sequence:" + sequence);
            ToastUtil.showMsg(context,"modify success");

        } else {
            String logs = "Failed to modify alias, errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            ToastUtil.showMsg(context, logs);

        }
    }

    /**
     * 设置手机号码相关的操作会在当前回调中
     */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage){
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, "action - onMobileNumberOperatorResult, sequence:" + sequence + ",mobileNumber:" + jPushMessage.getMobileNumber());

        init(context);

        // Mobile-number results are handled the same way, and only their log text differs.
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - set mobile number Success,sequence:" + sequence);
            ToastUtil.showMsg(context,"modify success");

        } else {
            String logs = "Failed to set mobile number, errorCode:" + jPushMessage.getErrorCode();
            Log.e(TAG, logs);
            ToastUtil.showMsg(context, logs);

        }
    }




}
