// Stand-in for the RongCloud ConversationFragment: shows the messages of the conversation with the
// targetId of its uri, one a line, and below them a field and a send button that put a text
// message into the conversation.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private TextView messagesView;
    private ScrollView scrollView;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messagesView = new TextView(getActivity());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        messagesView.setPadding(padding, padding, padding, padding);
        scrollView = new ScrollView(getActivity());
        scrollView.addView(messagesView);

        EditText input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("Send");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                // The type is always CUSTOMER_SERVICE here, whatever the uri says; RongCloud's
                // fragment takes the type from the uri's path.
                RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.CUSTOMER_SERVICE,
                        targetId(), new TextMessage(text), null, null, null);
                input.setText("");
                showMessages();
            }
        });
        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputBar.addView(send);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showMessages();
    }

    private String targetId() {
        return uri == null ? null : uri.getQueryParameter("targetId");
    }

    private void showMessages() {
        messagesView.setText(TextUtils.join("\n", RongIM.getInstance().getRongIMClient().getMessages(targetId())));
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
    }
}
