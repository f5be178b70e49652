/*
 * Forwards a tap on the nickname screen's action bar text to NickFragment.saveNick, which checks
 * the input and sends it.
 */
package com.brivinia.brivinia.profile;

import android.view.View;

class NickClickListener implements View.OnClickListener {

    final NickFragment owner;

    NickClickListener(NickFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveNick();
    }

}
