/*
 * Binds a mixed list of products and matches into card rows built from the item_home_stag layout.
 * Each row's layout and listeners depend on its product type. Type "20" rows are matches, shown
 * with a designer icon. All other rows are products, shown with a brand logo. Each row's views get
 * small listener objects that hold this adapter and the position. Match favorites come back here
 * through setFavoriteLocal or setFavoriteRemote, while product favorites go to FavoriteToggler.
 * Those listeners and FavoriteResponseHandler read the products list and context fields directly.
 */
package com.brivinia.brivinia.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.Model.BaseProduct;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.Model.Product;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.brivinia.brivinia.util.StringUtil;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardViewNative;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
    Context context;
    /**
     * Each listener indexes into this list using the position it captured at bind time.
     */
    List<BaseProduct> products;
    private LayoutInflater inflater;
    private Boolean designerClickable = false;

    public ProductAdapter(Context context, List<BaseProduct> products) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.products = products;
    }

    public ProductAdapter(Context context, List<BaseProduct> products, Boolean designerClickable) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.products = products;
        this.designerClickable = designerClickable;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        // Views are inflated and looked up only for new rows. Recycled rows take their holder from
        // the tag.
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = inflater.inflate(R.layout.item_home_stag, null);

            holder.cardView = (CardViewNative) convertView.findViewById(R.id.item_home_stag_cv);
            holder.image = (ImageView) convertView.findViewById(R.id.item_home_stag_img);
            holder.brandIcon = (ImageView) convertView.findViewById(R.id.item_home_stag_brandicon);
            holder.designerIcon = (CircleImageView) convertView.findViewById(R.id.item_home_stag_icon);
            holder.name = (TextView) convertView.findViewById(R.id.item_home_stag_name);
            holder.favoriteCount = (TextView) convertView.findViewById(R.id.item_home_stag_check);
            holder.label1 = (TextView) convertView.findViewById(R.id.item_home_stag_tv1);
            holder.label2 = (TextView) convertView.findViewById(R.id.item_home_stag_tv2);
            holder.price = (TextView) convertView.findViewById(R.id.item_home_stag_price);
            holder.normalPrice = (TextView) convertView.findViewById(R.id.item_home_stag_normalprice);

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        Card card = new Card(context);
        holder.cardView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        holder.cardView.setCard(card);

        // This must run before the local checks below, which add one to this count.
        holder.favoriteCount.setText(products.get(position).getFavorites_num());
        // Type "20" marks a match, whose photo keeps its own aspect ratio. All other types get a
        // fixed-ratio image.
        if (products.get(position).getProduct_type().equals("20")) {
            // The gap-reduced screen width is halved and divided by the photo width. Example: a
            // 720px screen with 9dp = 20px and a 660x990 photo gives (720 - 60) / 2 = 330, then
            // 330 / 660 = 0.5, then 0.5 * 990 = 495px. The width and height must be numeric
            // strings.
            float imageHeightRatio = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(context, 9.0F) * 3) / 2 / Float.parseFloat(products.get(position).getWidth());
            float imageHeight = imageHeightRatio * Float.parseFloat(products.get(position).getHeight());

            holder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , (int) imageHeight));
            ImageLoader.getInstance().displayImage(products.get(position).getPhoto(), holder.image, GWApplication.displayImageOptions);
            // Listeners are replaced on every bind, so a tap on a recycled row reaches the item it
            // shows now.
            holder.image.setOnClickListener(new MatchClickListener(this, position));

            // The designer photo URL is trimmed, so it must not be null.
            ImageLoader.getInstance().displayImage(products.get(position).getDesigner_photo().trim(), holder.designerIcon, GWApplication.displayImageOptions);
            holder.designerIcon.setOnClickListener(new DesignerClickListener(this, position));
            holder.name.setText(products.get(position).getDesigner_name());

            // When logged in, has_favorites "0" means unselected and any other value means
            // selected.
            if (AppUtil.isLoggedIn(context)) {
                if (products.get(position).getHas_favorites().equals("0")) {
                    holder.favoriteCount.setSelected(false);
                } else {
                    holder.favoriteCount.setSelected(true);
                }
            } else {
                // not logged in: favorites are kept in the local database
                try {
                    // Local match favorites are keyed by matching id, as setFavoriteLocal stores
                    // them. A hit adds one to the count, for example "7" shows as "8". A
                    // DbException leaves the server count.
                    if (GWApplication.dbUtils.findById(Match.class, products.get(position).getMatching_id()) != null) {//如果收藏了
                        holder.favoriteCount.setSelected(true);
                        holder.favoriteCount.setText("" + (Integer.parseInt(holder.favoriteCount.getText().toString()) + 1));
                    } else {
                        holder.favoriteCount.setSelected(false);
                    }
                } catch (DbException e) {
                }
            }
            holder.favoriteCount.setOnClickListener(new MatchFavoriteListener(this, position, holder));

        } else {
            // Products use a fixed height of 9.6/16 of the gap-reduced width, which is not halved.
            // Example: a 720px screen with 9dp = 20px gives (720 - 60) * 9.6 / 16 = 396px.
            double imageHeight = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(context, 9.0F) * 3) * 9.6 / 16;
            holder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) imageHeight));
            ImageLoader.getInstance().displayImage(products.get(position).getProduct_photo(), holder.image, GWApplication.displayImageOptions);
            holder.image.setOnClickListener(new ProductClickListener(this, position));

            // The logo URL is trimmed, so it must not be null.
            ImageLoader.getInstance().displayImage(products.get(position).getLogo_pic().trim(), holder.brandIcon, GWApplication.displayImageOptions);
            holder.brandIcon.setOnClickListener(new BrandClickListener(this, position));


            if (AppUtil.isLoggedIn(context)) {
                if (products.get(position).getHas_favorites().equals("0")) {
                    holder.favoriteCount.setSelected(false);
                } else {
                    holder.favoriteCount.setSelected(true);
                }
            } else {
                try {
                    // Local product favorites are looked up by product id in the Product records,
                    // separately from the Match records.
                    if (GWApplication.dbUtils.findById(Product.class, products.get(position).getProduct_id()) != null) {
                        holder.favoriteCount.setSelected(true);
                        holder.favoriteCount.setText("" + (Integer.parseInt(holder.favoriteCount.getText().toString()) + 1));
                    } else {
                        holder.favoriteCount.setSelected(false);
                    }
                } catch (DbException e) {

                }
            }
            // Product favorites go through ProductFavoriteListener, which uses FavoriteToggler
            // rather than the two methods below.
            holder.favoriteCount.setOnClickListener(new ProductFavoriteListener(this, position, holder));
        }

        // When there is an original price, it is shown struck through and the current price turns
        // red. Otherwise the current price is black and the struck line is hidden.
        if (!StringUtil.isEmpty(products.get(position).getOrigin_price())) {
            holder.normalPrice.setVisibility(View.VISIBLE);
            holder.normalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.normalPrice.setText("￥" + products.get(position).getOrigin_price());
            holder.price.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.price.setTextColor(context.getResources().getColor(R.color.black));
            holder.normalPrice.setVisibility(View.GONE);
        }
        // With one label only label1 is shown. With two or more, the first two are shown. With
        // none, both are hidden.
        if ((products.get(position).getLabels().length < 2 && products.get(position).getLabels().length != 0)) {

            holder.label1.setVisibility(View.VISIBLE);
            holder.label1.setText(products.get(position).getLabels()[0]);
            holder.label2.setVisibility(View.GONE);
        } else if ((products.get(position).getLabels().length != 0)) {

            holder.label1.setVisibility(View.VISIBLE);
            holder.label2.setVisibility(View.VISIBLE);
            holder.label1.setText(products.get(position).getLabels()[0]);
            holder.label2.setText(products.get(position).getLabels()[1]);
        } else {
            holder.label1.setVisibility(View.GONE);
            holder.label2.setVisibility(View.GONE);
        }

        holder.price.setText("￥" + products.get(position).getPrice());
        return convertView;
    }

    /**
     * Adds or removes a match favorite in the local database when the user is not logged in. When
     * wasFavorite is true, the record is deleted and the count drops by one. Otherwise the record
     * is saved, the count rises by one and fav_set is logged. The database call comes first, so a
     * DbException leaves the view unchanged.
     */
    final void setFavoriteLocal(Match match, boolean wasFavorite, TextView textView) {
        try {
            // Keying the record by matching id lets getView's findById find it and lets delete
            // remove it.
            match.setId(match.getMatching_id());
            if (wasFavorite) {
                GWApplication.dbUtils.delete(match);
                textView.setText("" + (Integer.parseInt(textView.getText().toString()) - 1));
                textView.setSelected(wasFavorite ? false : true);
            } else {
                GWApplication.dbUtils.saveOrUpdate(match);
                textView.setText("" + (Integer.parseInt(textView.getText().toString()) + 1));
                MobclickAgent.onEvent(context, "fav_set", match.getMatching_id());
                textView.setSelected(wasFavorite ? false : true);
            }
        } catch (DbException e) {
            Log.e("DbException", "" + e);
        }

    }

    /**
     * Sends a match favorite toggle to the server. FavoriteResponseHandler updates the model and
     * view only after the reply, using the state from before the tap.
     */
    final void setFavoriteRemote(Match match, boolean wasFavorite, TextView textView, int position) {
        RequestParams params = new RequestParams();
        params.put("matching_id", match.getMatching_id());
        params.put("product_type", "20");
        HttpUtil.post("User/matchingToFavorite.html", params, new FavoriteResponseHandler(this, wasFavorite, position, textView, match));
    }

    /**
     * Holds both brandIcon and designerIcon. Only the one that matches a row's type is bound in
     * getView.
     */
    class ProductViewHolder {
        CardViewNative cardView;
        ImageView image;
        ImageView brandIcon;
        CircleImageView designerIcon;
        TextView name;
        TextView label1;
        TextView label2;
        TextView favoriteCount;
        TextView price;
        TextView normalPrice;
    }
}
