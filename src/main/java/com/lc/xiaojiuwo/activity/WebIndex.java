/*
 * Opens an ad page in a WebView, passing the stored user id and the "type" extra as query
 * parameters, with the title taken from the "title" extra. Both extras are read from getExtras, so
 * the launching intent must carry extras. JavaScript, file access and DOM storage are enabled
 * before loading.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.util.MyWebViewClient;

public class WebIndex extends BaseActivity{
    private WebView web_theme;
    private String uid;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_theme);
        setTitleName(getIntent().getExtras().getString("title"));
        web_theme = (WebView) findViewById(R.id.web_theme);
        uid = BaseApplication.BasePreferences.readUID();

        type = getIntent().getExtras().getString("type");
        //网页
        WebSettings webSettings = web_theme.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        //设置字体大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // Values are concatenated without URL encoding; a null uid or type is sent as the text
        // "null".
        web_theme.loadUrl("http://shop.example/index.php/Api/Ad/index?uid="+uid+"&type="+type);
        web_theme.setWebViewClient(new MyWebViewClient(this,web_theme));

    }
}
