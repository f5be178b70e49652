/*
 * Outcome callback passed to postShare for every match share; it reaches MatchDetailFragment
 * through the MatchShareItemListener that created it.
 */
package com.brivinia.brivinia.match;

import com.brivinia.brivinia.util.AppUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class MatchShareResultListener implements SocializeListeners.SnsPostListener {
    final MatchShareItemListener listener;

    MatchShareResultListener(MatchShareItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA media, int eCode, SocializeEntity entity) {
        // Code 200 closes the dialog. Any other code shows 分享失败 and leaves the dialog open.
        if (eCode == 200) {
            listener.fragment.shareDialog.dismiss();
        } else {
            AppUtil.showToast(listener.fragment.context, "分享失败");
        }
    }
}
