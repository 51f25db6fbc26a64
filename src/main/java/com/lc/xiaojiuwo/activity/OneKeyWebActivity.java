/*
 * Shows a one-key purchase activity in a WebView. The title and aid come from the launching
 * intent, and the loaded URL carries the stored UID and that aid as query parameters. Text size
 * and MyWebViewClient are applied after loadUrl has been called.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.util.MyWebViewClient;

/**
 * 一键购买活动
 */

public class OneKeyWebActivity extends BaseActivity {

    private WebView webView;
    private String aid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onekey_web);
        this.setTitleName(getIntent().getStringExtra("title"));
        // A missing aid extra is null, which string concatenation writes into the URL as "null".
        aid = getIntent().getStringExtra("aid");
        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("https://shop.example/index.php/Api/One?uid="+ BaseApplication.BasePreferences.readUID()+"&aid="+aid);

        WebSettings webSettings = webView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);               //正常字体
        webView.setWebViewClient(new MyWebViewClient(this,webView));
    }
}
