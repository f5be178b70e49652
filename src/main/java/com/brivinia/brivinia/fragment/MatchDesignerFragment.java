/*
 * Designer profile page that shows a designer's avatar, name and brief, plus a staggered grid of
 * their matches inside a pull-to-refresh frame and a follow button. initListeners posts the detail
 * request, and DesignerDetailCallback fills the fields below. For that to work, initViews must
 * have bound the views and loadData must have set designer. A follow tap goes to the server
 * through FollowCallback when logged in, or saves or deletes the Designer in the local database
 * otherwise. Both paths, and the callback, keep the follow state only in the button's text.
 */
package com.brivinia.brivinia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.Model.Designer;
import com.brivinia.brivinia.Model.Match;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.ScreenUtils;
import com.lidroid.xutils.exception.DbException;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.List;

public class MatchDesignerFragment extends BaseFragment {

    private View rootView;
    Context context;
    private LayoutInflater inflater;

    /**
     * Package-private so DesignerDetailCallback, FollowCallback and DesignerRefreshHandler can
     * read and fill them directly.
     */
    LinearLayout actionBar;
    Designer designer;
    CircleImageView avatarView;
    TextView nameText;
    TextView infoText, followButton;
    PtrClassicFrameLayout ptrFrame;
    StaggeredGridView gridView;

    List<Match> matches;

    @Override
    protected Void loadData() {

        // Stores this page's label in the shared static ApiConfig.api_label.
        ApiConfig.api_label = "matchdesigner";

        // designer is only created when arguments exist; initListeners and followDesigner both
        // read its id, so they need it set.
        if (getArguments() != null) {
            designer = new Designer();
            designer.setDesigner_id(getArguments().getString(""));
        }

        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_match_designer, null);

        return rootView;
    }

    @Override
    protected void initViews() {

        context = getActivity();

        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_match_design_actionbar);
        avatarView = (CircleImageView) rootView.findViewById(R.id.fg_match_design_img);
        nameText = (TextView) rootView.findViewById(R.id.fg_match_design_name);
        infoText = (TextView) rootView.findViewById(R.id.fg_match_design_info);
        followButton = (TextView) rootView.findViewById(R.id.fg_match_design_gunzhu);
        followButton.setOnClickListener(this);
        nameText = (TextView) rootView.findViewById(R.id.fg_match_design_name);

        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.fg_match_design_ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new DesignerRefreshHandler(MatchDesignerFragment.this));

        // The header is tinted with google_colors and padded 15dp above and 10dp below;
        // addPtrUIHandler lets it follow the pull progress.
        MaterialHeader header = new MaterialHeader(context);
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, ScreenUtils.dpToPx(context, 15.0F), 0, ScreenUtils.dpToPx(context, 10.0F));
        header.setPtrFrameLayout(ptrFrame);

        // The loading state lasts at least 1000 ms, and the header takes 1500 ms to close after
        // refreshComplete.
        ptrFrame.setLoadingMinTime(1000);
        ptrFrame.setDurationToCloseHeader(1500);
        ptrFrame.setHeaderView(header);
        ptrFrame.addPtrUIHandler(header);

        gridView = (StaggeredGridView) rootView.findViewById(R.id.fg_match_design_stagGv);
    }

    /**
     * Used as the first load and, from DesignerRefreshHandler, as the refresh action; each call
     * builds a new DesignerDetailCallback.
     */
    @Override
    protected void initListeners() {

        RequestParams params = new RequestParams();
        params.put("designer_id", designer.getDesigner_id());

        HttpUtil.post("Matching/getDesignerDetail.html", params, new DesignerDetailCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fg_match_design_gunzhu:
                if (AppUtil.isLoggedIn(context))
                    followDesigner();
                else toggleFollowLocal();
                break;

            default:
                break;
        }

    }

    private void followDesigner() {

        RequestParams params = new RequestParams();
        params.put("designer_id", designer.getDesigner_id());

        HttpUtil.post("User/addAttention.html", params, new FollowCallback(MatchDesignerFragment.this));
    }

    /**
     * The saved row is what DesignerDetailCallback looks up by designer id to set a guest's follow
     * label, so save and delete keep that check in step. A DbException is only logged, and the
     * label is then left as it was.
     */
    private void toggleFollowLocal() {

        try {
            if ((followButton.getText().toString()).equals("")) {
                GWApplication.dbUtils.save(designer);
                MobclickAgent.onEvent(context, "follow_stylist",
                        designer.getDesigner_id());
                followButton.setText("");
            } else {
                GWApplication.dbUtils.delete(designer);
                followButton.setText("");
            }
        } catch (DbException e) {
            Log.e("DbException", e + "");
        }
    }

    /**
     * onPageStart and onPageEnd are paired across resume and pause, so the analytics page time
     * covers only the time the page is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("matchdesigner");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("matchdesigner");
    }
}
