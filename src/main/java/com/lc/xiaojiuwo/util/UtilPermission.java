/*
 * Collects each permission whose check is not granted and asks for those in a single request, only
 * if at least one remains. An empty array, or one where all are granted, asks for nothing.
 */
package com.lc.xiaojiuwo.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks at run time for the permissions not granted yet. The answer is not awaited.
 */
public class UtilPermission {

    public static void Permission(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            // The answer comes to the activity's onRequestPermissionsResult with request code 1.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), 1);
        }
    }
}
