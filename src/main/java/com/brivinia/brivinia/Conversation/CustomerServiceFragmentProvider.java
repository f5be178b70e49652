/*
 * Lazily builds one shared chat fragment for the customer-service conversation and, on that first
 * build only, sends a handshake message to the same target.
 */
package com.brivinia.brivinia.Conversation;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.HandshakeMessage;

public class CustomerServiceFragmentProvider {

    /**
     * Stays null until getCustomerServiceFragment runs; ConversationActivity reads it directly.
     */
    static public ConversationFragment customerServiceFragment = null;

    static public ConversationFragment getCustomerServiceFragment(Context context) {
        if (customerServiceFragment == null) {
            customerServiceFragment = new ConversationFragment();
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.CUSTOMER_SERVICE.getName().toLowerCase())
                    .appendQueryParameter("targetId", "YOUR_CUSTOMER_SERVICE_ID")
                    .appendQueryParameter("title", "")
                    .build();

            customerServiceFragment.setUri(uri);
            // The callback is null, so the success or failure of the handshake is not observed
            // here.
            RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.CUSTOMER_SERVICE, "YOUR_CUSTOMER_SERVICE_ID", new HandshakeMessage(), (String) null, (String) null, (RongIMClient.SendMessageCallback) null);
        }
        return customerServiceFragment;
    }
}
