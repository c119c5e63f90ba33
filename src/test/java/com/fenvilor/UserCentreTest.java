/*
 * Tests MainActivity's user-centre tab, logged out and logged in. userCentre reaches the tab as a
 * user would, and drain empties the queue of started activities, so later Ui.nextStarted calls see
 * only the intents caused by the clicks under test. Logged out, both entries tried lead to
 * LoginActivity. Logged in, the tab shows the backend's record for the user, and each grid cell
 * opens its own screen.
 */
package com.fenvilor;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvilor.activity.DaySignInActivity;
import com.fenvilor.activity.ExchageHistroyActivity;
import com.fenvilor.activity.LoginActivity;
import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.MyCollectionActivity;
import com.fenvilor.activity.MyCommentAndRepeatActivity;
import com.fenvilor.activity.MyInformationActivity;
import com.fenvilor.activity.MyInvitationActivity;
import com.fenvilor.activity.MyQuestionAndAnswerActivity;
import com.fenvilor.activity.MyWordOfMouthActivity;
import com.fenvilor.activity.PeccancyInquiryAndFineActivity;
import com.fenvilor.activity.SystemMessageActivity;
import com.fenvilor.activity.SystemSettingActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The user centre, MainActivity's tab 4 (PersonCenterFragment). */
public class UserCentreTest extends AppTest {

    /** MainActivity as WelcomeActivity starts it, switched to the user centre as the user does. */
    static MainActivity userCentre() {
        // MainActivity expects a stored token, which WelcomeActivity would have fetched.
        Accounts.token();
        MainActivity main = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Ui.click(main, R.id.rl_person_center);
        // Drained after the tab switch, so nothing MainActivity started on its own is mistaken for
        // a click's result.
        drain();
        return main;
    }

    static void drain() {
        // Robolectric pops one started-activity intent per call and returns null once the queue is
        // empty, so the loop stops there; the empty body is intended.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started before the user's action
        }
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutOffersLogin() {
        MainActivity main = userCentre();
        assertEquals("未登录", text(main, R.id.tv_user_nick_name));
        Intent next = Ui.clickForActivity(main, R.id.rl_user_info);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        GridView grid = main.findViewById(R.id.gradview);
        // The first grid cell, which for a logged-out user opens login instead of its own screen.
        grid.performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInShowsUserAndOpensEntries() {
        // Signing in comes before userCentre, so the tab loads with the stored user.
        String phone = Accounts.signedIn();
        JsonObject user = Backend.api().userByPhone(phone);
        MainActivity main = userCentre();
        // The score arrives asynchronously; once the gold-coin text shows it, the other fields are
        // checked as already filled.
        Ui.until(() -> text(main, R.id.gold_coin).contains("" + user.get("score").getAsInt()));
        assertEquals(user.get("username").getAsString(), text(main, R.id.tv_user_nick_name));
        // A newly registered user has checked in on 0 days.
        assertEquals("打卡0天", text(main, R.id.tv_clock));
        SimpleDraweeView avatar = main.findViewById(R.id.civ_user_avatar);
        // The avatar is checked through its controller's text, which must name the user's picture
        // address.
        assertTrue(avatar.getController().toString().contains(user.get("head_pic_url").getAsString()));

        GridView grid = main.findViewById(R.id.gradview);
        // Ten cells in grid order; positions 7 and 8 both open PeccancyInquiryAndFineActivity and
        // differ only in their extras.
        Class<?>[] screens = {MyQuestionAndAnswerActivity.class, MyInvitationActivity.class, MyCommentAndRepeatActivity.class,
                MyWordOfMouthActivity.class, MyCollectionActivity.class, ExchageHistroyActivity.class, SystemMessageActivity.class,
                PeccancyInquiryAndFineActivity.class, PeccancyInquiryAndFineActivity.class, SystemSettingActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, i);
            Intent next = Ui.nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 7 || i == 8) {
                // Position 7 sends flag 1 and position 8 sends flag 0, the value
                // PeccancyInquiryAndFineActivity uses to choose its page.
                assertEquals(i == 7 ? 1 : 0, next.getExtras().getInt("flag"));
            }
        }
        // Logged in, the user-info row opens the profile screen rather than login.
        assertEquals(MyInformationActivity.class.getName(), Ui.clickForActivity(main, R.id.rl_user_info).getComponent().getClassName());
        assertEquals(DaySignInActivity.class.getName(), Ui.clickForActivity(main, R.id.personCenterPrize).getComponent().getClassName());
    }
}
