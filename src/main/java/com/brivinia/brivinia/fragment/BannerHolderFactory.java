package com.brivinia.brivinia.fragment;

/**
 * Makes carousel pages. BannerHolder is an inner class, so it is created on the HomeFragment
 * reached through the handler.
 */
class BannerHolderFactory implements com.bigkoo.convenientbanner.g{

        final BannerHandler handler;

        BannerHolderFactory(final BannerHandler handler) {
            this.handler = handler;
        }

        @Override
        public HomeFragment.BannerHolder a() {
            return handler.fragment.new BannerHolder();
        }
        }
