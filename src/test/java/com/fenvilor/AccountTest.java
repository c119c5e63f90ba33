/*
 * Robolectric tests for the account flows: registration, login, password recovery, change and
 * setting, and phone confirmation and change. Each test drives real activities through the Ui
 * helpers and reads the picture and SMS codes that Backend.api() recorded. It then checks the
 * screens, the backend user records and the user data stored through StatusRecordBiz. The static
 * helpers launch captcha screens, wait for toasts and check which activity a click starts.
 */
package com.fenvilor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvilor.activity.BindPhoneNumberActivity;
import com.fenvilor.activity.ChangePasswordActivity;
import com.fenvilor.activity.ConfirmPhoneActivity;
import com.fenvilor.activity.FindPasswordActivity;
import com.fenvilor.activity.LoginActivity;
import com.fenvilor.activity.MyInformationActivity;
import com.fenvilor.activity.RegisterActivity;
import com.fenvilor.activity.SettingPasswordActivity;
import com.fenvilor.activity.SystemSettingActivity;
import com.fenvilor.config.GoActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.fenvilor.utils.StatusRecordBiz;
import com.google.gson.JsonObject;

import java.util.Objects;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.fenvilor.UserCentreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register, login, passwords, phone. */
public class AccountTest extends AppTest {

    /** Starts a screen that shows the captcha; returns once the stand-in has made the code of the image it fetched. */
    static <T extends Activity> T launchWithCaptcha(Intent intent) {
        // Reads the last picture code for the stored token before launching, then waits until it
        // changes, so the code read afterwards belongs to the image this screen fetched and not an
        // earlier one.
        String token = new StatusRecordBiz().getToken();
        String before = Backend.api().lastPictureCode(token);
        T a = Ui.launch(intent);
        Ui.until(() -> !Objects.equals(before, Backend.api().lastPictureCode(token)));
        return a;
    }

    static String pictureCode() {
        // Keyed by the same stored token, so it returns the code that launchWithCaptcha waited
        // for.
        return Backend.api().lastPictureCode(new StatusRecordBiz().getToken());
    }

    static void toast(String text) {
        // Polls until the latest toast's text equals the expected text. String.valueOf lets the
        // check run before any toast exists.
        Ui.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    static Intent started(Activity a, int id, Class<?> expected) {
        // Calls UserCentreTest.drain before the click, checks that the intent the click started
        // names the expected class, and returns it so the caller can launch it.
        UserCentreTest.drain();
        Intent next = Ui.clickForActivity(a, id);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static MyInformationActivity myInformation() {
        MyInformationActivity info = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MyInformationActivity.class));
        // Waits for the phone row to read 已认证, so the callers start from a loaded screen.
        Ui.until(() -> "已认证".equals(text(info, R.id.tv_bind_phone)));
        return info;
    }

    /** Logs out through the settings screen, which fetches a new anonymous token. */
    static void logOut() {
        SystemSettingActivity settings = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        Ui.click(settings, R.id.tv_log_out);
        // The logout click opens a confirm dialog, and its OK button finishes the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_login_ok).performClick();
        Ui.until(settings::isFinishing);
    }

    @Test
    public void registerRefusesWrongSmsCodeThenLoginWorks() {
        // Gets a token first, because picture codes are looked up by the stored token.
        Accounts.token();
        LoginActivity login = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        RegisterActivity register = launchWithCaptcha(started(login, R.id.tv_button_right, RegisterActivity.class));
        String phone = Accounts.newPhone();
        Ui.type(register, R.id.et_input_phone, phone);
        Ui.type(register, R.id.et_pic_code, pictureCode());
        Ui.click(register, R.id.tv_get_code);
        // The send button turns into a seconds countdown such as 59s and stays disabled while it
        // runs.
        Ui.until(() -> text(register, R.id.tv_get_code).matches("\\d+s"));
        assertFalse(register.findViewById(R.id.tv_get_code).isEnabled());
        String sms = Backend.api().lastSmsCode(phone);
        // Picks a code that differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        Ui.type(register, R.id.et_input_code, sms.equals("000000") ? "111111" : "000000");
        Ui.type(register, R.id.et_input_password, "secret1");
        Ui.click(register, R.id.tv_confirm);
        toast("短信验证码错误");
        assertFalse(register.isFinishing());
        // A wrong code must leave no account for the phone.
        assertNull(Backend.api().userByPhone(phone));

        // Retrying on the same screen with the sent code must succeed without a new SMS.
        Ui.type(register, R.id.et_input_code, sms);
        Ui.click(register, R.id.tv_confirm);
        Ui.until(register::isFinishing);
        assertEquals(phone, Backend.api().userByPhone(phone).get("phone").getAsString());
        Accounts.login(phone, "secret1");
    }

    @Test
    public void loginRefusesWrongPasswordAndThirdPartyThenStoresUser() {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret1");
        LoginActivity login = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Ui.type(login, R.id.et_input_phone, phone);
        Ui.type(login, R.id.et_input_password, "wrong1");
        Ui.click(login, R.id.tv_login);
        toast("密码错误");
        // Each of the three third-party rows must log 是否授权:false under tag loginActivity. The log
        // is cleared first, so the match belongs to that click.
        for (int id : new int[]{R.id.rl_wechat, R.id.rl_qq, R.id.rl_sina}) {
            ShadowLog.clear();
            Ui.click(login, id);
            assertTrue(ShadowLog.getLogsForTag("loginActivity").stream().anyMatch(l -> l.msg.equals("是否授权:false")));
        }
        assertFalse(login.isFinishing());
        // The failed attempts must leave no user stored locally.
        assertNull(new StatusRecordBiz().getUserInfo());

        Ui.type(login, R.id.et_input_password, "secret1");
        Ui.click(login, R.id.tv_login);
        Ui.until(login::isFinishing);
        // The stored name, id and phone must match the backend record for this phone.
        JsonObject user = Backend.api().userByPhone(phone);
        StatusRecordBiz biz = new StatusRecordBiz();
        assertEquals(user.get("username").getAsString(), biz.getUserName());
        assertEquals(user.get("userid").getAsString(), biz.getUserId());
        assertEquals(phone, biz.getUserPhone());
    }

    @Test
    public void findPasswordResetsIt() {
        String phone = Accounts.signedIn();
        // Logs out so that recovery starts from the login screen with no user signed in.
        logOut();
        LoginActivity login = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        FindPasswordActivity find = launchWithCaptcha(started(login, R.id.tv_forget_password, FindPasswordActivity.class));
        Ui.type(find, R.id.et_input_phone, phone);
        Ui.type(find, R.id.et_pic_code, pictureCode());
        Ui.click(find, R.id.tv_get_code);
        // Waits until the SMS code is recorded before typing it.
        Ui.until(() -> Backend.api().lastSmsCode(phone) != null);
        Ui.type(find, R.id.et_input_code, Backend.api().lastSmsCode(phone));
        Ui.type(find, R.id.et_input_password, "newpass2");
        Ui.type(find, R.id.et_input_password_again, "newpass2");
        Ui.click(find, R.id.tv_confirm);
        Ui.until(find::isFinishing);
        Accounts.login(phone, "newpass2");
    }

    @Test
    public void changePasswordChecksOldOneAndEntries() {
        String phone = Accounts.signedIn();
        MyInformationActivity info = myInformation();
        ChangePasswordActivity change = Ui.launch(started(info, R.id.rl_change_password, ChangePasswordActivity.class));
        View confirm = change.findViewById(R.id.tv_confirm);
        Ui.type(change, R.id.et_old_password, "wrong1");
        Ui.type(change, R.id.et_new_password, "secret2");
        Ui.type(change, R.id.et_new_password_or, "secret2");
        // Matching new entries alone enable confirm. The wrong old password is caught only after
        // the click, through the toast.
        assertTrue(confirm.isEnabled());
        Ui.type(change, R.id.et_new_password_or, "secret3");
        assertFalse(confirm.isEnabled());
        Ui.type(change, R.id.et_new_password_or, "secret2");
        Ui.click(change, R.id.tv_confirm);
        toast("原密码错误");
        assertFalse(change.isFinishing());
        Ui.type(change, R.id.et_old_password, "secret1");
        Ui.click(change, R.id.tv_confirm);
        Ui.until(change::isFinishing);
        Accounts.login(phone, "secret2");
    }

    @Test
    public void settingPasswordSetsOneWhenEntriesMatch() {
        String phone = Accounts.signedIn();
        MyInformationActivity info = myInformation();
        UserCentreTest.drain();
        // Opens the screen through GoActivity with argument 0 and launches the intent that call
        // started. The title is expected to read 输入密码.
        GoActivity.goSettingPassword(info, 0);
        SettingPasswordActivity setting = Ui.launch(Ui.nextStarted());
        assertEquals("输入密码", text(setting, R.id.tv_title));
        View confirm = setting.findViewById(R.id.tv_confirm);
        Ui.type(setting, R.id.et_phone_password, "abc123");
        Ui.type(setting, R.id.et_phone_password_or, "abc123");
        assertTrue(confirm.isEnabled());
        Ui.type(setting, R.id.et_phone_password, "abc124");
        assertFalse(confirm.isEnabled());
        Ui.type(setting, R.id.et_phone_password, "abc123");
        Ui.click(setting, R.id.tv_confirm);
        Ui.until(setting::isFinishing);
        String stored = new StatusRecordBiz().getUserPassWord();
        // The stored password must exist and must not contain the typed text.
        assertTrue(stored != null && !stored.contains("abc123"));
        Accounts.login(phone, "abc123");
    }

    @Test
    public void confirmPhoneShowsItMaskedAndChangesIt() {
        String phone = Accounts.signedIn();
        MyInformationActivity info = myInformation();
        Intent open = started(info, R.id.rl_bind_phone, ConfirmPhoneActivity.class);
        ConfirmPhoneActivity confirm = Ui.launch(open);
        // The mask keeps the first three characters and everything from index 7 on, so 12345678901
        // shows as 123****8901.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(confirm, R.id.tvPhone));
        BindPhoneNumberActivity bind = launchWithCaptcha(started(confirm, R.id.tvChagentPhone, BindPhoneNumberActivity.class));
        assertEquals("修改手机", text(bind, R.id.tv_title));
        String newPhone = Accounts.newPhone();
        Ui.type(bind, R.id.et_phone_number, newPhone);
        Ui.type(bind, R.id.tv_image_code_edit, pictureCode());
        Ui.click(bind, R.id.tv_get_code);
        Ui.until(() -> Backend.api().lastSmsCode(newPhone) != null);
        Ui.type(bind, R.id.et_identifying_code, Backend.api().lastSmsCode(newPhone));
        Ui.click(bind, R.id.tv_confirm);
        Ui.until(bind::isFinishing);
        // After the change the old phone has no user, and both the backend and local storage hold
        // the new phone.
        assertNull(Backend.api().userByPhone(phone));
        assertEquals(newPhone, Backend.api().userByPhone(newPhone).get("phone").getAsString());
        assertEquals(newPhone, new StatusRecordBiz().getUserPhone());
    }
}
