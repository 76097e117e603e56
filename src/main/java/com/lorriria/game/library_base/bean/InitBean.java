/*
 * Models initialization data: a URL, a status string, an integer code and a DataBean payload.
 * DataBean carries game settings such as game id and version, load mode fields, languages, an
 * agreement URL, a back-button flag, a params string and nested config objects, including
 * ConfigUrlBean with a JSON URL and mode. ZipConfigBean, nested at the outer level, holds a CDN
 * list and a zip pack URL and is referenced from DataBean. All four types implement Serializable
 * and expose plain accessors, with one null-to-empty getter.
 */
package com.lorriria.game.library_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are public as well as having accessors, so callers may read or write them either way and
 * both see the same value.
 */
public class InitBean implements Serializable {

    public String url;
    public String status;
    public int code;
    public DataBean data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Embeds data through its own toString, so the output nests DataBean's field listing.
     */
    @Override
    public String toString() {
        return "InitBean{" +
                "url='" + url + '\'' +
                ", status='" + status + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created without an InitBean; it uses the ZipConfigBean of the
     * enclosing InitBean rather than defining its own.
     */
    public static class DataBean implements Serializable{

        public NativeConfigBean nativeConfig;
        public String check;
        public ConfigUrlBean configUrl;
        public String params;
        /**
         * androidBtnBack is a primitive boolean, so it reads false when never set.
         */
        public boolean androidBtnBack;
        /**
         * gameId is a primitive int and reads 0 when never set, unlike the nullable Integer gameId
         * in InitQueryAppBean.DataDTO.
         */
        public int gameId;
        public ZipConfigBean zipConfig;
        public String loadModeIs;
        public String agreementUrl;
        public String rnLang;
        public String gameVersion;
        public String appId;
        public String loadMode;
        public String customerLang;
        public String subPack;
        public String app_load_page_url;
        /**
         * loadMode has a getter only, so any assignment must go through the public field; unlike
         * getApp_load_page_url it returns null when unset.
         */
        public String getLoadMode() {
            return loadMode;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getSubPack() {
            return subPack;
        }

        public void setSubPack(String subPack) {
            this.subPack = subPack;
        }

        public String getGameVersion() {
            return gameVersion;
        }

        public void setGameVersion(String gameVersion) {
            this.gameVersion = gameVersion;
        }

        public String getRnLang() {
            return rnLang;
        }

        public void setRnLang(String rnLang) {
            this.rnLang = rnLang;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }

        public ZipConfigBean getZipConfig() {
            return zipConfig;
        }

        public void setZipConfig(ZipConfigBean zipConfig) {
            this.zipConfig = zipConfig;
        }

        public String getLoadModeIs() {
            return loadModeIs;
        }

        public void setLoadModeIs(String loadModeIs) {
            this.loadModeIs = loadModeIs;
        }

        /**
         * Turns a missing page URL into an empty string, so callers can use isEmpty or length on
         * the result without a null check; the field itself still holds null.
         */
        public String getApp_load_page_url() {
            return app_load_page_url == null ? "" : app_load_page_url;
        }


        public String getCustomerLang() {
            return customerLang;
        }

        public void setCustomerLang(String customerLang) {
            this.customerLang = customerLang;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public String getParams() {
            return params;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public NativeConfigBean getNativeConfig() {
            return nativeConfig;
        }

        public void setNativeConfig(NativeConfigBean nativeConfig) {
            this.nativeConfig = nativeConfig;
        }

        public String getCheck() {
            return check;
        }

        public void setCheck(String check) {
            this.check = check;
        }

        public ConfigUrlBean getConfigUrl() {
            return configUrl;
        }

        public void setConfigUrl(ConfigUrlBean configUrl) {
            this.configUrl = configUrl;
        }

        public boolean isAndroidBtnBack() {
            return androidBtnBack;
        }

        public void setAndroidBtnBack(boolean androidBtnBack) {
            this.androidBtnBack = androidBtnBack;
        }

        /**
         * Lists every field except app_load_page_url, and prints nested beans through their own
         * toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "nativeConfig=" + nativeConfig +
                    ", check='" + check + '\'' +
                    ", configUrl=" + configUrl +
                    ", params='" + params + '\'' +
                    ", androidBtnBack=" + androidBtnBack +
                    ", gameId=" + gameId +
                    ", zipConfig=" + zipConfig +
                    ", loadModeIs='" + loadModeIs + '\'' +
                    ", agreementUrl='" + agreementUrl + '\'' +
                    ", rnLang='" + rnLang + '\'' +
                    ", gameVersion='" + gameVersion + '\'' +
                    ", subPack='" + subPack + '\'' +
                    ", appId='" + appId + '\'' +
                    ", loadMode='" + loadMode + '\'' +
                    ", customerLang='" + customerLang + '\'' +
                    '}';
        }

        /**
         * Static nested inside DataBean, so outside code names it InitBean.DataBean.ConfigUrlBean.
         */
        public static class ConfigUrlBean implements Serializable{

            public String jsonUrl;
            public String mode;

            public String getJsonUrl() {
                return jsonUrl;
            }

            public void setJsonUrl(String jsonUrl) {
                this.jsonUrl = jsonUrl;
            }

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }
        }


    }

    /**
     * Declared in InitBean, not in DataBean, so outside code names it InitBean.ZipConfigBean.
     */
    public static class ZipConfigBean implements Serializable {

        private List<String> cdnList;
        /**
         * The field is zipPackUrl but its accessors are getPackZipUrl and setPackZipUrl, so
         * bean-style tools see the property as packZipUrl while the stored field name differs.
         */
        private String zipPackUrl;

        public String getPackZipUrl() {
            return zipPackUrl;
        }

        public void setPackZipUrl(String zipPackUrl) {
            this.zipPackUrl = zipPackUrl;
        }

        /**
         * Returns the stored list itself, so the caller's changes affect this bean; it is null
         * until set.
         */
        public List<String> getCdnList() {
            return cdnList;
        }

        public void setCdnList(List<String> cdnList) {
            this.cdnList = cdnList;
        }
    }

}
