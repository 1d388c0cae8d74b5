package com.sdk.tysdk.utils;

import android.Manifest;
import android.app.Activity;

public class PermissionUtil {

    /** The answer comes to the activity's onRequestPermissionsResult with requestCode. */
    public static void requestPermissions_EXTERNAL_STORAGE(Activity activity, int requestCode) {
        // Both are asked together; grantResults come back in this array's order.
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }
}
