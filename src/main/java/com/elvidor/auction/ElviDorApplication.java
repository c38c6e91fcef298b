/*
 * Sets up process-wide state when the application starts. Menu gets its URL from a string
 * resource, java.net.URL learns the app scheme, and a default CookieManager that accepts all
 * cookies is installed for java.net connections.
 */
package com.elvidor.auction;

import android.app.Application;

import com.elvidor.auction.data.Menu;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class ElviDorApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

		Menu.setMenuUrl(getResources().getString(R.string.menu_url));

		// Lets java.net.URL accept the custom "app" scheme
		URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
			@Override
			public URLStreamHandler createURLStreamHandler(String protocol) {
				// Returning null for any other protocol leaves java.net.URL to use its built-in
				// handler.
				if ("app".equals(protocol)) {
					return new URLStreamHandler() {
						@Override
						protected URLConnection openConnection(URL url) throws IOException {
							return new URLConnection(url) {
								@Override
								public void connect() throws IOException {
									// ignore
								}
							};
						}
					};
				}

				return null;
			}
		});

		CookieManager cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(cookieManager);
	}
}
