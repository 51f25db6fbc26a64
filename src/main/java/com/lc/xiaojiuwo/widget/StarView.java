/*
 * Abstract row of tappable cells for ratings. Its constructor builds max() cells from the subclass
 * hooks and tags each with its index. setSelect fills cells 0 through i with the selectYes
 * drawable and the rest with selectNo, then reports i to the listener.
 */
package com.lc.xiaojiuwo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class StarView extends LinearLayout {
    private OnItemSelectListener onItemSelectListener;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The constructor calls abstract methods, so subclass overrides run before the subclass's
        // own fields are initialised and must not depend on them.
        for (int i = 0; i < max(); i++) {
            View view = new View(context);
            view = getView(view);
            view.setTag(i);
            if (ischeck()) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setSelect((Integer) view.getTag());
                    }
                });
            }
            addView(view);
        }
        // Starts with every cell empty; no listener can be set yet, so nothing is notified here.
        setSelect_def(0);

    }

    protected abstract int selectYes();

    protected abstract int selectNo();

    protected abstract boolean ischeck();

    protected abstract View getView(View view);

    protected abstract int max();

    /**
     * Clears every cell whatever i is, but still reports i to the listener.
     */
    public void setSelect_def(int i) {
        for (int j = 0; j < getChildCount(); j++) {
            getChildAt(j).setBackgroundResource(selectNo());
        }
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(i);
        }
    }

    public void setSelect(int i) {
        for (int j = 0; j < getChildCount(); j++) {
            // For i = 2 in a five-cell row, cells 0 to 2 are filled and 3 to 4 empty; i = -1
            // empties all cells.
            getChildAt(j).setBackgroundResource(j <= i ? selectYes() : selectNo());
        }
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemSelect(i);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int i);
    }
}
