// Stand-in for com.zcx.helper.pager.Guide of the app's outside base framework (no registry serves it):
// a pager over pages inflated from layout ids; a tap on the end view (by id, on any page) calls the OnEndListener.
package com.zcx.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Guide extends ViewPager {

    private final List<View> pages = new ArrayList<>();
    private int endViewId;
    private OnEndListener onEndListener;

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Adds one page per layout. */
    public void addLayoutId(int... layoutIds) {
        for (int id : layoutIds) {
            pages.add(LayoutInflater.from(getContext()).inflate(id, this, false));
        }
        getAdapter().notifyDataSetChanged();
        bind();
    }

    /** A tap on the view viewId ends the guide. */
    public void setOnEndListener(int viewId, OnEndListener onEndListener) {
        this.endViewId = viewId;
        this.onEndListener = onEndListener;
        bind();
    }

    private void bind() {
        for (View page : pages) {
            View end = onEndListener == null ? null : page.findViewById(endViewId);
            if (end != null) {
                end.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onEndListener.onEnd();
                    }
                });
            }
        }
    }

    public interface OnEndListener {
        void onEnd();
    }
}
