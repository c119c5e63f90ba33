package com.fenvilor.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

/** Test helpers: run the main looper until the app's answer has arrived, and follow started activities. */
public final class Ui {
    private Ui() {
    }

    /** Idles the main looper until the condition holds (network answers arrive from OkHttp's threads). */
    public static void until(BooleanSupplier condition) {
        if (!within(20000, condition)) {
            fail("condition not met in time");
        }
    }

    /**
     * Idles the main looper until the condition holds or the time is up; tells which. A condition
     * that reads what the screen has not built yet (a null adapter) does not hold yet.
     */
    public static boolean within(long millis, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + millis;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return true;
                }
            } catch (NullPointerException notYet) {
                // the screen has not built what the condition reads yet
            }
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.yield();
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        until(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The next activity started within the time given, or null when the app settles without one.
     * The app's clock runs on meanwhile (countdowns and delayed posts fire).
     */
    public static Intent nextStartedWithin(long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.yield();
        }
        return null;
    }

    /** Types the text into the EditText with this id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view with this id and runs what is due on the main looper. */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.performClick()) {
            fail("nothing handles a click on " + activity.getResources().getResourceEntryName(id));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view with this id and returns the activity that the click starts. */
    public static Intent clickForActivity(Activity activity, int id) {
        click(activity, id);
        return nextStarted();
    }

    /** Starts the activity that the intent names, as Android would, and returns it once resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            // On a device the window's first traversal tells its views that they are visible;
            // Robolectric's does not, and image views (Fresco) wait for it before loading.
            ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView(), "dispatchVisibilityAggregated",
                    ReflectionHelpers.ClassParameter.from(boolean.class, true));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
