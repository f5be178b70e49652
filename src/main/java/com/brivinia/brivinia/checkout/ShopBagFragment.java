/*
 * Runs the shopping bag screen: it inflates the layout, wires the swipe list, submit button and
 * swipe menu, then posts a request for the cart contents. A logged-in user is identified by the
 * stored user_id, and a guest by the StProduct rows kept in the local database. The swipe menu
 * calls back into moveToFavorite and removeItem by row position. Logged-in users change the cart
 * through server calls, and guests change the database and the adapter directly. Submit copies the
 * rows whose status is "0" into StProduct objects and opens settlement, or login for guests.
 */
package com.brivinia.brivinia.checkout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.login.LoginFragment;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class ShopBagFragment extends BaseFragment {

	private LinearLayout actionBar;

	/**
	 * 全选按钮
	 */
	CheckBox selectAllBox;

	/**
	 * 总价
	 */
	TextView totalPriceView;

	/**
	 * 滑动菜单第一项（移入收藏）的图标
	 */
	TextView favoriteMenuView;

	/**
	 * 滑动菜单第二项（删除）的图标
	 */
	TextView deleteMenuView;

	private Button submitButton;

	private LayoutInflater layoutInflater;

	private View contentView;

	/**
	 * Read by ShopBagItemClickListener by list position, so it must line up with the rows the list
	 * shows; submit and the swipe actions read adapter.getProducts() instead.
	 */
	List<Product> products;

	SwipeMenuListView listView;

	/**
	 * Source of the cart rows for submit, move to favorite and removal; onClick treats a null
	 * adapter the same as an empty cart.
	 */
	ShopBagAdapter adapter;

	/**
	 * Set to the hosting activity in initViews; initListeners, ShopBagMenuCreator and the swipe
	 * actions use it, so they need initViews to have run first.
	 */
	Context context;

	@Override
	protected Void loadData() {
		return null;
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		layoutInflater = inflater;
		contentView = layoutInflater.inflate(R.layout.fragment_shopbag, null);
		return contentView;
	}

	@Override
	protected void initViews() {
		context = getActivity();
		// contentView comes from createContentView, so that method must run before this one.
		actionBar = (LinearLayout) this.contentView
				.findViewById(R.id.fg_shopbag_actionbar);
		ActionBarHelper.setupTitleBar(actionBar, "");

		listView = (SwipeMenuListView) contentView
				.findViewById(R.id.fg_shopbag_lv);
		listView.setOnItemClickListener(new ShopBagItemClickListener(this));
		submitButton = (Button) contentView.findViewById(R.id.fg_shopbag_submit);
		submitButton.setOnClickListener(this);

		selectAllBox = (CheckBox) contentView.findViewById(R.id.fg_shopbag_check);
		totalPriceView = (TextView) contentView
				.findViewById(R.id.fg_shopbag_totalprice);

		// These two TextViews are never added to the layout; ShopBagMenuCreator draws them into
		// bitmaps for the swipe menu icons, so they are built before the menu creator is set.
		favoriteMenuView = new TextView(context);
		favoriteMenuView.setTextColor(this.getResources().getColor(R.color.white));
		favoriteMenuView.setText("");
		favoriteMenuView.setBackgroundColor(this.getResources().getColor(
				R.color.gray));
		favoriteMenuView.setTextSize(ScreenUtils.scaledTextSize(context, 14));
		deleteMenuView = new TextView(context);
		deleteMenuView.setTextColor(getResources().getColor(R.color.white));
		deleteMenuView.setText("");
		// Same color as the delete item's background in ShopBagMenuCreator, so the drawn icon
		// blends into its slot.
		deleteMenuView.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
				0x25)));
		deleteMenuView.setTextSize(ScreenUtils.scaledTextSize(context, 14));

		// The creator and the click listener both keep this fragment, reading its views and
		// calling moveToFavorite or removeItem on it.
		SwipeMenuCreator menuCreator = new ShopBagMenuCreator(this);

		listView.setOnMenuItemClickListener(new ShopBagMenuItemListener(
				this));

		listView.setMenuCreator(menuCreator);
	}

	@Override
	protected void initListeners() {
		// For a logged-in user the request carries the saved user_id, falling back to "0" when
		// none is stored.
		RequestParams para = new RequestParams();
		if (AppUtil.isLoggedIn(context)) {
			para.put("user_id", AppUtil.getSharedPreferences(context)
					.getString("user_id", "0"));
		} else {
			try {
				List<StProduct> products = GWApplication.dbUtils
						.findAll(StProduct.class);
				// A null result stops here and no request is sent, while a DbException falls
				// through and the cart is requested with no ids.
				if (products == null)
					return;
				String product_quantity_ids = "";
				// Joins ids with commas and no trailing comma, e.g. ids 4, 7 and 9 give "4,7,9";
				// an empty list gives an empty string.
				for (int i = 0; i < products.size(); i++) {
					if (i == products.size() - 1)
						product_quantity_ids += products.get(i).getId();
					else
						product_quantity_ids += products.get(i).getId() + ",";
				}
				para.put("product_quantity_ids", product_quantity_ids);
			} catch (DbException e) {
				Log.e("DbException", "" + e);
			}
		}
		HttpUtil.post("User/getCartList.html", para,
				new ProductListHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fg_shopbag_submit:
			// A missing adapter or an empty cart shows a toast and stops before anything is built.
			if (adapter == null || adapter.getProducts().size() == 0) {
				AppUtil.showToast(context, "");
				return;
			}
			ArrayList<StProduct> stProducts = new ArrayList<StProduct>();
			for (int i = 0; i < adapter.getProducts().size(); i++) {
				// Only rows whose status is "0" go to checkout, each copied with its quantity id,
				// count, matching id and designer id.
				if (adapter.getProducts().get(i).getStatus().equals("0")) {
					StProduct s = new StProduct();
					s.setProduct_quantity_id(adapter.getProducts().get(i)
							.getProduct_quantity_id());
					s.setProduct_num(adapter.getProducts().get(i).getNum());
					s.setMatching_id(adapter.getProducts().get(i)
							.getMatching_id());
					s.setDesigner_id(adapter.getProducts().get(i)
							.getDesigner_id());
					stProducts.add(s);
				}
			}
			// With at least one row, logged-in users reach settlement with the list under
			// "stproducts"; guests are sent to login and the list is dropped.
			if (stProducts.size() > 0) {
				if (AppUtil.isLoggedIn(context)) {
					com.umeng.analytics.MobclickAgent.onEvent(context,
							"buy_from_cart",
							"buy_from_cart");
					Bundle b = new Bundle();
					b.putParcelableArrayList("stproducts", stProducts);
					FragmentNavigator.getInstance().pushPage(
							new NavEntry("settlement", new SettlementFragment()),
							b);
				} else {
					FragmentNavigator.getInstance().pushPage(
							new NavEntry("login", new LoginFragment()), null);
				}
			} else {
				AppUtil.showToast(context, "");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void receiveArguments(Bundle args) {
		super.receiveArguments(args);
	}

	/**
	 * Logged in: posts the row's quantity id, product id and a fixed type, and leaves updating the
	 * list to MoveToFavoriteHandler with the position. Guest: saves a Product holding the row's
	 * product id and deletes the cart row by quantity id.
	 */
	public void moveToFavorite(int position) {
		if (AppUtil.isLoggedIn(context)) {
			RequestParams para = new RequestParams();
			para.put("product_quantity_id", this.adapter.getProducts()
					.get(position).getProduct_quantity_id());
			para.put("product_id", this.adapter.getProducts().get(position)
					.getProduct_id());
			para.put("product_type", "10");
			HttpUtil.post("User/moveToFavorite.html",
					para, new MoveToFavoriteHandler(this, position));
		} else {
			try {
				Product product = new Product();
				product.setId(this.adapter.getProducts().get(position)
						.getProduct_id());
				// Both database calls run before the adapter row is removed, so a DbException
				// leaves the visible list unchanged.
				GWApplication.dbUtils.saveOrUpdate(product);
				GWApplication.dbUtils.deleteById(
						StProduct.class, this.adapter.getProducts()
								.get(position).getProduct_quantity_id());
				this.adapter.getProducts().remove(position);
				this.adapter.refresh();
				AppUtil.showToast(context, "");
			} catch (DbException e) {
				Log.e("DbException", "" + e);
			}
		}
	}

	/**
	 * Logged in: the server removal is handed to DeleyeItemHandler with the position. Guest: the
	 * StProduct row is deleted by quantity id, then the adapter row is removed and refreshed.
	 */
	public void removeItem(int position) {
		if (AppUtil.isLoggedIn(context)) {
			RequestParams para = new RequestParams();
			para.put("product_quantity_ids",
					this.adapter.getProducts().get(position)
							.getProduct_quantity_id());
			HttpUtil.post("User/removeCart.html", para,
					new DeleteItemHandler(this, position));
		} else {
			try {
				GWApplication.dbUtils.deleteById(
						StProduct.class, this.adapter.getProducts()
								.get(position).getProduct_quantity_id());
				this.adapter.getProducts().remove(position);
				this.adapter.refresh();
			} catch (DbException e) {
				Log.e("DbException", "" + e);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same name, so the analytics page span covers
		// the time the screen is resumed.
		com.umeng.analytics.MobclickAgent.onPageStart("shopbag");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("shopbag");
	}

}
