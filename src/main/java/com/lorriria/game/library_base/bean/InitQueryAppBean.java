/*
 * Models app query data: status, message and code strings plus a DataDTO payload. DataDTO holds
 * gameId and clId, language settings, agreement URLs, an app token, a nativeReportForbidden flag,
 * a Domain and an AppConfig, which in turn holds an official config and an NtDebugConfig. Defaults
 * make getAppConfig and getNtDebugConfig return objects, not null, on a fresh instance, while the
 * other references start null.
 */
package com.lorriria.game.library_base.bean;

import java.util.List;

public class InitQueryAppBean {

    private String status;
    private String msg;
    private DataDTO data;
    /**
     * code is a String here, unlike the int code in InitBean, so compare it with equals, not ==.
     */
    private String code;

    /**
     * The no-argument constructor leaves every field null; the four-argument one sets them all at
     * once.
     */
    public InitQueryAppBean() {
    }

    public InitQueryAppBean(String status, String msg, DataDTO data, String code) {
        this.status = status;
        this.msg = msg;
        this.data = data;
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class DataDTO {

        /**
         * Stored as an int, so 0 is both the default and the value after construction; any other
         * value is kept as given.
         */
        private int nativeReportForbidden = 0;//原生打点开关
        /**
         * gameId and clId are boxed Integers, so they stay null when absent and unboxing them to
         * int then throws NullPointerException.
         */
        private Integer gameId;
        private String customerLang;
        private String rnLang;
        private String agreementUrl;//用户协议地址
        private Domain domainList;//域名列表
        private String appToken;
        /**
         * Starts as a new AppConfig so getAppConfig returns an object on a fresh DataDTO;
         * setAppConfig(null) would undo that.
         */
        private AppConfig appConfig = new AppConfig(); // 应用配置开关
        private Integer clId;
        private String disposeAccountAgreementUrl;

        public String getDisposeAccountAgreementUrl() {
            return disposeAccountAgreementUrl;
        }

        public void setDisposeAccountAgreementUrl(String disposeAccountAgreementUrl) {
            this.disposeAccountAgreementUrl = disposeAccountAgreementUrl;
        }

        /**
         * Returns null until setDomainList is called, since domainList has no default.
         */
        public Domain getDomainList() {
            return domainList;
        }

        public String getAppToken() {
            return appToken;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public String getRnLang() {
            return rnLang;
        }

        public void setRnLang(String rnLang) {
            this.rnLang = rnLang;
        }

        public String getCustomerLang() {
            return customerLang;
        }

        public void setCustomerLang(String customerLang) {
            this.customerLang = customerLang;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }

        public void setDomainList(Domain domainList) {
            this.domainList = domainList;
        }

        public int getNativeReportForbidden() {
            return nativeReportForbidden;
        }

        public void setNativeReportForbidden(int nativeReportForbidden) {
            this.nativeReportForbidden = nativeReportForbidden;
        }

        public Integer getGameId() {
            return gameId;
        }

        public void setGameId(Integer gameId) {
            this.gameId = gameId;
        }

        public Integer getClId() {
            return clId;
        }

        public void setClId(Integer clId) {
            this.clId = clId;
        }

        public AppConfig getAppConfig() {
            return appConfig;
        }

        public void setAppConfig(AppConfig appConfig) {
            this.appConfig = appConfig;
        }
    }

    /**
     * Pairs a list of official domains with a single SDK API domain string; the list getter
     * returns the stored list itself.
     */
    public static class Domain {
        private List<String> official;
        private String sdkApiDomain;

        public List<String> getOfficial() {
            return official;
        }

        public void setOfficial(List<String> official) {
            this.official = official;
        }

        public String getSdkApiDomain() {
            return sdkApiDomain;
        }

        public void setSdkApiDomain(String sdkApiDomain) {
            this.sdkApiDomain = sdkApiDomain;
        }
    }

    /**
     * officialConfig starts null, whereas ntDebugConfig starts as a new NtDebugConfig, so
     * getAppConfig().getNtDebugConfig() on a default DataDTO yields an object whose flag is false.
     */
    public static class AppConfig {
        private ModoConfigBean officialConfig;

        private NtDebugConfig ntDebugConfig = new NtDebugConfig(); // 调试日志开关

        public ModoConfigBean getOfficialConfig() {
            return officialConfig;
        }

        public void setOfficialConfig(ModoConfigBean officialConfig) {
            this.officialConfig = officialConfig;
        }

        public NtDebugConfig getNtDebugConfig() {
            return ntDebugConfig;
        }

        public void setNtDebugConfig(NtDebugConfig ntDebugConfig) {
            this.ntDebugConfig = ntDebugConfig;
        }

        /**
         * Has getters only and package-private fields, so code outside this package cannot set
         * them directly; a fresh instance reads false, 0 and null.
         */
        public static class NtDebugConfig {
            boolean openNtDebug; // 开关
            long debugExpireTime;
            String debugKey;
            String logDomain;

            public boolean isOpenNtDebug() {
                return openNtDebug;
            }

            public String getLogDomain() {
                return logDomain;
            }

            public long getDebugExpireTime() {
                return debugExpireTime;
            }

            public String getDebugKey() {
                return debugKey;
            }
        }
    }
}
