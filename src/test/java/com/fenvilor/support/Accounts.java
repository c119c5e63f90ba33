package com.fenvilor.support;

import android.content.Intent;
import android.widget.EditText;

import com.fenvilor.R;
import com.fenvilor.activity.LoginActivity;
import com.fenvilor.activity.RegisterActivity;
import com.fenvilor.activity.WelcomeActivity;
import com.fenvilor.utils.StatusRecordBiz;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A user made the way a person makes one: the app's start fetches a token, RegisterActivity (opened
 * from LoginActivity) registers the phone with the picture and SMS codes, and LoginActivity logs in.
 */
public final class Accounts {
    private static int count;

    private Accounts() {
    }

    /** The app's token, fetched by its start (WelcomeActivity) when none is stored yet. */
    public static String token() {
        StatusRecordBiz biz = new StatusRecordBiz();
        if (biz.getToken() == null) {
            Ui.launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
            Ui.until(() -> new StatusRecordBiz().getToken() != null);
        }
        return new StatusRecordBiz().getToken();
    }

    /** A new phone number, unique in this run. */
    public static String newPhone() {
        return String.valueOf(13900000000L + (System.nanoTime() % 1000000) * 100 + (count++ % 100));
    }

    /** Registers the phone through RegisterActivity; returns when the screen has closed. */
    public static void register(String phone, String password) {
        String token = token();
        Intent open = Ui.clickForActivity(Ui.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), R.id.tv_button_right);
        RegisterActivity register = Ui.launch(open);
        // The user reads the picture code; where the picture does not come, a tap on it loads it again.
        if (!Ui.within(5000, () -> Backend.api().lastPictureCode(token) != null)) {
            Ui.click(register, R.id.iv_pic_code);
        }
        Ui.until(() -> Backend.api().lastPictureCode(token) != null);
        Ui.type(register, R.id.et_input_phone, phone);
        Ui.type(register, R.id.et_pic_code, Backend.api().lastPictureCode(token));
        Ui.click(register, R.id.tv_get_code);
        Ui.until(() -> Backend.api().lastSmsCode(phone) != null);
        Ui.type(register, R.id.et_input_code, Backend.api().lastSmsCode(phone));
        Ui.type(register, R.id.et_input_password, password);
        Ui.click(register, R.id.tv_confirm);
        Ui.until(register::isFinishing);
    }

    /** Logs in through LoginActivity; returns when the app has stored the user. */
    public static void login(String phone, String password) {
        token();
        LoginActivity login = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Ui.type(login, R.id.et_input_phone, phone);
        Ui.type(login, R.id.et_input_password, password);
        Ui.click(login, R.id.tv_login);
        Ui.until(login::isFinishing);
        assertEquals(phone, new StatusRecordBiz().getUserPhone());
    }

    /** A newly registered user, logged in; returns the phone. */
    public static String signedIn() {
        String phone = newPhone();
        register(phone, "secret1");
        login(phone, "secret1");
        return phone;
    }
}
