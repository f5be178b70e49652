/*
 * Supplies banner pages that each load one image from a URI string into a stretched ImageView,
 * using the app's shared display options.
 */
package com.brivinia.brivinia.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerImageLoader implements Holder<String>{
    private ImageView imageView;
    @Override
    public View createView(Context context) {
        // createView must run before UpdateUI, because UpdateUI draws into the view stored here.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.getInstance().displayImage(data, imageView, GWApplication.displayImageOptions);
    }
}
