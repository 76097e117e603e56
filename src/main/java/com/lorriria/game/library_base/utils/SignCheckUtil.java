package com.lorriria.game.library_base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * APK signature check: the SHA-1 fingerprint of the app's signing certificate (upper-case hex
 * pairs joined by ':', as keytool prints it) must equal the release fingerprint in REAL_CER.
 * None is given in this source, so the check refuses every build.
 */
public class SignCheckUtil {
    private static final String REAL_CER = "";

    private final Context mContext;

    public SignCheckUtil(Context context) {
        mContext = context;
    }

    public boolean check() {
        String cer = getCertificateSHA1Fingerprint();
        return !TextUtils.isEmpty(REAL_CER) && REAL_CER.equals(cer);
    }

    private String getCertificateSHA1Fingerprint() {
        try {
            Signature[] signatures = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
