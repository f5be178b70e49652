package com.brivinia.brivinia.brivinia;

import android.app.Application;

import com.brivinia.brivinia.util.FileUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Start-up of the app: image loader, backend address and HTTP client, screen size, app folders and
 * the local database.
 */
public class GWApplication extends Application {

    public static DbUtils dbUtils;
    public static DisplayImageOptions displayImageOptions;
    public static DisplayImageOptions imageOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(displayImageOptions).build());
        String baseUrl = System.getProperty("brivinia.baseUrl");
        if (baseUrl != null && !baseUrl.isEmpty()) {
            HttpUtil.baseUrl = baseUrl;
        }
        ApiConfig.agreementUrl = HttpUtil.baseUrl + "page/agreement.html";
        HttpUtil.getClient(this);
        ScreenUtils.init(this);
        FileUtil.createAppDirs(this);
        dbUtils = DbUtils.create(this);
    }
}
