/*
 * Payment-result page. It takes the order and an order-info string from the arguments, and shows
 * the service phone with its tail turned into a tappable tel: link. Continue and the back key both
 * pop the stack to ApiConfig.topPageName. The check action opens OrderDetailFragment and passes
 * orderInfo on under the same key it was read from. Page timing for "payd" is reported to the
 * analytics agent between onResume and onPause.
 */
package com.brivinia.brivinia.checkout;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.Order;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.order.OrderDetailFragment;
import com.umeng.analytics.MobclickAgent;

/**
* @ClassName: PayFragment 
* @Description: 付款
*/
public class PayFragment extends BaseFragment{
	private LinearLayout actionBar;
	private TextView phoneText;
	private TextView continueText;
	private TextView checkText;
	
	private LayoutInflater inflater;
	private View rootView;
	private Context context;
	private Order order;
	private String orderInfo;
	@Override
	protected Void loadData() {
		if (getArguments() != null) {
			// Both branches yield the same value, so order is simply the "order" parcelable, or
			// null.
			order =
					(Order) (getArguments().getParcelable("order")==null ?
							null : getArguments().getParcelable("order"));
			orderInfo = getArguments().getString("");
		}
		return null;
	}

	
	
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = this.inflater.inflate(R.layout.fragment_pay, null);
		return rootView;
	}

	@Override
	protected void initViews() {
		context = getActivity();
		
		actionBar = (LinearLayout) rootView.findViewById(R.id.fg_pay_actionbar);
		ActionBarHelper.setupTitleBar(actionBar, "");
		phoneText = (TextView) rootView.findViewById(R.id.fg_pay_phone);
		continueText = (TextView) rootView.findViewById(R.id.fg_pay_continue);
		continueText.setOnClickListener(this);
		checkText = (TextView) rootView.findViewById(R.id.fg_pay_check);
		checkText.setOnClickListener(this);
		
		// servicePhone must be at least 10 characters long, or substring and setSpan throw.
		SpannableString spannableString = new SpannableString(ApiConfig.servicePhone+"");
		// The link target uses the text from index 10 onward, the same range the spans cover. The
		// text before index 10 stays plain and the rest dials.
		URLSpan phone = new URLSpan("tel:" + ApiConfig.servicePhone.substring(10));//下划线
		spannableString.setSpan(phone, 10, spannableString.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Calls getResources, so the fragment must be attached to its activity.
		spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 10, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//颜色
		phoneText.setText(spannableString);
		// Without LinkMovementMethod the URLSpan would be drawn, but taps would not open the
		// dialer.
		phoneText.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fg_pay_continue:
			FragmentNavigator.getInstance().popTo(ApiConfig.topPageName);
			break;
		case R.id.fg_pay_check:
			Bundle arg = new Bundle();
			// Uses the same key as loadData, so OrderDetailFragment receives the value the way
			// this page did.
			arg.putString("", orderInfo);
			FragmentNavigator.getInstance().pushPage(new NavEntry("orderdetail", new OrderDetailFragment()), arg);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("payd");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("payd");
	}

	@Override
	public boolean canGoBack() {
		// Back goes straight to the top page rather than to the previous checkout screen; the pop
		// is done here before returning false.
		FragmentNavigator.getInstance().popTo(ApiConfig.topPageName);
		return false;
	}
	
}
