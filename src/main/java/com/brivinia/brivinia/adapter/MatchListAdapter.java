/*
 * Binds Match records to card rows and gives each row's photo, designer icon and count new
 * listeners on every bind. getView reuses a view holder, sizes the photo and fills designer,
 * labels and count. It then takes the favorite state from the server flag or from the local
 * database, depending on login. toggleLocalFavorite and toggleRemoteFavorite are the two favorite
 * paths. The local path updates the row at once; the remote path posts a request whose
 * MatchListFavoriteHandler later updates both matches and the count view. The helper classes reach
 * into the package-visible context and matches fields.
 */
package com.brivinia.brivinia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.cardslib.library.view.CardViewNative;

import java.util.List;

/**
 * List adapter for match cards. Each row shows a photo sized to its own aspect ratio, designer
 * info, up to two labels and a favorite count whose selected state means favorited.
 */
public class MatchListAdapter extends BaseAdapter {

  /**
   * Package-visible so the click listeners and MatchListFavoriteHandler can read it, for toasts
   * and analytics events.
   */
  Context context;
  /**
   * Shared with the listeners and the handler, which index it by the position captured at bind
   * time, so its order must not change while taps or replies are pending.
   */
  List<Match> matches;
  private LayoutInflater inflater;

  public MatchListAdapter(Context context, List<Match> matches) {
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.matches = matches;
  }

  @Override
  public int getCount() {
    // A null list shows no rows; getItem and getView index the list directly and need it non-null.
    return matches==null? 0: matches.size();
  }

  @Override
  public Object getItem(int position) {
    return matches.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position itself, so ids follow list order rather than the match.
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    MatchViewHolder holder;

    // A new row inflates item_home_ls and stores its child views in a holder set as the view's
    // tag; a recycled row reads that holder back instead of searching again.
    if (convertView == null) {
      holder = new MatchViewHolder();
      convertView = inflater.inflate(R.layout.item_home_ls, null);
      holder.card = (CardViewNative) convertView.findViewById(R.id.item_home_lv_cv);
      holder.photo = (ImageView) convertView.findViewById(R.id.item_home_ls_img);
      holder.designerIcon = (CircleImageView) convertView.findViewById(R.id.item_home_ls_icon);
      holder.designerName = (TextView) convertView.findViewById(R.id.item_home_ls_name);
      holder.favoriteCount = (TextView) convertView.findViewById(R.id.item_home_ls_check);
      holder.label1 = (TextView) convertView.findViewById(R.id.item_home_ls_tv1);
      holder.label2 = (TextView) convertView.findViewById(R.id.item_home_ls_tv2);
      convertView.setTag(holder);
    } else {
      holder = (MatchViewHolder) convertView.getTag();
    }

    // The photo keeps the image's aspect ratio at the screen width less 80dp. Example: a 720px
    // screen at density 2 leaves 560px, and width "280" with height "400" gives ratio 2 and a
    // height of 800px. Width and height are numeric strings, and width must not be zero.
    float ratio = (float)(ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(context, 80.0F))
        /Float.parseFloat(matches.get(position).getWidth());
    float picHeight = ratio*Float.parseFloat(matches.get(position).getHeight());
    ImageLoader.getInstance().displayImage(matches.get(position).getPhoto(), holder.photo,
        GWApplication.displayImageOptions);
    // The height is set on every bind because a recycled photo view would otherwise keep the
    // previous row's height.
    holder.photo.setLayoutParams(
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)picHeight));
    // Listeners are rebuilt on every bind so that a recycled row captures its current position.
    holder.photo.setOnClickListener(new MatchImageClickListener(this, position));

    // trim() requires designer_photo to be non-null.
    ImageLoader.getInstance().displayImage(matches.get(position).getDesigner_photo().trim(),
        holder.designerIcon,
        GWApplication.displayImageOptions);
    holder.designerIcon.setOnClickListener(new MatchListDesignerClickListener(this, position));
    holder.designerName.setText(matches.get(position).getDesigner_name());
    // The count is reset from favorites_num on every bind, so any earlier adjustment on a recycled
    // view is discarded before the local check below may add one.
    holder.favoriteCount.setText(matches.get(position).getFavorites_num());

    // Only the first two labels are shown. Every branch sets visibility because rows are recycled.
    if (matches.get(position).getLabels().length < 2) {
      if (matches.get(position).getLabels().length != 0) {
        holder.label1.setVisibility(View.VISIBLE);
        holder.label1.setText(matches.get(position).getLabels()[0]);
        holder.label2.setVisibility(View.GONE);
      } else {
        holder.label1.setVisibility(View.GONE);
        holder.label2.setVisibility(View.GONE);
      }
    } else {
      holder.label1.setVisibility(View.VISIBLE);
      holder.label2.setVisibility(View.VISIBLE);
      holder.label1.setText(matches.get(position).getLabels()[0]);
      holder.label2.setText(matches.get(position).getLabels()[1]);
    }

    // Logged-in users get the favorite state from has_favorites, where anything but "0" counts as
    // favorited. Anonymous users get it from a local row looked up by matching_id.
    if (AppUtil.isLoggedIn(context)) {
      if (matches.get(position).getHas_favorites().equals("0")) {
        holder.favoriteCount.setSelected(false);
      } else {
        holder.favoriteCount.setSelected(true);
      }
    } else {
      try {
        Match match = GWApplication.dbUtils.findById(Match.class, matches.get(position).getMatching_id());
        if (match == null) {
          holder.favoriteCount.setSelected(false);
        } else {
          holder.favoriteCount.setSelected(true);
          // The text was reset from favorites_num earlier in this bind, so a recycled row never
          // adds the extra one twice. The text must be a plain integer.
          holder.favoriteCount.setText(
              ""+(Integer.parseInt(holder.favoriteCount.getText().toString())+1));
        }
      } catch (DbException e) {
      }
    }

    // The holder is passed so the listener reaches this row's own count view.
    holder.favoriteCount.setOnClickListener(new MatchFavoriteClickListener(this, position, holder));
    return convertView;
  }

  /**
   * Anonymous toggle: writes or removes the local row and moves the shown count by one right away.
   */
  final void toggleLocalFavorite(Match match, boolean wasFavorite, TextView countView) {
    try {
      // id is set to matching_id, the same key getView uses for the lookup.
      match.setId(match.getMatching_id());
      // Example: with the count showing 12, removal shows 11 and deselects, and saving shows 13
      // and selects.
      if (wasFavorite) {
        GWApplication.dbUtils.delete(match);
        countView.setText(
            "" + (Integer.parseInt(countView.getText().toString()) - 1));
        countView.setSelected(false);
      } else {
        GWApplication.dbUtils.saveOrUpdate(match);
        countView.setText(
            "" + (Integer.parseInt(countView.getText().toString()) + 1));
        MobclickAgent.onEvent(context, "fav_set", match.getMatching_id());
        // wasFavorite is false in this branch, so this always selects the view.
        countView.setSelected(!wasFavorite);
      }
    } catch (DbException e) {
      // The count and selection change only after the database call returns, so a failed delete or
      // save leaves the row as it was and is only logged.
      Log.e("DbException","" + e);
    }
  }

  /**
   * Logged-in toggle. The UI changes only in MatchListFavoriteHandler, and only once the server
   * reports success.
   */
  final void toggleRemoteFavorite(Match match, boolean wasFavorite,
      TextView countView, int position) {
    // matching_id and a fixed product_type of "20" form the request body.
    RequestParams params = new RequestParams();
    params.put("matching_id", match.getMatching_id());
    params.put("product_type", "20");
    // Nothing here touches the row; the handler keeps wasFavorite, position and countView so it
    // can update this row when the reply arrives.
    HttpUtil.post("User/matchingToFavorite.html", params,
        new MatchListFavoriteHandler(this, wasFavorite, position, countView, match));
  }

  /**
   * Caches a row's child views so findViewById runs only when the row is inflated.
   */
  class MatchViewHolder{
    CardViewNative card;
    ImageView photo;
    CircleImageView designerIcon;
    TextView designerName;
    TextView favoriteCount;
    TextView label1;
    TextView label2;
  }
}
