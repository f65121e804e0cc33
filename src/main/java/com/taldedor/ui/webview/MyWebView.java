/*
 * Shows the page named by the intent's "url" extra in a WebView with JavaScript on. The url is
 * read in initData and loaded in loadData. The on-screen back button and the system back key both
 * step back through the WebView history, and they close the activity once there is nothing to go
 * back to.
 */
package com.taldedor.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.taldedor.R;
import com.taldedor.base.TMBaseAactivity;
import com.taldedor.utils.TMLog;

/**
 * 网页: 显示extra "url"的页面, 返回键先在网页里后退
 */
public class MyWebView extends TMBaseAactivity {

	@ViewInject(R.id.iv_back)
	private ImageButton iv_back;
	@ViewInject(R.id.webView)
	private WebView webView;

	private String url;

	@Override
	protected int initContentView() {
		return R.layout.web_view;
	}

	@Override
	protected void initData() {
		super.initData();
		url = getIntent().getStringExtra("url");
	}

	@Override
	protected void initViews() {
		super.initViews();
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页打开
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initViewEvents() {
		// The activity itself handles the click, in onClick.
		iv_back.setOnClickListener(this);
		super.initViewEvents();
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		super.loadData(savedInstanceState);
		TMLog.request("打开网页 " + url);
		// A null or empty url loads nothing and leaves the WebView blank.
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Routed through onBackPressed, so the back button and the back key behave the same.
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
