/*
 * Share-post listener that MatchShareItemListener registers for positions 0, 1 and 4; it reaches
 * the fragment through that item listener to dismiss shareDialog.
 */
package com.brivinia.brivinia.match;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Closes the share dialog on code 200 and stays silent on anything else.
 */
class MatchShareDismissListener implements SocializeListeners.SnsPostListener {
    final MatchShareItemListener listener;

    MatchShareDismissListener(MatchShareItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA media, int eCode, SocializeEntity entity) {
        // Other codes do nothing here, and MatchShareResultListener shows the failure toast
        // instead.
        if (eCode == 200) {
            listener.fragment.shareDialog.dismiss();
        }
    }
}
