/*
 * Describes the basic plugin to its base class. The constructor sets its name and version and
 * lists the call names it offers, and onPrepareAdapters2Register adds a PluginAdapter_basic to the
 * adapters the base class registers. The rest is pairs of plain Opt_ and Result_ classes, each
 * holding the arguments or the result of one call, and many results carry only an Integer status.
 * PluginWebView.open reads Opt_openWebview and its Dlg to choose between a full-screen page and a
 * sized dialog.
 */
package com.lorriria.nt.ability.plugin.basic;

import com.lorriria.nt.ability.Plugin;

import java.util.ArrayList;
import java.util.HashMap;

public class Plugin_basic extends Plugin<Plugin_basic.Config> {

    /**
     * Empty settings type passed as the base class's type parameter, so this plugin takes no
     * configuration.
     */
    public static class Config {
    }

    /**
     * name and version identify the plugin to the base class, and each apiList entry names one
     * call it accepts.
     */
    public Plugin_basic() {
        name = "basic";
        version = "1.0.2";
        apiList.add("exitApp");
        apiList.add("vibrate");
        apiList.add("storeReview");
        apiList.add("jumpToAppStore");
        apiList.add("openWebview");
        apiList.add("closeWebview");
        apiList.add("getAllCfgTypes");
        apiList.add("getCfg");
        apiList.add("saveCfg");
        apiList.add("refreshCfg");
        apiList.add("openPhotos");
        apiList.add("queryAppInstalled");
        apiList.add("queryFont");
        apiList.add("jumpToApp");
        apiList.add("loadingPage");
        apiList.add("queryLocation");
        apiList.add("jumpLocation");
        apiList.add("queryNotice");
        apiList.add("getBatteryInfo");
        apiList.add("setClipboardData");
        apiList.add("setRequestedOrientation");
    }

    @Override
    protected void onPrepareAdapters2Register(ArrayList adapters2Register) {
        super.onPrepareAdapters2Register(adapters2Register);
        adapters2Register.add(new PluginAdapter_basic());
    }

    public static class Opt_exitApp {

    }

    public static class Result_exitApp {
        public Integer status;

        public Result_exitApp(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_vibrate {
        public Long ms;
    }

    public static class Result_vibrate {
        public Integer status;

        public Result_vibrate(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_storeReview {

    }

    public static class Result_storeReview {
        public Integer status;

        public Result_storeReview(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_jumpToAppStore {
        public String packageName;
        public String url;
    }

    public static class Result_jumpToAppStore {
        public Integer status;

        public Result_jumpToAppStore(Integer status) {
            this.status = status;
        }
    }

    /**
     * With dlg null the page opens as a full-screen activity, otherwise as a dialog; with headers
     * null it loads without extra request headers.
     */
    public static class Opt_openWebview {
        /**
         * width and height are multiplied by device width and height in WebViewDialog.loadUrl, so
         * 0.5 gives half the screen; as boxed Doubles, both must be set whenever dlg is.
         * cancelable governs the back key and outside touches together. align must exactly match
         * bottom, center or top, and any other text leaves the dialog centered.
         */
        public static class Dlg {
            public Double width;
            public Double height;
            public boolean cancelable;
            public String align;
        }

        /**
         * Key that closeWebview matches and that the webviewClosed event carries; it has no effect
         * when dlg is null.
         */
        public String id;
        public String url;
        public String browser;
        /**
         * When true, the first back press goes to the page's physicalButtonEvent instead of
         * closing the page.
         */
        public boolean toInterceptBackButton;
        public Dlg dlg;
        public HashMap<String, String> headers;
    }

    public static class Result_openWebview {
        public Integer status;

        public Result_openWebview(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_closeWebview {
        /**
         * Every open dialog with this id is dismissed; a full-screen page is not affected.
         */
        public String id;
    }

    public static class Result_closeWebview {
        public Integer status;

        public Result_closeWebview(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_getAllCfgTypes {

    }

    public static class Result_getAllCfgTypes {
        public Object data;

        public Result_getAllCfgTypes(Object data) {
            this.data = data;
        }
    }

    public static class Opt_getCfg {
        /**
         * Fields here and in several other Opt_ classes have package access, unlike most, so only
         * classes in this package can assign them directly.
         */
        String type;
    }

    public static class Result_getCfg {
        public Object data;

        public Result_getCfg(Object data) {
            this.data = data;
        }
    }

    public static class Opt_saveCfg {
        String type;
        Object data;
        String key;
    }

    public static class Result_saveCfg {
        public Integer status;

        public Result_saveCfg(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_refreshCfg {
        String type;
    }

    public static class Result_refreshCfg {
        public Integer status;

        public Result_refreshCfg(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_openPhotos {
        String type;
    }

    public static class Result_openPhotos {
        /**
         * Unlike the other results, status is a primitive int and is paired with a data payload.
         */
        public int status;
        public Object data;

        public Result_openPhotos(int status, Object data) {
            this.status = status;
            this.data = data;
        }
    }

    public static class Opt_packInit {
        String type;
    }

    public static class Result_packInit {
        Object data;

        public Result_packInit(Object data) {
            this.data = data;
        }
    }

    public static class Opt_queryAppInstalled {
        public String packageName;
    }

    public static class Result_queryAppInstalled {
        public Integer status;

        public Result_queryAppInstalled(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_queryFont {
        String fontFamily;

    }

    public static class Result_queryFont {
        public Integer status;

        public Result_queryFont(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_jumpToApp {
        public String packageName;
    }

    public static class Result_jumpToApp {
        public Integer status;

        public Result_jumpToApp(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_loadingPage {
        public String url;
        public String saveDir;
        public String saveName;
    }

    public static class Result_loadingPage {
        public Integer status;

        public Result_loadingPage(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_uploadImage {
        public String url;
        public String file;
        public HashMap<String, String> headers;
        public HashMap<String, String> body;
    }

    public static class Result_uploadImage {
        public Object data;

        public Result_uploadImage(Object data) {
            this.data = data;
        }
    }

    public static class Opt_queryLocation {
        public String type;
    }

    /**
     * The one-argument constructor leaves code and msg null; the two-argument one sets code to "0"
     * along with the message.
     */
    public static class Result_queryLocation {
        public Integer status;
        public String code;
        public String msg;

        public Result_queryLocation(Integer status) {
            this.status = status;
        }

        public Result_queryLocation(Integer status, String msg) {
            this.status = status;
            this.code = "0";
            this.msg = msg;
        }
    }

    public static class Opt_jumpLocation {
    }

    /**
     * Same constructor pair as Result_queryLocation: code becomes "0" only when a message is
     * given.
     */
    public static class Result_jumpLocation {
        public Integer status;
        public String code;
        public String msg;

        public Result_jumpLocation(Integer status) {
            this.status = status;
        }

        public Result_jumpLocation(Integer status, String msg) {
            this.status = status;
            this.code = "0";
            this.msg = msg;
        }
    }

    public static class Opt_queryNotice {
        String fontFamily;
    }

    public static class Result_queryNotice {
        public Integer status;

        public Result_queryNotice(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_getBatteryInfo {
    }

    public static class Result_getBatteryInfo {
        public int level;
        public boolean isCharging;

        /**
         * The only constructor sets both fields together, so neither is left at its default.
         */
        public Result_getBatteryInfo(int level, boolean isCharging) {
            this.level = level;
            this.isCharging = isCharging;
        }
    }

    public static class Opt_setClipboardData {
        public String content;
    }

    public static class Result_setClipboardData {
        public Integer status;

        public Result_setClipboardData(Integer status) {
            this.status = status;
        }
    }

    public static class Opt_setRequestedOrientation {
        /**
         * A primitive int, so it cannot be null and defaults to 0 when not set.
         */
        public int orientation;
    }

    public static class Result_setRequestedOrientation {
        public Integer status;

        public Result_setRequestedOrientation(Integer status) {
            this.status = status;
        }
    }

}
