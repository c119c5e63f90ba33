/*
 * Runs the update flow: the backend's latest version is set above the app's, and then the settings
 * screen or MainActivity's start offers DownloadApkDialog. Confirming the dialog starts
 * DownloadApkService, whose finished download ends in an install intent that points at the saved
 * APK. The @After hook sets the latest version back, so every test begins with no update on offer.
 */
package com.fenvilor;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.SystemSettingActivity;
import com.fenvilor.dialog.DownloadApkDialog;
import com.fenvilor.service.DownloadApkService;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update checks, DownloadApkDialog, DownloadApkService and InstallApk's install intent. */
public class UpdateTest extends AppTest {
    @After
    public void noUpdate() {
        // With "3.5.4" the settings check toasts that the app is already the newest, so resetting
        // to it stops a later test from meeting a pending update.
        Backend.api().setLatestVersion("3.5.4");
    }

    @Test
    public void settingsCheckDownloadsAndInstalls() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SystemSettingActivity settings = Ui.launch(new Intent(app, SystemSettingActivity.class));
        Ui.click(settings, R.id.rl_update_version);
        Ui.until(() -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()));

        // "3.5.10" must count as newer than "3.5.4", so the check compares part by part as numbers
        // (10 > 4); compared as text, "3.5.10" would sort first.
        Backend.api().setLatestVersion("3.5.10");
        Ui.click(settings, R.id.rl_update_version);
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof DownloadApkDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.patchMessage)).getText().toString().contains("修复已知问题"));

        dialog.findViewById(R.id.patchOk).performClick();
        // The dialog's OK starts a service, not an activity, and hands it the APK address in
        // "url".
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("url").endsWith("app-3.5.10.apk"));

        // Allowing install requests sets up the case in which the service is expected to go on to
        // an install intent.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
        Intent install;
        // Other activities may be started first, so intents are skipped until the ACTION_VIEW one
        // arrives.
        do {
            install = Ui.nextStarted();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.patchProgress)).getText().toString());
        // a content URI of the app's FileProvider: a file URI would throw on Android 7 and later
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        byte[] apk = app.getContentResolver().openInputStream(install.getData()).readAllBytes();
        // The file is read back through the content URI: 64 KiB, starting with 'P' as every zip
        // archive, and so every APK, does.
        assertEquals(64 * 1024, apk.length);
        assertEquals('P', apk[0]);
    }

    @Test
    public void mainOffersNewerVersionAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch, so MainActivity's start does not wait on asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        Backend.api().setLatestVersion("3.5.10");
        // A stored token is made first, as the app's start would have fetched one.
        Accounts.token();
        Ui.launch(new Intent(app, MainActivity.class));
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof DownloadApkDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
