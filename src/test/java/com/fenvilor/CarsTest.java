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

import com.fenvilor.activity.AddCarToPkActivity;
import com.fenvilor.activity.CanShuPeiZhiActivity;
import com.fenvilor.activity.CarModelDetailsActivity;
import com.fenvilor.activity.ChooseConditionActivity;
import com.fenvilor.activity.ConditionChooseCarResultActivity;
import com.fenvilor.activity.HotSalesRankingActivity;
import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.NewAllCarModelActivity;
import com.fenvilor.activity.NewCarsActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The cars tab and the car data screens, each started as its caller starts it, against the backend stand-in. */
@Config(qualifiers = "w360dp-h2400dp")
public class CarsTest extends AppTest {

    /** Car picker: MainActivity's tab 1, brands by letter, a brand's series panel (closed by Back), shortcuts. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void carPickerTab() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Accounts.token();
        drainStarted();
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


    /** Series detail: colours, name, price, the server's menu, the series' videos, a like that the stand-in counts. */
    @Test
    public void seriesDetail() {
        Accounts.signedIn();
        drainStarted();
        CarModelDetailsActivity detail = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), CarModelDetailsActivity.class)
                .putExtra("car_model_id", "1"));
        await(detail, "A4L", "询底价");
        ListView videos = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.lv_list)).getRefreshableView();
        Ui.until(() -> videos.getAdapter().getCount() == 3 + 5);
        assertTrue(shows(detail, "22.00-28.00万"));
        ViewGroup colours = detail.findViewById(R.id.ll_car_colors);
        assertEquals(2, colours.getChildCount());
        assertEquals(0xFF000000, ((android.graphics.drawable.GradientDrawable) colours.getChildAt(1).getBackground()).getColor().getDefaultColor());

        tap(detail, "全部车型");
        Intent all = Ui.nextStarted();
        assertEquals(NewAllCarModelActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("1", all.getStringExtra("carModelId"));
        assertEquals("A4L", all.getStringExtra("brand_name"));
        tap(detail, "参数");
        assertEquals("1", Ui.nextStarted().getStringExtra("car_model_id"));

        videos.setSelection(2);
        await(detail, "试驾教程视频");
        View row = find(detail.getWindow().getDecorView(), "试驾教程视频");
        while (row.getParent() != videos) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.view_thumbs).performClick();
        Ui.until(() -> zan("13") == 13);
        assertEquals("13", ((TextView) row.findViewById(R.id.tv_zan_num)).getText().toString());
    }

    /** All models of a series: sections by engine, year chips, models added to the comparison (badge, stored list). */
    @Test
    public void allModelsOfSeries() {
        appStarted();
        NewAllCarModelActivity all = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), NewAllCarModelActivity.class)
                .putExtra("carModelId", "1").putExtra("brand_name", "A4L"));
        await(all, "1.5T 110kW", "2.0T 150kW", "2024款 A4L 舒适型", "2024款 A4L 豪华型", "22.00万", "全部在售", "2023款");
        tap(all, "2023款");
        await(all, "2023款 A4L 舒适型");
        assertFalse(shows(all, "2024款 A4L 豪华型"));
        tap(all, "全部在售");
        await(all, "2024款 A4L 豪华型");

        row(all, "2024款 A4L 舒适型").findViewById(R.id.ll_duibi_btn).performClick();
        row(all, "2023款 A4L 舒适型").findViewById(R.id.ll_duibi_btn).performClick();
        TextView badge = all.findViewById(R.id.tv_pk_num);
        assertEquals("2", badge.getText().toString());
        assertEquals("已对比", ((TextView) row(all, "2024款 A4L 舒适型").findViewById(R.id.tv_vs)).getText().toString());
        Intent pk = Ui.clickForActivity(all, R.id.rl_to_pk_btn);
        AddCarToPkActivity list = Ui.launch(pk);
        await(list, "A4L  2024款 A4L 舒适型", "A4L  2023款 A4L 舒适型");
    }

    /** Model parameters: opened from a model's 配置 button; header, then the parameters by group. */
    @Test
    public void modelParameters() {
        appStarted();
        NewAllCarModelActivity all = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), NewAllCarModelActivity.class)
                .putExtra("carModelId", "1").putExtra("brand_name", "A4L"));
        await(all, "2024款 A4L 豪华型");
        row(all, "2024款 A4L 豪华型").findViewById(R.id.ll_peizhi_btn).performClick();
        CanShuPeiZhiActivity params = Ui.launch(Ui.nextStarted());
        await(params, "参数配置", "A4L  2024款 A4L 豪华型", "25.00", "基本参数", "厂商指导价", "25.00万", "2.0T", "7挡双离合", "车身", "4782");
    }

    // ---------------------------------------------------------------- helpers

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        await(activity, text);
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static int zan(String videoId) {
        for (com.google.gson.JsonObject v : Backend.api().table("videos")) {
            if (v.get("video_id").getAsString().equals(videoId)) {
                return v.get("zan").getAsInt();
            }
        }
        throw new AssertionError("no video " + videoId);
    }

    /** The app's start has fetched its token (WelcomeActivity); what it opened is forgotten. */
    private static void appStarted() {
        Accounts.token();
        drainStarted();
    }

    /** Forgets the screens started before (the app's start, sign-up and login). */
    private static void drainStarted() {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    private static String clickFor(Activity activity, int id) {
        return Ui.clickForActivity(activity, id).getComponent().getClassName();
    }

    /** Lets the window lay out what the app has changed (list rows appear in a layout pass). */
    private static void layout() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits until every text shows; else fails naming what does show. */
    private static void await(Activity activity, String... texts) {
        try {
            Ui.until(() -> {
                for (String text : texts) {
                    if (!shows(activity, text)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            List<String> shown = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), shown);
            throw new AssertionError("waited for " + java.util.Arrays.toString(texts) + ", shown: " + shown);
        }
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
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
