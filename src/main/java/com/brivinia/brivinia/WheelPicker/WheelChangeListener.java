/*
 * WheelView calls it once per drag, on release, with the old and new item indices.
 */
package com.brivinia.brivinia.WheelPicker;

/**
 * Hears that the user turned a wheel from one item to another.
 */
public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
