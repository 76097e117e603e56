// Stand-in for the XXPermissions library, which no registry serves: the permission names the
// project asks for, as the platform spells them.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
