/*
 * Supplies ConvenientBanner with page view holders; each call builds a new BannerHolder bound to
 * the ClassifyFragment reached through the load handler.
 */
package com.brivinia.brivinia.brand;

import com.bigkoo.convenientbanner.CBViewHolderCreator;

//创建BannerHolder
class BannerHolderCreator implements
        CBViewHolderCreator {

    final BannerLoadHandler handler;

    BannerHolderCreator(BannerLoadHandler h) {
        handler = h;
    }

    @Override
    public Object createHolder() {
        return newHolder();
    }

    public ClassifyFragment.BannerHolder newHolder() {
        return handler.fragment.new BannerHolder();
    }
}
