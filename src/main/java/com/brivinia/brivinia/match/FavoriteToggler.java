/*
 * Adds a product to or removes it from the user's favorites and keeps a count label in step. For a
 * logged-in user the change goes to the server as a POST, and the label is updated by the response
 * handler. Otherwise the product row is saved to or deleted from the local database, and the label
 * is updated at once. The shared instance holds the context from the latest call, and the response
 * handler reads it for analytics, so toggleFavorite must run before that callback uses it.
 */
package com.brivinia.brivinia.match;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;

/**
 * 云端和本地的商品收藏
 */
public class FavoriteToggler {

    /**
     * Context from the most recent toggleFavorite call; ProductFavoriteHandler reads it later when
     * logging the favorite event.
     */
    Context context;
    public static FavoriteToggler instance;

    public static FavoriteToggler getInstance() {
        if (instance == null)
            instance = new FavoriteToggler();
        return instance;
    }

    /**
     * isFavorite is the state before the tap: true means the product is already a favorite and
     * will be removed, false means it will be added.
     */
    public void toggleFavorite(Context context, Product product, boolean isFavorite, TextView countView) {
        this.context = context;
        if (AppUtil.isLoggedIn(context))
            updateRemoteFavorite(product, isFavorite, countView);
        else
            updateLocalFavorite(product, isFavorite, countView);
    }

    private void updateLocalFavorite(Product product, boolean selected, TextView countView) {
        try {

            // Sets id from product_id before any database call, so that delete and saveOrUpdate
            // address the row for this product.
            product.setId(product.getProduct_id());
            if (selected) {
                GWApplication.dbUtils.delete(product);
                // The label must hold a plain integer, e.g. "12" becomes "11"; non-numeric text
                // throws NumberFormatException, which the DbException catch does not handle.
                countView.setText("" + (Integer.parseInt(countView.getText().toString()) - 1));
                // selected is true in this branch, so the label ends up deselected.
                countView.setSelected(selected ? false : true);
            } else {
                GWApplication.dbUtils.saveOrUpdate(product);
                com.umeng.analytics.MobclickAgent.onEvent(context, "fav_product", product.getProduct_id());
                countView.setText("" + (Integer.parseInt(countView.getText().toString()) + 1));
                countView.setSelected(selected ? false : true);
            }
        } catch (DbException e) {
            // Database errors are only logged; the label keeps its old text because the failing
            // call runs before setText.
            Log.e("DbException", "" + e);
        }
    }

    private void updateRemoteFavorite(Product product, boolean isFavorite, TextView checkButton) {
        RequestParams params = new RequestParams();
        params.put("matching_id", product.getProduct_id());
        // Type "10" marks a single product; the match screen sends "20" to the same endpoint for a
        // whole match.
        params.put("product_type", "10");

        // Returns at once; the label changes only when ProductFavoriteHandler sees a success code.
        HttpUtil.post("User/matchingToFavorite.html", params, new ProductFavoriteHandler(this, isFavorite,checkButton ,product));
    }

}
