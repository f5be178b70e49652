/*
 * Keeps the screen size in static fields, which read 0 until init has run. It also converts dp and
 * sp to pixels using the context's display metrics on every call.
 */
package com.brivinia.brivinia.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * The screen's size in pixels, read by init at start, and unit conversions.
 */
public class ScreenUtils {
	private static int screenWidth;
	private static int screenHeight;

	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel. Example: 15 dp at density 2.0
		// gives 30.5, which casts to 30; at density 1.5 it gives 23.0, which casts to 23.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int spToPx(Context context, float sp) {
		// sp conversion goes through scaledTextSize, so the user's font scale is included before
		// rounding.
		return (int) (scaledTextSize(context, sp) + 0.5f);
	}

	/**
	 * The size in pixels of text of the given size in sp.
	 */
	public static float scaledTextSize(Context context, float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
	}
}
