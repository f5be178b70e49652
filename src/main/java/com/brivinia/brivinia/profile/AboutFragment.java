/*
 * Shows an about screen with a title bar and one tappable option that opens the feedback page.
 * createContentView inflates the layout into rootView, so initViews, which looks up views there,
 * depends on running after it. initViews also registers the fragment as the option's click
 * listener, which is how onClick is reached; loadData and initListeners do nothing.
 */
package com.brivinia.brivinia.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.R;

public class AboutFragment extends BaseFragment {

    private View rootView;

    private Context context;
    private LayoutInflater inflater;
    private LinearLayout actionBar;

    private TextView optionText;

    @Override
    protected Void loadData() {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        rootView = inflater.inflate(R.layout.fragment_about_gw, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();

        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_aboutgw_actionbar);
        ActionBarHelper.setupTitleBar(actionBar, "");

        optionText = (TextView)rootView.findViewById(R.id.fg_aboutgw_opition);
        optionText.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_aboutgw_opition:
                // Pushes a new FeedbackFragment onto the navigator under the entry name "opition",
                // with no arguments.
                FragmentNavigator.getInstance().pushPage(new NavEntry("opition", new FeedbackFragment()),null);
                break;
            default:
                break;
        }
    }
}
