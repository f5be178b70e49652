/*
 * Image-loading callback that stores the finished brand background on the fragment reached through
 * its BrandInfoHandler.
 */
package com.brivinia.brivinia.brand;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the loaded brand background as the fragment's blurBitmap, which the info popup blurs.
 */
class BackgroundLoadingListener extends SimpleImageLoadingListener {
    final BrandInfoHandler handler;

    BackgroundLoadingListener(BrandInfoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only completion is handled, so after a failed or cancelled load blurBitmap keeps its
        // previous value.
        handler.fragment.blurBitmap = loadedImage;
    }
}
