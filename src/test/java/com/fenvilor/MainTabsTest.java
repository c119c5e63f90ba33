/*
 * Checks MainActivity's bottom tabs and its handling of an expired token. The tab test clicks each
 * of the five TABS ids in order and finds the single visible fragment in fl_container through
 * shownTab. It then waits until a text built from the backend's data appears in that fragment's
 * view. A second pass in reverse order must show the very same fragment instances. texts and
 * collect gather the strings of the visible TextViews that these waits look for.
 */
package com.fenvilor;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvilor.activity.MainActivity;
import com.fenvilor.fragment.ChooseCarFragment;
import com.fenvilor.fragment.HuDongFragment;
import com.fenvilor.fragment.NewCommunityFragment;
import com.fenvilor.fragment.PersonCenterFragment;
import com.fenvilor.fragment.TodayReportFragment03;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.fenvilor.utils.StatusRecordBiz;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity, as the start opens it (no extras): its five tabs, and a stale token on the way. */
public class MainTabsTest extends AppTest {
    /**
     * Index by index, this order matches kinds and shown in the tab test.
     */
    private static final int[] TABS = {R.id.rl_today_report, R.id.rl_choose_car, R.id.rl_community, R.id.rl_use_car, R.id.rl_person_center};

    @Test
    public void eachTabShowsItsFragmentWithServerDataAndKeepsIt() {
        String phone = Accounts.signedIn();
        MainActivity main = openMain();
        Class<?>[] kinds = {TodayReportFragment03.class, ChooseCarFragment.class, HuDongFragment.class,
                NewCommunityFragment.class, PersonCenterFragment.class};
        // An expert of the home feed, a hot model, a question, a thread, and the user's coins.
        String[] shown = {"老王说车", "卡罗拉", "保养多久保养一次？", "提车作业：说说油耗",
                "金币  " + Backend.api().userByPhone(phone).get("score").getAsInt()};
        Fragment[] seen = new Fragment[TABS.length];
        for (int i = 0; i < TABS.length; i++) {
            Ui.click(main, TABS[i]);
            // Each fragment is stored by index so the reverse pass can check, with assertSame,
            // that returning to a tab reuses its fragment rather than creating a new one.
            Fragment tab = seen[i] = shownTab(main);
            assertEquals(kinds[i], tab.getClass());
            String text = shown[i];
            Ui.until(() -> texts(tab.getView()).contains(text));
        }
        // The reverse order reaches each tab from a different previous tab than the first pass
        // did.
        for (int i = TABS.length - 1; i >= 0; i--) {
            Ui.click(main, TABS[i]);
            assertSame(seen[i], shownTab(main));
        }
        // the start adds the home tab once
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TodayReportFragment03).count());
    }

    @Test
    public void staleTokenIsRenewedAndTheAppCarriesOn() {
        String stale = Accounts.token();
        // Expires the token just taken, so MainActivity's first requests meet a stale one.
        Backend.api().expireTokens();
        MainActivity main = openMain();
        // The stored token changing from the stale value is the sign that it was renewed.
        Ui.until(() -> !stale.equals(new StatusRecordBiz().getToken()));
        Ui.click(main, R.id.rl_community);
        // A later tab still loading its thread list shows that requests carry on after the
        // renewal.
        Ui.until(() -> texts(shownTab(main).getView()).contains("保养多久保养一次？"));
        // Android's Log refuses a null message (it throws); the 409 path must not pass one.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg == null));
    }

    /** MainActivity as WelcomeActivity starts it, once the start's own screens are out of the way. */
    private static MainActivity openMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Each call to getNextStartedActivity removes one Intent. The loop ends once the queue is
        // empty, so later reads see only what MainActivity starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the guide opened by the first start
        }
        return Ui.launch(new Intent(app, MainActivity.class));
    }

    private static Fragment shownTab(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_container && !f.isHidden()) {
                // More than one visible fragment in the container fails here; if none is visible,
                // null is returned.
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Views that are null, invisible or gone, and all their children, are left out, so only
        // on-screen text is matched.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
