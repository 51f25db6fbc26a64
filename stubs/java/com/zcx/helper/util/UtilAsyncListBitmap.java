// Stand-in for com.zcx.helper.util.UtilAsyncListBitmap of the app's outside base framework (no registry serves
// it): loads a picture URL into an ImageView through Picasso, with a placeholder.
package com.zcx.helper.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class UtilAsyncListBitmap {

    private final Context context;
    private final int defaultResId;

    /** name and tagId (the loader's cache name and view tag) are not needed with Picasso. */
    public UtilAsyncListBitmap(Context context, String name, int tagId, int defaultResId) {
        this.context = context;
        this.defaultResId = defaultResId;
    }

    /** The placeholder shows while loading; the loader's default picture when the URL fails. */
    public void get(String url, ImageView view, int defaultResId) {
        if (url.isEmpty()) {
            view.setImageResource(defaultResId);
            return;
        }
        Picasso.with(context).load(url).placeholder(defaultResId).error(this.defaultResId).into(view);
    }
}
