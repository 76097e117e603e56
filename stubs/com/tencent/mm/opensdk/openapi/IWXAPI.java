// Stand-in for the WeChat OpenSDK, a sign-in/share service that no registry here serves: WeChat
// counts as installed when the package com.tencent.mm is; requests are recorded (getSentReqs) and
// answered later through an IWXAPIEventHandler, as WeChat answers through the app's entry activity.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {

    private final Context mContext;
    private final String mAppId;
    private String mRegisteredAppId;
    private final List<BaseReq> mSentReqs = new ArrayList<>();

    IWXAPI(Context context, String appId) {
        mContext = context.getApplicationContext();
        mAppId = appId;
    }

    public boolean registerApp(String appId) {
        mRegisteredAppId = appId;
        return true;
    }

    public boolean isWXAppInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean sendReq(BaseReq req) {
        if (mRegisteredAppId == null || !isWXAppInstalled()) {
            return false;
        }
        mSentReqs.add(req);
        return true;
    }

    public List<BaseReq> getSentReqs() {
        return mSentReqs;
    }
}
