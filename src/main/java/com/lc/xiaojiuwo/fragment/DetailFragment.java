/*
 * Shows a product detail web page in a WebView. The page is chosen by the "gid" extra of the host
 * activity's intent, not by fragment arguments.
 */
package com.lc.xiaojiuwo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.zcx.helper.activity.AppV4Fragment;

public class DetailFragment extends AppV4Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_detail, null));
        initView(view);
        return view;
    }

    private void  initView(View view) {
        web_shop = (WebView) view.findViewById(R.id.web_shop);
        // If the activity's intent has no "gid" extra, the string "null" is appended to the
        // address.
        gid = getActivity().getIntent().getStringExtra("gid");
        web_shop.loadUrl("https://shop.example/index.php/Api/Web/details?id=" + gid);


        //启用支持javascript
        WebSettings webSettings = web_shop.getSettings();
        // Scripts can run and open windows, and the page can use DOM storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setDomStorageEnabled(true);

        // The text size is kept at normal, and the single-column layout fits content to the view
        // width.
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }

    private View view;
    private WebView web_shop;
    private String gid;
}
