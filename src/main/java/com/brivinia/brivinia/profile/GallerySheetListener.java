/*
 * Opens the system image picker when an action-sheet item is tapped. The chosen picture comes back
 * to the activity's onActivityResult with request code 101.
 */
package com.brivinia.brivinia.profile;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.brivinia.brivinia.UIBase.ActionSheetDialog;

class GallerySheetListener implements ActionSheetDialog.OnSheetItemClickListener {
	final UserInfoFragment fragment;

	GallerySheetListener(UserInfoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSheetItemClick(int which) {
		// The index of the tapped item is ignored, so every item this listener is attached to
		// opens the picker.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		((FragmentActivity) fragment.activity).startActivityForResult(intent, 101);
	}
}
