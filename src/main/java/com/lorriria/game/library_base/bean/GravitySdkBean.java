/*
 * Groups a type string, a common name and parameter string, a user client id, and a nested
 * GravityAdInfo record holding ad placement, source, type, adn type, an eCPM float and union type,
 * all exposed through getters and setters.
 */
package com.lorriria.game.library_base.bean;

public class GravitySdkBean {

    private String gravityType;
    /**
     * gravityCommonParam is a single String rather than a map, so any structure inside it is up to
     * the code that builds it.
     */
    private String gravityCommonParam;
    private GravityAdInfo gravityAdInfo;
    private String gravityCommonName;
    private String userClientId;

    public String getGravityType() {
        return gravityType;
    }

    public void setGravityType(String gravityType) {
        this.gravityType = gravityType;
    }

    public String getGravityCommonParam() {
        return gravityCommonParam;
    }

    public void setGravityCommonParam(String gravityCommonParam) {
        this.gravityCommonParam = gravityCommonParam;
    }

    public String getUserClientId() {
        return userClientId;
    }

    public void setUserClientId(String userClientId) {
        this.userClientId = userClientId;
    }

    public GravityAdInfo getGravityAdInfo() {
        return gravityAdInfo;
    }

    public void setGravityAdInfo(GravityAdInfo gravityAdInfo) {
        this.gravityAdInfo = gravityAdInfo;
    }

    public String getGravityCommonName() {
        return gravityCommonName;
    }

    public void setGravityCommonName(String gravityCommonName) {
        this.gravityCommonName = gravityCommonName;
    }

    /**
     * GravityAdInfo is an inner, not static, class, so creating one directly needs an enclosing
     * instance, as in outer.new GravityAdInfo(), and each instance keeps a hidden reference to
     * that outer bean.
     */
    public class GravityAdInfo{
        private String adPlacementId;
        private String adSourceId;
        private String adType;
        private String adnType;
        /**
         * ecpm is a primitive float, so an unset value reads 0.0 and float rounding applies; for
         * example 1.1f is stored as about 1.1000000238.
         */
        private float ecpm;
        private String adUnionType;

        public String getAdUnionType() {
            return adUnionType;
        }

        public void setAdUnionType(String adUnionType) {
            this.adUnionType = adUnionType;
        }

        public String getAdPlacementId() {
            return adPlacementId;
        }

        public void setAdPlacementId(String adPlacementId) {
            this.adPlacementId = adPlacementId;
        }

        public String getAdSourceId() {
            return adSourceId;
        }

        public void setAdSourceId(String adSourceId) {
            this.adSourceId = adSourceId;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getAdnType() {
            return adnType;
        }

        public void setAdnType(String adnType) {
            this.adnType = adnType;
        }

        public float getEcpm() {
            return ecpm;
        }

        public void setEcpm(float ecpm) {
            this.ecpm = ecpm;
        }
    }

}
