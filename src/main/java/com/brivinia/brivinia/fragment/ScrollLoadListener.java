/*
 * Starts paging for HomeFragment's match list as the user scrolls near its end.
 */
package com.brivinia.brivinia.fragment;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener{

        final HomeFragment fragment;

        ScrollLoadListener(final HomeFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * 开始滑动时触发此处
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        /**
         * 滑动过程中都触发此处
         * @param firstVisibleItem listview中第一个可见对象的行号（第一个参考头部）
         * @param visibleItemCount listview中可见对象的数量
         * @param totalItemCount   listview中总共包含对象的数量
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            // Rows include the header. With 10 matches, a first visible row above 7 fires a load,
            // provided more pages remain and none is running. page then goes from 1 to 2, and
            // loading blocks repeats until MatchListMoreHandler.onFinish.
            if(fragment.matches != null && firstVisibleItem > (fragment.matches.size()-3)  && fragment.page < fragment.totalPages && !fragment.loading) {
                fragment.page++;
                fragment.loading = true;
                fragment.loadMoreMatches();
            }

        }
        }
