// Stand-in for the RongCloud ConversationFragment: shows the messages of the conversation with the
// targetId of its uri, one a line.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private TextView messagesView;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messagesView = new TextView(getActivity());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        messagesView.setPadding(padding, padding, padding, padding);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(messagesView);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String targetId = uri == null ? null : uri.getQueryParameter("targetId");
        messagesView.setText(TextUtils.join("\n", RongIM.getInstance().getRongIMClient().getMessages(targetId)));
    }
}
