// Stand-in for the GravityEngine analytics SDK, which no registry serves: the answer to
// GravityEngineSDK.initialize.
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onFailed(String reason, JSONObject extra);

    void onSuccess(JSONObject attribution, JSONObject extra);
}
