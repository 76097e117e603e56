/*
 * Models a package query response: a status, msg and code envelope around DataDTO. DataDTO carries
 * game and channel ids, an app token, language settings and nested configs. BundleConfig, used for
 * both bundleConfig and zipConfig, holds a CDN list, a path, a try count and an update mode, while
 * InitConfig holds only a CDN list and a path. AppConfig nests a QueryAppBean as officialConfig
 * along with a debug block. gameConfig and ntDebugConfig start as empty objects, so their getters
 * are non-null unless a setter stores null; the other nested configs stay null until set.
 */
package com.lorriria.nt.ability.plugin.game;

import java.util.List;

public class QueryPackageBean {

    /**
     * status and code are Strings, so any numeric comparison has to parse them first.
     */
    private String status;
    private String msg;
    private DataDTO data;
    private String code;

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
         * Boxed Integers, so they are null when absent rather than 0.
         */
        private Integer gameId;
        private Integer clId;
        private String appToken;
        private String rnLang;
        private String customerLang;
        private String agreementUrl;
        /**
         * Starts as an empty GameConfig, so getGameConfig stays non-null unless
         * setGameConfig(null) is called.
         */
        private GameConfig gameConfig = new GameConfig();
        private InitConfig initConfig;
        /**
         * bundleConfig and zipConfig share the BundleConfig shape but are separate entries.
         */
        private BundleConfig bundleConfig;
        private BundleConfig zipConfig;
        /**
         * A Domain object; the list itself is in its official field.
         */
        private Domain domainList;
        /**
         * A primitive int, so it reads 0 when never set and, unlike gameId, can never be null.
         */
        private int nativeReportForbidden = 0;

        private AppConfig appConfig;

        public BundleConfig getZipConfig() {
            return zipConfig;
        }

        public void setZipConfig(BundleConfig zipConfig) {
            this.zipConfig = zipConfig;
        }

        public GameConfig getGameConfig() {
            return gameConfig;
        }

        public void setGameConfig(GameConfig gameConfig) {
            this.gameConfig = gameConfig;
        }

        public InitConfig getInitConfig() {
            return initConfig;
        }

        public void setInitConfig(InitConfig initConfig) {
            this.initConfig = initConfig;
        }

        public BundleConfig getBundleConfig() {
            return bundleConfig;
        }

        public void setBundleConfig(BundleConfig bundleConfig) {
            this.bundleConfig = bundleConfig;
        }

        public Domain getDomainList() {
            return domainList;
        }

        public void setDomainList(Domain domainList) {
            this.domainList = domainList;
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

        public int getNativeReportForbidden() {
            return nativeReportForbidden;
        }

        public void setNativeReportForbidden(int nativeReportForbidden) {
            this.nativeReportForbidden = nativeReportForbidden;
        }

        public AppConfig getAppConfig() {
            return appConfig;
        }

        public void setAppConfig(AppConfig appConfig) {
            this.appConfig = appConfig;
        }
    }

    /**
     * Wraps the list of official domains; getOfficial returns null until the list is set.
     */
    public static class Domain {
        private List<String> official;

        public List<String> getOfficial() {
            return official;
        }

        public void setOfficial(List<String> official) {
            this.official = official;
        }
    }

    public static class BundleConfig {

        /**
         * The primitive tryCount reads 0 when unset, while cdnList, path and updateMode read null.
         */
        private String[] cdnList;
        private String path;
        private int tryCount;
        /**
         * In RnBundlePush.updateBundle, an update mode of "immediate" or empty replaces the
         * current bundle at once, and any other value stages it as pending.
         */
        private String updateMode;

        public String getUpdateMode() {
            return updateMode;
        }

        public void setUpdateMode(String updateMode) {
            this.updateMode = updateMode;
        }

        public String[] getCdnList() {
            return cdnList;
        }

        public void setCdnList(String[] cdnList) {
            this.cdnList = cdnList;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getTryCount() {
            return tryCount;
        }

        public void setTryCount(int tryCount) {
            this.tryCount = tryCount;
        }
    }

    /**
     * Same shape as BundleConfig, but without tryCount or updateMode.
     */
    public static class InitConfig {

        private String[] cdnList;
        private String path;

        public String[] getCdnList() {
            return cdnList;
        }

        public void setCdnList(String[] cdnList) {
            this.cdnList = cdnList;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

    }

    /**
     * env defaults to an empty string rather than null.
     */
    public static class GameConfig {
        public String env = "";
    }

    public static class AppConfig {
        private String appLoadPageUrl;
        private QueryAppBean officialConfig;
        /**
         * Starts as an empty NtDebugConfig, so unless the data supplies values, openNtDebug reads
         * false, debugExpireTime reads 0 and the strings read null.
         */
        private NtDebugConfig ntDebugConfig = new NtDebugConfig();

        public QueryAppBean getOfficialConfig() {
            return officialConfig;
        }

        public void setOfficialConfig(QueryAppBean officialConfig) {
            this.officialConfig = officialConfig;
        }

        public NtDebugConfig getNtDebugConfig() {
            return ntDebugConfig;
        }

        public void setNtDebugConfig(NtDebugConfig ntDebugConfig) {
            this.ntDebugConfig = ntDebugConfig;
        }

        public String getAppLoadPageUrl() {
            return appLoadPageUrl;
        }

        public void setAppLoadPageUrl(String appLoadPageUrl) {
            this.appLoadPageUrl = appLoadPageUrl;
        }

        /**
         * Outside this package the fields can only be read: there are getters but no setters.
         */
        public static class NtDebugConfig {
            boolean openNtDebug;
            String logDomain;
            long debugExpireTime;
            String debugKey;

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
