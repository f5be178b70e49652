/*
 * Asks the ListView to measure with an AT_MOST height so large that every row fits. The size is
 * shifted right two bits because a MeasureSpec keeps its mode in the top two bits.
 */
package com.brivinia.brivinia.UIBase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, so that it can sit inside another scrolling list.
 */
public class InnerListView extends ListView {

    public InnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
