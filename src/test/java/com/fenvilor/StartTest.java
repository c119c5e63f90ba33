package com.fenvilor;

import android.Manifest;
import android.content.Intent;

import com.fenvilor.activity.GuideActivity;
import com.fenvilor.activity.WelcomeActivity;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {
    @Test
    public void firstRunReachesGuide() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        Ui.launch(launcher);
        Intent next = Ui.nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
