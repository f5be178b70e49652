/*
 * Groups static helpers used across screens. Login state is derived from the "user_id" preference.
 * The back-press guard keeps its last time in one static field shared by every activity. The
 * refresh header is created for each frame and registered both as the frame's header view and as
 * its UI handler.
 */
package com.brivinia.brivinia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivinia.brivinia.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * App-wide helpers: the preferences and the login state kept in them, toasts, leaving the app
 * from a top tab, and the pull-to-refresh header.
 */
public class AppUtil {
	/**
	 * Starting at -2000 means the first press is never within 2 s: elapsedRealtime is not
	 * negative, so now minus -2000 is at least 2000.
	 */
	private static long lastBackTime = -2000;

	/**
	 * The app's preferences: "user_id" ("0" or absent for a guest) and "sex" (10 or 20).
	 */
	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("brivinia", Context.MODE_PRIVATE);
	}

	public static boolean isLoggedIn(Context context) {
		// A missing key reads as "0", so an absent id and a stored "0" both mean a guest; any
		// other stored string counts as logged in.
		return !"0".equals(getSharedPreferences(context).getString("user_id", "0"));
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A second back within 2 s finishes the activity; the first one only says so.
	 */
	public static void handleBackPressed(Context context) {
		long now = SystemClock.elapsedRealtime();
		// Example: presses at 10000 and 11500 ms are 1500 apart, so the second one finishes the
		// activity. Presses at 10000 and 12500 are 2500 apart, so the second only shows the toast
		// again.
		if (now - lastBackTime < 2000) {
			// The reset makes the next press start a new count instead of finishing at once.
			lastBackTime = -2000;
			((Activity) context).finish();
		} else {
			lastBackTime = now;
			showToast(context, "再按一次退出程序");
		}
	}

	/**
	 * Puts a material header on the frame: refreshing shows for at least 1 s and the header
	 * closes in 1.5 s.
	 */
	public static void setupRefreshHeader(Context context, PtrClassicFrameLayout ptrFrame) {
		MaterialHeader header = new MaterialHeader(context);
		header.setColorSchemeColors(context.getResources().getIntArray(R.array.google_colors));
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		header.setPadding(0, ScreenUtils.dpToPx(context, 15.0F), 0, ScreenUtils.dpToPx(context, 10.0F));
		header.setPtrFrameLayout(ptrFrame);
		ptrFrame.setLoadingMinTime(1000);
		ptrFrame.setDurationToCloseHeader(1500);
		ptrFrame.setHeaderView(header);
		// Registering the header as a UI handler lets it receive the frame's pull and refresh
		// callbacks, not just sit in the layout.
		ptrFrame.addPtrUIHandler(header);
	}
}
