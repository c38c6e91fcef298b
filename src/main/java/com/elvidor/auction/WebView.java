/*
 * Configures a WebView for the app with cookies, JavaScript, DOM storage, multiple windows and an
 * extended user agent, applied by every constructor through init. Links with the app scheme are
 * not loaded; after 100 ms they are stored as the pending URL and passed to the URL listener. Load
 * progress goes to the progress listener, and each listener slot holds at most one listener.
 * Requests for a new window send the last hit-test URL to another app through an ACTION_VIEW
 * intent.
 */
package com.elvidor.auction;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.elvidor.auction.data.User;

import java.util.Timer;
import java.util.TimerTask;

public class WebView extends android.webkit.WebView {

	private String pendingUrl;

	@Nullable
	private OnUrlChangeListener urlListener;

	@Nullable
	private OnProgressChangeListener progressListener;

	public WebView(Context context) {
		super(context);

		init();
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init();
	}

	private void init() {
		// Enable cookies
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		// Other configurations
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);

		String userAgent = User.getUserAgent();
		// Appends rather than replaces, so the default user agent comes first, then a semicolon
		// and User.getUserAgent().
		settings.setUserAgentString(settings.getUserAgentString() + ";" + userAgent);

		// With this on, a page's request for a new window reaches onCreateWindow below instead of
		// loading in this view.
		settings.setSupportMultipleWindows(true);

		setWebViewClient(new WebViewClient() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView webView, final String url) {
				// Starting from the default decision lets URLs of other schemes load as the base
				// WebViewClient decides.
				boolean override = super.shouldOverrideUrlLoading(webView, url);
				if (url != null && url.startsWith("app://")) {
					override = true;
					// Report the app:// URL after a short delay instead of loading it
					(new Timer()).schedule(new TimerTask() {
						@Override
						public void run() {
							// This runs on the Timer's thread, not the UI thread, so the listener
							// is called from there.
							onUrlChange(url);
						}
					}, 100);
				}

				return override;
			}
		});

		setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(android.webkit.WebView view, int newProgress) {
				onProgressChange(newProgress);
			}

			@Override
			public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// The URL comes from the last hit test; a window that a script opens without a
				// touched link has none, and a link that no app handles opens nothing. Returning
				// false tells the WebView that no new window was created.
				String url = view.getHitTestResult().getExtra();
				if (url == null) {
					return false;
				}
				try {
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					// The page stays as it is.
				}
				return false;
			}
		});
	}

	public String getPendingUrl() {
		return pendingUrl;
	}

	private void onUrlChange(String url) {
		// Set before the listener fires, so getPendingUrl already returns the new URL when the
		// listener reads it.
		pendingUrl = url;

		OnUrlChangeListener listener = urlListener;
		if (listener != null) {
			listener.onUrlChange(this, url);
		}
	}

	private void onProgressChange(int newProgress) {
		OnProgressChangeListener listener = progressListener;
		if (listener != null) {
			listener.onProgressChange(this, newProgress);
		}
	}

	public void setOnUrlChangeListener(@Nullable OnUrlChangeListener listener) {
		urlListener = listener;
	}

	public void setOnProgressChangeListener(@Nullable OnProgressChangeListener listener) {
		progressListener = listener;
	}

	interface OnUrlChangeListener {
		void onUrlChange(WebView view, String url);
	}

	interface OnProgressChangeListener {
		void onProgressChange(WebView view, int progress);
	}
}
