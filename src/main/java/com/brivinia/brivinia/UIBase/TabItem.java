/*
 * All three values are set once in the constructor and never change; icon and title are read back
 * through getters.
 */
package com.brivinia.brivinia.UIBase;

/**
 * One bottom tab: its tag, the drawable of its icon and its title.
 */
public class TabItem {
    private final String tag;
    private final int iconResId;
    private final String title;

    public TabItem(String tag, int iconResId, String title) {
        this.tag = tag;
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
