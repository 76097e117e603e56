/*
 * Reports account, role, purchase and level events to the Juliang SDK, usually through the shared
 * instance from getInstances. The account, role-create and role-login methods first reject an
 * empty name by throwing RuntimeException, before anything is sent. accountCreate posts a custom
 * event through event(), and the other reports use GameReportHelper. deviceActivate and exitSdk do
 * nothing.
 */
package com.lorriria.game.module_report.juliang;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.lorriria.game.module_report.BaseModoReportUtil;
import com.lorriria.game.module_report.bean.PayBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ModoJLUtil extends BaseModoReportUtil {
    private static final String TAG = ModoJLUtil.class.getSimpleName();
    private static ModoJLUtil mModoJLUtil;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ModoJLUtil getInstances() {
        if (mModoJLUtil == null) {
            mModoJLUtil = new ModoJLUtil();
        }
        return mModoJLUtil;
    }


    @Override
    public void deviceActivate() {
        //"激活"不单独上报
    }
    public void exitSdk() {
    }
    private void check(String data) {
        // TextUtils.isEmpty is true for both null and "", so either one throws.
        if (TextUtils.isEmpty(data)) {
            throw new RuntimeException("AccountId must be not null.");
        }
    }

    @Override
    public void accountCreate(String account) {
        // check runs outside the try, so its RuntimeException reaches the caller, while a
        // JSONException from event is only logged.
        check(account);
        try {
            event("account_create", "account", account);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "post accountCreate failed" + e.getMessage());
        }
        //巨量 注册
        Log.d(TAG, "accountCreate: 巨量 账号注册");
    }

    @Override
    public void roleCreate(String playName) {
        // playName is only checked; the call reports a literal method name and a success flag, not
        // the name.
        check(playName);
        //巨量 角色创建
        GameReportHelper.onEventRegister("GF",true);
        Log.d(TAG, "roleCreate: 巨量 角色创建");
    }

    @Override
    public void roleLogin(String playName) {
        check(playName);
        //巨量 登录
        GameReportHelper.onEventLogin("MODO",true);
        Log.d(TAG, "roleLogin: 巨量 账号登录");
    }

    /**
     * The bean's fields are passed in this order straight to onEventPurchase; a null bean throws
     * NullPointerException.
     */
    @Override
    public void pay(PayBean bean) {
        //巨量 充值
        GameReportHelper.onEventPurchase(bean.content_type, bean.content_name, bean.content_id, bean.content_num, bean.payment_channel, bean.currency, bean.is_success, bean.currency_amount);
        Log.d(TAG, "巨量引擎上报充值完成:" + bean.toString());
    }

    /**
     * The int cast keeps only the low 32 bits, so 4294967297 (2^32+1) is reported as 1.
     */
    @Override
    public void setUpdateLevel(long level) {
        //巨量 等级提升上报
        GameReportHelper.onEventUpdateLevel((int) level);
    }


    /**
     * 巨量 事件埋点
     *
     * @param eventName 事件名称
     * @param key       参数键
     * @param value     参数值
     * @throws JSONException
     */
    public void event(String eventName, String key, String value) throws JSONException {
        // Builds a one-key JSON object; for example, event("account_create", "account", "u1")
        // sends {"account":"u1"}.
        JSONObject param = new JSONObject();
        param.put(key, value);
        AppLog.onEventV3(eventName, param);
    }


}
