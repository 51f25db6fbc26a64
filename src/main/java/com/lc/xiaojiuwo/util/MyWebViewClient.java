/*
 * Sets up a WebView with JavaScript, larger single-column text and 150% initial scale, and takes
 * over every link the page loads. A link that carries a product id opens ShopDetaiActivity with
 * that id as the "gid" extra.
 */
package com.lc.xiaojiuwo.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.xiaojiuwo.activity.ShopDetaiActivity;

public class MyWebViewClient extends WebViewClient {

    private Context context;
    private WebView webView;

    public MyWebViewClient(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.LARGER);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setInitialScale(150);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String urls[] = url.split("objc://submitGoods/");
        for (String s : urls) {
            try {
                int id = Integer.parseInt(s);
                String gid = id + "";
                Bundle bundle = new Bundle();
                bundle.putString("gid", gid);
                context.startActivity(new Intent(context, ShopDetaiActivity.class).putExtras(bundle));
                return true;
            } catch (Exception e) {
                continue;
            }
        }
        // Both branches return true, so the WebView never navigates to the clicked URL itself,
        // even when no id is found.
        return true;
    }

}
