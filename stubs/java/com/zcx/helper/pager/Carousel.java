// Stand-in for com.zcx.helper.pager.Carousel of the app's outside base framework (no registry serves it):
// the app names it only for its listener of the carousel pager (see CarouselChild).
package com.zcx.helper.pager;

public class Carousel {

    /** Told on the main thread; override what is needed. */
    public static class OnCarouselItemListener<T> {

        /** The page at position (from 0) is now shown. */
        public void onCarouselItemSelected(int position, T item) throws Exception {
        }

        public void onCarouselItemClick(T item) throws Exception {
        }
    }
}
