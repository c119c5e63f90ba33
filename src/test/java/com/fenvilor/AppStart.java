package com.fenvilor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvilor.activity.WelcomeActivity;
import com.fenvilor.support.Ui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): the backend stand-in, then the manifest's Application and launcher
 * activity, as Android starts them, with the permissions the user grants: once as a first run, then
 * as a later run. Each time the app's own code runs until no new screen comes; then it prints the screen reached and its texts, and saves a PNG of
 * the window as target/start-screen.png. Not part of the test run (its name is no test's).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity screen = null;
        for (String run : new String[]{"first run", "later run"}) {
            screen = launchAndSettle();
            System.out.println("Screen reached (" + run + "): " + screen.getClass().getName());
            List<String> texts = new ArrayList<>();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("Texts shown: " + texts);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved: " + png.getAbsolutePath());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the launcher activity and follows the screens the app opens until it settles. */
    private static Activity launchAndSettle() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        Activity screen = Ui.launch(intent);
        for (Intent next; (next = Ui.nextStartedWithin(10000)) != null; ) {
            screen = Ui.launch(next);
        }
        return screen;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
