// Stand-in for the Umeng social UMImage: an image to share, from a URL, a file or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage implements UMediaObject {
    private final Object image;

    public UMImage(Context context, String url) {
        image = url;
    }

    public UMImage(Context context, File file) {
        image = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        image = bitmap;
    }

    @Override
    public String toString() {
        return "UMImage " + image;
    }
}
