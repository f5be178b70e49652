/*
 * Creates a new HomeFragment.BannerHolder on every call. The inner class needs its enclosing
 * fragment, which it reaches through the handler.
 */
package com.brivinia.brivinia.fragment;

class BannerHolderFactory implements com.bigkoo.convenientbanner.CBViewHolderCreator{

        final BannerHandler handler;

        BannerHolderFactory(final BannerHandler handler) {
            this.handler = handler;
        }

        @Override
        public HomeFragment.BannerHolder createHolder() {
            return handler.fragment.new BannerHolder();
        }
        }
