/*
 * Screen for picking the payment method. loadData reads the current code, initViews ticks the
 * matching box, and a tap on either row navigates back with the new code as a string. Only codes
 * 10 and 20 are handled; any other value leaves both boxes unchecked.
 */
package com.brivinia.brivinia.checkout;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.R;

/**
 * @ClassName: PayWayFragment
 * @Description:选择付款方式
 */
public class PayWayFragment extends BaseFragment{
	private Context activity;
	private LinearLayout actionBar;
	private LinearLayout wechatLayout;
	private LinearLayout alipayLayout;// 支付宝
	private CheckBox wechatCheckBox;
	private CheckBox alipayCheckBox;
	private LayoutInflater inflater;
	private View rootView;
	/**
	 * Defaults to 20 when the page opens without arguments, so the alipay box is checked.
	 */
	private int payWay = 20;

	/**
	 * @Fields payWay : payWay(10.wechat , 20.alipay)
	 */
	@Override
	protected Void loadData() {
		if (getArguments() != null) {
			// When arguments are present, they must hold "payway" as an integer string, or
			// parseInt throws.
			payWay = Integer.parseInt(getArguments().getString("payway"));
		}
		return null;
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = this.inflater.inflate(R.layout.fragment_pay_way, null);
		return rootView;
	}

	@Override
	protected void initViews() {
		activity = getActivity();
		
		actionBar = (LinearLayout) rootView.findViewById(R.id.fg_payway_actionbar);
		ActionBarHelper.setupTitleBar(actionBar, "");
		
		wechatLayout = (LinearLayout) rootView.findViewById(R.id.fg_payway_wx_ll);
		wechatLayout.setOnClickListener(this);
		wechatCheckBox = (CheckBox) rootView.findViewById(R.id.fg_payway_wx_cb);
		
		alipayLayout = (LinearLayout) rootView.findViewById(R.id.fg_payway_zfb_ll);
		alipayLayout.setOnClickListener(this);
		alipayCheckBox = (CheckBox) rootView.findViewById(R.id.fg_payway_zfb_cb);
		
		switch (payWay) {
		case 10:
			wechatCheckBox.setChecked(true);
			break;
		case 20:
			alipayCheckBox.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.fg_payway_wx_ll:
			bundle.putString("payway", "10");
			// The code goes back as a string, the same form that loadData parses from its
			// arguments.
			FragmentNavigator.getInstance().backWithArguments(bundle);
			break;
		case R.id.fg_payway_zfb_ll:
			bundle.putString("payway", "20");
			FragmentNavigator.getInstance().backWithArguments(bundle);
			break;
		default:
			break;
		}
	}
	
}
