// Stand-in for the swipemenulistview SwipeMenuItem: one button of a SwipeMenu (background, width, icon).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Keeps no title, unlike the library's item, which can also show one.
 */
public class SwipeMenuItem {
    private final Context context;
    Drawable background;
    Drawable icon;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(int resId) {
        background = context.getDrawable(resId);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
