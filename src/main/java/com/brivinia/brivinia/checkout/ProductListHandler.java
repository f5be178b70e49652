/*
 * Loads the shopping-bag contents for ShopBagFragment. A loading dialog covers the request from
 * onStart to onFinish. On code "0" the result array becomes fragment.products. For a logged-out
 * user, matching and designer ids are copied from locally stored StProduct rows. A new
 * ShopBagAdapter is then bound to the list view with the select-all box and total view. Any other
 * code shows the server's result text.
 */
package com.brivinia.brivinia.checkout;

import com.brivinia.brivinia.FrameWork.LoadingDialogHelper;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListHandler extends JsonHttpResponseHandler {
    final ShopBagFragment fragment;
    
    ProductListHandler(final ShopBagFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The same dialog instance, obtained for this context, is dismissed in onFinish, which
        // runs after both success and failure.
        LoadingDialogHelper.getInstance(this.fragment.context).show();
    }
    
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(0, headers, jsonObject);
        try {
            if (jsonObject.getString("code").equals("0")) {
                final Gson gson = new Gson();
                // The type token fixes the element type to Product, so each entry is built as a
                // Product.
                this.fragment.products = gson.fromJson(jsonObject.getString("result"), new ProductListTypeToken(this).getType());
                try {
                    // The local database is consulted only when the user is not logged in and
                    // findAll returns a list.
                    if (!AppUtil.isLoggedIn(this.fragment.context) && GWApplication.dbUtils.findAll(StProduct.class) != null) {
                        for (int i = 0; i < this.fragment.products.size(); ++i) {
                            // Rows are matched by product_quantity_id. A product with no stored
                            // row keeps the ids the server sent.
                            if (GWApplication.dbUtils.findById(StProduct.class, this.fragment.products.get(i).getProduct_quantity_id()) != null) {
                                StProduct stProduct = GWApplication.dbUtils.findById(StProduct.class, this.fragment.products.get(i).getProduct_quantity_id());
                                this.fragment.products.get(i).setMatching_id(stProduct.getMatching_id());
                                this.fragment.products.get(i).setDesigner_id(stProduct.getDesigner_id());
                            }
                        }
                    }
                }
                catch (DbException ex) {}
                // The adapter constructor resets every quantity to 1 and computes the first total
                // from statuses. It also rebinds the select-all box to this new list.
                this.fragment.adapter = new ShopBagAdapter(this.fragment.context, this.fragment.products, this.fragment.selectAllBox, this.fragment.totalPriceView);
                this.fragment.listView.setAdapter(this.fragment.adapter);
            }
            else {
                AppUtil.showToast(this.fragment.context, jsonObject.getString("result"));
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject jsonObject) {
        super.onFailure(statusCode, headers, throwable, jsonObject);
    }
    
    @Override
    public void onFinish() {
        super.onFinish();
        // Runs whether the request succeeded or failed, so the dialog never stays on screen.
        LoadingDialogHelper.getInstance(this.fragment.context).dismiss();
    }
}
