package com.fenvilor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.CarModelDetailsActivity;
import com.fenvilor.activity.ChooseConditionActivity;
import com.fenvilor.activity.ConditionChooseCarResultActivity;
import com.fenvilor.activity.HotSalesRankingActivity;
import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.NewCarsActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Ui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The cars tab and the car data screens, each started as its caller starts it, against the backend stand-in. */
public class CarsTest extends AppTest {

    /** Car picker: MainActivity's tab 1, brands by letter, a brand's series panel (closed by Back), shortcuts. */
    @Test
    public void carPickerTab() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Accounts.token();
        MainActivity main = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Ui.click(main, R.id.rl_choose_car);
        ListView brands = main.findViewById(R.id.lv_car_brand);
        Ui.until(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 1 + 12);
        Ui.until(() -> shows(main, "ET5"));

        tap(main, "10-15万");
        Intent result = Ui.nextStarted();
        assertEquals(ConditionChooseCarResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(15, ((java.util.Map<?, ?>) result.getSerializableExtra("param")).get("high"));
        tap(main, "ET5");
        assertEquals("14", Ui.nextStarted().getStringExtra("car_model_id"));

        touchLetter(main.findViewById(R.id.gv_guid), 1);
        assertEquals("宝马", ((com.fenvilor.entity.AllCarBrandVo.CarBrandVo) brands.getItemAtPosition(brands.getFirstVisiblePosition())).getName());

        tap(main, "比亚迪");
        Ui.until(() -> shows(main, "汉") && shows(main, "宋PLUS"));
        tap(main, "宋PLUS");
        Intent detail = Ui.nextStarted();
        assertEquals(CarModelDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("18", detail.getStringExtra("car_model_id"));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertFalse(shows(main, "宋PLUS"));

        assertEquals(ChooseConditionActivity.class.getName(), clickFor(main, R.id.ll_choose_car_conditions));
        assertEquals(NewCarsActivity.class.getName(), clickFor(main, R.id.ll_new_car));
        assertEquals(HotSalesRankingActivity.class.getName(), clickFor(main, R.id.ll_hot_cakes));
    }

    // ---------------------------------------------------------------- helpers

    private static String clickFor(Activity activity, int id) {
        return Ui.clickForActivity(activity, id).getComponent().getClassName();
    }

    /** Lets the window lay out what the app has changed (list rows appear in a layout pass). */
    private static void layout() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static boolean shows(Activity activity, String text) {
        layout();
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps what shows the text: the nearest view that handles a click, or the list row holding it. */
    private static void tap(Activity activity, String text) {
        layout();
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, view);
        while (view != null) {
            ViewParent parent = view.getParent();
            if (view.hasOnClickListeners()) {
                view.performClick();
                layout();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                layout();
                return;
            }
            view = parent instanceof View ? (View) parent : null;
        }
        fail("nothing handles a tap on " + text);
    }

    /** Touches the letter bar at the letter with this index (A = 0). */
    private static void touchLetter(View bar, int index) {
        float y = bar.getHeight() * (index + 0.5f) / 26;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        layout();
    }
}
