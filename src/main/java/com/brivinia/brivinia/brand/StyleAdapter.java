/*
 * Lists styles as image cards. Each row holds a card view, and the shared image loader fills its
 * picture from getStyle_pic in the background. Rows are reused through a holder stored as the
 * row's tag.
 */
package com.brivinia.brivinia.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brivinia.brivinia.Model.Style;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.view.CardViewNative;

import java.util.List;

public class StyleAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Style> styles;
    /**
     * A process-wide singleton, so it must be set up before this adapter's first getView.
     */
    private ImageLoader imageLoader;


    class StyleViewHolder {
        CardViewNative cardView;
        ImageView imageView;
    }


    public StyleAdapter(Context context, List<Style> list) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.styles = list;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return styles == null ? 0 : styles.size();
    }

    @Override
    public Object getItem(int position) {
        return styles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StyleViewHolder holder;

        // The two views are looked up once per inflated row, and recycled rows hand back their
        // holder from the tag.
        if (convertView == null) {

            holder = new StyleViewHolder();
            convertView = inflater.inflate(R.layout.item_fengge_img, null);
            holder.cardView = (CardViewNative) convertView.findViewById(R.id.item_fg_card);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_fg_img);
            convertView.setTag(holder);

        }else{

            holder = (StyleViewHolder) convertView.getTag();

        }
        // A new Card is made and set on every bind, including recycled rows, so no card state
        // carries over from one style to the next.
        Card card = new Card(context);
        holder.cardView.setCard(card);

        // Each row takes the parent's full width and a fixed height of 137 dp, converted to pixels
        // for the screen's density.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                com.brivinia.brivinia.util.ScreenUtils.dpToPx(context, 137.0F));
        holder.cardView.setLayoutParams(layoutParams);

        // The recycled ImageView is given this position's picture, using the shared display
        // options held by the application class.
        imageLoader.displayImage(styles.get(position).getStyle_pic(), holder.imageView, GWApplication.displayImageOptions);

        return convertView;
    }
}
