// Stand-in for the GravityEngine analytics SDK, which no registry serves. Nothing is sent to the
// analytics service: every call is recorded in `calls` ("method arg ..."), so a run can read what
// the game tracked. initialize answers at once: it fails without an access token, else succeeds.
package cn.gravity.android;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GravityEngineSDK {
    public final List<String> calls = new ArrayList<>();
    public final Context context;
    public final String appId;
    public final boolean debug;
    public final boolean autoTrack;

    public GravityEngineSDK(Context context, String appId, boolean debug, boolean autoTrack) {
        this.context = context;
        this.appId = appId;
        this.debug = debug;
        this.autoTrack = autoTrack;
    }

    public void initialize(String accessToken, String clientId, String clientName, String channel,
                           InitializeCallback callback, boolean enableSyncAttribution) {
        calls.add("initialize " + clientId + " " + clientName + " " + channel + " " + enableSyncAttribution);
        if (TextUtils.isEmpty(accessToken)) {
            callback.onFailed("access token is empty", new JSONObject());
            return;
        }
        callback.onSuccess(new JSONObject(), new JSONObject());
    }

    public void track(String eventName, JSONObject properties) {
        calls.add("track " + eventName + " " + properties);
    }

    public void trackAdShowEvent(String adUnionType, String adPlacementId, String adSourceId,
                                 String adType, String adnType, float ecpm) {
        calls.add("trackAdShowEvent " + adUnionType + " " + adPlacementId + " " + adSourceId + " "
                + adType + " " + adnType + " " + ecpm);
    }

    public void trackRegisterEvent() {
        calls.add("trackRegisterEvent");
    }

    public void setSuperProperties(JSONObject properties) {
        calls.add("setSuperProperties " + properties);
    }

    public void login(String clientId) {
        calls.add("login " + clientId);
    }

    public void logout(Runnable onDone) {
        calls.add("logout");
        onDone.run();
    }
}
