// Stand-in for com.zcx.helper.util.UtilSDCard of the app's outside base framework (no registry serves it):
// the external storage root, ending in "/".
package com.zcx.helper.util;

import android.os.Environment;

public class UtilSDCard {

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
