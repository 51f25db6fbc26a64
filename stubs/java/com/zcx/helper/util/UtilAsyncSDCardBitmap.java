// Stand-in for com.zcx.helper.util.UtilAsyncSDCardBitmap of the app's outside base framework (no registry serves
// it): the loader of pictures from local files. The app only constructs it and never calls it, so the stand-in
// keeps nothing.
package com.zcx.helper.util;

import android.content.Context;

public class UtilAsyncSDCardBitmap {

    public UtilAsyncSDCardBitmap(Context context, int tagId, int defaultResId) {
    }
}
