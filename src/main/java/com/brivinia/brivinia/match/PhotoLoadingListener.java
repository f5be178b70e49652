/*
 * Image-loader callback for the product detail screen. Once the product photo's bitmap is ready,
 * it saves it to disk and keeps the File in the fragment's shareImageFile, which
 * ProductShareItemListener builds its images from. The static saveBitmap is shared with
 * MatchPhotoLoadingListener.
 */
package com.brivinia.brivinia.match;

import android.graphics.Bitmap;
import android.view.View;

import com.brivinia.brivinia.util.FileUtil;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the product's first photo to a file in the app folder and hands it to the fragment as
 * shareImageFile.
 */
class PhotoLoadingListener extends SimpleImageLoadingListener {
    final ProductDetailHandler handler;

    PhotoLoadingListener(ProductDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        handler.fragment.shareImageFile = saveBitmap(imageUri, loadedImage);
    }

    /** Writes the bitmap as a JPEG named after the URL; null when it cannot be written. */
    static File saveBitmap(String imageUri, Bitmap bitmap) {
        // The name comes from the URI's hashCode, so the same URL always maps to the same file and
        // overwrites it; a hash of 12345 gives 12345.jpg, and a negative hash keeps its minus
        // sign.
        File file = new File(FileUtil.appRootDir, imageUri.hashCode() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // 100 is the highest quality Bitmap.compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
