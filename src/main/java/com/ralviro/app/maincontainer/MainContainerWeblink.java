package com.ralviro.app.maincontainer;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralviro.app.R;

/**
 * Shows the page at the extra "link" under the title in the extra "name".
 */
public class MainContainerWeblink extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        WebView webView = new WebView(this);
        ((ViewGroup) findViewById(R.id.content_frame)).addView(webView);
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
