/*
 * Holds the caller's list without copying it, and turns each item into text with String.valueOf,
 * so a null item shows as null.
 */
package com.brivinia.brivinia.WheelPicker;

import java.util.ArrayList;

/**
 * The items a WheelView shows, as their text.
 */
public class WheelAdapter<T> {
    private final ArrayList<T> items;

    public WheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    int getItemsCount() {
        return items.size();
    }

    String getItem(int index) {
        return String.valueOf(items.get(index));
    }
}
