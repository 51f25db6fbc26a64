// Stand-in for XRecyclerView's com.jcodecraeer.xrecyclerview.ProgressStyle: the spinner style names the app
// passes to XRecyclerView (the stand-in draws one plain spinner for every style).
package com.jcodecraeer.xrecyclerview;

public class ProgressStyle {
    public static final int BallSpinFadeLoader = 22;
}
