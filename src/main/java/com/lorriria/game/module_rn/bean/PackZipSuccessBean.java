/*
 * Pairs a downloaded file with the PackZipBean that describes it, so both can be passed as a
 * single object. Both values are set in the constructor and can be replaced later through setters.
 */
package com.lorriria.game.module_rn.bean;

import com.lorriria.game.module_rn.preload.PackZipBean;

import java.io.File;

public class PackZipSuccessBean {
    private File downloadFile;
    private PackZipBean packZipBean;

    public PackZipSuccessBean(File downloadFile, PackZipBean packZipBean) {
        this.downloadFile = downloadFile;
        this.packZipBean = packZipBean;
    }

    public File getDownloadFile() {
        return downloadFile;
    }

    public void setDownloadFile(File downloadFile) {
        this.downloadFile = downloadFile;
    }

    public PackZipBean getPackZipBean() {
        return packZipBean;
    }

    public void setPackZipBean(PackZipBean packZipBean) {
        this.packZipBean = packZipBean;
    }
}
