/*
 * Starts the camera from the photo sheet, asking it to write the picture to myphoto.jpg under the
 * app root directory, with request code 100 so UserInfoFragment.onActivityResult can pick up the
 * result.
 */
package com.brivinia.brivinia.profile;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.brivinia.brivinia.UIBase.ActionSheetDialog;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.util.FileUtil;

import java.io.File;

class CameraSheetListener implements ActionSheetDialog.OnSheetItemClickListener {
	final UserInfoFragment fragment;

	CameraSheetListener(UserInfoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSheetItemClick(int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Stored in the static ApiConfig.cacheDir because onActivityResult builds the crop source
		// from it once the camera returns.
		ApiConfig.cacheDir = new File(FileUtil.appRootDir, "myphoto.jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ApiConfig.cacheDir));
		((FragmentActivity) fragment.activity).startActivityForResult(intent, 100);
	}
}
