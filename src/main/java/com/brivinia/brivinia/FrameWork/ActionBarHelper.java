/*
 * Wires click handlers and texts into the action-bar layouts that screens include, finding each
 * child by id in the given bar. Back images call FragmentNavigator.back, and cart images push a
 * fresh ShopBagFragment under the name shopbug. FragmentNavigator.init must therefore have run
 * before any of them is tapped, because its getInstance returns null until then. The setup methods
 * are static and keep no state; the singleton and init only store an activity and an inflater in
 * static fields.
 */
package com.brivinia.brivinia.FrameWork;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.checkout.ShopBagFragment;

public class ActionBarHelper {

    private static ActionBarHelper instance;
    private static Context context;
    private static DMActivity activity;
    private static LayoutInflater layoutInflater;
    private static ActionBar actionBar;
    public ActionBarHelper() {
    }

    public static ActionBarHelper getInstance() {
        if (instance == null) {
            instance = new ActionBarHelper();
        }
        return instance;
    }

    /**
     * Writes static fields through the instance, so the latest call wins for every caller.
     */
    public void init(DMActivity activity, LayoutInflater layoutInflater) {
        this.activity = activity;
        this.layoutInflater = layoutInflater;
    }

    /**
     * Only the right image gets a handler, which opens the cart page; the other two lookups are
     * not used further.
     */
    public static void setupHomeBar(LinearLayout bar){
        ImageView ivLeft = (ImageView) bar.findViewById(R.id.common_actionbar_home_img);
        ImageView ivTitle = (ImageView) bar.findViewById(R.id.common_actionbar_home_title);
        ImageView ivRight = (ImageView) bar.findViewById(R.id.common_actionbar_home_right);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pushPage always adds a new entry, so each tap stacks another cart fragment even
                // if one is already open.
                FragmentNavigator.getInstance().pushPage(new NavEntry("shopbug", new ShopBagFragment()), null);
            }
        });
    }
    /**
     * Puts the back image on the left and the given title in the middle. The right image is made
     * INVISIBLE rather than GONE, so it keeps its space and the title stays where it is.
     */
    public static void setupTitleBar(LinearLayout bar, String title){
        ImageView ivLeft = (ImageView) bar.findViewById(R.id.common_actionbar_img);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance().back();
            }
        });
        TextView tvTitle = (TextView) bar.findViewById(R.id.common_actionbar_title);
        tvTitle.setText(title);
        ImageView ivRight = (ImageView) bar.findViewById(R.id.common_actionbar_right);
        ivRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses its own set of ids: the left image goes back, and the two texts are set. The right text
     * gets no click handler here.
     */
    public static void setupTitleRightBar(LinearLayout bar, String rightTitle, String rightText){
        ImageView ivLeft = (ImageView) bar.findViewById(R.id.common_actionbar_right_img);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance().back();
            }
        });
        TextView tvTitle = (TextView) bar.findViewById(R.id.common_actionbar_right_title);
        tvTitle.setText(rightTitle);
        TextView tvRight = (TextView) bar.findViewById(R.id.common_actionbar_right_tv);
        tvRight.setText(rightText);
    }

    /**
     * Same as setupTitleBar, except that the right image stays visible and opens the cart.
     */
    public static void setupTitleBarWithRight(LinearLayout bar, String title){
        ImageView ivLeft = (ImageView) bar.findViewById(R.id.common_actionbar_img);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance().back();
            }
        });
        TextView tvTitle = (TextView) bar.findViewById(R.id.common_actionbar_title);
        tvTitle.setText(title);
        ImageView ivRight = (ImageView) bar.findViewById(R.id.common_actionbar_right);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance().pushPage(new NavEntry("shopbug", new ShopBagFragment()), null);
            }
        });
    }

    /**
     * Search-bar variant with back on the left and the cart on the right.
     */
    public static void setupSearchBar(LinearLayout bar){
        ImageView ivLeft = (ImageView) bar.findViewById(R.id.common_actionbar_search_back);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance().back();
            }
        });
        ImageView ivRight =(ImageView) bar.findViewById(R.id.common_actionbar_search_right);
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentNavigator.getInstance().pushPage(new NavEntry("shopbug", new ShopBagFragment()), null);
            }
        });
    }
}
