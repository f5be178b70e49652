/*
 * Shows the user's shipping addresses in a swipe-menu list and routes to add, edit, set-default
 * and delete actions. initViews wires the views and listeners, and initListeners fetches the list,
 * which AddressListHandler stores in addresses and binds through a fresh AddressAdapter. The swipe
 * menu and row-tap listeners in this package read the package-private fields directly. Coming back
 * with a "refresh" argument triggers a new fetch. Whether the page was opened with "fromst"
 * decides where selections and saves lead.
 */
package com.brivinia.brivinia.address;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.Address;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 
 * 收货地址列表
 * 
 * 
 */
public class AddressListFragment extends BaseFragment {

	private LinearLayout actionBar;// 标题栏
	SwipeMenuListView listView;
	AddressAdapter adapter;
	private TextView newAddressView;// 新增收货地址

	TextView setDefaultView;
	TextView editView;
	TextView deleteView;

	Context context;

	/**
	 * Filled only by AddressListHandler on a successful fetch; row positions from taps and swipe
	 * menus index into it.
	 */
	ArrayList<Address> addresses;

	String addressId;

	private ImageView backButton;

	/**
	 * Read by ActionBarClickListener to decide whether the back navigation carries a "refresh"
	 * flag.
	 */
	Boolean refreshFlag = false;

	private View rootView;
	private LayoutInflater inflater;

	@Override
	protected Void loadData() {
		if (this.getArguments() != null
				&& this.getArguments().getString("addressid") != null)
			addressId = this.getArguments().getString("addressid");
		return null;
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = this.inflater.inflate(R.layout.fragment_address, null);
		return rootView;
	}

	@Override
	protected void initViews() {
		context = this.getActivity();
		actionBar = (LinearLayout) rootView
				.findViewById(R.id.fg_address_actionbar);
		listView = (SwipeMenuListView) rootView.findViewById(R.id.fg_address_lv);
		ActionBarHelper.setupTitleBar(actionBar, "");
		backButton = (ImageView) actionBar
				.findViewById(R.id.common_actionbar_img);
		backButton.setOnClickListener(new ActionBarClickListener(this));
		listView.setOnItemClickListener(new AddressItemClickListener(this));
		newAddressView = (TextView) rootView.findViewById(R.id.fg_address_new);
		newAddressView.setOnClickListener(this);

		// These three TextViews are never added to the layout. SwipeMenuCreatorImpl turns them
		// into bitmaps for the menu icons, so they must exist before setMenuCreator below.
		setDefaultView = new TextView(context);
		setDefaultView.setTextColor(getResources().getColor(R.color.white));
		setDefaultView.setText("");
		setDefaultView
				.setBackgroundColor(getResources().getColor(R.color.gray));
		setDefaultView.setTextSize(14.0F);
		editView = new TextView(context);
		editView.setTextColor(getResources().getColor(R.color.white));
		editView.setText("");
		editView.setBackground(new ColorDrawable(Color.rgb(0xf9, 0x3f, 0x25)));
		editView.setTextSize(14.0F);
		deleteView = new TextView(context);
		deleteView.setTextColor(getResources().getColor(R.color.white));
		deleteView.setText("");
		deleteView.setBackgroundColor(getResources().getColor(R.color.red));
		deleteView.setTextSize(14.0F);

		SwipeMenuCreatorImpl creator = new SwipeMenuCreatorImpl(this);

		listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
		listView.setMenuCreator(creator);
	}

	@Override
	protected void initListeners() {
		// Issues the list request rather than attaching listeners, so calling it again reloads the
		// list. A missing stored user_id is sent as "0".
		RequestParams params = new RequestParams();
		params.put("user_id", AppUtil.getSharedPreferences(context).getString("user_id", "0"));
		HttpUtil.post("User/getAddressList.html", params, new AddressListHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fg_address_new:
			Bundle args = this.getArguments();
			// The whole argument bundle, including "fromst", is forwarded so the add page can
			// return the new address straight to the settlement page.
			if (args != null && args.getBoolean("fromst", false))
				FragmentNavigator.getInstance().showPage(
						new NavEntry("addaddress",
								new AddAddressFragment()), args);
			else
				FragmentNavigator.getInstance().showPage(
						new NavEntry("addaddress", new AddAddressFragment()),
						null);
			break;
		default:
			break;
		}
	}

	@Override
	public void receiveArguments(Bundle args) {
		super.receiveArguments(args);
		// A "refresh" flag, such as the one AddressSaveHandler sends after a save, reloads the
		// list.
		if (args != null) {
			if (args.getBoolean("refresh")) {
				initListeners();
			}
		}
	}

	/**
	 * position is a row index into addresses, and the handler is given it as well.
	 */
	void setDefaultAddress(int position) {
		RequestParams params = new RequestParams();
		params.put("address_id", addresses.get(position).getAddress_id());
		HttpUtil.post("User/setDefaultAddress.html", params, new SetDefaultAddressHandler(this, position));
	}

	final void deleteAddress(int position) {
		RequestParams params = new RequestParams();
		params.put("address_id", addresses.get(position).getAddress_id());
		HttpUtil.post("User/delAddress.html", params, new DeleteAddressHandler(this, position));
	}
}
