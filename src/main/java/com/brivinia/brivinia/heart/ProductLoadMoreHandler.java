/*
 * Handles the response to loadMoreBrandProducts. With a code of "0" it stores the current page and
 * page count, then appends the decoded products to the fragment's existing list and notifies its
 * adapter. When the request finishes, it always clears the shared loading flag.
 */
package com.brivinia.brivinia.heart;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ProductLoadMoreHandler extends JsonHttpResponseHandler {
    final HeartFragment heartFragment;

    ProductLoadMoreHandler(HeartFragment fragment) {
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
            // Any other code leaves the grid unchanged.
            if (response.getString("code").equals("0"))
            {
                Gson gson = new Gson();
                heartFragment.brandPageIndex = Integer.parseInt(response.getJSONObject("page").getString("cp"));
                heartFragment.brandPageCount = Integer.parseInt(response.getJSONObject("page").getString("tp"));
                // On the last page, where cp equals tp, the loading footer is removed from the
                // brand grid.
                if (heartFragment.brandPageIndex == heartFragment.brandPageCount)
                    heartFragment.brandGrid.removeFooterView(heartFragment.brandLoadingView);
                List list = gson.fromJson(response.getString("result"), (new ProductLoadMoreTypeToken(this)).getType());
                if (list != null)
                {
                    // Appends to the existing list, so products must already hold a list from an
                    // earlier refresh.
                    heartFragment.products.addAll(list);
                    heartFragment.productAdapter.notifyDataSetChanged();
                }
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
        // Runs after success or failure, letting the scroll listeners start the next load.
        heartFragment.loading = false;
    }
}
