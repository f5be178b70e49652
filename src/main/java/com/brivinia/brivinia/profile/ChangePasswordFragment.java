/*
 * Lets a user change their password through three input fields and a save button in the action
 * bar. Tapping save runs submitPassword, which checks the fields in order and stops at the first
 * problem with a toast; only when every check passes does it post the form to the server.
 * ChangePasswordResponseHandler handles the reply and reads this fragment's package-private
 * context and rootView, so those fields must stay visible in the package and be set before save is
 * tapped.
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
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ClearEditText;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.loopj.android.http.RequestParams;

public class ChangePasswordFragment extends BaseFragment {

    /**
     * Package-private because ChangePasswordResponseHandler hides the keyboard through this view.
     */
    View rootView;

    Context context;
    private LayoutInflater inflater;
    private LinearLayout actionBar;

    private TextView saveText;

    private ClearEditText oldPassEdit;
    private ClearEditText newPassEdit;
    private ClearEditText rePassEdit;

    @Override
    protected Void loadData() {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        rootView = inflater.inflate(R.layout.fragment_change_pw, null);
        return  rootView;
    }

    @Override
    protected void initViews() {
        context = getActivity();

        actionBar = (LinearLayout) rootView.findViewById(R.id.fg_cp_actionbar);
        ActionBarHelper.setupTitleRightBar(actionBar, "", "");
        // The save control is the right-hand text view that setupTitleRightBar places in the
        // action bar, found by that shared action bar id rather than one from this layout.
        saveText = (TextView) actionBar.findViewById(R.id.common_actionbar_right_tv);
        saveText.setOnClickListener(this);

        oldPassEdit = (ClearEditText)rootView.findViewById(R.id.fg_cp_oldpass);
        // Focus starts on the old password field.
        oldPassEdit.requestFocus();
        newPassEdit = (ClearEditText)rootView.findViewById(R.id.fg_cp_newpass);
        rePassEdit = (ClearEditText)rootView.findViewById(R.id.fg_cp_renewpass);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_actionbar_right_tv:
                submitPassword();
                break;
            default:
                break;
        }
    }

    private void submitPassword(){
        // The checks run old, new, confirm, then match, and each failure returns before any
        // parameters are built, so no request is sent.
        if (StringUtil.isEmpty(oldPassEdit.getText().toString())){
            AppUtil.showToast(context, "");
            return;
        }
        if (StringUtil.isEmpty(newPassEdit.getText().toString())){
            AppUtil.showToast(context, "");
            return;
        }
        if (StringUtil.isEmpty(rePassEdit.getText().toString())){
            AppUtil.showToast(context, "");
            return;
        }
        // Exact string comparison with no trimming, so "abc" and "abc " count as different.
        if (!newPassEdit.getText().toString().equals(rePassEdit.getText().toString())){
            AppUtil.showToast(context, "两次密码不一致,请重新输入");
            return;
        }
        RequestParams params = new RequestParams();
        // user_id is read from shared preferences and falls back to "0" when no value is stored.
        params.put("user_id", AppUtil.getSharedPreferences(context).getString("user_id", "0"));
        params.put("oldpass", oldPassEdit.getText().toString());
        params.put("newpass", newPassEdit.getText().toString());
        params.put("renewpass", rePassEdit.getText().toString());
        // The handler gets this fragment so it can show progress, report the result and navigate
        // back.
        HttpUtil.post("Index/savePass.html", params, new ChangePasswordResponseHandler(this));
    }
}
