package com.brivinia.brivinia.util;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.q;
import com.loopj.android.http.u_2;

import java.io.File;
import java.util.List;

import org.apache.http.cookie.Cookie;

public class HttpUtil {

	public static com.loopj.android.http.a client;
	public static String baseUrl = "https://www.shop.example/store/App/";
	public static String sessionId = null;

	public static com.loopj.android.http.a getClient(Context context) {
		if (client == null) {
			client = new com.loopj.android.http.a();
			PersistentCookieStore cookieStore = new PersistentCookieStore(context);
			List<Cookie> cookies = cookieStore.getCookies();
			for (int i = 0; i < cookies.size(); i++) {
				if ("PHPSESSID".equals(cookies.get(i).getName())) {
					sessionId = cookies.get(i).getValue();
					break;
				}
			}
			client.a(cookieStore);
		}
		return client;
	}

	public static void get(String url, RequestParams params,
			com.loopj.android.http.g responseHandler) {
		client.b(30000);
		if (params == null) {
			params = new RequestParams();
		}
		params.a("", "1.0");
		params.a("", "3");
		client.b(buildUrl(url), params, responseHandler);
	}

	public static void post(String url, RequestParams params,
			com.loopj.android.http.g responseHandler) {
		client.b(10000);
		if (params == null) {
			params = new RequestParams();
		}
		params.a("", "1.0");
		params.a("", "3");
		client.c(buildUrl(url), params, responseHandler);
	}

	public static void post(String url, RequestParams params, u_2 handler) {
		client.b(10000);
		if (params == null) {
			params = new RequestParams();
		}
		params.a("", "1.0");
		params.a("", "3");
		client.c(buildUrl(url), params, handler);
	}

	public static void get(String url, RequestParams params, u_2 handler) {
		client.b(10000);
		if (params == null) {
			params = new RequestParams();
		}
		params.a("", "1.0");
		params.a("", "3");
		client.b(buildUrl(url), params, handler);
	}

	private static String buildUrl(String url) {
		return baseUrl + url;
	}

	public static void downloadFile(String url, File targetFile, Handler handler)
			throws Exception {
		String[] allowedTypes = new String[] { "image/png", "image/jpeg" };
		client.b(url, new FileDownloadHandler(
				targetFile, handler));
	}

	public static void get(String url, q responseHandler) {
		client.b(url, responseHandler);
	}
}
