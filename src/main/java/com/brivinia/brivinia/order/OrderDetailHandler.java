/*
 * Turns the order-detail reply into screen state. On code "0" it checks the status code and sets
 * the status text, image, cancel-button visibility and pay-button listener, then fills the memos,
 * address, prices and products. The listeners it installs keep this handler and reach the fragment
 * through it. Non-zero codes and failures leave the screen unchanged.
 */
package com.brivinia.brivinia.order;

import android.view.View;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailHandler extends JsonHttpResponseHandler {
	final OrderDetailFragment fragment;

	OrderDetailHandler(OrderDetailFragment fragment) {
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
			// A missing key throws JSONException and stops the update at that point. Views that
			// were already set keep their new values.
			if (response.getString("code").equals("0")) {

				Gson gson = new Gson();
				JSONObject json = response.getJSONObject("result");
						
				// The status string is checked against each value with separate ifs. An unknown
				// status leaves the pay button with its earlier listener, which on first load is
				// the fragment itself.
				if (json.getString("status").equals("10")) {
					fragment.statusText.setText("");
					ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.order_unpaid, fragment.statusImage, GWApplication.displayImageOptions);

					fragment.payButton.setText("");
					// Of the statuses handled here, only 10 shows the cancel button; the others
					// hide it.
					fragment.payButton.setOnClickListener(new ShowPayChannelListener(this));
					fragment.cancelButton.setVisibility(View.VISIBLE);
				}
				if (json.getString("status").equals("20")) {
					fragment.payButton.setText("");
					fragment.statusText.setText("");

					ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.order_unshipped, fragment.statusImage, GWApplication.displayImageOptions);

					fragment.payButton.setOnClickListener(new RemindShipListener(this));
					fragment.cancelButton.setVisibility(View.GONE);
				}
				if (json.getString("status").equals("30")) {
					fragment.payButton.setText("");
					fragment.statusText.setText("");
					ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.order_shipped, fragment.statusImage, GWApplication.displayImageOptions);

					fragment.payButton.setOnClickListener(new ConfirmReceiptListener(this));
					fragment.cancelButton.setVisibility(View.GONE);
				}				
				if (json.getString("status").equals("40")) {
					fragment.cancelButton.setVisibility(View.GONE);
					
					// With apply_refund equal to "1", the pay button keeps whatever listener it
					// had. RefundListener is installed only when apply_refund is not "1".
					if (json.getString("apply_refund").equals("1")) {
						if (json.getString("shipping_status").equals("80")) {
							fragment.statusText.setText("");
							fragment.payButton.setText("");
						} else
						{
							fragment.statusText.setText("");
							fragment.payButton.setText("");
						}
					} else {
						fragment.payButton.setText("");
						fragment.payButton.setOnClickListener(new RefundListener(this));
						fragment.statusText.setText("");
					}
					
					ImageLoader.getInstance().displayImage("drawable://" + R.mipmap.order_shipped, fragment.statusImage, GWApplication.displayImageOptions);
				}
				if (json.getString("status").equals("70")) {
					fragment.cancelButton.setVisibility(View.GONE);
					fragment.statusText.setText("");
					// Status 70 blocks clicks rather than replacing the listener. A later
					// setOnClickListener makes the view clickable again.
					fragment.payButton.setClickable(false);
					fragment.payButton.setText("");
				}
				if (json.getString("status").equals("80")) {
					fragment.cancelButton.setVisibility(View.GONE);
					fragment.statusText.setText("");
					fragment.payButton.setText("");
				}
				if (json.getString("status").equals("90")) {
					fragment.cancelButton.setVisibility(View.GONE);
					fragment.statusText.setText("");
					fragment.payButton.setText("");
				}

				// Gson needs the TypeToken subclass to keep the List<OrderMemo> element type. A
				// JSON null comes back as null and hides the memo list.
				fragment.memos = gson.fromJson(json.getString("order_memo"),new OrderMemoListType(this).getType());
				if (fragment.memos != null) {
					fragment.memoList.setVisibility(View.VISIBLE);
					fragment.memoAdapter = new OrderMemoAdapter(fragment.context, fragment.memos);
					fragment.memoList.setAdapter(fragment.memoAdapter);
				} else {
					fragment.memoList.setVisibility(View.GONE);
				}
				
				fragment.orderIdText.setText("" + json.getString("order_form_id"));

				fragment.timeText.setText("" + json.getString("create_time"));
                fragment.addressNameText.setText(json.getString("name")+"  "+json.getString("mobile"));
                fragment.addressDetailText.setText(json.getString("area_name")+"  "+json.getString("address"));
				fragment.packageFeeText.setText("" + json.getString("package_fee"));
				fragment.allProductPriceText.setText("" + json.getString("total"));
				fragment.actualPriceText.setText("" + json.getString("act_price"));
				fragment.totalPriceText.setText("" + json.getString("real_amount"));
				fragment.offAmountText.setText("" + json.getString("off_amount"));
				// product_list must parse to a list. Each quantity must be an integer string,
				// which the loop copies into num; for example, "3" becomes 3.
				fragment.products = gson.fromJson(json.getString("product_list"),new ProductListType(this).getType());
				for (int i = 0; i < fragment.products.size(); i++) {
					fragment.products.get(i).setNum(Integer.parseInt((fragment.products.get(i).getQuantity())));
				}
				// Both adapters are rebuilt on every reply, so a reload after a cancel or a
				// warning replaces the lists.
				fragment.productAdapter = new ProductAdapter(fragment.context,fragment.products);
				fragment.productList.setAdapter(fragment.productAdapter);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);

	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

}
