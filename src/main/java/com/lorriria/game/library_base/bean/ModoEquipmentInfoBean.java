/*
 * Write-only device description filled field by field through its ten setters; nothing here reads
 * the values back, and any setter left uncalled leaves its field null.
 */
package com.lorriria.game.library_base.bean;

public class ModoEquipmentInfoBean {

    private String equipmentModel;
    private String equipmentBrand;
    private String deviceId;
    private String os;
    private String osVersion;
    private String cpuType;
    /**
     * Ram is a string, so the caller chooses its unit and formatting before setting it.
     */
    private String ram;
    /**
     * Screen sizes are strings too; a caller holding pixel ints must convert them, e.g. 1920
     * becomes "1920".
     */
    private String screenHeight;
    private String screenWidth;
    private String netWorkType;

    public void setEquipmentModel(String equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    public void setEquipmentBrand(String equipmentBrand) {
        this.equipmentBrand = equipmentBrand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setCpuType(String cpuType) {
        this.cpuType = cpuType;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setNetWorkType(String netWorkType) {
        this.netWorkType = netWorkType;
    }
}
