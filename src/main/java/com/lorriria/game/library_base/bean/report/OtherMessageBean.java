/*
 * Groups four string values for a report about loading.
 */
package com.lorriria.game.library_base.bean.report;

public class OtherMessageBean {
    public String loadModeIs;
    public String loadZip;
    public String unzip;
    public String runModels;

    /**
     * Sets only loadModeIs; loadZip, unzip and runModels stay null.
     */
    public OtherMessageBean(String loadModeIs) {
        this.loadModeIs = loadModeIs;
    }

    public OtherMessageBean(String loadModeIs, String loadZip, String unzip, String runModels) {
        this.loadModeIs = loadModeIs;
        this.loadZip = loadZip;
        this.unzip = unzip;
        this.runModels = runModels;
    }
}
