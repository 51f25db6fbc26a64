// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco: the stand-in SimpleDraweeView hands its
// pictures to Picasso, which sets itself up on first use, so there is nothing to start here.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {

    public static void initialize(Context context) {
    }
}
