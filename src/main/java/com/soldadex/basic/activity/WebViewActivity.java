/*
 * Shows one page in a full-screen WebView: the address comes from the launching intent's "url"
 * extra and is loaded once in onCreate.
 */
package com.soldadex.basic.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.soldadex.R;

public class WebViewActivity extends AppCompatActivity
{
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		url = getIntent().getStringExtra("url");

		((WebView) findViewById(R.id.web_view)).loadUrl(url);
	}
}
