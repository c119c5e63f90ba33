/*
 * Launches the car browsing screens directly, with the string extras their callers put into a
 * Bundle, and checks what each screen shows and which screen a click starts. open builds that
 * Bundle from key-value pairs. Expected values are either fixed strings or are read from the
 * backend's series and models tables, so counts follow the seeded data. tap passes the adapter's
 * own row view to performItemClick. Ui.clickForActivity is used wherever a click's started Intent
 * is inspected.
 */
package com.fenvilor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.AllCarModelActivity;
import com.fenvilor.activity.CanShuPeiZhiActivity;
import com.fenvilor.activity.CarDataCompareActivity;
import com.fenvilor.activity.CarModelDataActivity;
import com.fenvilor.activity.CarSeriesActivity;
import com.fenvilor.activity.CarSeriesInfoActivity;
import com.fenvilor.activity.ChooseCarModelActivity;
import com.fenvilor.activity.ConditionChooseCarActivity;
import com.fenvilor.activity.ConditionChooseCarResultActivity;
import com.fenvilor.activity.FirstAdActivity;
import com.fenvilor.activity.WebViewActivity;
import com.fenvilor.entity.AdInfo;
import com.fenvilor.entity.ChooseCarResultVo;
import com.fenvilor.entity.Level;
import com.fenvilor.entity.Price;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.widget.vhtableview.VHTableView;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The car screens of another version (xUtils, index.php?r=v3_0/car/...), started as their callers start them. */
public class OldCarScreensTest extends AppTest {

    static Intent open(Class<?> screen, String... extras) {
        Bundle b = new Bundle();
        // extras alternate key and value: ("id", "1", "type", "0") gives id=1 and type=0. An odd
        // count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < extras.length; i += 2) {
            b.putString(extras[i], extras[i + 1]);
        }
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a list row as the user does (the row's own view, the adapter's position). */
    static void tap(AdapterView<?> list, int position) {
        // getView with a null convertView builds a fresh row, and the position is passed both as
        // the position and as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void seriesInfoShowsSeriesModelAndVideosAndOpensAllModelsAndCompare() {
        CarSeriesInfoActivity info = Ui.launch(open(CarSeriesInfoActivity.class, "id", "1", "name", "A4L", "type", "0"));
        // Waits on the series name, which the screen fills in only after loading.
        Ui.until(() -> text(info, R.id.tv_car_model_name).equals("A4L"));
        assertEquals("2024款 A4L 舒适型", text(info, R.id.tv_recommend_car_model_name));
        ListView videos = info.findViewById(R.id.lv_about_video);
        // Related videos load separately; the wait needs only at least one of them.
        Ui.until(() -> videos.getAdapter() != null && videos.getAdapter().getCount() > 0);
        Intent model = Ui.clickForActivity(info, R.id.tv_recommend_car_model_name);
        assertEquals(CarModelDataActivity.class.getName(), model.getComponent().getClassName());
        // The recommended model's name opens its data screen with model id "101".
        assertEquals("101", model.getStringExtra("id"));
        Intent all = Ui.clickForActivity(info, R.id.rl_check_all_model);
        assertEquals(AllCarModelActivity.class.getName(), all.getComponent().getClassName());
        Intent vs = Ui.clickForActivity(info, R.id.tv_car_model_info_vs);
        assertEquals(ChooseCarModelActivity.class.getName(), vs.getComponent().getClassName());
        assertEquals("1", vs.getStringExtra("id"));
    }

    @Test
    public void seriesOfAMakerShowGroupedAndARowTapOpensTheSeries() {
        CarSeriesActivity series = Ui.launch(open(CarSeriesActivity.class, "manu_id", "1", "brand_name", "奥迪"));
        assertEquals("奥迪", text(series, R.id.tv_title));
        ListView list = series.findViewById(R.id.pslv_car_series_list);
        // one maker (奥迪): its title row, then its series
        List<JsonObject> ofMaker = Backend.api().table("series").stream().filter(s -> s.get("manu_id").getAsString().equals("1")).collect(Collectors.toList());
        // For example, 3 series of maker 1 would give 4 rows.
        Ui.until(() -> list.getAdapter().getCount() == 1 + ofMaker.size());
        JsonObject first = ofMaker.get(0);
        // Row 1 is the first series after the title row at 0, expected in the backend table's
        // order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(first.get("name").getAsString(), ((TextView) row.findViewById(R.id.tv_car_series_name)).getText().toString());
        // The price text is low-high followed by 万元, built from the row's low_price and
        // high_price.
        assertEquals(first.get("low_price").getAsString() + "-" + first.get("high_price").getAsString() + "万元",
                ((TextView) row.findViewById(R.id.tv_guide_price_area)).getText().toString());
        // The click goes to the row view itself, not to the ListView's item click.
        row.performClick();
        Intent info = Ui.nextStarted();
        assertEquals(CarSeriesInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(first.get("id").getAsString(), info.getStringExtra("id"));
        assertEquals(first.get("name").getAsString(), info.getStringExtra("name"));
        // type "0" is the same extra the first test uses to open CarSeriesInfoActivity directly.
        assertEquals("0", info.getStringExtra("type"));
    }

    @Test
    public void modelsReachedFromAMakerCompareUnderItsBrand() {
        CarSeriesActivity series = Ui.launch(open(CarSeriesActivity.class, "manu_id", "1", "brand_name", "奥迪"));
        ListView list = series.findViewById(R.id.pslv_car_series_list);
        Ui.until(() -> list.getAdapter().getCount() > 1);
        View a4l = list.getAdapter().getView(1, null, list);
        // Walks the rows from index 1 until the series name matches the wanted one.
        for (int i = 2; !((TextView) a4l.findViewById(R.id.tv_car_series_name)).getText().toString().equals("A4L"); i++) {
            a4l = list.getAdapter().getView(i, null, list);
        }
        a4l.performClick();
        // The started Intent is launched itself, so the info screen runs with the extras the
        // maker's list gave it.
        CarSeriesInfoActivity info = Ui.launch(Ui.nextStarted());
        AllCarModelActivity all = Ui.launch(Ui.clickForActivity(info, R.id.rl_check_all_model));
        ListView models = all.findViewById(R.id.pslv_all_car_model);
        Ui.until(() -> models.getAdapter().getCount() > 1);
        View row = models.getAdapter().getView(1, null, models);
        // Comparing from this path stores the model in the pk list as the maker's brand name, two
        // spaces, then the model name.
        row.findViewById(R.id.ll_duibi_btn).performClick();
        String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
        assertEquals("奥迪  " + name, new StatusRecordBiz().getPkCars().get(0).getName());
    }

    @Test
    public void allModelsOfASeriesShowGroupedAndOpenDataAndParameters() {
        AllCarModelActivity all = Ui.launch(open(AllCarModelActivity.class, "id", "1"));
        ListView list = all.findViewById(R.id.pslv_all_car_model);
        // two engine groups: 1.5T (101, 103) and 2.0T (102)
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Row 1 is the first model of the 1.5T group, model 101.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2024款 A4L 舒适型", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("22.00万", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        tap(list, 1);
        Intent data = Ui.nextStarted();
        assertEquals(CarModelDataActivity.class.getName(), data.getComponent().getClassName());
        assertEquals("101", data.getStringExtra("id"));
        // The parameters button in the same row starts CanShuPeiZhiActivity with car_id instead of
        // id.
        row.findViewById(R.id.ll_peizhi_btn).performClick();
        Intent params = Ui.nextStarted();
        assertEquals(CanShuPeiZhiActivity.class.getName(), params.getComponent().getClassName());
        assertEquals("101", params.getStringExtra("car_id"));
    }

    @Test
    public void modelDataShowsNamePriceAndParameters() {
        CarModelDataActivity data = Ui.launch(open(CarModelDataActivity.class, "id", "101", "name", "2024款 A4L 舒适型"));
        Ui.until(() -> text(data, R.id.tv_car_model_name).equals("2024款 A4L 舒适型"));
        // Only the start of the price is checked, so how the rest of the text is formatted is not
        // pinned down.
        assertTrue(text(data, R.id.tv_guide_price).startsWith("22"));
        ListView rows = data.findViewById(R.id.pslv_car_model_data);
        // header + 3 groups with their items
        Ui.until(() -> rows.getAdapter().getCount() > 6);
    }

    @Test
    public void chooseModelsThenCompareShowsTheirTable() {
        ChooseCarModelActivity choose = Ui.launch(open(ChooseCarModelActivity.class, "id", "1"));
        ListView models = choose.findViewById(R.id.lv_choose_car_model);
        Ui.until(() -> models.getAdapter() != null && models.getAdapter().getCount() >= 2);
        // Tapping rows 0 and 1 chooses models 101 and 102, which come back joined by a comma as
        // "101,102".
        tap(models, 0);
        tap(models, 1);
        Intent vs = Ui.clickForActivity(choose, R.id.tv_start_vs);
        assertEquals("1", vs.getStringExtra("series_id"));
        assertEquals("101,102", vs.getStringExtra("model_ids"));

        CarDataCompareActivity compare = Ui.launch(vs);
        // The series name appearing means the compare data has arrived.
        Ui.until(() -> text(compare, R.id.tv_car_brand_name).equals("A4L"));
        ListView table = ((VHTableView) compare.findViewById(R.id.vht_table)).getListView();
        Ui.until(() -> table.getAdapter() != null && table.getAdapter().getCount() > 0);
        // Builds each row once, so every row of the table must bind without throwing.
        for (int i = 0; i < table.getAdapter().getCount(); i++) {
            table.getAdapter().getView(i, null, table);
        }
    }

    @Test
    public void compareWithNoModelChosenShowsTheServersMessage() {
        Ui.launch(open(CarDataCompareActivity.class, "series_id", "1", "model_ids", ""));
        // String.valueOf turns a missing toast into "null", so the check cannot throw before any
        // toast appears.
        Ui.until(() -> "缺少参数 carStr".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void conditionsCountSeriesAndModelsOfTheChosenLevel() {
        ConditionChooseCarActivity choose = Ui.launch(open(ConditionChooseCarActivity.class));
        // The total counts of the series and models tables, in the screen's 共…个车系…个车型 format.
        String all = "共" + Backend.api().table("series").size() + "个车系" + Backend.api().table("models").size() + "个车型";
        Ui.until(() -> text(choose, R.id.tv_car_count).equals(all));
        AdapterView<?> levels = choose.findViewById(R.id.gv_level);
        // Level cell 4 is expected to carry level "8", the value the series are filtered by below.
        tap(levels, 4);
        long series = Backend.api().table("series").stream().filter(s -> s.get("level").getAsString().equals("8")).count();
        // Only the series part is checked, since the model count for that level is not computed
        // here.
        Ui.until(() -> text(choose, R.id.tv_car_count).startsWith("共" + series + "个车系"));
    }

    @Test
    public void chosenLevelAndPriceListOnlyTheirSeries() {
        Accounts.token();
        ConditionChooseCarActivity choose = Ui.launch(open(ConditionChooseCarActivity.class));
        AdapterView<?> prices = choose.findViewById(R.id.gv_price);
        AdapterView<?> levels = choose.findViewById(R.id.gv_level);
        Ui.until(() -> prices.getAdapter().getCount() > 0 && levels.getAdapter().getCount() > 0);
        int price = 0;
        // The price and level are found by their titles, not by fixed indexes, so the test follows
        // whatever order the grids load in.
        while (!((Price) prices.getAdapter().getItem(price)).getTitle().equals("10-20万")) {
            price++;
        }
        int level = 0;
        while (!((Level) levels.getAdapter().getItem(level)).getName().equals("SUV")) {
            level++;
        }
        tap(prices, price);
        tap(levels, level);
        String suv = ((Level) levels.getAdapter().getItem(level)).getId();
        // Expected series are SUV-level ones whose price range overlaps 10–20, that is high ≥ 10
        // and low ≤ 20. A series from 8 to 12 is in; one from 21 to 30 is out.
        List<String> expected = Backend.api().table("series").stream().filter(s -> s.get("level").getAsString().equals(suv)
                && s.get("high_price").getAsDouble() >= 10 && s.get("low_price").getAsDouble() <= 20)
                .map(s -> s.get("name").getAsString()).collect(Collectors.toList());
        // The count label also works as the button that opens the result list.
        ConditionChooseCarResultActivity result = Ui.launch(Ui.clickForActivity(choose, R.id.tv_car_count));
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.lv_hottest)).getRefreshableView();
        List<String> shown = new ArrayList<>();
        Ui.until(() -> {
            shown.clear();
            // The list's header and footer views are skipped, so only result items are read.
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                shown.add(((ChooseCarResultVo.ChooseCarResultItemVo) list.getAdapter().getItem(i)).getName());
            }
            // The first page holds at most 10 items, so the wait expects min(10, matches). shown
            // is rebuilt on every poll, so a partly loaded list cannot leave stale names behind.
            return shown.size() == Math.min(10, expected.size());
        });
        // The shown names need only be a subset of the matches, since only one page is read.
        assertTrue(shown + " of " + expected, expected.containsAll(shown));
    }

    @Test
    public void firstAdOpensItsPage() {
        AdInfo ad = new AdInfo();
        ad.setSpecial_2("http://img.example/ad/start.jpg");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FirstAdActivity.class);
        start.putExtras(new Bundle());
        start.putExtra("ad_info", ad);
        FirstAdActivity first = Ui.launch(start);
        // Tapping the ad image opens a WebViewActivity for the ad's special_2 address, and the ad
        // screen finishes.
        Intent page = Ui.clickForActivity(first, R.id.iv_ad_img);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://img.example/ad/start.jpg", page.getStringExtra("url"));
        assertTrue(first.isFinishing());
    }
}
