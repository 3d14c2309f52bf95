/*
 * Shows one fixed web page. The plain WebViewClient keeps pages the user navigates to inside this
 * WebView instead of handing them to a browser.
 */
package com.nordefen.kuissurveifamily100;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// halaman app wall
public class UCWeb extends Activity {

	private static String url = "http://api.kuisserver.example/ks100/appwall.php";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
