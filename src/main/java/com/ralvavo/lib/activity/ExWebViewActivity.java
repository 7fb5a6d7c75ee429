/*
 * Base screen that shows a WebView in the decorated content area. It labels the title bar with
 * title and loads url once the settings and client are applied. Both fields must be set before
 * initView and setViewToDo run, because initView sets the title and setViewToDo loads the page.
 */
package com.ralvavo.lib.activity;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvavo.lib.R;

public class ExWebViewActivity extends ExActvitiy {
	private WebView webView;

	// data
	/**
	 * 链接
	 */
	protected String url;
	protected String title;

	@Override
	public int getContentViewId() {
		return R.layout.activity_webview;
	}

	@Override
	public void getExtra() {

	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		super.initView();
		setTitleBarMiddle(title);
	}

	@Override
	public void findViews() {
		// Found only after initView has added activity_webview to the decor.
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	public void setViewToDo() {
		// web配置
		WebSettings settings = webView.getSettings();
		// 存储
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// js支持
		settings.setJavaScriptEnabled(true);
		// 缩放
		settings.setUseWideViewPort(true);
		settings.setBuiltInZoomControls(true);

		// DOM存储
		settings.setDomStorageEnabled(true);

		// The client comes from getWebViewClient, which subclasses may override; the default keeps
		// navigation inside this WebView.
		webView.setWebViewClient(getWebViewClient());

		// Loads the url field as it stands once getExtra and initData have run.
		loadUrl(url);
	}

	@Override
	public void getDataFromNet() {
	}

	@Override
	public void onClick(View v) {
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	protected WebViewClient getWebViewClient() {
		return new WebViewClient() {
			// 链接在当前WebView中打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps link clicks inside this WebView
				// instead of passing them to another app.
				view.loadUrl(url);
				return true;
			}

		};

	}

	// 按键拦截
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history; with no history left, it finishes the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	};
}
