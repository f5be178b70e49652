/*
 * Handles the response to loadBrandProducts. With a code of "0" it stores the page index and count
 * from the response, decodes the result into a new product list and binds it to the brand grid
 * through a new adapter. When the request finishes, it always closes the brand pull-to-refresh
 * header.
 */
package com.brivinia.brivinia.heart;

import com.brivinia.brivinia.adapter.BrandProductAdapter;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductRefreshHandler extends JsonHttpResponseHandler {
    final HeartFragment heartFragment;

    ProductRefreshHandler(HeartFragment fragment) {
        super();
        heartFragment = fragment;
    }

    @Override
    public void onStart()
    {
        super.onStart();

    }

    @Override
    public void onSuccess(int statusCode, Header headers[], JSONObject response)
    {
        super.onSuccess(0, headers, response);
        try
        {
            // Any other code leaves the current products in place; only the refresh header closes.
            if (response.getString("code").equals("0"))
            {
                Gson gson = new Gson();
                heartFragment.brandPageIndex = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                heartFragment.brandPageCount = Integer.parseInt(response.getJSONObject("page").getString("tp"));
                // When there is a single page, cp equals tp and the loading footer is removed at
                // once.
                if (heartFragment.brandPageIndex == heartFragment.brandPageCount)
                    heartFragment.brandGrid.removeFooterView(heartFragment.brandLoadingView);
                heartFragment.products = gson.fromJson(response.getString("result"), (new ProductRefreshTypeToken(this)).getType());
                // A new adapter is set because the list object itself has been replaced.
                heartFragment.productAdapter = new BrandProductAdapter(heartFragment.context, heartFragment.products);
                heartFragment.brandGrid.setAdapter(heartFragment.productAdapter);
                heartFragment.productAdapter.notifyDataSetChanged();
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, JSONObject errorResponse)
    {
        super.onFailure(statusCode, headers, throwable, errorResponse);
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
        // Runs after success or failure, so the refresh header closes after either outcome.
        heartFragment.brandRefresh.refreshComplete();
    }
}
