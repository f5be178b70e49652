/*
 * Share-post listener that ProductShareItemListener registers on socialService; it reaches
 * ProductDetailFragment's shareDialog through that item listener.
 */
package com.brivinia.brivinia.match;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Registered only for positions 0, 1 and 4. It closes the share sheet on status 200 and ignores
 * other codes, leaving the failure toast to ProductShareResultListener.
 */
class ProductShareDismissListener implements SocializeListeners.SnsPostListener {

    final ProductShareItemListener parent;

    ProductShareDismissListener(ProductShareItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode,
                  SocializeEntity entity) {
        // ProductShareResultListener also dismisses on 200, so both listeners act on the same
        // dialog.
        if (stCode == 200) {
            parent.fragment.shareDialog.dismiss();
        }
    }
}
