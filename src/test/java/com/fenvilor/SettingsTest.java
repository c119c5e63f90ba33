/*
 * Signs in, puts a 4 KB file in the cache directory, and walks the settings screen: cache
 * cleaning, the coin-rules and about screens, feedback submission checked against the backend
 * feedback table, and finally logout. Each child screen is launched from the intent that a
 * settings click starts, so settings stays open and is used again afterwards. The user id, app
 * version and pre-logout token are captured up front because the closing assertions compare
 * against them.
 */
package com.fenvilor;

import android.content.Intent;

import com.fenvilor.activity.AboutUsActivity;
import com.fenvilor.activity.FeedBackActivity;
import com.fenvilor.activity.IntegralRuleActivity;
import com.fenvilor.activity.SystemSettingActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.fenvilor.utils.StatusRecordBiz;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.fenvilor.UserCentreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings (SystemSettingActivity, opened by the user centre's last entry). */
public class SettingsTest extends AppTest {

    @Test
    public void cacheRulesAboutFeedbackAndLogout() throws Exception {
        String phone = Accounts.signedIn();
        String userid = Backend.api().userByPhone(phone).get("userid").getAsString();
        // Captured before logout so the end can show the token is replaced, not just kept.
        String userToken = new StatusRecordBiz().getToken();
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 4096 bytes make sure the size label shows something other than "0B" before cleaning.
            out.write(new byte[4096]);
        }
        SystemSettingActivity settings = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), SystemSettingActivity.class));
        assertNotEquals("0B", text(settings, R.id.tv_cache_size));
        Ui.click(settings, R.id.rl_clean_cache);
        // Cleaning must delete the file on disk as well as reset the label and show a toast.
        assertFalse(junk.exists());
        assertEquals("0B", text(settings, R.id.tv_cache_size));
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());

        IntegralRuleActivity rules = Ui.launch(AccountTest.started(settings, R.id.rl_jifen, IntegralRuleActivity.class));
        assertEquals("金币规则", text(rules, R.id.tv_title));
        assertTrue(text(rules, R.id.tv_rule_sign).contains("第3天 +5金币"));
        AboutUsActivity about = Ui.launch(AccountTest.started(settings, R.id.rl_about_us, AboutUsActivity.class));
        // Read from the package manager, so the assertion follows whatever versionName the build
        // carries.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("应用程序版本：" + version, text(about, R.id.tv_app_version));

        FeedBackActivity feedback = Ui.launch(AccountTest.started(settings, R.id.rl_feedback, FeedBackActivity.class));
        String words = "希望增加夜间模式 " + phone;
        Ui.type(feedback, R.id.et_feedback_content, words);
        Ui.click(feedback, R.id.tv_comment);
        // The feedback screen finishes once submission is done; the backend table is only queried
        // after that.
        Ui.until(feedback::isFinishing);
        // A row matches only if its content, user id and app version all agree; adding the phone
        // to the text makes the content unique to this account.
        assertTrue(Backend.api().table("feedback").stream().anyMatch(f -> f.get("content").getAsString().equals(words)
                && f.get("userid").getAsString().equals(userid) && f.get("version").getAsString().equals(version)));

        Ui.click(settings, R.id.tv_log_out);
        // The confirm button lives in the dialog, so it is clicked there rather than through the
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit_login_ok).performClick();
        Ui.until(settings::isFinishing);
        assertEquals("您已成功退出", ShadowToast.getTextOfLatestToast());
        StatusRecordBiz biz = new StatusRecordBiz();
        assertNull(biz.getUserInfo());
        assertNull(biz.getUserId());
        // After logout, user info and id are gone, but a token still exists and differs from the
        // signed-in token.
        assertNotNull(biz.getToken());
        assertNotEquals(userToken, biz.getToken());
    }
}
