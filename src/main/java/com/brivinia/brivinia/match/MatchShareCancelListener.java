/*
 * Click handler that dismisses MatchDetailFragment's shareDialog; it posts no share and changes no
 * share state.
 */
package com.brivinia.brivinia.match;

import android.view.View;

/**
 * Cancel button of the share dialog; closes it without sharing.
 */
class MatchShareCancelListener implements View.OnClickListener {
    final MatchDetailFragment fragment;
    MatchShareCancelListener(MatchDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.shareDialog.dismiss();
    }
}
