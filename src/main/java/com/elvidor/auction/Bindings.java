/*
 * Static helpers bind view attributes to data. The WebView helpers register listeners that call
 * the given inverse binding listener on each URL or progress change, so a two-way binding can read
 * the new value. The ProgressBar helper hides the bar at 100 and shows it for any other value.
 */
package com.elvidor.auction;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.util.Objects;

public class Bindings {

	public static void url(WebView webView, String value, InverseBindingListener urlAttrChanged) {
		// Loading only when the URL differs keeps a value the view already shows from reloading
		// the page.
		if (!Objects.equals(webView.getUrl(), value)) {
			webView.loadUrl(value);
		}

		webView.setOnUrlChangeListener(new WebView.OnUrlChangeListener() {
			@Override
			public void onUrlChange(WebView webView, String url) {
				if (urlAttrChanged != null) {
					urlAttrChanged.onChange();
				}
			}
		});
	}

	public static void progress(WebView webView, int progress, InverseBindingListener progressAttrChanged) {
		webView.setOnProgressChangeListener(new WebView.OnProgressChangeListener() {
			@Override
			public void onProgressChange(WebView webView, int progress) {
				if (progressAttrChanged != null) {
					progressAttrChanged.onChange();
				}
			}
		});
	}

	public static void progress(ProgressBar progressBar, int value) {
		if (value == 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
		}

		progressBar.setProgress(value);
	}

	public static void bold(TextView view, Boolean bold) {
		view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
	}
}
