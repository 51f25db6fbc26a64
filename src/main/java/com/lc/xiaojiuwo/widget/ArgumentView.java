/*
 * A five-cell star rating row built on StarView: filled and empty cells use two different
 * drawables, every cell responds to taps, and each cell is given a fixed size and spacing before
 * it is added.
 */
package com.lc.xiaojiuwo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.xiaojiuwo.R;

public class ArgumentView extends StarView {

    public ArgumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int selectYes() {
        return R.mipmap.huangxingdd;
    }

    @Override
    protected int selectNo() {
        return R.mipmap.xinghuise;
    }

    @Override
    protected boolean ischeck() {
        // Returning true makes the StarView constructor give each cell a click listener, so
        // tapping cell k fills cells 0 to k.
        return true;
    }

    @Override
    protected View getView(View view) {
        // These sizes are raw pixels, not dp, so on-screen star size changes with display density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(50, 50);
        layoutParams.rightMargin = 25;
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected int max() {
        return 5;
    }
}
