/*
 * Screen for choosing between plain and gift packaging. loadData reads the current choice,
 * initViews checks the matching box, and initListeners posts a request. The request's
 * PackageHandler writes the option labels and the gift fee back into this fragment's
 * package-visible fields. Tapping either row navigates back with the choice as "0" or "1", and the
 * gift row also sends the gift fee.
 */
package com.brivinia.brivinia.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.util.HttpUtil;

import org.json.JSONArray;

/**
 * @ClassName: PackageFragment
 * @Description:包装方式
 */
public class PackageFragment extends BaseFragment{
	private LinearLayout actionBar;
	private LinearLayout freeLayout;
	private LinearLayout giftLayout;
	/**
	 * Package-visible so PackageHandler can fill in the labels once the packing options arrive.
	 */
	TextView freeText;
	TextView giftText;
	private CheckBox freeCheckBox;
	private CheckBox giftCheckBox;
	
	Context context;
	JSONArray products;
	
	private LayoutInflater inflater;
	private View rootView;
	/**
	 * 0 means plain packaging and 1 means gift packaging; any other value leaves both boxes
	 * unchecked.
	 */
	private int packageWay = 0;
	String giftFee;
    
	@Override
	protected Void loadData() {
		if (getArguments() != null) {
			// When arguments are present, "packageway" must be a decimal integer string, or
			// parseInt throws.
			packageWay = Integer.parseInt(getArguments().getString("packageway"));
		}
		return null;
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = this.inflater.inflate(R.layout.fragment_package, null);
		return rootView;
	}

	@Override
	protected void initViews() {
		context = getActivity();
		
		actionBar = (LinearLayout) rootView.findViewById(R.id.fg_package_actionbar);
		ActionBarHelper.setupTitleBar(actionBar, "");
		// 普通包装
		freeLayout = (LinearLayout) rootView.findViewById(R.id.fg_package_free_ll);
		freeLayout.setOnClickListener(this);
		freeCheckBox = (CheckBox) rootView.findViewById(R.id.fg_package_free_cb);
		// 精美礼品包装
		giftLayout = (LinearLayout) rootView.findViewById(R.id.fg_package_gift_ll);
		giftLayout.setOnClickListener(this);
		giftCheckBox = (CheckBox) rootView.findViewById(R.id.fg_package_gift_cb);
		freeText = (TextView) rootView.findViewById(R.id.fg_package_free_tv);
		giftText = (TextView) rootView.findViewById(R.id.fg_package_gift_tv);
		
		// Depends on loadData having already set packageWay.
		switch (packageWay) {
		case 0:
			freeCheckBox.setChecked(true);
			break;
		case 1:
			giftCheckBox.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListeners() {
		// Needs initViews to have run first, since the handler writes into freeText and giftText.
		HttpUtil.post("Product/getPack.html", null, new PackageHandler(this));
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.fg_package_free_ll:
			bundle.putString("packageway", "0");
			FragmentNavigator.getInstance().backWithArguments(bundle);
			break;
		case R.id.fg_package_gift_ll:
			bundle.putString("packageway", "1");
			// giftFee is filled in by PackageHandler, so a tap before the reply arrives sends
			// null.
			bundle.putString("giftfee", giftFee);
			FragmentNavigator.getInstance().backWithArguments(bundle);
			break;
		default:
			break;
		}
	}
	
}
