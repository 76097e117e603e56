/*
 * Builds and sends BI reports through one lazily created instance. commonReport posts the device
 * attribute set, signed with an MD5, and on a successful answer with data stores that data under
 * the UUID key in SPUtil. send needs that stored value: it adds _uuid and _session0 to the event
 * attributes and passes them to ReportHelper.reportEvent. It answers fail while reports are
 * switched off and UUidTimeOut while no uuid is stored. The click helpers don't send directly;
 * they queue an RNSaveBean in RequestReportMgr.
 */
package com.lorriria.game.library_common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.lorriria.game.library_base.BuildConfig;
import com.lorriria.game.library_base.bean.CommonBean;
import com.lorriria.game.library_base.bean.ModoBaseJson;
import com.lorriria.game.library_base.bean.ModoReportBean;
import com.lorriria.game.library_base.bean.ModoReportMD5Bean;
import com.lorriria.game.library_base.utils.CommonUtil;
import com.lorriria.game.library_base.utils.FakePackageNameUtils;
import com.lorriria.game.library_common.RequestReport.RequestBean;
import com.lorriria.game.library_common.RequestReport.RequestReportMgr;
import com.lorriria.game.library_common.http.InitHttp;
import com.lorriria.game.library_common.http.login.ModoLoginHttp;
import com.lorriria.game.library_common.utils.DeviceUtil;
import com.lorriria.game.library_common.utils.LanguageUtil;
import com.lorriria.game.library_common.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Native BI reports. commonReport sends the device and package attributes and keeps the report uuid
 * the server answers (SP "UUID"); click events go into the RequestReportMgr queue, which sends
 * them with the uuid and session once one is there.
 */
public class BiReport {
    private static final String TAG = "BiReport";
    private static final String UUID_KEY = "UUID";
    private static BiReport mBiReport;
    private String mSessionId;
    /**
     * Starts true. Once set false, commonReport and the click helpers do nothing, and send answers
     * fail at once.
     */
    private boolean canReport = true;

    /**
     * The instance is created on the first call and kept in a static field; the context argument
     * plays no part in it.
     */
    public static BiReport getInstance(Context context) {
        if (mBiReport == null) {
            mBiReport = new BiReport();
        }
        return mBiReport;
    }

    /**
     * Each call overwrites the session id of the shared instance, so later reports from any caller
     * carry the id passed last.
     */
    public static BiReport getInstance(Context context, String sessionId) {
        getInstance(context).mSessionId = sessionId;
        return mBiReport;
    }

    // 包配置的原生打点开关
    public void setCanReport(boolean canReport) {
        this.canReport = canReport;
    }

    // 通用属性上报
    public void commonReport(Context context) {
        if (!canReport) {
            return;
        }
        ModoReportBean bean = new ModoReportBean();
        bean.set_ip(CommonUtil.getIPAddress(context));
        bean.set_equipment_language(CommonUtil.getSysLanguage(context));
        bean.set_equipment_model(DeviceUtil.getPhoneModel());
        bean.set_equipment_brand(DeviceUtil.getPhoneBrand());
        bean.set_os(DeviceUtil.PLATFORM);
        bean.set_os_version(DeviceUtil.getBuildVersion());
        bean.set_cpu_type(DeviceUtil.getDeviceCpu());
        bean.set_ram(DeviceUtil.getDeviceRam(context));
        bean.set_screen_height(String.valueOf(DeviceUtil.deviceHeight(context)));
        bean.set_screen_width(String.valueOf(DeviceUtil.deviceWidth(context)));
        bean.set_network_type(DeviceUtil.getDeviceNetworkType(context));
        bean.set_runtime_language(LanguageUtil.getAppLang(context));
        bean.set_time_zone(DeviceUtil.getTimeZone());
        bean.set_game_platform(DeviceUtil.PLATFORM);
        bean.set_package_name(FakePackageNameUtils.getFakePackageName(context));
        bean.set_native_version(InitHttp.getVersionNum(context));
        bean.set_package_version("v" + BuildConfig.VERSION_NAME);
        bean.set_egret_native_support_version("1.1.2");
        // mSessionId stays null until getInstance(context, sessionId) has set it, and the bean
        // then carries null.
        bean.set_session0(mSessionId);
        bean.set_report_source(DeviceUtil.PLATFORM);

        Gson gson = new Gson();
        ModoReportMD5Bean md5Bean = new ModoReportMD5Bean();
        md5Bean.setTime(System.currentTimeMillis());
        md5Bean.setPackage_name(bean.get_package_name());
        // The attribute JSON is built once and the same string goes into both the signed bean and
        // the request, so the hash matches the attr_str the server receives.
        md5Bean.setAttr_str(gson.toJson(bean));
        // The sign is ReportHelper.md5, 32 lower-case hex chars, of the JSON of md5Bean, which
        // holds time, package name and attr_str.
        CommonBean commonBean = new CommonBean(md5Bean.getAttr_str(), ReportHelper.md5(gson.toJson(md5Bean)),
                md5Bean.getTime(), md5Bean.getPackage_name());
        ModoLoginHttp.getInstance().commonReport(commonBean, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                ModoBaseJson body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    // The uuid stored is getData().toString(). A failed answer or null data leaves
                    // any earlier uuid in place.
                    SPUtil.getInstance(context).putString(UUID_KEY, body.getData().toString());
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                Log.e(TAG, "commonReport: " + t.getMessage());
            }
        });
    }

    public void clickSavePicture(Context context) {
        addReport(context, "click_save_picture", new HashMap<>());
    }

    public void shareClick(Context context, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("share_type", type);
        addReport(context, "share_click", map);
    }

    public void accountCenterClick(Context context) {
        addReport(context, "account_center_click", new HashMap<>());
    }

    private void addReport(Context context, String key, Map<String, Object> map) {
        if (canReport) {
            RequestReportMgr.getInstance(context).addRNReport(context, new RNSaveBean(key, map));
        }
    }

    // 上报一条网络请求记录
    public void networkRequest(Context context, RequestBean requestBean, ReportHelper.BiInterface callback) {
        // LONG_OR_DOUBLE keeps whole numbers as Long on the way back. Plain Gson would parse a
        // status 200 into the Double 200.0 in the map.
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        // The bean becomes a Map by serialising it to JSON and parsing it back, so its JSON fields
        // become the event attributes.
        send(context, "network_request", gson.fromJson(gson.toJson(requestBean), Map.class), callback);
    }

    public void RNReport(Context context, String key, Map<String, Object> map, ReportHelper.BiInterface callback) {
        // A null map is replaced by an empty one, because send copies it.
        send(context, key, map != null ? map : new HashMap<>(), callback);
    }

    private void send(Context context, String key, Map<String, Object> map, ReportHelper.BiInterface callback) {
        if (!canReport) {
            callback.fail();
            return;
        }
        // SPUtil reads a missing key as "", so no stored uuid counts as empty and leads to
        // UUidTimeOut.
        String uuid = SPUtil.getInstance(context).getString(UUID_KEY);
        if (TextUtils.isEmpty(uuid)) {
            callback.UUidTimeOut();
            return;
        }
        // The caller's map is copied, so adding _uuid and _session0 leaves it unchanged. Keys with
        // those names in it are overwritten.
        Map<String, Object> attrs = new HashMap<>(map);
        attrs.put("_uuid", uuid);
        attrs.put("_session0", mSessionId);
        ReportHelper.reportEvent(context, key, attrs, callback);
    }
}
