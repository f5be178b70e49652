/*
 * Binds a list of Match items into card rows built from the item_home_stag layout. It also toggles
 * a row's favorite, either on the server or in the local database depending on whether the user is
 * logged in. getView wires each row's views to small listener objects that hold this adapter and
 * the row position. MatchFavoriteItemListener calls back into setFavoriteLocal or
 * setFavoriteRemote and passes the count view, so the visible number and selected state can change
 * in place. Those listeners read the list and context through the package-private fields.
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

import com.brivinia.brivinia.Model.Match;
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

public class MatchAdapter extends BaseAdapter {
    Context context;
    /**
     * The click listeners in this package index into this list using the position they captured at
     * bind time.
     */
    List<Match> matches;
    private LayoutInflater inflater;
    /**
     * Read by MatchDesignerClickListener on each tap. It is true unless the three-argument
     * constructor sets it otherwise.
     */
    Boolean designerClickable = true;

    public MatchAdapter(Context context, List<Match> matches) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.matches = matches;
    }

    public MatchAdapter(Context context, List<Match> matches, Boolean designerClickable) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.matches = matches;
        this.designerClickable = designerClickable;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return matches == null ? 0 : matches.size();
    }

    @Override
    public Object getItem(int i) {
        return matches.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MatchViewHolder holder;
        // Child views are inflated and looked up only for a new row. Recycled rows reuse the
        // holder stored in the view's tag.
        if (convertView == null) {
            holder = new MatchViewHolder();
            convertView = inflater.inflate(R.layout.item_home_stag, null);

            holder.cardView = (CardViewNative) convertView.findViewById(R.id.item_home_stag_cv);
            holder.image = (ImageView) convertView.findViewById(R.id.item_home_stag_img);
            holder.designerIcon = (CircleImageView) convertView.findViewById(R.id.item_home_stag_icon);
            holder.designerName = (TextView) convertView.findViewById(R.id.item_home_stag_name);
            holder.favoriteCount = (TextView) convertView.findViewById(R.id.item_home_stag_check);
            holder.label1 = (TextView) convertView.findViewById(R.id.item_home_stag_tv1);
            holder.label2 = (TextView) convertView.findViewById(R.id.item_home_stag_tv2);
            holder.price = (TextView) convertView.findViewById(R.id.item_home_stag_price);
            holder.normalPrice = (TextView) convertView.findViewById(R.id.item_home_stag_normalprice);

            convertView.setTag(holder);
        } else {
            holder = (MatchViewHolder) convertView.getTag();
        }
        Card card = new Card(context);
        // Scales the photo to the row. The screen width minus three 9dp gaps is halved, then
        // divided by the photo width. Example: a 1080px screen with 9dp = 30px and a 990x1320
        // photo gives (1080 - 90) / 2 = 495, then 495 / 990 = 0.5, then 0.5 * 1320 = 660px. The
        // width and height must be numeric strings, or parseFloat throws.
        float imageHeightRatio = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(context, 9.0F) * 3) / 2 / Float.parseFloat(matches.get(position).getWidth());
        float imageHeight = imageHeightRatio * Float.parseFloat(matches.get(position).getHeight());
        holder.cardView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        holder.cardView.setCard(card);

        ImageLoader.getInstance().displayImage(matches.get(position).getPhoto(), holder.image, GWApplication.displayImageOptions);
        holder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , (int) imageHeight));
        // Listeners are replaced on every bind, so a recycled row never keeps the position of the
        // item it showed before.
        holder.image.setOnClickListener(new MatchItemClickListener(this, position));

        // The designer photo URL is trimmed, so it must not be null.
        ImageLoader.getInstance().displayImage(matches.get(position).getDesigner_photo().trim(), holder.designerIcon, GWApplication.displayImageOptions);
        holder.designerIcon.setOnClickListener(new MatchDesignerClickListener(this,position));
        holder.designerName.setText(matches.get(position).getDesigner_name());
        holder.favoriteCount.setText(matches.get(position).getFavorites_num());
        // With one label only label1 is shown. With two or more, the first two are shown. With
        // none, both are hidden. Labels past the second are never shown.
        if ((matches.get(position).getLabels().length < 2 && matches.get(position).getLabels().length != 0)) {

            holder.label1.setVisibility(View.VISIBLE);
            holder.label1.setText(matches.get(position).getLabels()[0]);
            holder.label2.setVisibility(View.GONE);
        } else if (matches.get(position).getLabels().length != 0) {

            holder.label1.setVisibility(View.VISIBLE);
            holder.label2.setVisibility(View.VISIBLE);
            holder.label1.setText(matches.get(position).getLabels()[0]);
            holder.label2.setText(matches.get(position).getLabels()[1]);
        } else {
            holder.label1.setVisibility(View.GONE);
            holder.label2.setVisibility(View.GONE);
        }

        // When logged in, the server's has_favorites flag decides the state: "0" means unselected
        // and any other value means selected.
        if (AppUtil.isLoggedIn(context)) {
            if (matches.get(position).getHas_favorites().equals("0")) {
                holder.favoriteCount.setSelected(false);
            } else {
                holder.favoriteCount.setSelected(true);
            }
        } else {
            // not logged in: favorites are kept in the local database
            try {
                // Local records are keyed by matching id, the same key setFavoriteLocal stores. A
                // hit adds one to the count already set from getFavorites_num, so that text must
                // be set first and must be an integer. A DbException leaves the server count as it
                // is.
                if (GWApplication.dbUtils.findById(Match.class, matches.get(position).getMatching_id()) != null) {//如果收藏了
                    holder.favoriteCount.setSelected(true);
                    holder.favoriteCount.setText("" + (Integer.parseInt(holder.favoriteCount.getText().toString()) + 1));
                } else {
                    holder.favoriteCount.setSelected(false);
                }
            } catch (DbException e) {
            }
        }

        holder.normalPrice.setVisibility(View.GONE);
        // When there is an original price, it is shown struck through and the current price turns
        // red. Without one, the current price is black and the struck line stays hidden.
        if (!StringUtil.isEmpty(matches.get(position).getOrigin_price())) {
            holder.normalPrice.setVisibility(View.VISIBLE);
            // setFlags replaces all of the paint's flags with strike-through alone.
            holder.normalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.normalPrice.setText("￥" + matches.get(position).getOrigin_price());
            holder.price.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.price.setTextColor(context.getResources().getColor(R.color.black));
            holder.normalPrice.setVisibility(View.GONE);
        }
        holder.price.setText("￥" + matches.get(position).getPrice());

        // On each tap, the listener reads the count view's selected state to learn whether the
        // item is a favorite at that moment.
        holder.favoriteCount.setOnClickListener(new MatchFavoriteItemListener(this, position, holder));
        return convertView;
    }

    /**
     * Saves or removes the match in the local database for users who are not logged in. When
     * wasFavorite is true, the record is deleted and the count drops by one. Otherwise the record
     * is saved, the count rises by one and fav_set is logged. The database call runs before the
     * view changes, so a DbException is only logged and leaves the count and selection as they
     * were.
     */
    final void setFavoriteLocal(Match match, boolean wasFavorite, TextView textView) {
        try {
            // The record's id is set to the matching id, so getView's findById lookup finds it and
            // delete removes it by the same key.
            match.setId(match.getMatching_id());
            if (wasFavorite) {
                GWApplication.dbUtils.delete(match);

                textView.setText("" + (Integer.parseInt(textView.getText().toString()) - 1));
                // Sets the view's selection to the inverse of wasFavorite.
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
     * Sends the toggle to the server. product_type "20" is the same value ProductAdapter uses to
     * mark a match. This method does not change the view; the handler receives the prior state,
     * the view and the position so it can act on the reply.
     */
    final void setFavoriteRemote(Match match, boolean wasFavorite, TextView textView, final int position) {
        RequestParams params = new RequestParams();
        params.put("matching_id", match.getMatching_id());
        params.put("product_type", "20");
        HttpUtil.post("User/matchingToFavorite.html", params, new StaggeredMatchFavoriteHandler(this, wasFavorite, position, textView, match));
    }

    /**
     * Holds the child views found once per inflated row. It is stored in the row's tag.
     */
    class MatchViewHolder {
        CardViewNative cardView;
        ImageView image;
        CircleImageView designerIcon;
        TextView designerName;
        TextView label1;
        TextView label2;
        TextView favoriteCount;
        TextView price;
        TextView normalPrice;
    }
}
