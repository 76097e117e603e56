/*
 * Models one response: status, message, code and url at the top level, plus a data section that
 * groups many named configuration blocks. DataDTO holds one object per block. Most blocks repeat
 * the same shape of a CDN host list, a path and a try count, with extra fields for language, zip
 * layout or update mode. Most nested types expose getters only, so fields are filled by
 * field-level mapping and read through the getters; a few blocks add setters so callers can
 * replace the host list or path. Nothing is validated, and an absent block reads as null.
 */
package com.lorriria.game.library_base.bean;

import java.util.List;

public class QueryPackageBean {

    private DataDTO data;
    private String status;
    private String msg;
    private String code;
    /**
     * url has a getter but no setter, so unlike the four other top-level fields it can only be
     * filled reflectively.
     */
    private String url;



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

    public String getUrl() {
        return url;
    }

    /**
     * Each field is one configuration block. A block absent from the source leaves its getter
     * returning null, so callers must check before chaining calls.
     */
    public static class DataDTO {

        private GfsdkConfigBean gfsdkConfig;
        private ReportEventConfigBean reportEventConfig;
        private CustomerConfigBean customerConfig;
        private RnConfigBean rnConfig;
        private RnZipConfigBean rnZipConfig;
        private BundleConfigBean bundleConfig;
        private ZipConfigBean zipConfig;
        private GameConfigBean gameConfig;
        private AgreementConfigBean agreementConfig;
        private AppConfigBean appConfig;
        private NativeConfigBean nativeConfig;
        private InitConfigBean initConfig;
        private ReportErrorConfigBean reportErrorConfig;
        /**
         * Stored as switches but read through getReportSwitchesConfig, so the field name and the
         * getter name differ; a mapper that works by field name uses switches.
         */
        private ReportSwitchesConfigBean switches;

        public InitConfigBean getInitConfig() {
            return initConfig;
        }

        public NativeConfigBean getNativeConfig() {
            return nativeConfig;
        }

        public ReportErrorConfigBean getReportErrorConfig() {
            return reportErrorConfig;
        }

        public GfsdkConfigBean getGfsdkConfig() {
            return gfsdkConfig;
        }

        public CustomerConfigBean getCustomerConfig() {
            return customerConfig;
        }

        public RnConfigBean getRnConfig() {
            return rnConfig;
        }

        public RnZipConfigBean getRnZipConfig() {
            return rnZipConfig;
        }

        public BundleConfigBean getBundleConfig() {
            return bundleConfig;
        }

        public AppConfigBean getAppConfig() {
            return appConfig;
        }

        public ReportEventConfigBean getReportEventConfig() {
            return reportEventConfig;
        }

        public AgreementConfigBean getAgreementConfig() {
            return agreementConfig;
        }

        public ZipConfigBean getZipConfig() {
            return zipConfig;
        }

        public GameConfigBean getGameConfig() {
            return gameConfig;
        }

        public ReportSwitchesConfigBean getReportSwitchesConfig() {
            return switches;
        }
    }

    /**
     * tryCount is a boxed Integer here, so it can be null, and unboxing it into an int when it is
     * absent throws NullPointerException. officialConfig nests a full ModoConfigBean.
     */
    public static class GfsdkConfigBean {

        private String appId;
        private String path;
        private Integer tryCount;
        /**
         * The array reference is returned as is, so a caller that edits the array changes the
         * stored config.
         */
        private String[] cdnList;
        private ModoConfigBean officialConfig;

        public String[] getCdnList() {
            return cdnList;
        }


        public String getPath() {
            return path;
        }


        public Integer getTryCount() {
            return tryCount;
        }

        public String getAppId() {
            return appId;
        }


        public ModoConfigBean getOfficialConfig() {
            return officialConfig;
        }

    }

    /**
     * Same host list, path and try count shape as the other blocks. tryCount is a primitive int,
     * so an absent value reads 0.
     */
    public static class ReportEventConfigBean {

        private String[] cdnList;
        private String path;
        private int tryCount;

        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public int getTryCount() {
            return tryCount;
        }
    }

    /**
     * Adds a language string to the common host list, path and try count.
     */
    public static class CustomerConfigBean {

        private String customerLang;
        private String[] cdnList;
        private String path;
        private int tryCount;

        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public int getTryCount() {
            return tryCount;
        }

        public String getCustomerLang() {
            return customerLang;
        }
    }

    /**
     * Repeats the common shape plus a language string; the fields are in a different order but
     * have the same types.
     */
    public static class RnConfigBean {

        private String path;
        private String rnLang;
        private int tryCount;
        private String[] cdnList;

        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public int getTryCount() {
            return tryCount;
        }

        public String getRnLang() {
            return rnLang;
        }
    }

    /**
     * Adds a zip path, a directory and a resumeMode flag to the common shape; resumeMode reads
     * false when unset.
     */
    public static class RnZipConfigBean {

        private String[] cdnList;
        private String path;
        private String zipPath;
        private String dir;
        private int tryCount;
        private boolean resumeMode;

        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public String getZipPath() {
            return zipPath;
        }

        public String getDir() {
            return dir;
        }

        public int getTryCount() {
            return tryCount;
        }

        public boolean isResumeMode() {
            return resumeMode;
        }
    }

    /**
     * The only block with setters for all of cdnList, path and tryCount, so callers can overwrite
     * these after mapping; updateMode stays read-only.
     */
    public static class BundleConfigBean {

        private String updateMode;
        private String[] cdnList;
        private String path;
        private int tryCount;

        public String getUpdateMode() {
            return updateMode;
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
     * Same fields as RnZipConfigBean, except that cdnList is a List<String> rather than an array,
     * so code handling both blocks must convert between the two.
     */
    public static class ZipConfigBean {

        private List<String> cdnList;
        private String path;
        private String zipPath;
        private String dir;
        private int tryCount;
        private boolean resumeMode;

        public List<String> getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public String getZipPath() {
            return zipPath;
        }

        public String getDir() {
            return dir;
        }

        public int getTryCount() {
            return tryCount;
        }

        public boolean isResumeMode() {
            return resumeMode;
        }
    }

    /**
     * subPack is a primitive boolean that reads false when unset, while the two nested blocks read
     * null when absent.
     */
    public static class AppConfigBean {

        private boolean subPack;
        private String appLoadPageUrl;
        private String loadModeIs;
        private NtDebugConfigBean ntDebugConfig;
        private MaintainConfigBean maintainConfig;

        public String getAppLoadPageUrl() {
            return appLoadPageUrl;
        }

        public boolean isSubPack() {
            return subPack;
        }

        public NtDebugConfigBean getNtDebugConfig() {
            return ntDebugConfig;
        }

        public String getLoadModeIs() {
            return loadModeIs;
        }

        /**
         * Returns a private nested type, so code outside QueryPackageBean cannot call getTextUrl
         * on the result; only the enclosing class can read it.
         */
        public MaintainConfigBean getMaintainConfig() {
            return maintainConfig;
        }

        private static class MaintainConfigBean {
            private String textUrl;

            public String getTextUrl() {
                return textUrl;
            }
        }


        /**
         * Public, unlike the maintenance block, so callers can read its flag, log domain, key and
         * expiry. debugExpireTime is a primitive long that reads 0 when absent, and its unit is
         * not defined here.
         */
        public static class NtDebugConfigBean {
            private String logDomain;
            private String debugKey;
            private long debugExpireTime;
            private boolean openNtDebug;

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

    /**
     * getHtmlConfig returns a private nested type, so outside code cannot read its protocol or
     * privacy values; jsonConfig, by contrast, is public.
     */
    public static class AgreementConfigBean {

        private HtmlConfigBean htmlConfig;
        private JsonConfigBean jsonConfig;
        private String disposeAccountAgreementUrl;


        public JsonConfigBean getJsonConfig() {
            return jsonConfig;
        }

        public HtmlConfigBean getHtmlConfig() {
            return htmlConfig;
        }

        public String getDisposeAccountAgreementUrl() {
            return disposeAccountAgreementUrl;
        }

        private static class HtmlConfigBean {
            private String protocol;
            private String privacy;

            public String getProtocol() {
                return protocol;
            }

            public String getPrivacy() {
                return privacy;
            }
        }
        /**
         * Public, but its header title and button blocks are private types, so from outside the
         * class only agreementUrl is readable.
         */
        public static class JsonConfigBean {
            private HeaderTitleConfigBean headerTitleConfig;
            private String agreementUrl;
            private BtnConfigBean btnConfig;

            public String getAgreementUrl() {
                return agreementUrl;
            }

            public HeaderTitleConfigBean getHeaderTitleConfig() {
                return headerTitleConfig;
            }

            public BtnConfigBean getBtnConfig() {
                return btnConfig;
            }

            /**
             * Private, like its own nested title bean, so these colors and titles are reachable
             * only from code inside QueryPackageBean.
             */
            private static class HeaderTitleConfigBean {
                private String selectColor;
                private String unSelectColor;
                private HeaderTitleBean headerTitle;

                public String getSelectColor() {
                    return selectColor;
                }

                public String getUnSelectColor() {
                    return unSelectColor;
                }

                public HeaderTitleBean getHeaderTitle() {
                    return headerTitle;
                }

                private static class HeaderTitleBean {
                    private String protocol;
                    private String privacy;

                    public String getProtocol() {
                        return protocol;
                    }

                    public String getPrivacy() {
                        return privacy;
                    }
                }
            }
            /**
             * Private, as is BtnContentBean, so the button colors and the agree and disagree
             * labels cannot be read from outside QueryPackageBean.
             */
            private static class BtnConfigBean {
                private String agreeColor;
                private String agreeBgColor;
                private String disAgreeColor;
                private BtnContentBean btnContent;

                public String getAgreeColor() {
                    return agreeColor;
                }

                public String getAgreeBgColor() {
                    return agreeBgColor;
                }

                public String getDisAgreeColor() {
                    return disAgreeColor;
                }

                public BtnContentBean getBtnContent() {
                    return btnContent;
                }
                private static class BtnContentBean {
                    private String agree;
                    private String disagree;

                    public String getAgree() {
                        return agree;
                    }

                    public String getDisagree() {
                        return disagree;
                    }
                }
            }
        }
    }

    /**
     * env starts as an empty string, so it reads "" rather than null unless something sets it; the
     * other four fields start as null.
     */
    public static class GameConfigBean {

        private String env = "";
        private String gameLang;
        private String gameId;
        private String clid;
        private String gameVersion;

        public String getGameVersion() {
            return gameVersion;
        }

        /**
         * Parses the stored text on every call; for example, "1024" gives 1024. Null, non-numeric
         * text or a value beyond int range, such as "3000000000", throws NumberFormatException
         * instead of returning null.
         */
        public Integer getGameId() {
            return Integer.parseInt(gameId);
        }

        public String getGameLang() {
            return gameLang;
        }

        public String getEnv() {
            return env;
        }

        /**
         * Parses the same way as getGameId: a clid of "7" returns 7, and a missing or non-numeric
         * clid throws NumberFormatException.
         */
        public Integer getClid() {
            return Integer.parseInt(clid);
        }
    }
    /**
     * The common host list, path and try count shape, with setters for cdnList and path but none
     * for tryCount, which is a boxed Integer and may be null.
     */
    public static class InitConfigBean {


        private String path;

        private Integer tryCount;

        private String[] cdnList;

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

        public Integer getTryCount() {
            return tryCount;
        }

    }
    /**
     * The same shape again, with a primitive tryCount that reads 0 when absent and getters only.
     */
    public static class ReportErrorConfigBean {
        private String path;

        private int tryCount;

        private String[] cdnList;

        public String[] getCdnList() {
            return cdnList;
        }


        public String getPath() {
            return path;
        }

        public int getTryCount() {
            return tryCount;
        }


    }
    /**
     * Both switches are public boxed Integers, reachable directly or through getters. They read
     * null when unset, so comparing them as ints without a null check throws NullPointerException.
     */
    public static class ReportSwitchesConfigBean {
        public Integer reportSwitch;
        public Integer nativeReportForbidden;

        public Integer getReportSwitch() {
            return reportSwitch;
        }

        public Integer getNativeReportForbidden() {
            return nativeReportForbidden;
        }
    }
}
