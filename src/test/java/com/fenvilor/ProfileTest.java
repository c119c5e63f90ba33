/*
 * Checks profile editing end to end for the signed-in phone: nickname through its dialog, sex
 * through a wheel, and the avatar from the album and then the camera. Each change must reach the
 * backend user record read by userField. pickAvatar also waits for the local record from
 * StatusRecordBiz to hold the same URL. The screen comes from the user centre tab of MainActivity,
 * which is revisited at the end to show the new name and camera avatar.
 */
package com.fenvilor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.MyAddressActivity;
import com.fenvilor.activity.MyInformationActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.fenvilor.UserCentreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The profile (MyInformationActivity), opened from the user centre, which then shows the changes. */
public class ProfileTest extends AppTest {

    /**
     * Gson's get returns null for a missing field, so a missing field fails here with a
     * NullPointerException.
     */
    private static String userField(String phone, String field) {
        return Backend.api().userByPhone(phone).get(field).getAsString();
    }

    /** Taps a choice of the avatar dialog and answers the picker it starts as Android would; returns the new avatar URL. */
    private static String pickAvatar(MyInformationActivity info, String phone, int choice, String action, Intent answer) {
        // The old URL is kept so the wait below can tell the finished upload from the previous
        // avatar.
        String before = userField(phone, "head_pic_url");
        Ui.click(info, R.id.rl_uaer_avatar);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // The picker's request is taken from the recorded start and answered with that same
        // intent, so the result reaches the matching request.
        Intent picker = Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(action, picker.getAction());
        Shadows.shadowOf(info).receiveResult(picker, Activity.RESULT_OK, answer);
        // Waits for both the backend URL change and the locally stored image to agree, so the
        // upload and its local save have both finished.
        Ui.until(() -> !before.equals(userField(phone, "head_pic_url")) && userField(phone, "head_pic_url").equals(new StatusRecordBiz().getUserImage()));
        return userField(phone, "head_pic_url");
    }

    @Test
    public void editsNameSexAndAvatarFromCameraAndAlbum() throws IOException {
        String phone = Accounts.signedIn();
        MainActivity main = UserCentreTest.userCentre();
        MyInformationActivity info = Ui.launch(AccountTest.started(main, R.id.rl_user_info, MyInformationActivity.class));
        // The screen loads the user asynchronously, so editing waits until the shown nickname
        // matches the backend.
        Ui.until(() -> userField(phone, "username").equals(text(info, R.id.tv_user_nick_name)));

        Ui.click(info, R.id.rl_user_nick_name);
        Dialog nick = ShadowDialog.getLatestDialog();
        ((EditText) nick.findViewById(R.id.et_edit_user_nick_name)).setText("车友小王");
        nick.findViewById(R.id.tv_save).performClick();
        Ui.until(() -> "车友小王".equals(text(info, R.id.tv_user_nick_name)));
        assertEquals("车友小王", userField(phone, "username"));

        Ui.click(info, R.id.rl_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        WheelView wheel = sex.findViewById(R.id.wv_sex);
        ((ViewGroup) wheel.getChildAt(0)).getChildAt(2).performClick();
        // The toast count is read before OK so the wait can detect the new toast that follows the
        // save.
        int toasts = ShadowToast.shownToastCount();
        sex.findViewById(R.id.tv_sex_ok).performClick();
        Ui.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("2", userField(phone, "sex"));

        // A real JPEG on disk, so the app has an image file to read from the album answer.
        File jpeg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        String fromAlbum = pickAvatar(info, phone, R.id.tv_choose_photo, Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(jpeg)));
        // Camera permission is granted only before the camera pick; the album pick runs without
        // it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A camera answer carries its image as a Bitmap under "data".
        String fromCamera = pickAvatar(info, phone, R.id.tv_take_photo, MediaStore.ACTION_IMAGE_CAPTURE,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // Each upload must produce its own URL; equal URLs would hide a second upload that never
        // happened.
        assertNotEquals(fromAlbum, fromCamera);

        Intent address = AccountTest.started(info, R.id.rl_modify_address, MyAddressActivity.class);
        // The default of -1 separates a missing extra from the expected 0.
        assertEquals(0, address.getIntExtra("typeBundle", -1));

        // Reopening the user centre tab must show the edited name and the last avatar, the camera
        // one.
        Ui.click(main, R.id.rl_person_center);
        assertEquals("车友小王", text(main, R.id.tv_user_nick_name));
        SimpleDraweeView avatar = main.findViewById(R.id.civ_user_avatar);
        assertTrue(avatar.getController().toString().contains(fromCamera));
    }
}
