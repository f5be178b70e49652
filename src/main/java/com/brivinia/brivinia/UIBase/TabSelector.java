/*
 * Selecting the tab that is already selected leaves it selected, because it is cleared and then
 * set again.
 */
package com.brivinia.brivinia.UIBase;

/**
 * Keeps one tab selected: selecting a tab deselects the one selected before it.
 */
public class TabSelector {
    private TabTextView selected;

    public void select(TabTextView tab) {
        if (selected != null) {
            selected.setSelected(false);
        }
        tab.setSelected(true);
        selected = tab;
    }
}
