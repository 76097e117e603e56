/*
 * Describes an evaluation prompt: an integer type, a button configuration with text and colour, a
 * list of text lines and an image URL, each behind a getter and setter.
 */
package com.lorriria.game.library_base.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The nested BtnConfig also implements Serializable and the list is an ArrayList of String, so the
 * whole object graph can pass through Java serialization.
 */
public class EvaluateScoreBean implements Serializable {

    private int evaluateType;
    private BtnConfig btnConfig;
    private ArrayList<String> copywriting ;
    private String imgUrl;

    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public BtnConfig getBtnConfig() {
        return btnConfig;
    }

    public void setBtnConfig(BtnConfig btnConfig) {
        this.btnConfig = btnConfig;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this bean.
     */
    public ArrayList<String> getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(ArrayList<String> copywriting) {
        this.copywriting = copywriting;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public static class BtnConfig implements Serializable {
        private String btnText;
        private String btnColor;

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getBtnColor() {
            return btnColor;
        }

        public void setBtnColor(String btnColor) {
            this.btnColor = btnColor;
        }
    }
}
