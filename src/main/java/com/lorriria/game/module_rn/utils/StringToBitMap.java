/*
 * Turns a base64 string into a Bitmap and reports the outcome through the callback: success with
 * the bitmap, or fail.
 */
package com.lorriria.game.module_rn.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Decodes a base64 image sent by the game (plain or as a "data:image/...;base64," url).
 */
public class StringToBitMap {

    public interface StringToBitmapCallbace {
        void success(Bitmap bitmap);

        void fail();
    }

    public void stringtoBitmap(String string, StringToBitmapCallbace callback) {
        Bitmap bitmap = null;
        try {
            // Decoding starts after the first comma; with no comma indexOf gives -1, and +1 makes
            // that 0, so the whole string is decoded.
            byte[] bytes = Base64.decode(string.substring(string.indexOf(',') + 1), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bad base64 or a null string throws, and bytes that are not an image make decodeByteArray
        // return null; both cases end in fail().
        if (bitmap != null) {
            callback.success(bitmap);
        } else {
            callback.fail();
        }
    }
}
