/*
 * Lets the user choose sizes for the products passed in, then buy them at once or add them to the
 * shopping bag. loadData takes the products and the optional matching and designer ids from the
 * arguments. initViews builds a SelectProductAdapter over the products and shows their summed
 * price. Both actions read the chosen size ids back from the adapter and turn them into StProduct
 * entries. Buying and the logged-in add keep only products whose size id maps to a size name,
 * while the logged-out add writes every chosen size id into the local database.
 */
package com.brivinia.brivinia.checkout;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.Model.StProduct;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.login.LoginFragment;
import com.brivinia.brivinia.match.SelectProductAdapter;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
* @ClassName: SelectFragment 
* @Description: 选择商品属性
*/
public class SelectFragment extends BaseFragment{
	private LinearLayout actionBar;
	private ListView productList;
	private TextView buyButton;//去购买	
	private TextView addToBagButton;//加入购物袋
	private TextView priceText;
	private View bottomView;
	
	SelectProductAdapter adapter;
	Context context;
	private LayoutInflater inflater;
	private View rootView;
    private ArrayList<Product> products;
    ArrayList<StProduct> stProducts;
    private  String matchingId ;
	private  String designerId ;
    
    double totalPrice = 0;
	@SuppressWarnings("unchecked")
	@Override
	protected Void loadData() {
		if (getArguments() != null) {
			// Each argument is copied only when present, so a missing key leaves its field null.
			if (getArguments().<Product>getParcelableArrayList("products") != null) {
				products = getArguments().<Product>getParcelableArrayList("products");
			}
			if (getArguments().getString("matching_id") != null) {
				matchingId = getArguments().getString("matching_id");
			}
			if (getArguments().getString("designer_id") != null) {
				designerId = getArguments().getString("designer_id");
			}
		}
		return null;
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = this.inflater.inflate(R.layout.fragment_select, null);
		return rootView;
	}

	@Override
	protected void initViews() {
		context = getActivity();
		
		actionBar = (LinearLayout) rootView.findViewById(R.id.fg_select_actionbar);
		ActionBarHelper.setupTitleBar(actionBar, "");
		buyButton = (TextView) rootView.findViewById(R.id.fg_select_gobuy);
		addToBagButton = (TextView) rootView.findViewById(R.id.fg_select_addtobag);
		priceText = (TextView) rootView.findViewById(R.id.fg_select_price);
		productList = (ListView) rootView.findViewById(R.id.fg_select_lv);
		
		// The products argument must have been supplied, because this line and the loop below need
		// a non-null list.
		adapter = new SelectProductAdapter(context, products);
		productList.setAdapter(adapter);
		
		for (int i = 0; i < products.size(); i++) {
			// Every price must parse as a double.
			totalPrice += Double.parseDouble(products.get(i).getPrice());
		}
		// Rounds to two decimals: prices 12.5 and 7.333 sum to 19.833, times 100 that rounds to
		// 1983, shown as 19.83.
		priceText.setText(""+Math.round(totalPrice * 100) / 100.0);
		
		addToBagButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fg_select_gobuy://立即购买
			buyNow();
			break;
		case R.id.fg_select_addtobag://加入购物袋
	    	 // The analytics event is logged before the login check, so it also counts taps from
	    	 // users who are not logged in.
	    	 MobclickAgent.onEvent(context, "add_to_cart", "add_to_cart");
			addToCart();
			break;
		default:
			break;
		}
	}

	/**
	* @Title: addToCart
	* @Description: 加入购物袋 ,先判断是否登陆了
	*/
	private void addToCart() {
		// 登陆了的, 通过网络加入购物袋
		if (AppUtil.isLoggedIn(context)) {
			RequestParams para = new RequestParams();
			ArrayList<StProduct> stProducts = new ArrayList<StProduct>();
			// Selected size ids are indexed by product position, so the adapter must keep one
			// selected id per product, in the same order.
			for (int i = 0; i < adapter.getProducts().size(); i++) {
				// A product is sent only if its selected size id has a name in the adapter's map;
				// products without a named size are left out.
				if(adapter.getSizeIdToName().get(adapter.getSelectedSizeIds().get(i)) != null){
					StProduct stProduct = new StProduct();
					stProduct.setProduct_quantity_id(adapter.getSelectedSizeIds().get(i));
					if(matchingId!=null){
						stProduct.setMatching_id(matchingId);
					}
					if (designerId!=null) {
						stProduct.setDesigner_id(designerId);
					}
					stProducts.add(stProduct);
				}
			}
			// The list is sent as one JSON string in the product_list field, and AddToCartHandler
			// handles the reply.
			para.put("product_list", new Gson().toJson(stProducts));// 必要元素,商品ID，商品尺寸ID
			HttpUtil.post("User/addCart.html", para, new AddToCartHandler(this));
		} 
		// 未登陆的，用DB改购物袋
		else {
			// Logged-out path: stores every selected size id, without the size-name check used
			// when logged in.
			for (int i = 0; i < adapter.getSelectedSizeIds().size(); i++) {
				try {
					StProduct stProduct = new StProduct();
					// The database key is the size id, so adding the same size again updates the
					// stored entry instead of creating a new one.
					if(GWApplication.dbUtils.findById(StProduct.class, adapter.getSelectedSizeIds().get(i)) != null){
						StProduct storedProduct = GWApplication.dbUtils.findById(StProduct.class, adapter.getSelectedSizeIds().get(i));
						if(!StringUtil.isEmpty(designerId)){
							if (StringUtil.isEmpty(storedProduct.getDesigner_id())) {
								storedProduct.setDesigner_id(designerId);
							}else{
								// Ids are joined with commas: stored "7" plus new "9" gives "7,9",
								// and adding the same designer twice gives "7,7".
								storedProduct.setDesigner_id(storedProduct.getDesigner_id()+","+designerId);
							}
						}
						if(!StringUtil.isEmpty(matchingId)){
							if(StringUtil.isEmpty(storedProduct.getMatching_id())){
								storedProduct.setMatching_id(matchingId);
							}else{
								storedProduct.setMatching_id(storedProduct.getMatching_id()+","+matchingId);
							}
						}
						// The stored quantity stays as it was; only the ids are merged.
						GWApplication.dbUtils.saveOrUpdate(storedProduct);
					}else{
						// A new entry uses the size id as both its key and its quantity id, with a
						// quantity of 1.
						stProduct.setId(adapter.getSelectedSizeIds().get(i));
						stProduct.setProduct_num(1);
						stProduct.setProduct_quantity_id(adapter.getSelectedSizeIds().get(i));
						if(matchingId!=null){
							stProduct.setMatching_id(matchingId);
						}
						if (designerId!=null) {
							stProduct.setDesigner_id(designerId);
						}
						GWApplication.dbUtils.save(stProduct);
					}
				} catch (DbException e) {
					// A database error skips only this size id; the loop goes on to the next one.
					Log.e("DbException", "" + e);
				}
			}
			// Opens the bag once every size has been tried, whether or not a write failed.
			FragmentNavigator.getInstance().pushPage(new NavEntry("shopbag", new ShopBagFragment()), null);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("select"); //统计页面
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("select");
	}
	@Override
	public void receiveArguments(Bundle data) {
		super.receiveArguments(data);
	}
	private void buyNow() {
		if (AppUtil.isLoggedIn(context)) {
			Bundle bundle = new Bundle();
			ArrayList<StProduct> stProducts = new ArrayList<StProduct>();
			for (int i = 0; i < adapter.getProducts().size(); i++) {
				// Same size-name filter as the logged-in add, and each kept product is bought with
				// quantity 1.
				if(adapter.getSizeIdToName().get(adapter.getSelectedSizeIds().get(i)) != null){
					StProduct stProduct = new StProduct();
					stProduct.setProduct_num(1);
					stProduct.setProduct_quantity_id(adapter.getSelectedSizeIds().get(i));
					stProduct.setProduct_quantity_id(adapter.getSelectedSizeIds().get(i));
					if(matchingId!=null){
						stProduct.setMatching_id(matchingId);
					}
					if (designerId!=null) {
						stProduct.setDesigner_id(designerId);
					}
					stProducts.add(stProduct);
				}
			}
			// The settlement page receives the chosen items under "stproducts", with the matching
			// and designer ids set on each item.
			bundle.putParcelableArrayList("stproducts", stProducts);
			FragmentNavigator.getInstance().showPage(new NavEntry("settlement", new SettlementFragment()), bundle);
		} else {
			// A user who is not logged in is sent to the login page, and no items are built.
			FragmentNavigator.getInstance().showPage(new NavEntry("login", new LoginFragment()), null);
		}
	}
}
