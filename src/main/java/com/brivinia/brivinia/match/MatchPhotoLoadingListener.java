/*
 * Image-loader callback that writes the loaded match photo to a JPEG through
 * PhotoLoadingListener.saveBitmap. It stores the resulting File, or null on a write error, in the
 * fragment's shareImage, which MatchShareItemListener uses for position 3.
 */
package com.brivinia.brivinia.match;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Saves the match photo to a file in the app folder and hands it to the fragment as shareImage.
 */
class MatchPhotoLoadingListener extends SimpleImageLoadingListener {
    final MatchDetailHandler handler;

    MatchPhotoLoadingListener(MatchDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        handler.fragment.shareImage = PhotoLoadingListener.saveBitmap(imageUri, loadedImage);
    }
}
