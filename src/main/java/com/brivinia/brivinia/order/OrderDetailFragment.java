/*
 * Shows one order's details and runs its actions. initListeners posts the order id to the detail
 * endpoint, and OrderDetailHandler fills the views and rebinds the pay button according to the
 * order status. The cancel, warn and pay handlers write back into the package-private fields here,
 * so the views found in initViews must be bound before any reply arrives. Payment runs from a
 * sheet listener to payChannelId, then requestPay, then PayHandler, and results passed back to
 * this page arrive through receiveArguments.
 */
package com.brivinia.brivinia.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.Conversation.ConversationActivity;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.OrderMemo;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ActionSheetDialog;
import com.brivinia.brivinia.checkout.PayFragment;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.brivinia.MainActivity;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OrderDetailFragment extends BaseFragment {
	ImageView statusImage;
	TextView statusText;
	TextView orderIdText;
	TextView timeText;
	TextView addressNameText;
	TextView addressDetailText;
	TextView allProductPriceText;
	TextView actualPriceText;
	TextView packageFeeText;
	TextView totalPriceText;
	TextView payButton;
	TextView offAmountText;
	TextView cancelButton;
	ListView productList;
	ListView memoList;
	Context context;

	ProductAdapter productAdapter;
	List<Product> products;
	List<OrderMemo> memos;
	OrderMemoAdapter memoAdapter;

	private LinearLayout actionBar;
	private LayoutInflater inflater;
	private View rootView;
	private TextView serviceButton;

	/**
	 * Read by requestPay and by PayHandler. The value 20 picks the Alipay payer and any other
	 * value picks the WeChat payer. Each sheet listener overwrites it just before its pay request.
	 */
	int payChannelId = 20;

	@Override
	protected Void loadData() {
		return null;
	}
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// Inflated with no parent, so no layout params from the container are applied. The root is
		// kept for the findViewById calls in initViews.
		rootView = this.inflater.inflate(R.layout.fragment_order_detail,null);
		return rootView;
	}
	@Override
	protected void initViews() {
		// The handlers use this context for toasts and for the list adapters.
		context = getActivity();
		actionBar = (LinearLayout) rootView.findViewById(R.id.fg_od_actionbar);
		ActionBarHelper.setupTitleBar(actionBar, "");	

		statusImage = (ImageView)rootView.findViewById(R.id.fg_od_status_img);
		memoList = (ListView)rootView.findViewById(R.id.fg_od_memos);	

		statusText = (TextView)rootView.findViewById(R.id.fg_od_status_tv);
		orderIdText = (TextView)rootView.findViewById(R.id.fg_od_id);
		timeText = (TextView)rootView.findViewById(R.id.fg_od_time);
		addressNameText= (TextView)rootView.findViewById(R.id.fg_od_add_name);
		addressDetailText = (TextView)rootView.findViewById(R.id.fg_od_add_detail);
		packageFeeText =(TextView)rootView.findViewById(R.id.fg_od_package);
		allProductPriceText=(TextView)rootView.findViewById(R.id.fg_od_allproprice);
		actualPriceText=(TextView)rootView.findViewById(R.id.fg_od_act_price);
		totalPriceText=(TextView)rootView.findViewById(R.id.fg_od_totalprice);
		offAmountText=(TextView)rootView.findViewById(R.id.fg_od_offamount);	
		serviceButton = (TextView)rootView.findViewById(R.id.fg_od_kf);
		// The fragment itself handles clicks on the service, cancel and pay buttons. Until
		// OrderDetailHandler replaces the pay button's listener, a pay click reaches the default
		// branch of onClick and does nothing.
		serviceButton.setOnClickListener(this);
		cancelButton=(TextView)rootView.findViewById(R.id.fg_od_cancle);
		cancelButton.setOnClickListener(this);
		payButton=(TextView)rootView.findViewById(R.id.fg_od_pay);
		payButton.setOnClickListener(this);
		productList=(ListView)rootView.findViewById(R.id.fg_od_lv);	

	}

	@Override
	protected void initListeners() {
		// Also called by CancelOrderHandler and OrderWarnHandler to reload the whole screen after
		// the server accepts a change.
		RequestParams params=new RequestParams();
		params.put("order_form_id",this.getArguments().getString(""));
		HttpUtil.post("OrderForm/getDetail.html", params, new OrderDetailHandler(this));

	}


	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.fg_od_kf:
			// The conversation opens only while the connection flag is set; otherwise the user
			// gets only a retry toast.
			if (MainActivity.rongConnected) {
				startActivity(new Intent(context,
						ConversationActivity.class));
			}else {
				MainActivity.rongConnected = false;
				AppUtil.showToast(context, "正在连接客服，请稍后重试");
			}
			break;
		case R.id.fg_od_cancle:
			cancelOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * The sheet cannot be cancelled and has two items. The first stores channel 20 and the second
	 * channel 10, and both then call requestPay.
	 */
	protected void showPayChannelSheet() {
		new ActionSheetDialog(context)
		.builder()
		.setCancelable(false)
		.addSheetItem("",
				ActionSheetDialog.SheetItemColor.Blue, new AlipayChoiceListener(this))
		.addSheetItem("",
				ActionSheetDialog.SheetItemColor.Blue,new WechatPayChoiceListener(this)).show();
	}

	private void cancelOrder() {

		// The cancel request is sent as GET, while the detail, pay and warn requests go as POST.
		RequestParams params=new RequestParams();
		params.put("order_form_id", getArguments().getString(""));
		HttpUtil.get("OrderForm/cancelOrder.html", params, new CancelOrderHandler(this));

	}

	/**
	 * Called by the sheet listeners. payChannelId must be set before this call, because its value
	 * is copied into the request here.
	 */
	final void requestPay() {
		RequestParams params = new RequestParams();
		params.put("order_form_id", this.getArguments()
				.getString(""));
		params.put("paychannel_id", payChannelId);
		HttpUtil.post("Pay/orderPay.html", params, new PayHandler(this));
	}

	@Override
	public void receiveArguments(Bundle args) {
		super.receiveArguments(args);
		if (args != null) {
			// getInt falls back to 1 when the key is absent, so a missing wxresult skips the
			// switch. Codes other than -2, -1 and 0 do nothing.
			if ((args.getInt("wxresult", 1)) != 1) {
				Bundle b = new Bundle();
				switch (args.getInt("wxresult")) {
				case -2:
					AppUtil.showToast(context, "");
					break;
				case -1:
					AppUtil.showToast(context, "");
					break;
				case 0:
					AppUtil.showToast(context, "");
					// The order id is copied from this fragment's own arguments into the bundle
					// that the pay page receives.
					b.putString(
							"",
							getArguments().getString(
									""));
					ApiConfig.ordersChanged = true;
					FragmentNavigator.getInstance().pushPage(
							new NavEntry("pay", new PayFragment()), b);
					break;

				default:
					break;
				}
			}

			// When the flag is set, a true result does the same as wxresult 0 above, and a false
			// result only shows a toast.
			if (args.getBoolean("", false)) {
				if (args.getBoolean("result")) {
					Bundle b = new Bundle();					
					AppUtil.showToast(context, "");
					ApiConfig.ordersChanged = true;
					b.putString(
							"",
							getArguments().getString(
									""));
					FragmentNavigator.getInstance().pushPage(
							new NavEntry("pay", new PayFragment()), b);
				} else {
					AppUtil.showToast(context, "");
				}
			}
		}

	}

	/**
	 * Posts an order warning with the given type. OrderWarnHandler branches on the same type
	 * string to decide whether to toast, reload the detail, or both.
	 */
	final void sendOrderWarning(String id,String type) {	
		RequestParams params=new RequestParams();
		params.put("order_form_id",id);
		params.put("type",type);
		HttpUtil.post("OrderForm/orderWarn.html", params, new OrderWarnHandler(this,type));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The start and end of the analytics page view are paired by the same page name here and
		// in onPause.
		MobclickAgent.onPageStart("orderdetail");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("orderdetail");
	}
	
	@SuppressWarnings("unchecked")
	@Override
    public boolean canGoBack() {
        // Unless the previous page is the order list, jump back to the cached page instead
        NavEntry entry = (NavEntry) FragmentNavigator.getStack().get(
                FragmentNavigator.getStack().size() - 2);
        // The entry is the page under this one, read at index size - 2, so the stack must hold at
        // least two entries. If that page is not the order list, popTo jumps to
        // ApiConfig.topPageName and false is returned. If it is the order list, true is returned.
        if (!entry.getName().equals("order")) {
            FragmentNavigator.getInstance().popTo(ApiConfig.topPageName);
            return false;
        } else {
            return true;
        }
    }
	

}
