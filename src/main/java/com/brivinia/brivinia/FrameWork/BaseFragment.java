/*
 * Base for navigator pages: onCreateView delegates to createContentView. Once the activity exists,
 * loadData, initViews and initListeners run in that order, so loading starts before views and
 * listeners are set up.
 */
package com.brivinia.brivinia.FrameWork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment  extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        loadData();
        initViews();
        initListeners();
    }

    /**
     * Empty hook; FragmentNavigator calls it on the page it returns to when arguments are passed
     * back.
     */
    public void receiveArguments(Bundle args) {

    }

    /**
     * FragmentNavigator.back does nothing while this returns false, except on the conversation
     * entry.
     */
    public boolean canGoBack() {
        return true;
    }


    abstract protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    abstract protected Void loadData();

    abstract protected void initViews();

    abstract protected void initListeners();

    @Override
    abstract public void onClick(View v);
}
