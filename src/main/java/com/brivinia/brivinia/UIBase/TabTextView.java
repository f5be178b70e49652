/*
 * Adds only a one-argument constructor, so instances are created in code, not inflated from XML.
 */
package com.brivinia.brivinia.UIBase;

import android.content.Context;
import android.widget.TextView;

/**
 * The label of a bottom tab; its selected state picks the colours of its text and icon.
 */
public class TabTextView extends TextView {

    public TabTextView(Context context) {
        super(context);
    }
}
