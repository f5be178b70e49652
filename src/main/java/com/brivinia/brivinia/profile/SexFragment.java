/*
 * Shows three gender rows and saves the one the user taps to the profile endpoint. initViews needs
 * rootView from createContentView and finds the rows and their check images. It routes all three
 * row clicks to this fragment's onClick and, when arguments are present, makes one check image
 * visible. onClick maps the tapped row's id to a code for saveGender. The SexSaveHandler created
 * there hands that same code back through FragmentNavigator once the server accepts it.
 */
package com.brivinia.brivinia.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.util.HttpUtil;
import com.loopj.android.http.RequestParams;

public class SexFragment extends BaseFragment {
    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout actionBar;
    private RelativeLayout manLayout;
    private RelativeLayout womenLayout;
    private RelativeLayout unknownLayout;
    private ImageView manImage;
    private ImageView womenImage;
    private ImageView unknownImage;
    /**
     * Package-visible so SexSaveHandler can toast with it; set in initViews.
     */
    Context context;

    @Override
    protected Void loadData() {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_sex, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_sex_actionbar);
        ActionBarHelper.setupTitleBar(actionBar, "");

        manLayout = (RelativeLayout) rootView.findViewById(R.id.fg_sex_man_rl);
        womenLayout = (RelativeLayout) rootView.findViewById(R.id.fg_sex_women_rl);
        manImage = (ImageView) rootView.findViewById(R.id.fg_sex_man_img);
        womenImage = (ImageView) rootView.findViewById(R.id.fg_sex_women_img);
        unknownLayout = (RelativeLayout) rootView.findViewById(R.id.fg_sex_unknown_rl);
        unknownImage = (ImageView) rootView.findViewById(R.id.fg_sex_unknown_img);
        // All three rows share this fragment as their listener, so onClick tells them apart by
        // view id.
        manLayout.setOnClickListener(this);
        womenLayout.setOnClickListener(this);
        unknownLayout.setOnClickListener(this);

        // At most one check image is made visible, chosen from the arguments; without arguments
        // the images keep whatever visibility the layout gives them.
        if (getArguments() != null) {
            if (getArguments().getString("").equals("")) {
                manImage.setVisibility(View.VISIBLE);
            } else if (getArguments().getString("").equals("")) {
                womenImage.setVisibility(View.VISIBLE);
            } else {
                unknownImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        // For example, tapping the women row sends "20" and the unknown row sends "30"; any other
        // id falls through and no request is made.
        switch (v.getId()) {
        case R.id.fg_sex_man_rl:
            saveGender("10");
            break;
        case R.id.fg_sex_women_rl:
            saveGender("20");
            break;
        case R.id.fg_sex_unknown_rl:
            saveGender("30");
            break;
        }
    }

    /**
     * The code is not checked here; it is posted as "gender", and the handler keeps the same
     * string to hand back after a "0" reply.
     */
    public void saveGender(String gender) {
        RequestParams params = new RequestParams();
        params.put("gender", gender);
        HttpUtil.post("User/saveMyInformation.html", params, new SexSaveHandler(this, gender));
    }
}
