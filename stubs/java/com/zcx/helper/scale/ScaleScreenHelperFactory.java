// Stand-in for com.zcx.helper.scale.ScaleScreenHelperFactory of the app's outside base framework (no registry
// serves it): makes the ScaleScreenHelper for a design width in pixels.
package com.zcx.helper.scale;

import android.content.Context;

public class ScaleScreenHelperFactory {

    public static ScaleScreenHelper create(Context context, int designWidth) {
        return new ScaleScreenHelper(context, designWidth);
    }
}
