/*
 * Shows the studio website in a WebView with JavaScript enabled and a JSCallJavaInterface object
 * bound into the page. A progress dialog is shown before loading starts and dismissed when a page
 * finishes or the Activity pauses. Links to the site's host over https load inside the WebView;
 * any other URL goes to the system as a view intent. The back key walks back through the WebView
 * history and closes the Activity when none is left.
 */
package com.common.android.systemfunction.officalwebsite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.android.systemfunction.privacy.JSCallJavaInterface;
import com.garlavel.magicfashionshow.R;

public class OfficalWebsiteActivityForJNI extends Activity {
	private static final String TAG = "PrivacyActivityForJNI";
	private WebView mWebView;
	/**
	 * Shared by all instances; cleanStringCache empties it in place.
	 */
	protected static StringBuilder Cache_StringBuilder = new StringBuilder();	
	private static final int PROGRESS_ID = 1;
	/**
	 * Holds the dialog made by onCreateDialog so onPause can check whether it is showing.
	 */
	private Dialog mProgressDialog;
	private ProgressBar title_progress ;
	public static int PLATFORM = 32;
	public static boolean DEBUG_INFO = true;	
	private JSCallJavaInterface jsDelegate;
	private static final String SITE_URL = "https://www.studio-site.example";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more_game);

		jsDelegate = new JSCallJavaInterface(this);
		mWebView = findViewById(R.id.morre_webview);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		title_progress = findViewById(R.id.load);
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setPluginState(WebSettings.PluginState.ON);
		setting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// LOAD_NO_CACHE makes every visit fetch the site from the network.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setLoadWithOverviewMode(true);
		// Together with overview mode, the wide viewport fits the page width to the screen.
		setting.setUseWideViewPort(true);
		setting.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissDialog(PROGRESS_ID);
			}

			// only the site itself runs with the JS bridge; other links open outside the page
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				if ("https".equals(uri.getScheme()) && Uri.parse(SITE_URL).getHost().equals(uri.getHost())) {
					return false;
				}
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
				return true;
			}
		});
		// The first showDialog call creates the dialog through onCreateDialog; later calls reuse
		// it.
		showDialog(PROGRESS_ID);
		mWebView.loadUrl(SITE_URL);
		// Page scripts reach the bridge object under the name JSCallJavaInterface.
		mWebView.addJavascriptInterface(jsDelegate, "JSCallJavaInterface");
	}
	
	protected static void cleanStringCache()
	{
		Cache_StringBuilder.delete(0, Cache_StringBuilder.length());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			dismissDialog(PROGRESS_ID);
		}
	}
	
	/**
	 * Back is consumed in both branches by returning true; every other key gets the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if ((keyCode == KeyEvent.KEYCODE_BACK) ){
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			}
			else {
				finish();
			}

			return true;
			} 
			else {
				return super.onKeyDown(keyCode, event);
			}
			
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id){
		case PROGRESS_ID:
			mProgressDialog = showProgressDialog(this, getString(R.string.more_game_progress_dialog_waiting));
			return mProgressDialog;
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Builds a titleless dialog from the loading layout with message as its text. It is not shown
	 * here; the managed-dialog calls show it.
	 */
	private static Dialog showProgressDialog(Context context, String message){
		Dialog progressDialog = new Dialog(context, R.style.CustomDialogStyle);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View loadingView = View.inflate(context, R.layout.jni_offical_website, null);
		TextView tipTextView = loadingView.findViewById(R.id.load_text);
		tipTextView.setText(message);
		progressDialog.setContentView(loadingView);
		return progressDialog;
	}
	
	/**
	 * Closes the Activity; the View argument is not read.
	 */
	public void onCloseBtnClick(View v) {
		finish();
	}

}
