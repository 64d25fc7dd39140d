/*
 * Shows a fixed web page in a WebView under a toolbar that offers Up navigation. The page loads
 * with JavaScript enabled and automatic image loading, and OffersChromeClient, given this
 * activity, handles the WebView's browser-level callbacks.
 */
package com.belvelor.pelnora;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelnora.views.PelnoraBoldText;

public class LatestOffersActivity extends ActionBarActivity {

	PelnoraBoldText titleText;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offers);

		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		webView = (WebView) findViewById(R.id.webView);

		titleText = (PelnoraBoldText) toolbar.findViewById(R.id.toolbar_title);

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The chrome client is set before loadUrl, so it receives callbacks from the very start of
		// the page load.
		webView.setWebChromeClient(new OffersChromeClient(this));		
		WebSettings settings = webView.getSettings();
		settings.setLoadsImagesAutomatically(true);
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.loadUrl("http://www.nimbus-mobile.example/Default.aspx?tabid=505");

	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal;

		// The Up arrow finishes the activity, returning to whatever screen lies below it in the
		// back stack; every other item goes to the default handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			retVal = true;
			break;
		default:
			retVal = super.onOptionsItemSelected(item);
		}

		return retVal;
	}

}
