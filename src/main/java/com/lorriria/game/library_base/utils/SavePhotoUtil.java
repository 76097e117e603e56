/*
 * Inserts a bitmap into MediaStore images, with the title and description both set to IMG_ plus
 * the current millis, and reports the outcome through a callback.
 */
package com.lorriria.game.library_base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Saves a bitmap into the system gallery (MediaStore images).
 */
public class SavePhotoUtil {

    public interface SaveToSystemCallback {
        void success();

        void fail();
    }

    public void saveToSystemGallery(Context context, Bitmap bitmap, SaveToSystemCallback callback) {
        String name = "IMG_" + System.currentTimeMillis();
        String uri = null;
        try {
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // insertImage can return null, and a thrown exception also leaves uri null, so fail()
        // covers both cases.
        if (uri != null) {
            callback.success();
        } else {
            callback.fail();
        }
    }
}
