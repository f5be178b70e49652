/*
 * Posted with a delay at setup; it starts the designer pull-to-refresh in code, and that handler
 * then loads the first matches.
 */
package com.brivinia.brivinia.heart;

class AutoRefreshTask implements Runnable
{
    final HeartFragment heartFragment;

    AutoRefreshTask(HeartFragment fragment)
    {
        heartFragment = fragment;
    }

    @Override
    public void run()
    {
        heartFragment.designerRefresh.autoRefresh(true);
    }
}
