/*
 * Simulates the app's start by launching WelcomeActivity with a launcher intent and following each
 * intent it starts. firstRun is the shared first launch: withholdPermissions drops the asked
 * permissions from the package's declared list so they read as not granted, the permission
 * activity asks, and answerPermissionRequest answers every permission. The other tests call
 * firstRun first, so a later launch skips the guide and goes to the start ad or the main screen.
 * packageInfo exposes the mutable package info that withholdPermissions and firstRun edit.
 */
package com.fenvilor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenvilor.activity.GuideActivity;
import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.NewsDetailsActivity;
import com.fenvilor.activity.WelComeAdActivity;
import com.fenvilor.activity.WelcomeActivity;
import com.fenvilor.common.Constant;
import com.fenvilor.entity.WelComeAdVo;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.fenvilor.utils.StatusRecordBiz;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: WelcomeActivity launched as Android launches the launcher, and where it leads. */
public class StartTest extends AppTest {
    /**
     * The permissions the welcome screen must ask for; answerPermissionRequest checks that the
     * request includes all three.
     */
    private static final String[] ASKED = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void firstRunFetchesTokenAndGuideLeadsToMain() {
        Intent guideIntent = firstRun();
        // The token is stored once the permissions are granted.
        assertNotNull(new StatusRecordBiz().getToken());
        GuideActivity guide = Ui.launch(guideIntent);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        View start = guide.findViewById(R.id.btn_start_use);
        assertEquals(3, pager.getAdapter().getCount());
        // The start button is hidden until the last of the three pages, index 2, is shown; idling
        // the main looper lets the page-change handling run.
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        Intent next = Ui.clickForActivity(guide, R.id.btn_start_use);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Starting the main screen also finishes the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterRunShowsStartAdCountdownSkipAndTap() {
        firstRun();
        // After firstRun, a second launch goes to the start ad with its data in the ad_info extra.
        Intent adIntent = launcherLeadsTo(WelComeAdActivity.class);
        WelComeAdVo ad = (WelComeAdVo) adIntent.getSerializableExtra("ad_info");
        assertEquals("http://img.example/ad/start.jpg", ad.getPic_url());

        WelComeAdActivity shown = Ui.launch(adIntent);
        TextView countdown = shown.findViewById(R.id.tv_down_text);
        // The countdown starts at 03; after 1000 ms it reads 02, and after 2000 ms more (3 s in
        // all) it starts the main screen and finishes.
        assertEquals("03 跳过", countdown.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("02 跳过", countdown.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertTrue(shown.isFinishing());

        WelComeAdActivity skipped = Ui.launch(adIntent);
        // Tapping the countdown skips straight to the main screen.
        assertEquals(MainActivity.class.getName(), Ui.clickForActivity(skipped, R.id.tv_down_text).getComponent().getClassName());

        // The seed ad is of type "2", an article: a tap opens that article.
        WelComeAdActivity tapped = Ui.launch(adIntent);
        Intent target = Ui.clickForActivity(tapped, R.id.sdv_ad_image);
        Constant.IS_ADVER_FIRST = false; // a static the tap sets; later tests' screens must not see it
        assertEquals(NewsDetailsActivity.class.getName(), target.getComponent().getClassName());
        // The tapped ad's doc id is passed on as the article id.
        assertEquals(ad.getDoc_id(), target.getStringExtra("article_id"));
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void laterRunWithoutStartAdGoesToMain() {
        firstRun();
        // The try/finally turns the start ad back on even if the assertion fails, so later tests
        // still see it.
        Backend.api().setStartAd(false);
        try {
            launcherLeadsTo(MainActivity.class);
        } finally {
            Backend.api().setStartAd(true);
        }
    }

    @Test
    public void deniedPermissionEndsWelcome() {
        withholdPermissions();
        Activity welcome = Ui.launch(launcherIntent());
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        // A denied answer finishes the welcome screen before any token is stored.
        assertTrue(welcome.isFinishing());
        assertNull(new StatusRecordBiz().getToken());
    }

    /**
     * The first launch: Android reports the permissions as not granted yet, the app asks, the user
     * grants them; the token is fetched and the guide comes next.
     */
    static Intent firstRun() {
        String[] declared = withholdPermissions();
        Activity welcome = Ui.launch(launcherIntent());
        // The full declared list is put back after launch and before the answer, so the grant that
        // follows covers it.
        packageInfo().requestedPermissions = declared;
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        Intent next = Ui.nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        return next;
    }

    /** Takes the asked permissions off the app's grants, as before the user's answer; returns the declared list. */
    private static String[] withholdPermissions() {
        String[] declared = packageInfo().requestedPermissions;
        // Keeps every declared permission that is not in ASKED.
        packageInfo().requestedPermissions = Arrays.stream(declared).filter(p -> !Arrays.asList(ASKED).contains(p)).toArray(String[]::new);
        return declared;
    }

    private static PackageInfo packageInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // Edits to this PackageInfo are what the app sees as the declared permissions when it is
        // checked next.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    /** AndPermission's own activity asks; the user answers every permission with result, as Android passes it back. */
    private static void answerPermissionRequest(int result) {
        // Two starts are expected in order: the permission activity, then the system permission
        // request.
        Intent ask = Ui.nextStarted();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity dialog = Ui.launch(ask);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Ui.nextStarted().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(dialog).getLastRequestedPermission();
        // The request may include extra permissions but must include all of ASKED.
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(ASKED)));
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Grants only on a granted answer, so a denied answer leaves the permissions withheld.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        // Every requested permission gets the same answer, in an array as long as the request.
        Arrays.fill(results, result);
        dialog.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // Runs what the permission callback posted, such as the welcome screen's next start.
        shadowOf(getMainLooper()).idle();
    }

    static Intent launcherLeadsTo(Class<? extends Activity> expected) {
        // Finishing the welcome screen is part of every path it leads to.
        Activity welcome = Ui.launch(launcherIntent());
        Intent next = Ui.nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        return next;
    }

    static Intent launcherIntent() {
        // An explicit class plus ACTION_MAIN and CATEGORY_LAUNCHER, matching how the home screen
        // starts the app.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
    }
}
