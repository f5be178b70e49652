/*
 * Builds the bottom tab bar: init finds the menu layout and text colors, then initTabs defines
 * four tabs in a fixed order and addTab creates a text view with a top icon for each. A tab's list
 * index becomes its tag, and the click handler maps tags 0 to 3 to the home, classify, heart and
 * mine pages through FragmentNavigator.showPage, recording the name in ApiConfig.topPageName.
 * FragmentNavigator must have been initialised with a current page before any tab is tapped.
 */
package com.brivinia.brivinia.FrameWork;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.TabItem;
import com.brivinia.brivinia.UIBase.TabSelector;
import com.brivinia.brivinia.UIBase.TabTextView;
import com.brivinia.brivinia.brand.ClassifyFragment;
import com.brivinia.brivinia.fragment.HomeFragment;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.heart.HeartFragment;
import com.brivinia.brivinia.profile.MineFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是用来初始化导航Tab的类
 * 点击Tab时展示对应的Fragment
 */
public class TabBarManager {

    public static TabBarManager instance;

    /**
     * Static, yet set through the instance in init; addTab reads it, so init must run before
     * initTabs.
     */
    private static Context context;
    private static ColorStateList textColor;
    /**
     * Text size in scaled pixels, because setTextSize(float) uses sp.
     */
    private static float textSize = 12.0f;

    private TabSelector tabSelector;
    private LinearLayout menuLayout;
    private List<TabItem> tabItems;
    private LinearLayout menuBgLayout;

    public TabBarManager() {
    }

    public static TabBarManager getInstance() {
        if (instance == null) {
            instance = new TabBarManager();
        }
        return instance;
    }


    /**
     * 构造tab菜单
     *
     * @param context
     * @param layout
     * @param selectedIndex
     */
    public void init(Context context, LinearLayout layout, int selectedIndex) {
        this.context = context;
        menuLayout = (LinearLayout)layout.findViewById(R.id.main_menu);
        menuBgLayout = (LinearLayout)layout.findViewById(R.id.main_menu_bg);
        textColor = this.context.getResources().getColorStateList(R.color.buttom_nav_text_selector);
        initTabs(selectedIndex);
    }


    /**
     * The order of this list fixes the tags, so the click handler's tag checks depend on it. Views
     * are added without clearing menuLayout, so each further call appends four more tabs.
     */
    public void initTabs(int selectedIndex) {
        tabSelector = new TabSelector();
        tabItems = new ArrayList<>();
        tabItems.add(new TabItem("home", R.drawable.frame_home_selector, context.getResources().getString(R.string.home)));
        tabItems.add(new TabItem("classify", R.drawable.frame_classify_selector, context.getResources().getString(R.string.classify)));
        tabItems.add(new TabItem("heart", R.drawable.frame_heart_selector, context.getString(R.string.heart)));
        tabItems.add(new TabItem("mine", R.drawable.frame_user_selector, context.getResources().getString(R.string.user)));
        addTabs(tabItems, selectedIndex);
    }

    /**
     * A selectedIndex outside 0 to 3 means no tab is handed to tabSelector.
     */
    public void addTabs(List<TabItem> tabItems, int selectedIndex) {
        int len = tabItems.size();
        for (int i = 0; i < len; i++) {
            TabItem item = tabItems.get(i);
            if (i == selectedIndex) {
                addTab("" + i, item.getTitle(), item.getIconResId(), true);
            } else {
                addTab("" + i, item.getTitle(), item.getIconResId(), false);
            }
        }
    }

    protected void addTab(final String tag, String title, int resource, boolean selected) {
        LinearLayout.LayoutParams llp = null;

        TabTextView item = new TabTextView(context);
        item.setText(title);
        item.setTextSize(textSize);
        item.setTextColor(textColor);
        // The drawable is placed above the text, at its intrinsic size.
        Drawable draw = context.getResources().getDrawable(resource);
        item.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);
        item.setTag(tag);
        item.setGravity(Gravity.CENTER);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping home while home is the recorded top page scrolls it up instead of
                // navigating. This casts the current fragment to HomeFragment, so the home page
                // must really be on top.
                if(tag.equals("0")){
                    if("home".equals(ApiConfig.topPageName)) {
                        ((HomeFragment)FragmentNavigator.getInstance().current.getFragment()).scrollToTop();
                    }else {
                        ApiConfig.topPageName = "home";
                        // A new HomeFragment is built on each tap, but showPage reuses the
                        // existing one when a home entry is already on the stack.
                        FragmentNavigator.getInstance().showPage(new NavEntry("home", new HomeFragment()), null);
                    }
                }
                // The other tabs navigate on every tap, even when already on top; showPage then
                // shows the existing page again.
                if(tag.equals("1")){
                    ApiConfig.topPageName = "classify";
                    FragmentNavigator.getInstance().showPage(new NavEntry("classify", new ClassifyFragment()), null);
                }
                if(tag.equals("2")){
                    ApiConfig.topPageName = "heart";
                    FragmentNavigator.getInstance().showPage(new NavEntry("heart", new HeartFragment()), null);
                }
                if(tag.equals("3")){
                    ApiConfig.topPageName = "mine";
                    FragmentNavigator.getInstance().showPage(new NavEntry("mine", new MineFragment()), null);
                }
            }
        });

        // A weight of 1 on every tab gives the four tabs equal widths across the bar.
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.weight = 1.0f;
        llp.gravity = Gravity.CENTER;
        menuLayout.addView(item, llp);

        // Only the tab that matches selectedIndex is handed to tabSelector.
        if (selected) {
            tabSelector.select(item);
        }
    }

}
