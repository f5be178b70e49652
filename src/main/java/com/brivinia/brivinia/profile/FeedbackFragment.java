/*
 * Collects free-text feedback and posts it to the server when the action bar's right-hand text
 * view is tapped. initViews reads rootView, so it needs createContentView to have inflated it
 * first. It registers this fragment as that view's click listener, so a tap reaches onClick and
 * then submitFeedback. The request goes through HttpUtil with a FeedbackSubmitHandler, which reads
 * this fragment's context field for its dialog and toasts.
 */
package com.brivinia.brivinia.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.loopj.android.http.RequestParams;

public class FeedbackFragment extends BaseFragment {
    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout actionBar;
    private TextView actionBarRight;
    private EditText feedbackEdit;
    /**
     * Package-visible so FeedbackSubmitHandler can use it for the dialog and toasts; it stays null
     * until initViews runs.
     */
    Context context;

    @Override
    protected Void loadData() {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with no parent, so the layout's root params are not applied here and the caller
        // attaches the returned view.
        rootView = this.inflater.inflate(R.layout.fragment_opition, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_opition_actionbar);
        ActionBarHelper.setupTitleRightBar(actionBar, "", "");
        actionBarRight = (TextView) actionBar.findViewById(R.id.common_actionbar_right_tv);
        // The fragment itself is the listener, so a tap on the right-hand text lands in onClick
        // below.
        actionBarRight.setOnClickListener(this);
        feedbackEdit = (EditText) rootView.findViewById(R.id.fg_opition_et);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_actionbar_right_tv:
            submitFeedback();
            break;
        }
    }

    private void submitFeedback() {
        // Empty input is stopped locally with a toast and no request is sent; otherwise the field
        // is read again and that same text becomes the "content" parameter.
        if (StringUtil.isEmpty(feedbackEdit.getText().toString())) {
            AppUtil.showToast(context, "请输入您的建议后再提交");
        } else {
            RequestParams param = new RequestParams();
            param.put("content", feedbackEdit.getText().toString());
            HttpUtil.post("User/addFeedBack.html", param, new FeedbackSubmitHandler(this));
        }
    }
}
