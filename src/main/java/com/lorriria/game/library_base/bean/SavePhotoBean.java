/*
 * Read-only holder of an image as a base64 string.
 */
package com.lorriria.game.library_base.bean;

public class SavePhotoBean {

    private String base64;

    public String getBase64() {
        return base64;
    }
}
