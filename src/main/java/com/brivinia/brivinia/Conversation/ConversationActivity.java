/*
 * Hosts the customer-service chat screen: initView inflates the layout, sets up the title bar with
 * an empty title, makes its back image close the activity, and adds the fragment held by
 * CustomerServiceFragmentProvider into the content container.
 */
package com.brivinia.brivinia.Conversation;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.DMActivity;
import com.brivinia.brivinia.R;

public class ConversationActivity extends DMActivity{

    private LinearLayout actionBarLayout;
    private ImageView actionBarImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        this.setContentView(R.layout.activity_conversation);

        actionBarLayout = (LinearLayout) findViewById(R.id.fg_conv_actionbar);
        ActionBarHelper.setupTitleBar(actionBarLayout,"");
        actionBarImage = (ImageView) actionBarLayout.findViewById(R.id.common_actionbar_img);
        // Set after setupTitleBar, so this listener replaces the FragmentNavigator back handler
        // that setupTitleBar put on the same image.
        actionBarImage.setOnClickListener(new ConversationBackListener(ConversationActivity.this));

        // Reads the provider's static field directly, so getCustomerServiceFragment must have run
        // first to fill it. commitAllowingStateLoss lets the add go through even after state has
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.conversation_content, CustomerServiceFragmentProvider.customerServiceFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
