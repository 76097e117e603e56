/*
 * Carries the CDN list, the pack zip path and the obb path fixed at construction. It also carries
 * an error list that can be read or replaced.
 */
package com.lorriria.game.module_rn.preload;

import java.util.ArrayList;
import java.util.List;

public class PackZipBean {

    private List<String> cdnList;
    private String packZipPath;
    private String obbPath;
    /**
     * Starts as an empty list rather than null, so callers can add to getError() directly;
     * setError can still replace it with any list, null included.
     */
    private List<String> error = new ArrayList<>();

    public PackZipBean(List<String> cdnList, String packZipPath, String obbPath) {
        this.cdnList = cdnList;
        this.packZipPath = packZipPath;
        this.obbPath = obbPath;
    }

    public List<String> getCdnList() {
        return cdnList;
    }

    public String getPackZipPath() {
        return packZipPath;
    }

    public String getObbPath() {
        return obbPath;
    }

    public List<String> getError() {
        return error;
    }

    public void setError(List<String> error) {
        this.error = error;
    }
}
