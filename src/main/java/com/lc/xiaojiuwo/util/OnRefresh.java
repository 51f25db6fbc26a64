/*
 * Single-method callback that receives an int offset when data should be reloaded.
 */
package com.lc.xiaojiuwo.util;

public interface OnRefresh {
    //刷新数据方法
    void onRefresh(int offset);
}
