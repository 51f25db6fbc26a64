// Stand-in for com.zcx.helper.pager.CarouselChild of the app's outside base framework (no registry serves it):
// a pager with one page per item (made by getView), that moves on by itself every delayed() seconds when isPlay(),
// and tells its Carousel.OnCarouselItemListener which page shows and which is tapped.
package com.zcx.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CarouselChild<T> extends ViewPager {

    private final List<T> items = new ArrayList<>();
    private Carousel.OnCarouselItemListener<T> listener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % items.size());
            }
        }
    };

    public CarouselChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final T item = items.get(position);
                View view = getView(item);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (listener != null) {
                                listener.onCarouselItemClick(item);
                            }
                        } catch (Exception e) {
                            Log.w("Carousel", "click", e);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected(position);
            }
        });
    }

    /** The page of one item. */
    protected abstract View getView(T item);

    protected boolean isPlay() {
        return false;
    }

    /** Seconds between pages when playing. */
    protected int delayed() {
        return 3;
    }

    /** Shows these items (copied) from the first page on. */
    public void setItemList(List<T> list) {
        items.clear();
        items.addAll(list);
        getAdapter().notifyDataSetChanged();
        if (getCurrentItem() != 0) {
            setCurrentItem(0, false);
        } else if (!items.isEmpty()) {
            selected(0);
        }
    }

    public void setOnCarouselItemListener(Carousel.OnCarouselItemListener<T> listener) {
        this.listener = listener;
    }

    private void selected(int position) {
        try {
            if (listener != null) {
                listener.onCarouselItemSelected(position, items.get(position));
            }
        } catch (Exception e) {
            Log.w("Carousel", "select", e);
        }
        play();
    }

    /** Moves on after delayed() seconds; a page shown before that starts the wait again. */
    private void play() {
        removeCallbacks(next);
        if (isPlay() && items.size() > 1) {
            postDelayed(next, delayed() * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
