/*
 * Back-image click handler that calls finish on the conversation activity it was given, closing
 * the whole screen.
 */
package com.brivinia.brivinia.Conversation;

import android.view.View;

class ConversationBackListener implements View.OnClickListener{

    final ConversationActivity activity;
    ConversationBackListener(ConversationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
