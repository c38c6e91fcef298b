package com.elvidor.auction;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Robolectric's WebView keeps no loading progress: a test plays the page, whose progress the
 * WebView then reports as Android's does, and tells its WebChromeClient of it.
 */
@Implements(android.webkit.WebView.class)
public class PageProgressShadow extends ShadowWebView {
    @RealObject
    private android.webkit.WebView webView;
    private int progress;

    public void loadTo(int progress) {
        this.progress = progress;
        getWebChromeClient().onProgressChanged(webView, progress);
    }

    @Implementation
    protected int getProgress() {
        return progress;
    }
}
