/*
 * Shows a web page for a home banner ad inside a WebView, with the screen title taken from the
 * intent's "title" extra.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.util.MyWebViewClient;

public class HomeBannerWeb extends BaseActivity {

    private WebView web_banner;
    private String title,ad_id,uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_homebanner);
        title = getIntent().getExtras().getString("title");
        setTitleName(title);
        initView();
    }

    private void initView() {
        web_banner = (WebView)findViewById(R.id.web_banner);
        WebSettings webSettings = web_banner.getSettings();
        // JavaScript, script-opened windows, file access and DOM storage are all enabled for this
        // page.
        webSettings.setJavaScriptEnabled(true);//设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setAllowFileAccess(true);// 允许访问文件
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // The intent must carry "ad_id"; it and the saved uid are concatenated into the page's
        // query string without URL encoding.
        ad_id = getIntent().getExtras().getString("ad_id");
        uid = BaseApplication.BasePreferences.readUID();
        // Page navigation goes through MyWebViewClient, which is given both this activity and the
        // WebView.
        web_banner.setWebViewClient(new MyWebViewClient(HomeBannerWeb.this,web_banner));//推广
        web_banner.loadUrl("https://shop.example/index.php/Api/Adweb/index?uid="+uid+"&ad_id="+ad_id);
    }
}
