package com.melnemex.guitartuner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnemex.guitartuner.R;
import com.melnemex.guitartuner.base.BaseActivity;

/**
 * Shows one page, such as the terms or the privacy policy, under its title.
 */
public class WebViewActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.container)
    ViewGroup container;

    @Override protected void onCreated(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @OnClick(R.id.back) public void onClick(View view) {
        finish();
    }

    @Override protected void onDestroy() {
        // The web view is taken out of its container before it is destroyed, so it leaks no window.
        container.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    public static Intent getInstance(Context context, String title, String url) {
        return new Intent(context, WebViewActivity.class).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url);
    }
}
