/*
 * On any touch, moves focus to the search result list. It returns false so the touched view still
 * handles the event as usual.
 */
package com.brivinia.brivinia.brand;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {

    ClassifyFragment fragment;

    SearchTouchListener(ClassifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.searchResultList.requestFocus();
        return false;
    }
}
