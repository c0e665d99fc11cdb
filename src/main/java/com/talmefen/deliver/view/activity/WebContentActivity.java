/*
 * Shows a page in a full-screen WebView, taking the title from DATA_ONE and the URL from DATA_TWO
 * as SkipUtil.startNewActivityWithTwoData puts them.
 */
package com.talmefen.deliver.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.talmefen.deliver.mode.utils.SkipUtil;

public class WebContentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(SkipUtil.DATA_ONE));
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(SkipUtil.DATA_TWO));
    }
}
