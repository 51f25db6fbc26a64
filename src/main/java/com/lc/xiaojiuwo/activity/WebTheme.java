/*
 * Shows a theme page in a WebView for the "id" extra, sent as theme_id along with the stored user
 * id, titled from the "title" extra. Only the two JavaScript settings are changed before loading,
 * and both extras require the launching intent to carry extras.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.util.MyWebViewClient;

/**
 * 活动专题/素材
 */
public class WebTheme extends BaseActivity {
    private WebView web_theme;
    private String uid;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_theme);
        uid = BaseApplication.BasePreferences.readUID();
        id = getIntent().getExtras().getString("id");
        //网页
        web_theme = (WebView) findViewById(R.id.web_theme);
        setTitleName(getIntent().getExtras().getString("title"));
        web_theme.getSettings().setJavaScriptEnabled(true);
        web_theme.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_theme.loadUrl("http://shop.example/index.php/Api/Themeweb?uid="+uid+"&theme_id="+id);
        web_theme.setWebViewClient(new MyWebViewClient(this,web_theme));
    }
}
