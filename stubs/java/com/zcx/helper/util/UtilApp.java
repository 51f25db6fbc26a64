// Stand-in for com.zcx.helper.util.UtilApp of the app's outside base framework (no registry serves it):
// the dialer for a phone number, and the app's own package info.
package com.zcx.helper.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class UtilApp {

    /** Opens the dialer with the number. */
    public static void call(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String versionName(Context context) {
        return getPackageInfo(context).versionName;
    }
}
