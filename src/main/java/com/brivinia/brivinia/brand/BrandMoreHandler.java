/*
 * Handles the reply to a request for a further page of brand products. It appends the new items to
 * the list BrandInfoHandler installed and refreshes that adapter. It also updates page and
 * totalPages from the response, removes the loading footer on the last page and resizes the grid.
 * The page number that BrandScrollListener advanced is handed back on a non-zero code or a failed
 * request. onFinish clears loading in every case.
 */
package com.brivinia.brivinia.brand;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.util.ScreenUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BrandMoreHandler extends JsonHttpResponseHandler {
    final BrandFragment fragment;
    BrandMoreHandler(BrandFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(0, headers, response);
        try {
            String code = response.getString("code");
            if(code.equals("0")){
                Gson gson = new Gson();
                fragment.page = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                fragment.totalPages = Integer.parseInt(response.getJSONObject("page").getString("tp"));

                // This handler only removes the footer; adding it happens in BrandInfoHandler.
                if(fragment.page == fragment.totalPages){
                    fragment.gridView.removeFooterView(fragment.loadingView);
                }

                List<Product> p_list = gson.fromJson(
                        response.getJSONObject("result").getString("product_list"),
                        new BrandMoreTypeToken(this).getType());
                fragment.products.addAll(p_list);
                fragment.adapter.notifyDataSetChanged();

                // Same sizing rule as BrandInfoHandler. With 4 of 5 pages loaded, the grid gets
                // its content height plus 56dp; with 5 of 5, just the content height.
                if(fragment.page < fragment.totalPages)
                    fragment.gridView.setLayoutParams(
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (fragment.computeContentHeight() + ScreenUtils.dpToPx(fragment.context, 56))));
                if(fragment.page == fragment.totalPages)
                    fragment.gridView.setLayoutParams(
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (fragment.computeContentHeight())));
            } else {
                // The page the scroll listener advanced to is given back, so the next scroll asks it again.
                fragment.page--;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        // Failure undoes the page++ that BrandScrollListener did before sending the request.
        fragment.page--;
    }
    @Override
    public void onFinish() {
        super.onFinish();
        fragment.loading = false;
    }
}
