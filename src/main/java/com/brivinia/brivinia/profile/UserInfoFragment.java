/*
 * Shows and edits the user's profile. initListeners fills the labels from the user that loadData
 * read, using views bound in initViews, so it needs both to have run first. A click opens the
 * nickname, sex or change-password page, toggles the date picker, or opens the photo sheet. A
 * chosen date is formatted and posted, and BirthdaySaveHandler updates the label on success. For a
 * photo, the camera or gallery result is cropped square into cropPhotoFile, then compressed and
 * uploaded through HeadPortraitUploadHandler. The package-private fields are how those handler
 * classes reach back into the fragment.
 */
package com.brivinia.brivinia.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivinia.brivinia.FrameWork.ActionBarHelper;
import com.brivinia.brivinia.FrameWork.BaseFragment;
import com.brivinia.brivinia.FrameWork.FragmentNavigator;
import com.brivinia.brivinia.FrameWork.NavEntry;
import com.brivinia.brivinia.Model.User;
import com.brivinia.brivinia.R;
import com.brivinia.brivinia.UIBase.ActionSheetDialog;
import com.brivinia.brivinia.WheelPicker.TimePopupWindow;
import com.brivinia.brivinia.brivinia.ApiConfig;
import com.brivinia.brivinia.brivinia.GWApplication;
import com.brivinia.brivinia.util.AppUtil;
import com.brivinia.brivinia.util.BitmapUtil;
import com.brivinia.brivinia.util.FileUtil;
import com.brivinia.brivinia.util.HttpUtil;
import com.brivinia.brivinia.util.StringUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoFragment extends BaseFragment {

	private View contentView;
	private LayoutInflater inflater;
	private RelativeLayout sexLayout, nickLayout, birthdayLayout;
	private TextView sexView, nickView, saveView, changePasswordView;
	TextView birthdayView;
	private LinearLayout actionBar;
	private User user;
	/**
	 * Set in initViews; the handlers use it for toasts and the loading dialog, so they must not
	 * run before initViews.
	 */
	Context activity;
	CircleImageView headImage;
	private ActionSheetDialog photoDialog;
	private TimePopupWindow datePicker;
	/**
	 * One fixed path is reused for every crop, so each crop overwrites the last one; the upload
	 * handler shows whatever this file holds.
	 */
	File cropPhotoFile = new File(FileUtil.appRootDir, "mycropphoto.jpg");

	@Override
	protected Void loadData() {
		if (getArguments() != null) {
			user = getArguments().getParcelable("user");
		}
		return null;
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		contentView = this.inflater.inflate(R.layout.fragment_user_info, null);
		return contentView;
	}

	@Override
	protected void initViews() {
		activity = getActivity();
		actionBar = (LinearLayout) contentView.findViewById(R.id.fg_user_actionbar);
		ActionBarHelper.setupTitleRightBar(actionBar, "", "");
		saveView = (TextView) actionBar.findViewById(R.id.common_actionbar_right_tv);
		saveView.setOnClickListener(this);
		changePasswordView = (TextView) contentView.findViewById(R.id.fg_user_changepw);
		changePasswordView.setOnClickListener(this);
		headImage = (CircleImageView) contentView.findViewById(R.id.fg_user_img);
		headImage.setOnClickListener(this);
		sexLayout = (RelativeLayout) contentView.findViewById(R.id.fg_user_sex_rl);
		sexView = (TextView) contentView.findViewById(R.id.fg_user_sex_tv);
		sexLayout.setOnClickListener(this);
		nickLayout = (RelativeLayout) contentView.findViewById(R.id.fg_user_nick_rl);
		nickView = (TextView) contentView.findViewById(R.id.fg_user_nick_tv);
		nickLayout.setOnClickListener(this);
		birthdayLayout = (RelativeLayout) contentView.findViewById(R.id.fg_userinfo_date);
		birthdayLayout.setOnClickListener(this);
		birthdayView = (TextView) contentView.findViewById(R.id.fg_userinfo_date_tv);
		datePicker = new TimePopupWindow(activity, TimePopupWindow.Type.YEAR_MONTH_DAY);
		datePicker.setOnDateSetListener(new DateSetListener(this));
	}

	@Override
	protected void initListeners() {
		// With no user every label keeps its layout default, and the change-password entry keeps
		// its layout visibility.
		if (user != null) {
			nickView.setText(user.getNickname());
			if (StringUtil.isEmpty(user.getGender())) {
				// With no gender on the user, the label comes from an int preference instead, and
				// a missing entry counts as 10.
				if (AppUtil.getSharedPreferences(activity).getInt("", 10) == 10)
					sexView.setText("");
				else
					sexView.setText("");
			} else {
				if (user.getGender().equals("10")) {
					sexView.setText("");
				} else if (user.getGender().equals("20")) {
					sexView.setText("");
				} else {
					sexView.setText("");
				}
			}
			if (!StringUtil.isEmpty(user.getBirthday())) {
				birthdayView.setText(user.getBirthday());
			}
			if (!StringUtil.isEmpty(user.getHead_photo())) {
				ImageLoader.getInstance().displayImage(user.getHead_photo(), headImage,
						GWApplication.displayImageOptions);
			}
			// The change-password entry is made visible only for login type "10".
			if (!StringUtil.isEmpty(user.getLogin_type()) && user.getLogin_type().equals("10")) {
				changePasswordView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		Bundle args = new Bundle();
		switch (view.getId()) {
		case R.id.common_actionbar_right_tv:
			// The right action-bar button sends nothing to the server; it goes back with a
			// "refresh" flag set to true for the previous page.
			args.putBoolean("refresh", true);
			FragmentNavigator.getInstance().backWithArguments(args);
			break;
		case R.id.fg_user_img:
			showPhotoDialog();
			break;
		case R.id.fg_user_nick_rl:
			args.putString("nick", nickView.getText().toString());
			FragmentNavigator.getInstance().pushPage(
					new NavEntry("nick", new NickFragment()), args);
			break;
		case R.id.fg_user_sex_rl:
			args.putString("", sexView.getText().toString());
			FragmentNavigator.getInstance().pushPage(
					new NavEntry("", new SexFragment()), args);
			break;
		case R.id.fg_userinfo_date:
			// A second tap on the row closes the picker instead of showing it again.
			if (datePicker.isShowing())
				datePicker.dismiss();
			else
				datePicker.showAtLocation(contentView, Gravity.BOTTOM, 0, 0, new Date());
			break;
		case R.id.fg_user_changepw:
			FragmentNavigator.getInstance().pushPage(
					new NavEntry("chagepw", new ChangePasswordFragment()), null);
			break;
		default:
			break;
		}
	}

	@Override
	public void receiveArguments(Bundle args) {
		super.receiveArguments(args);
		if (args != null) {
			// A returned nickname takes precedence; the sex entry is read only when no "nick"
			// value came back.
			if (args.getString("nick") != null) {
				nickView.setText(args.getString("nick"));
			} else if (args.getString("") != null) {
				if (args.getString("").equals("10")) {
					sexView.setText("");
				} else if (args.getString("").equals("20")) {
					sexView.setText("");
				} else {
					sexView.setText("");
				}
			}
		}
	}

	/**
	 * Bridges the date picker to saveBirthday, turning the picked Date into a yyyy-MM-dd string
	 * first.
	 */
	class DateSetListener implements TimePopupWindow.OnDateSetListener {
		final UserInfoFragment fragment;

		DateSetListener(UserInfoFragment fragment) {
			super();
			this.fragment = fragment;
		}

		@Override
		public void onDateSet(Date date) {
			fragment.saveBirthday(UserInfoFragment.formatDate(date));
		}

	}

	public static String formatDate(Date date) {
		// The year has four digits and the month and day are zero-padded to two, so the ninth day
		// of the fourth month comes out as "-04-09" after the year. The pattern uses the default
		// locale.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	private void saveBirthday(final String birthday) {
		RequestParams params = new RequestParams();
		params.put("birthday", birthday);
		// The same string goes to the handler, so the label changes only after the server confirms
		// the save.
		HttpUtil.post("User/saveMyInformation.html", params, new BirthdaySaveHandler(this, birthday));
	}

	protected void showPhotoDialog() {
		// The sheet cannot be dismissed by tapping outside it. The first item starts the camera
		// and the second the gallery picker.
		new ActionSheetDialog(activity)
				.builder()
				.setCancelable(false)
				.addSheetItem("", ActionSheetDialog.SheetItemColor.Blue,
						new CameraSheetListener(this))
				.addSheetItem("", ActionSheetDialog.SheetItemColor.Blue,
						new GallerySheetListener(this))
				.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100: photo taken with the camera, 101: image picked from the gallery
		if (requestCode == 100 && ApiConfig.cacheDir != null && resultCode != Activity.RESULT_CANCELED) {
			// The camera wrote its picture to the file that CameraSheetListener stored in
			// ApiConfig.cacheDir.
			Uri source = Uri.fromFile(ApiConfig.cacheDir);
			Uri destination = Uri.fromFile(cropPhotoFile);
			Crop.of(source, destination).asSquare().start(getActivity());
		}
		if (requestCode == 101 && data != null) {
			// A gallery pick supplies its own content Uri in the intent data; the null check
			// covers a pick that returns no data.
			Crop.of(data.getData(), Uri.fromFile(cropPhotoFile)).asSquare().start(getActivity());
		}
		// Only a successful crop triggers the upload; a cancelled crop leaves the old portrait in
		// place.
		if (requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
			uploadHeadPortrait(cropPhotoFile.getAbsolutePath());
		}
	}

	private void uploadHeadPortrait(String photoFile) {
		RequestParams params = new RequestParams();
		try {
			// The file is compressed before it is attached. If this throws, the trace is logged
			// and the post below still goes out with whatever parameters were added.
			BitmapUtil.compressImage(photoFile);
			params.put("head_portrait", new File(photoFile));
			params.put("is_save", "1");
		} catch (IOException e) {
			e.printStackTrace();
		}
		HttpUtil.post("User/saveUserHeadPortrait.html", params, new HeadPortraitUploadHandler(this));
	}

}
