// Stand-in for com.zcx.helper.util.UtilToast of the app's outside base framework (no registry serves it):
// a short toast.
package com.zcx.helper.util;

import android.content.Context;
import android.widget.Toast;

public class UtilToast {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
