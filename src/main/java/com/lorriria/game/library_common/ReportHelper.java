/*
 * Sends one BI event. The attributes are serialised to JSON once. A ModoReportMD5EventBean holding
 * time, package name, that JSON and the event key is itself serialised and hashed with md5 to form
 * the sign, and the request carries the same values plus the sign. The server answer is mapped
 * onto the BiInterface callback.
 */
package com.lorriria.game.library_common;

import android.content.Context;

import com.google.gson.Gson;
import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_base.bean.ModoReportMD5EventBean;
import com.lorriria.game.library_base.bean.ReportEventBean;
import com.lorriria.game.library_base.utils.FakePackageNameUtils;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs and posts one BI event (POST user/bi/report/event). The signature is the MD5 of the
 * event's time, package name, attributes and key.
 */
public class ReportHelper {

    public interface BiInterface {
        void success();

        void fail();

        /**
         * No report uuid yet: the event is kept and sent later.
         */
        void UUidTimeOut();
    }

    public static void reportEvent(Context context, String eventKey, Map<String, Object> attrs, BiInterface callback) {
        Gson gson = new Gson();
        String attrStr = gson.toJson(attrs);
        String packageName = FakePackageNameUtils.getFakePackageName(context);
        // Time is read once, so the signed time and the sent time are the same millisecond.
        long time = System.currentTimeMillis();
        ModoReportMD5EventBean md5Bean = new ModoReportMD5EventBean();
        md5Bean.setTime(time);
        md5Bean.setPackage_name(packageName);
        md5Bean.setAttr_str(attrStr);
        md5Bean.setEvent_key(eventKey);
        ReportEventBean bean = new ReportEventBean(attrStr, md5(gson.toJson(md5Bean)), eventKey, time, packageName);
        ModoLoginHttp.getInstance().reportEvent(bean, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                // Only a body with isSuccess counts as success. A missing body, a false flag or a
                // transport failure all call fail.
                if (response.body() != null && response.body().isSuccess()) {
                    callback.success();
                } else {
                    callback.fail();
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                callback.fail();
            }
        });
    }

    // 32位小写 md5
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %032x pads with leading zeros.
            // Without padding, a digest starting with byte 0x0f would lose that zero and give 31
            // chars.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5. The checked exception is rethrown
            // unchecked, so callers need no try.
            throw new IllegalStateException(e);
        }
    }
}
