/*
 * Outcome callback attached to every product share post. It reaches ProductDetailFragment through
 * the ProductShareItemListener that created it, both to dismiss the dialog and to get the toast
 * context.
 */
package com.brivinia.brivinia.match;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.brivinia.brivinia.util.AppUtil;

/**
 * Result of a share post. Status 200 closes the share sheet; any other code leaves it open and
 * shows a "分享失败" toast.
 */
class ProductShareResultListener implements SocializeListeners.SnsPostListener {

    final ProductShareItemListener parent;

    ProductShareResultListener(ProductShareItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode,
                  SocializeEntity entity) {
        if (stCode == 200) {
            parent.fragment.shareDialog.dismiss();
        } else {
            // The toast uses activityContext, the same context postShare was given.
            AppUtil.showToast(parent.fragment.activityContext, "分享失败");
        }
    }
}
