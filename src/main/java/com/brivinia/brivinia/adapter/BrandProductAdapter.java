/*
 * Binds each Product in the list to a recycled card row. Views are found once per inflated row and
 * kept in a ProductViewHolder tag. Every bind resets text, visibility, colour and click listeners,
 * because the row may have shown another product. For a logged-in user the favorite state comes
 * from the product's own field; otherwise it comes from a local database row. Click handling goes
 * to listener objects built with this adapter and the position.
 */
package com.brivinia.brivinia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.brivinia.brivinia.util.StringUtil;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardViewNative;

import java.util.List;

/**
 * List adapter for product cards: a fixed-ratio photo, brand logo, up to two labels, a favorite
 * count and a price. A struck-through original price appears when one is given.
 */
public class BrandProductAdapter extends BaseAdapter {
  /**
   * Used for inflation, resources, screen size and the login check.
   */
  Context context;
  /**
   * Held as given, not copied; getCount allows it to be null.
   */
  List<Product> products;
  private LayoutInflater inflater;

  /**
   * brand clickable is enabled by default
   */
  Boolean brandClickable = true;

  public BrandProductAdapter(Context context, List<Product> products) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.products = products;
  }

  public BrandProductAdapter(Context context, List<Product> products, Boolean brandClickable) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.products = products;
    this.brandClickable = brandClickable;
  }

  @Override public int getCount() {
    // A null list shows as an empty list.
    return products == null ? 0 : products.size();
  }

  @Override public Object getItem(int position) {
    return products.get(position);
  }

  @Override public long getItemId(int position) {
    // Row ids are positions, so they change when the list changes.
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ProductViewHolder holder;

    // The first use of a row inflates the layout and caches its views in the tag; later uses read
    // them back.
    if (convertView == null) {
      holder = new ProductViewHolder();
      convertView = inflater.inflate(R.layout.item_home_stag, null);
      holder.card = (CardViewNative) convertView.findViewById(R.id.item_home_stag_cv);
      holder.photo = (ImageView) convertView.findViewById(R.id.item_home_stag_img);
      holder.brandIcon = (ImageView) convertView.findViewById(R.id.item_home_stag_brandicon);
      holder.icon = (CircleImageView) convertView.findViewById(R.id.item_home_stag_icon);
      holder.name = (TextView) convertView.findViewById(R.id.item_home_stag_name);
      holder.favoriteCount = (TextView) convertView.findViewById(R.id.item_home_stag_check);
      holder.label1 = (TextView) convertView.findViewById(R.id.item_home_stag_tv1);
      holder.label2 = (TextView) convertView.findViewById(R.id.item_home_stag_tv2);
      holder.price = (TextView) convertView.findViewById(R.id.item_home_stag_price);
      holder.originalPrice = (TextView) convertView.findViewById(R.id.item_home_stag_normalprice);
      convertView.setTag(holder);
    } else {
      holder = (ProductViewHolder) convertView.getTag();
    }

    // A fresh Card is set on the recycled CardViewNative at every bind.
    Card card =new Card(context);
    // Photo height is a fixed 9.6:16 of the screen width less three 9dp gaps, not the image's own
    // ratio. Example at 720px and density 2: 666 * 0.6 = 399.6, cast to 399.
    double picHeight = (double)(ScreenUtils.getScreenWidth() - 3*ScreenUtils.dpToPx(context, 9.0F))*9.6/16.0;
    holder.card.setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
    holder.card.setCard(card);

    // The photo gets a fixed pixel height from picHeight, so every row's photo is the same height
    // whatever the image's size.
    holder.photo.setLayoutParams(
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            (int) picHeight));
    // ImageLoader loads the picture asynchronously with the shared display options from
    // GWApplication.
    ImageLoader.getInstance().displayImage(products.get(position).getProduct_photo(), holder.photo,
        GWApplication.displayImageOptions);
    // Listeners are rebuilt on every bind so that a recycled row captures its current position.
    holder.photo.setOnClickListener(new ProductImageClickListener(this, position));

    // The logo address is trimmed of surrounding whitespace before it is loaded.
    ImageLoader.getInstance().displayImage(products.get(position).getLogo_pic().trim(),
        holder.brandIcon,
        GWApplication.displayImageOptions);
    holder.brandIcon.setOnClickListener(new BrandProductLogoClickListener(this, position));

    // The count text comes from getFavorites_num; the anonymous branch below may add one to it.
    holder.favoriteCount.setText(products.get(position).getFavorites_num());

    // Only the first two labels are shown. Every branch sets visibility because rows are recycled.
    if (products.get(position).getLabels().length < 2) {
      if (products.get(position).getLabels().length != 0) {
        holder.label1.setVisibility(View.VISIBLE);
        holder.label1.setText(products.get(position).getLabels()[0]);
        holder.label2.setVisibility(View.GONE);
      } else {
        holder.label1.setVisibility(View.GONE);
        holder.label2.setVisibility(View.GONE);
      }
    } else {
      holder.label1.setVisibility(View.VISIBLE);
      holder.label2.setVisibility(View.VISIBLE);
      holder.label1.setText(products.get(position).getLabels()[0]);
      holder.label2.setText(products.get(position).getLabels()[1]);
    }

    // Basically we have 2 cases here - one is logged in user, the other is anonymous
    if (AppUtil.isLoggedIn(context)) {
      // Anything other than "0" counts as favorited.
      if (products.get(position).getHas_favorites().equals("0")) {
        holder.favoriteCount.setSelected(false);
      } else {
        holder.favoriteCount.setSelected(true);
      }
    } else {
      // Anonymous favorites are stored as local rows keyed by product_id.
      try {
        // findById returns null when no local row has this product_id, which means not favorited.
        // A DbException is swallowed, and the count keeps the text from favorites_num.
        Product product = GWApplication.dbUtils.findById(Product.class,
            products.get(position).getProduct_id());
        if (product == null) {
          holder.favoriteCount.setSelected(false);
        } else {
          holder.favoriteCount.setSelected(true);
          // The text was reset from favorites_num earlier in this bind, so a recycled row never
          // adds one twice. The text must be a plain integer.
          holder.favoriteCount.setText(
              ""+(Integer.parseInt(holder.favoriteCount.getText().toString())+1));
        }
      } catch (DbException e) {
      }
    }

    // Both branches set color and visibility so that a recycled row does not keep the previous
    // product's price styling.
    if (!StringUtil.isEmpty(products.get(position).getOrigin_price())) {
      holder.originalPrice.setVisibility(View.VISIBLE);
      // setFlags replaces the paint's flags with strike-through alone.
      holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      holder.originalPrice.setText("\uffe5" + products.get(position).getOrigin_price());
      // A price shown beside an original price is red; otherwise it is black.
      holder.price.setTextColor(context.getResources().getColor(R.color.red));
    } else {
      holder.price.setTextColor(context.getResources().getColor(R.color.black));
      holder.originalPrice.setVisibility(View.GONE);
    }
    // Both prices use the same currency-sign prefix.
    holder.price.setText("\uffe5" + products.get(position).getPrice());

    // The listener also receives the holder, so it can reach this row's count view.
    holder.favoriteCount.setOnClickListener(new ProductFavoriteClickListener(this, position,
        holder));
    return convertView;
  }

  /**
   * The views of one row, found once when the row is inflated and stored as its tag.
   */
  class ProductViewHolder {
    CardViewNative card;
    ImageView photo;
    ImageView brandIcon;
    CircleImageView icon;
    TextView name;
    TextView favoriteCount;
    TextView label1;
    TextView label2;
    TextView price;
    TextView originalPrice;
  }
}
