/*
 * Runs once per process, before any screen. It builds the shared image options, applies an
 * optional backend address override, prepares screen size and folders, and opens the database that
 * other classes reach through the static dbUtils. The order matters: agreementUrl is built from
 * baseUrl after the override is applied, and loadAreas needs dbUtils to be open.
 */
package com.brivinia.brivinia.brivinia;

import android.app.Application;
import android.util.Log;

import com.brivinia.brivinia.Model.Area;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.FileUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Start-up of the app: image loader, backend address and HTTP client, screen size, app folders and
 * the local database, whose Area table (provinces, cities, districts) is filled from res/raw/area.json
 * while it is empty.
 */
public class GWApplication extends Application {

    public static DbUtils dbUtils;
    public static DisplayImageOptions displayImageOptions;
    public static DisplayImageOptions imageOptions;

    @Override
    public void onCreate() {
        super.onCreate();
        // displayImageOptions reads EXIF orientation and also becomes the loader's default;
        // imageOptions caches the same way but without EXIF handling.
        displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(displayImageOptions).build());
        // A non-empty brivinia.baseUrl system property replaces HttpUtil's built-in address;
        // otherwise that default is kept.
        String baseUrl = System.getProperty("brivinia.baseUrl");
        if (baseUrl != null && !baseUrl.isEmpty()) {
            HttpUtil.baseUrl = baseUrl;
        }
        ApiConfig.agreementUrl = HttpUtil.baseUrl + "page/agreement.html";
        HttpUtil.getClient(this);
        ScreenUtils.init(this);
        FileUtil.createAppDirs(this);
        dbUtils = DbUtils.create(this);
        loadAreas();
    }

    private void loadAreas() {
        try {
            List<Area> areas = dbUtils.findAll(Area.class);
            // Seeding runs only while the table is empty, so later launches skip parsing the JSON.
            if (areas != null && !areas.isEmpty()) {
                return;
            }
            try (Reader in = new InputStreamReader(getResources().openRawResource(R.raw.area), "UTF-8")) {
                // Each parsed Area is saved on its own; a DbException or IOException stops seeding
                // and is only logged, so start-up continues.
                for (Area area : new Gson().fromJson(in, Area[].class)) {
                    dbUtils.save(area);
                }
            }
        } catch (DbException | IOException e) {
            Log.e("GWApplication", "area table not loaded", e);
        }
    }
}
