/*
 * Lets the user edit a nickname and posts it to the profile-save endpoint. initViews finds the
 * edit field, focuses it and hooks a NickClickListener to the action bar's right-hand text.
 * initListeners then fills the field from a "nick" argument when arguments exist. saveNick sends
 * the field's text with a NickSaveHandler, which on success passes the name on through
 * FragmentNavigator.backWithArguments. nickEdit and context are package-visible because that
 * handler reads them.
 */
package com.brivinia.brivinia.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.UIBase.ClearEditText;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.loopj.android.http.RequestParams;

public class NickFragment extends BaseFragment {

    private View rootView;
    private LayoutInflater inflater;
    private LinearLayout actionBar;
    private TextView actionBarRight;
    /**
     * NickSaveHandler reads this field again when the reply arrives, so the value it passes on is
     * the text at that moment, not the text that was sent.
     */
    ClearEditText nickEdit;
    Context context;

    @Override
    protected Void loadData() {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_nick, null);
        return rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();
        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_nick_actionbar);
        ActionBarHelper.setupTitleRightBar(actionBar, "", "");
        actionBarRight = (TextView) actionBar.findViewById(R.id.common_actionbar_right_tv);

        nickEdit = ((ClearEditText) this.rootView.findViewById(R.id.fg_nick_cet));
        nickEdit.requestFocus();
        actionBarRight.setOnClickListener(new NickClickListener(this));
    }

    @Override
    protected void initListeners() {
        if (getArguments() != null) {
            // A missing "nick" key gives null, which TextView.setText shows as empty text.
            this.nickEdit.setText(getArguments().getString("nick"));
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void saveNick() {
        // Empty input gets a toast and no request; any non-empty text is sent unchanged as
        // "nickname".
        if (StringUtil.isEmpty(nickEdit.getText().toString())) {
            AppUtil.showToast(context, "");
        } else {
            RequestParams params = new RequestParams();
            params.put("nickname", nickEdit.getText().toString());
            // The handler receives this fragment so it can read nickEdit and context when the
            // reply comes in.
            HttpUtil.post("User/saveMyInformation.html", params, new NickSaveHandler(this));
        }
    }
}
