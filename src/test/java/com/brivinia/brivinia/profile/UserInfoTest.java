/*
 * Checks each editor on the personal info screen by changing a value through the screen and
 * reading it back from the backend with me(). Camera and gallery picks run through Robolectric's
 * record of started activities and the results it injects. A small media provider is registered
 * before each test for the camera flow. Some tests change the demo account and restore it at the
 * end: the nickname by a direct post, the password through savePass. Sex and birthday are left as
 * set.
 */
package com.brivinia.brivinia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brivinia.brivinia.R;
import com.brivinia.brivinia.WheelPicker.WheelView;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Personal info: nickname, sex, birthday, avatar and password, opened from the personal page. */
public class UserInfoTest extends ProfileJobTest {

    @Before
    public void setUp() {
        // Registers MediaScanner under MediaStore's authority, so calls the app makes to the media
        // provider reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /** The media provider as far as Intent asks it to scan a camera's output file: it keeps the file's uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Whatever the method, it answers with the file uri of the path given as arg under
         * EXTRA_STREAM; extras are ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return answer;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries, type lookups, inserts, deletes and updates do nothing and answer null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Launches the app, opens Mine and taps the avatar. */
    UserInfoFragment openUserInfo() {
        MineFragment mine = openMine();
        // Waiting for mine's user makes the info screen open with the loaded profile.
        waitUntil("profile", () -> mine.user != null);
        tap(R.id.fg_mine_img);
        assertEquals("userinfo", currentName());
        return (UserInfoFragment) current();
    }

    JSONObject me() {
        // Null when the answer carries no result object.
        return post("User/getMyDetail.html").optJSONObject("result");
    }

    @Test
    public void nicknameIsSavedOnItsPageAndMineReloads() {
        logIn();
        openUserInfo();
        assertEquals("演示用户", text(R.id.fg_user_nick_tv));
        // The birthday is compared with the backend's value, not a fixed date, because
        // birthdayIsPickedAndSaved changes it and does not restore it.
        assertEquals(me().optString("birthday"), text(R.id.fg_userinfo_date_tv));
        tap(R.id.fg_user_nick_rl);
        assertEquals("nick", currentName());
        EditText nick = find(R.id.fg_nick_cet);
        assertEquals("演示用户", nick.getText().toString());
        nick.setText("新昵称");
        tap(R.id.common_actionbar_right_tv);
        waitUntil("back on userinfo", () -> "userinfo".equals(currentName()));
        assertEquals("新昵称", text(R.id.fg_user_nick_tv));
        assertEquals("新昵称", me().optString("nickname"));

        // The right action bar button on userinfo goes back to mine, which must then reload to
        // show the new nickname.
        tap(R.id.common_actionbar_right_tv);
        assertEquals("mine", currentName());
        MineFragment mine = (MineFragment) current();
        waitUntil("mine reloaded", () -> "新昵称".equals(mine.loginText.getText().toString()));
        // Restores the nickname so other tests still see 演示用户.
        post("User/saveMyInformation.html", "nickname", "演示用户");
    }

    @Test
    public void sexIsSavedAsMaleFemaleOrSecret() {
        logIn();
        openUserInfo();
        int[] rows = {R.id.fg_sex_man_rl, R.id.fg_sex_women_rl, R.id.fg_sex_unknown_rl};
        // Male, female and secret are saved as genders 10, 20 and 30; each pick returns to
        // userinfo by itself.
        String[] genders = {"10", "20", "30"};
        for (int i = 0; i < rows.length; i++) {
            tap(R.id.fg_user_sex_rl);
            assertTrue(current() instanceof SexFragment);
            tap(rows[i]);
            waitUntil("back on userinfo", () -> "userinfo".equals(currentName()));
            assertEquals(genders[i], me().optString("gender"));
        }
    }

    @Test
    public void birthdayIsPickedAndSaved() {
        logIn();
        UserInfoFragment info = openUserInfo();
        tap(R.id.fg_userinfo_date);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        ViewGroup root = (ViewGroup) picker.getContentView();
        // The popup holds a button row (child 0) above three wheels (child 1) for year, month and
        // day. Years count from 1900 and months and days from 1, so indices 100, 1 and 28 pick
        // 2000-02-29, a leap day. Child 1 of the button row confirms.
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(2000 - 1900);
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(1);
        ((WheelView) wheels.getChildAt(2)).setCurrentItem(28);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        settle();
        // Saving is asynchronous, so the shown date is awaited; the popup must also have been
        // dismissed.
        waitUntil("birthday shown", () -> "2000-02-29".equals(info.birthdayView.getText().toString()));
        assertFalse(picker.isShowing());
        assertEquals("2000-02-29", me().optString("birthday"));
    }

    @Test
    public void avatarFromCameraOrGalleryIsCroppedAndUploaded() throws Exception {
        logIn();
        UserInfoFragment info = openUserInfo();
        tap(R.id.fg_user_img);
        // Item 0 of the sheet is the camera and item 1 is the gallery.
        sheetItem(0).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app chooses where the camera writes; the test writes a real JPEG there before
        // answering RESULT_OK, as a camera would.
        writeImage(new File(photo.getPath()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A successful photo starts the crop activity, with the photo's uri as data and
        // EXTRA_OUTPUT naming where the crop goes.
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeImage(new File(cropped.getPath()));
        // The crop result returns the cropped file in EXTRA_OUTPUT, and uploading it sets
        // head_photo at the backend.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        waitUntil("uploaded", () -> !me().optString("head_photo").isEmpty());

        tap(R.id.fg_user_img);
        sheetItem(1).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // A gallery pick returns the chosen image as the result's data, and it is cropped into the
        // same output uri as the camera photo.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        assertEquals(cropped, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    static void writeImage(File file) throws Exception {
        // Creates missing folders first; a 40 by 40 JPEG at quality 90 is enough for the image to
        // decode.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void passwordChangesOnlyForPhoneAccounts() {
        logIn();
        openUserInfo();
        tap(R.id.fg_user_changepw);
        assertEquals("chagepw", currentName());
        type(R.id.fg_cp_oldpass, "000000");
        type(R.id.fg_cp_newpass, "654321");
        type(R.id.fg_cp_renewpass, "654320");
        tap(R.id.common_actionbar_right_tv);
        // Differing new passwords fail first; then the backend refuses a wrong old password, and
        // with the right one the screen returns to userinfo.
        assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        type(R.id.fg_cp_renewpass, "654321");
        tap(R.id.common_actionbar_right_tv);
        waitUntil("server refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.fg_cp_oldpass, "123456");
        tap(R.id.common_actionbar_right_tv);
        waitUntil("back on userinfo", () -> "userinfo".equals(currentName()));
        // Changes the password back to 123456; code 0 also proves that the change to 654321 took
        // effect.
        assertEquals("0", post("Index/savePass.html", "oldpass", "654321", "newpass", "123456", "renewpass", "123456")
                .optString("code"));

        // A login with uid and login_type 22 instead of a phone account hides the change password
        // row.
        logIn("uid", "qq-1", "login_type", "22");
        openUserInfo();
        assertEquals(View.GONE, find(R.id.fg_user_changepw).getVisibility());
    }
}
