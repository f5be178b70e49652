/*
 * Holds an int code, a display label and an optional extra string. toString returns the label, so
 * anything that renders an item through toString shows the label. The no-argument constructor
 * leaves label and extra null.
 */
package com.brivinia.brivinia.brand;

public class OptionItem {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public int code;
    public String label;
    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public OptionItem() {
        super();
    }

    public OptionItem(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public OptionItem(int code, String label, String extra) {
        this.code = code;
        this.label = label;
        this.extra = extra;
    }
    @Override
    public String toString() {
        return label;
    }
}
