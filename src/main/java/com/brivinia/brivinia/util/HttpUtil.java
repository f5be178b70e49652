/*
 * Holds the single shared AsyncHttpClient for the app's server calls. getClient creates it once
 * with a persistent cookie store and copies any saved PHPSESSID value into sessionId. Every other
 * method uses the client field directly, so getClient must run first. The get and post overloads
 * set a timeout, add the two fixed parameters and prefix baseUrl to the relative path, and the
 * download methods take absolute URLs.
 */
package com.brivinia.brivinia.util;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class HttpUtil {

	public static AsyncHttpClient client;
	public static String baseUrl = "https://www.shop.example/store/App/";
	public static String sessionId = null;

	public static AsyncHttpClient getClient(Context context) {
		if (client == null) {
			client = new AsyncHttpClient();
			PersistentCookieStore cookieStore = new PersistentCookieStore(context);
			List<Cookie> cookies = cookieStore.getCookies();
			// Stops at the first PHPSESSID cookie; sessionId stays null when none is stored. This
			// only runs when the client is first created.
			for (int i = 0; i < cookies.size(); i++) {
				if ("PHPSESSID".equals(cookies.get(i).getName())) {
					sessionId = cookies.get(i).getValue();
					break;
				}
			}
			client.setCookieStore(cookieStore);
		}
		return client;
	}

	public static void get(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		// setTimeout changes the shared client, so this 30 s value also applies to requests
		// started later until another method sets 10 s.
		client.setTimeout(30000);
		if (params == null) {
			params = new RequestParams();
		}
		params.put("", "1.0");
		params.put("", "3");
		client.get(buildUrl(url), params, responseHandler);
	}

	public static void post(String url, RequestParams params,
			ResponseHandlerInterface responseHandler) {
		client.setTimeout(10000);
		if (params == null) {
			params = new RequestParams();
		}
		params.put("", "1.0");
		params.put("", "3");
		client.post(buildUrl(url), params, responseHandler);
	}

	/**
	 * A JsonHttpResponseHandler argument selects this overload over the ResponseHandlerInterface
	 * one, and both do the same work.
	 */
	public static void post(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.setTimeout(10000);
		if (params == null) {
			params = new RequestParams();
		}
		params.put("", "1.0");
		params.put("", "3");
		client.post(buildUrl(url), params, handler);
	}

	/**
	 * Unlike the ResponseHandlerInterface get, this one uses a 10 s timeout.
	 */
	public static void get(String url, RequestParams params, JsonHttpResponseHandler handler) {
		client.setTimeout(10000);
		if (params == null) {
			params = new RequestParams();
		}
		params.put("", "1.0");
		params.put("", "3");
		client.get(buildUrl(url), params, handler);
	}

	private static String buildUrl(String url) {
		return baseUrl + url;
	}

	/**
	 * The URL is used as given, without baseUrl; FileDownloadHandler writes the file and then
	 * messages handler.
	 */
	public static void downloadFile(String url, File targetFile, Handler handler)
			throws Exception {
		client.get(url, new FileDownloadHandler(
				targetFile, handler));
	}

	public static void get(String url, BinaryHttpResponseHandler responseHandler) {
		client.get(url, responseHandler);
	}
}
