// Stand-in for com.zcx.helper.scale.ScaleScreenHelper of the app's outside base framework (no registry serves it):
// scales a view tree laid out for the design width to the display width: sizes, margins, paddings, text sizes.
package com.zcx.helper.scale;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ScaleScreenHelper {

    private final Context context;
    private final int designWidth;
    /** Views scaled once already; a tree loaded again scales only its new views. */
    private final Set<View> scaled = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    ScaleScreenHelper(Context context, int designWidth) {
        this.context = context;
        this.designWidth = designWidth;
    }

    /** Scales the view and all views under it in place, and returns it. */
    public <V extends View> V loadView(V view) {
        scale(view, context.getResources().getDisplayMetrics().widthPixels / (float) designWidth);
        return view;
    }

    private void scale(View view, float k) {
        if (scaled.add(view)) {
            ViewGroup.LayoutParams p = view.getLayoutParams();
            if (p != null) {
                p.width = size(p.width, k);
                p.height = size(p.height, k);
                if (p instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) p;
                    m.setMargins(size(m.leftMargin, k), size(m.topMargin, k), size(m.rightMargin, k), size(m.bottomMargin, k));
                }
            }
            view.setPadding(size(view.getPaddingLeft(), k), size(view.getPaddingTop(), k),
                    size(view.getPaddingRight(), k), size(view.getPaddingBottom(), k));
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * k);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), k);
            }
        }
    }

    /** Positive pixel sizes scaled (at least 1); zero, negatives and MATCH_PARENT / WRAP_CONTENT kept. */
    private static int size(int px, float k) {
        return px > 0 ? Math.max(1, Math.round(px * k)) : px;
    }
}
