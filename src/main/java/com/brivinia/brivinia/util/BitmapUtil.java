/*
 * Offers two independent helpers. One measures and lays out a view with no size limit and draws it
 * into a new ARGB_8888 bitmap. The other decodes an image file in two passes, bounds first and
 * then a power-of-two downsampled image, and writes a JPEG back over the same path.
 */
package com.brivinia.brivinia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws views into bitmaps and shrinks photos before they are uploaded.
 */
public class BitmapUtil {

	/**
	 * Draws the view at the size it asks for, at least 1 px a side.
	 */
	public static Bitmap viewToBitmap(View view) {
		int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(unbounded, unbounded);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Rewrites the photo at path as a JPEG of at most 800 px a side, at quality 80.
	 */
	public static void compressImage(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// Example: for a 3000 × 2000 photo, 3000/1 and 3000/2 exceed 800 but 3000/4 = 750 does
		// not, so the sample size is 4 and the result is 750 × 500.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 800) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		// When the file cannot be decoded, the bounds pass sets outWidth to -1, the loop never
		// runs and this decode returns null.
		if (bitmap == null) {
			throw new IOException("Cannot read the image " + path);
		}
		// The file is opened for writing only after decoding succeeded, so a failed read leaves
		// the original untouched.
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
	}
}
