/*
 * Shows a form for adding a new shipping address or editing one passed in as the "address"
 * argument. initViews fills the fields and builds a bottom popup with three wheels (province,
 * city, district) whose rows come from the local Area table, linked by upid. The province and city
 * change listeners in this package replace the lists and labels held here. The submit button
 * writes the chosen names into areaText. saveAddress then checks the form, builds the request and
 * posts it to User/saveAddress.html, and AddressSaveHandler handles the reply.
 */
package com.brivinia.brivinia.address;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.Address;
import com.brivinia.brivinia.Model.Area;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ClearEditText;
import com.brivinia.brivinia.WheelPicker.WheelAdapter;
import com.brivinia.brivinia.WheelPicker.WheelView;
import com.brivinia.brivinia.login.LoginFragment;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.InputMethodUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.brivinia.brivinia.util.StringUtil;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 添加/编辑 收货地址页面
 * 
 * 
 */
public class AddAddressFragment extends BaseFragment {

	private LinearLayout actionBar;// 标题栏
	private ClearEditText nameEdit;// 姓名
	private ClearEditText phoneEdit;// 电话
	private ClearEditText detailEdit;// 详细地址
	private TextView tempSaveView;// 暂存
	private TextView useView;// 使用

	private LinearLayout areaLayout;// 省市县选择框（带picker的popupwindow）
	private TextView areaText;// 省市县选择框

	/**
	 * Area rows behind the three wheels. They are package-private because the change listeners
	 * replace them, and each list's index matches its wheel's position.
	 */
	List<Area> provinces;
	List<Area> cities;
	List<Area> districts;

	private View pickerView;// 省市县picker
	private PopupWindow popupWindow;// 省市县picker popupwindow
	private WheelView provinceWheel;
	WheelView cityWheel;
	WheelView districtWheel;
	private Button cancelButton;
	private Button submitButton;
	/**
	 * Labels fed to the wheel adapters; cityNames and districtNames are cleared and refilled in
	 * place by the change listeners.
	 */
	private ArrayList<String> provinceNames = new ArrayList<String>();
	ArrayList<String> cityNames = new ArrayList<String>();
	ArrayList<String> districtNames = new ArrayList<String>();

	private View rootView;
	private LayoutInflater inflater;

	Context context;

	/**
	 * The address being edited, read from the "address" argument. A null value means a new
	 * address; this decides the address_id sent and whether the stored area id can be kept.
	 */
	private Address address;

	@Override
	protected Void loadData() {
		if (this.getArguments() != null)
			address = this.getArguments().getParcelable("address");
		return null;
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_add_address, null);
		return rootView;
	}

	@Override
	protected void initViews() {
		// context must be set before initPicker runs below, since the popup window and the
		// sp-to-px conversion use it.
		context = this.getActivity();
		actionBar = (LinearLayout) rootView.findViewById(R.id.fg_addadd_actionbar);
		if (address != null) {
			ActionBarHelper.setupTitleBar(actionBar, "");
		} else {
			ActionBarHelper.setupTitleBar(actionBar, "");
		}

		areaLayout = (LinearLayout) rootView.findViewById(R.id.fg_addadd_pop);
		areaLayout.setOnClickListener(this);
		areaText = (TextView) rootView.findViewById(R.id.fg_addadd_areatv);
		initPicker();

		nameEdit = (ClearEditText) rootView.findViewById(R.id.fg_add_add_name);
		nameEdit.requestFocus();

		phoneEdit = (ClearEditText) rootView.findViewById(R.id.fg_add_add_phone);
		detailEdit = (ClearEditText) rootView
				.findViewById(R.id.fg_add_add_detail);
		tempSaveView = (TextView) rootView.findViewById(R.id.fg_add_add_zancun);
		tempSaveView.setOnClickListener(this);
		useView = (TextView) rootView.findViewById(R.id.fg_add_add_use);
		useView.setOnClickListener(this);

		if (address != null) {
			nameEdit.setText(address.getName());
			phoneEdit.setText(address.getMobile());
			detailEdit.setText(address.getAddress());
			areaText.setText(address.getArea_name());
		}
	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fg_addadd_pop:
			// Hides the keyboard first so the picker popup at the bottom is not covered by it.
			if (!popupWindow.isShowing()) {
				InputMethodUtil.hideKeyboard(rootView);
				popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			}
			break;

		case R.id.fg_add_add_zancun:
			// Without a login neither save button posts; the login page is shown instead. Type 0
			// (temporary save) and type 1 (use) differ only in where AddressSaveHandler navigates
			// afterwards.
			if (!AppUtil.isLoggedIn(context))
				FragmentNavigator.getInstance().showPage(
						new NavEntry("login", new LoginFragment()), null);
			else
				saveAddress(0);
			break;
		case R.id.fg_add_add_use:
			if (!AppUtil.isLoggedIn(context))
				FragmentNavigator.getInstance().showPage(
						new NavEntry("login", new LoginFragment()), null);
			else
				saveAddress(1);

			break;
		case R.id.btnCancel:// 取消选择地址
			popupWindow.dismiss();
			break;
		case R.id.btnSubmit:
			popupWindow.dismiss();
			// Area names are joined with no separator, e.g. province "A", city "B" and district
			// "C" give "ABC", while a city with no districts gives just "AB". The full Area names
			// are used, not the shortened wheel labels.
			if (districts.size() != 0)
				areaText.setText(provinces.get(provinceWheel.getCurrentItem())
						.getName()
						+ cities.get(cityWheel.getCurrentItem()).getName()
						+ districts.get(districtWheel.getCurrentItem())
								.getName());
			else
				areaText.setText(provinces.get(provinceWheel.getCurrentItem())
						.getName()
						+ cities.get(cityWheel.getCurrentItem()).getName());
			break;
		default:
			break;
		}
	}

	/**
	 * Checks the four fields in the order name, phone, area, detail and stops at the first empty
	 * one with a toast. It then builds the request and, alongside it, an Address carrying the same
	 * values so AddressSaveHandler can hand it to the settlement page.
	 */
	public void saveAddress(final int type) {

		final Address savedAddress = new Address();

		if (StringUtil.isEmpty(nameEdit.getText().toString())) {
			AppUtil.showToast(this.context, "请完善收货人后在提交");
			return;
		}

		if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
			AppUtil.showToast(this.context, "请完善手机号后在提交");
			return;
		}

		if (StringUtil.isEmpty(areaText.getText().toString())) {
			AppUtil.showToast(this.context, "请完善地区信息后在提交");
			return;
		}

		if (StringUtil.isEmpty(detailEdit.getText().toString())) {
			AppUtil.showToast(this.context, "请完善详细信息后在提交");
			return;
		}

		RequestParams params = new RequestParams();
		// An id of 0 asks for a new record; an edit sends the existing id.
		if (address == null)
			params.put("address_id", 0);
		else
			params.put("address_id", address.getAddress_id());
		params.put("name", nameEdit.getText().toString());
		savedAddress.setName(nameEdit.getText().toString());
		params.put("mobile", phoneEdit.getText().toString());
		savedAddress.setMobile(phoneEdit.getText().toString());
		if (address != null && areaText.getText().toString().equals(address.getArea_name())) {
			// The area picked before stays unless another is picked.
			params.put("area_id", address.getArea_id());
			savedAddress.setArea_id(address.getArea_id());
		} else if (districts.size() != 0) {
			params.put("area_id", districts.get(districtWheel.getCurrentItem()).getId());
			savedAddress.setArea_id(districts.get(districtWheel.getCurrentItem()).getId());
		} else {
			params.put("area_id", cities.get(cityWheel.getCurrentItem()).getId());
			savedAddress.setArea_id(cities.get(cityWheel.getCurrentItem()).getId());
		}
		params.put("address", detailEdit.getText().toString());
		savedAddress.setAddress(detailEdit.getText().toString());
		savedAddress.setArea_name(areaText.getText().toString());
		HttpUtil.post("User/saveAddress.html", params, new AddressSaveHandler(this, type, savedAddress));
	}

	@Override
	public void receiveArguments(Bundle args) {
		super.receiveArguments(args);
	}

	/*
	 * 初始化省市县picker
	 */
	public void initPicker() {
		// Loads the top level (upid "0") and then, for the initial wheel positions, the cities of
		// the first province and the districts of that first city.
		try {

			// 省份数据（最后5项不显示）
			provinces = GWApplication.dbUtils
					.findAll(Selector.from(Area.class).where("upid", "=", "0"));
			// With, say, 39 top-level rows, indexes 0 to 33 get labels, so any province wheel
			// position is also a valid index into provinces.
			for (int i = 0; i < provinces.size() - 5; i++)
				provinceNames.add(provinces.get(i).getName());

			// 首先获取第一个省份下的市
			cities = GWApplication.dbUtils
					.findAll(Selector.from(Area.class).where("upid", "=", provinces.get(0).getId()));
			for (int i = 0; i < cities.size(); i++)
				cityNames.add(cities.get(i).getName());

			// 获取第一个省份下的第一个市份下的县
			districts = GWApplication.dbUtils.findAll(Selector.from(Area.class).where("upid",
					"=", cities.get(0).getId()));
			for (int i = 0; i < districts.size(); i++)
				districtNames.add(districts.get(i).getName());
		} catch (DbException e) {
			;
		}

		popupWindow = new PopupWindow(context);

		// Uses the inflater saved in createContentView, so this must run after it.
		pickerView = this.inflater.inflate(R.layout.pw_options, null);
		provinceWheel = (WheelView) pickerView.findViewById(R.id.options1);
		cityWheel = (WheelView) pickerView.findViewById(R.id.options2);
		districtWheel = (WheelView) pickerView.findViewById(R.id.options3);
		cancelButton = (Button) pickerView.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);
		submitButton = (Button) pickerView.findViewById(R.id.btnSubmit);
		submitButton.setOnClickListener(this);
		provinceWheel.setAdapter(new WheelAdapter<String>(provinceNames));
		cityWheel.setAdapter(new WheelAdapter<String>(cityNames));
		districtWheel.setAdapter(new WheelAdapter<String>(districtNames));
		// Only the province and city wheels get listeners; the district wheel's position is read
		// directly when submitting or saving.
		provinceWheel.setOnChangeListener(new ProvinceChangeListener(this));
		cityWheel.setOnChangeListener(new CityChangeListener(this));
		int pointSize = ScreenUtils.spToPx(context, 12.0F);
		provinceWheel.textSize = pointSize;
		cityWheel.textSize = pointSize;
		districtWheel.textSize = pointSize;

		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable set together with outside-touchable lets a touch outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
		popupWindow.setContentView(pickerView);
		popupWindow.setFocusable(true);
	}
}
