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
import com.fenvilor.activity.CarImagesActivity;
import com.fenvilor.activity.CarModelDetailsActivity;
import com.fenvilor.activity.CarOwnerEvaluationActivity;
import com.fenvilor.activity.CarsCanShuPkActivity;
import com.fenvilor.activity.ImageScanActivity;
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
        // Granted before launch, so the main screen opens with the permissions a user would have
        // granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Token first, then the screens the start path queued are dropped, so the next
        // Ui.nextStarted returns a screen this test caused.
        Accounts.token();
        drainStarted();
        MainActivity main = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Ui.click(main, R.id.rl_choose_car);
        ListView brands = main.findViewById(R.id.lv_car_brand);
        // The count holds one row besides the 12 brands; the comparison's brand list in
        // brandListLetterBar shows the same brands with a count of 12.
        Ui.until(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 1 + 12);
        Ui.until(() -> shows(main, "ET5"));

        // A price shortcut starts the condition result screen with a "param" map; 10-15万 puts 15
        // in its "high" entry.
        tap(main, "10-15万");
        Intent result = Ui.nextStarted();
        assertEquals(ConditionChooseCarResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(15, ((java.util.Map<?, ?>) result.getSerializableExtra("param")).get("high"));
        // a level shortcut lists that level's series, ten a page
        tap(main, "SUV");
        // The started result screen is launched at once; its hottest list, found inside a
        // fragment, holds one extra row plus 10 series.
        ListView suvs = listOf(Ui.launch(Ui.nextStarted()), R.id.lv_hottest);
        Ui.until(() -> suvs.getAdapter().getCount() == 1 + 10);
        tap(main, "ET5");
        assertEquals("14", Ui.nextStarted().getStringExtra("car_model_id"));

        // Index 1 is the bar's second letter (B); the brand list then shows 宝马 as its first
        // visible row.
        touchLetter(main.findViewById(R.id.gv_guid), 1);
        assertEquals("宝马", ((com.fenvilor.entity.AllCarBrandVo.CarBrandVo) brands.getItemAtPosition(brands.getFirstVisiblePosition())).getName());

        // Tapping a brand opens its series panel inside the main screen rather than starting an
        // activity.
        tap(main, "比亚迪");
        Ui.until(() -> shows(main, "汉") && shows(main, "宋PLUS"));
        tap(main, "宋PLUS");
        Intent detail = Ui.nextStarted();
        assertEquals(CarModelDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("18", detail.getStringExtra("car_model_id"));
        // Back closes the series panel first, so the activity stays and the series names are gone.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertFalse(shows(main, "宋PLUS"));

        // Each shortcut's click starts the activity named; clickFor keeps only the started
        // component's class name.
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
        // getRefreshableView gives the ListView inside the pull-to-refresh widget; its adapter
        // count is what the wait checks.
        ListView videos = ((com.handmark.pulltorefresh.library.PullToRefreshListView) detail.findViewById(R.id.lv_list)).getRefreshableView();
        Ui.until(() -> videos.getAdapter().getCount() == 3 + 5);
        assertTrue(shows(detail, "22.00-28.00万"));
        ViewGroup colours = detail.findViewById(R.id.ll_car_colors);
        assertEquals(2, colours.getChildCount());
        // The colour dots are GradientDrawables; child 0 must be white and child 1 black, compared
        // as ARGB ints.
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.GradientDrawable) colours.getChildAt(0).getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF000000, ((android.graphics.drawable.GradientDrawable) colours.getChildAt(1).getBackground()).getColor().getDefaultColor());

        tap(detail, "全部车型");
        Intent all = Ui.nextStarted();
        assertEquals(NewAllCarModelActivity.class.getName(), all.getComponent().getClassName());
        // 全部车型 passes the series id as "carModelId" and its name as "brand_name", the same extras
        // the other tests hand NewAllCarModelActivity directly.
        assertEquals("1", all.getStringExtra("carModelId"));
        assertEquals("A4L", all.getStringExtra("brand_name"));
        tap(detail, "参数");
        assertEquals("1", Ui.nextStarted().getStringExtra("car_model_id"));

        // Selecting position 2 brings the video row into the window, so find can reach its title.
        videos.setSelection(2);
        await(detail, "试驾教程视频");
        View row = find(detail.getWindow().getDecorView(), "试驾教程视频");
        // Climbs from the title to the row that is a direct child of the list, so the thumbs view
        // found next belongs to that row.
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
        // The 2023款 chip hides the 2024 models and shows the 2023 ones; 全部在售 brings the 2024
        // models back.
        tap(all, "2023款");
        Ui.until(() -> !shows(all, "2024款 A4L 豪华型"));
        assertTrue(shows(all, "2023款 A4L 舒适型"));
        tap(all, "全部在售");
        await(all, "2024款 A4L 豪华型");

        // Adding two models sets the badge to 2 and marks each added row 已对比; the stored list then
        // shows both as brand, two spaces, model name.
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
        // The model's 配置 button starts the parameter screen; its header joins brand and model with
        // two spaces, as the comparison list does.
        row(all, "2024款 A4L 豪华型").findViewById(R.id.ll_peizhi_btn).performClick();
        CanShuPeiZhiActivity params = Ui.launch(Ui.nextStarted());
        await(params, "参数配置", "A4L  2024款 A4L 豪华型", "25.00", "基本参数", "厂商指导价", "25.00万", "2.0T", "7挡双离合", "车身", "4782");
    }

    /** Photos of a series: 10 a page, load-more, a category chip, a model from the popup; a photo opens the viewer there. */
    @Test
    public void photos() {
        appStarted();
        CarImagesActivity photos = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), CarImagesActivity.class)
                .putExtra("car_model_id", "1").putExtra("brand_name", "A4L"));
        android.support.v7.widget.RecyclerView grid = photos.findViewById(R.id.rv_images_list);
        // Photos come ten a page: 10, then 20 after load-more.
        Ui.until(() -> grid.getAdapter().getItemCount() == 10);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) photos.findViewById(R.id.srl_refreshLayout)).autoLoadMore();
        Ui.until(() -> grid.getAdapter().getItemCount() == 20);
        // A category chip reloads from the first page: 3 photos for 外观.
        tap(photos, "外观");
        Ui.until(() -> grid.getAdapter().getItemCount() == 3);
        // The model popup opens from ll_select_btn; with the category still chosen, 2024 舒适型 gives
        // 0 photos and 2023 舒适型 gives 3, and its name becomes the selected model label.
        Ui.click(photos, R.id.ll_select_btn);
        tap(photos, "2024款 A4L 舒适型");
        Ui.until(() -> grid.getAdapter().getItemCount() == 0);
        Ui.click(photos, R.id.ll_select_btn);
        tap(photos, "2023款 A4L 舒适型");
        Ui.until(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("2023款 A4L 舒适型", ((TextView) photos.findViewById(R.id.tv_seleced_model_name)).getText().toString());

        // Grid children exist only after a layout pass, so getChildAt would find nothing before
        // it.
        layout();
        // The second photo opens the viewer with all three filtered URLs, so its indicator reads
        // 2/3; moving the pager to item 2 reads 3/3.
        grid.getChildAt(1).performClick();
        Intent open = Ui.nextStarted();
        assertEquals(java.util.Arrays.asList("http://img.example/ph/10360.jpg", "http://img.example/ph/10361.jpg",
                "http://img.example/ph/10362.jpg"), open.getStringArrayListExtra("images"));
        ImageScanActivity viewer = Ui.launch(open);
        TextView indicator = viewer.findViewById(R.id.tv_indicator);
        assertEquals("2/3", indicator.getText().toString());
        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.vp_photos)).setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
    }

    /** A model's 图片 button (all models of a series) opens the photos of that model. */
    @Test
    public void photosOfOneModel() {
        appStarted();
        NewAllCarModelActivity all = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), NewAllCarModelActivity.class)
                .putExtra("carModelId", "1").putExtra("brand_name", "A4L"));
        // No wait comes first because row() awaits the text itself.
        row(all, "2023款 A4L 舒适型").findViewById(R.id.ll_tupian_btn).performClick();
        CarImagesActivity photos = Ui.launch(Ui.nextStarted());
        android.support.v7.widget.RecyclerView grid = photos.findViewById(R.id.rv_images_list);
        // The grid fills with 9 photos and the model label already names the row's model.
        Ui.until(() -> grid.getAdapter().getItemCount() == 9);
        assertEquals("2023款 A4L 舒适型", ((TextView) photos.findViewById(R.id.tv_seleced_model_name)).getText().toString());
    }

    /** Comparison: a car added through the brand list and the model picker, two ticked, compared side by side, same rows hidden, a column deleted. */
    @Test
    public void comparison() {
        appStarted();
        NewAllCarModelActivity all = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), NewAllCarModelActivity.class)
                .putExtra("carModelId", "1").putExtra("brand_name", "A4L"));
        // One model is added from the series list before the comparison list opens, so that list
        // already holds one car.
        row(all, "2024款 A4L 舒适型").findViewById(R.id.ll_duibi_btn).performClick();
        AddCarToPkActivity pk = Ui.launch(Ui.clickForActivity(all, R.id.rl_to_pk_btn));
        // A second car comes by brand, series, then the model picker, which is started with
        // is_to_pk true; picking a model there starts a comparison list holding both.
        com.fenvilor.activity.CarBrandListActivity brands = Ui.launch(Ui.clickForActivity(pk, R.id.ll_add_car_btn));
        await(brands, "奥迪", "阿尔法");
        tap(brands, "奥迪");
        await(brands, "A4L");
        tap(brands, "A4L");
        Intent picker = Ui.nextStarted();
        assertTrue(picker.getBooleanExtra("is_to_pk", false));
        NewAllCarModelActivity pick = Ui.launch(picker);
        await(pick, "2024款 A4L 豪华型");
        tap(pick, "2024款 A4L 豪华型");
        AddCarToPkActivity pk2 = Ui.launch(Ui.nextStarted());
        await(pk2, "A4L  2024款 A4L 舒适型", "A4L  2024款 A4L 豪华型");
        // Ticking both cars makes the button read 去对比(2), and its click starts
        // CarsCanShuPkActivity.
        tap(pk2, "A4L  2024款 A4L 舒适型");
        tap(pk2, "A4L  2024款 A4L 豪华型");
        assertEquals("去对比(2)", ((TextView) pk2.findViewById(R.id.tv_to_pk_btn)).getText().toString());
        Intent compare = Ui.clickForActivity(pk2, R.id.tv_to_pk_btn);
        assertEquals(CarsCanShuPkActivity.class.getName(), compare.getComponent().getClassName());

        CarsCanShuPkActivity table = Ui.launch(compare);
        await(table, "2024款 A4L 舒适型", "2024款 A4L 豪华型", "隐藏相同项");
        // texts lists a row's visible texts in tree order: the label, then one cell per car.
        assertEquals(java.util.Arrays.asList("发动机", "1.5T", "2.0T"), texts(row(table, "发动机")));
        // 隐藏相同项 hides 百公里油耗, keeps 变速箱 and turns its label into 显示相同项; tapping that brings 百公里油耗
        // back.
        tap(table, "隐藏相同项");
        await(table, "显示相同项", "变速箱");
        assertFalse(shows(table, "百公里油耗"));
        tap(table, "显示相同项");
        await(table, "百公里油耗");

        // Climbs from the car's heading to the first ancestor holding an img_del view; clicking it
        // removes that car's column, leaving one engine cell.
        View head = find(table.getWindow().getDecorView(), "2024款 A4L 舒适型");
        while (head.findViewById(R.id.img_del) == null) {
            head = (View) head.getParent();
        }
        head.findViewById(R.id.img_del).performClick();
        layout();
        assertFalse(shows(table, "2024款 A4L 舒适型"));
        assertEquals(java.util.Arrays.asList("发动机", "2.0T"), texts(row(table, "发动机")));
    }

    /** The brand list of the comparison: a letter on the bar shows that letter's first brand at the top. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void brandListLetterBar() {
        appStarted();
        com.fenvilor.activity.CarBrandListActivity brands = Ui.launch(new Intent(RuntimeEnvironment.getApplication(),
                com.fenvilor.activity.CarBrandListActivity.class));
        ListView list = brands.findViewById(R.id.lv_car_brand);
        Ui.until(() -> list.getAdapter().getCount() == 12);
        // The bar needs its laid-out height, which touchLetter divides into 26 bands.
        layout();
        touchLetter(brands.findViewById(R.id.gv_guid), 1);
        assertEquals("宝马", ((com.fenvilor.entity.AllCarBrandVo.CarBrandVo) list.getItemAtPosition(list.getFirstVisiblePosition())).getName());
    }

    /** Condition finder: price, 不限 again, level; the live count; the result tabs in their own orders; a series opens; 重置 clears every choice. */
    @Test
    public void conditionFinder() {
        appStarted();
        ChooseConditionActivity choose = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), ChooseConditionActivity.class));
        TextView count = choose.findViewById(R.id.tv_result_btn);
        // With nothing chosen 22 models match; 30万以上 leaves 3, 不限 returns to 22, and SUV narrows
        // to 14.
        await(choose, "有22款车型符合条件 >", "不限", "20-30万", "SUV", "国别", "德系", "全景天窗");
        tap(choose, "30万以上");
        await(choose, "有3款车型符合条件 >");
        tap(choose, "不限");
        await(choose, "有22款车型符合条件 >");
        tap(choose, "SUV");
        await(choose, "有14款车型符合条件 >");

        // The result screen holds three fragment lists, each with 11 rows, whose first results
        // differ by their order.
        ConditionChooseCarResultActivity result = Ui.launch(Ui.clickForActivity(choose, R.id.tv_result_btn));
        ListView hottest = listOf(result, R.id.lv_hottest);
        ListView highest = listOf(result, R.id.lv_highest);
        ListView lowest = listOf(result, R.id.lv_price_lowest);
        Ui.until(() -> hottest.getAdapter().getCount() == 11 && highest.getAdapter().getCount() == 11 && lowest.getAdapter().getCount() == 11);
        assertEquals("秦PLUS", item(hottest, 1).getName());
        assertEquals("L7", item(highest, 1).getName());
        assertEquals("3系", item(lowest, 1).getName());
        View first = hottest.getChildAt(1);
        // Results start at position 1, as the item checks above show; clicking the first hottest
        // result starts the series detail for id 7.
        hottest.performItemClick(first, 1, 1);
        assertEquals("7", Ui.nextStarted().getStringExtra("car_model_id"));

        // 重置 forgets the section choices too: 自动, then 全景天窗, count as from the start
        tap(choose, "自主");
        // With 自主 and 全景天窗 the count drops to 0; after the reset 自动 then 全景天窗 give 15 and 3, so 自主
        // no longer filters.
        await(choose, "有11款车型符合条件 >");
        tap(choose, "全景天窗");
        await(choose, "有0款车型符合条件 >");
        Ui.click(choose, R.id.tv_reset_btn);
        // The reset counts as done only when the count is back to 22 and 自主 is no longer selected.
        Ui.until(() -> shows(choose, "有22款车型符合条件 >") && !find(choose.getWindow().getDecorView(), "自主").isSelected());
        tap(choose, "自动");
        await(choose, "有15款车型符合条件 >");
        tap(choose, "全景天窗");
        await(choose, "有3款车型符合条件 >");
    }

    /** Hot-sales ranking: a level, ten a page and load-more, another level from its first page, a month by its label. */
    @Test
    public void hotSalesRanking() {
        appStarted();
        HotSalesRankingActivity rank;
        synchronized (Backend.api()) {
            // the server holds its answers: the year arrows, before any month has arrived, do nothing
            rank = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), HotSalesRankingActivity.class));
            // No wait runs inside the block; the answers held by the lock arrive once it ends,
            // during the await below.
            Ui.click(rank, R.id.ll_year_left_btn);
            Ui.click(rank, R.id.ll_year_right_btn);
        }
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) rank.findViewById(R.id.lv_list)).getRefreshableView();
        await(rank, "微型车", "SUV", "5月");
        // The ranking opens on level 3, the first level offered and the one marked chosen.
        Ui.until(() -> list.getAdapter().getCount() == 1 + 2);
        // Position 1 holds the first ranked series, Q5L.
        assertEquals("Q5L", ((com.fenvilor.entity.ChooseCarResultVo.ChooseCarResultItemVo) list.getItemAtPosition(1)).getName());
        assertTrue(find(rank.getWindow().getDecorView(), "紧凑型车").isSelected());
        tap(rank, "微型车");
        // 微型车 has no series, so only the extra row remains.
        Ui.until(() -> list.getAdapter().getCount() == 1);
        tap(rank, "SUV");
        // SUV fills a first page of 10, 元PLUS tenth; the pull-up loads 4 more for 14.
        Ui.until(() -> list.getAdapter().getCount() == 1 + 10);
        assertEquals("元PLUS", ((com.fenvilor.entity.ChooseCarResultVo.ChooseCarResultItemVo) list.getItemAtPosition(10)).getName());
        pullUp(rank.findViewById(R.id.lv_list));
        Ui.until(() -> list.getAdapter().getCount() == 1 + 14);
        tap(rank, "MPV");
        // Switching to MPV starts again from page one: 2 series, GLC first.
        Ui.until(() -> list.getAdapter().getCount() == 1 + 2);
        assertEquals("GLC", ((com.fenvilor.entity.ChooseCarResultVo.ChooseCarResultItemVo) list.getItemAtPosition(1)).getName());

        // The month popup lists months by label; choosing 4月 reloads the ranking with H5 first and
        // shows 4月 as the current month.
        Ui.click(rank, R.id.ll_month_btn);
        tap(rank, "4月");
        Ui.until(() -> "H5".equals(((com.fenvilor.entity.ChooseCarResultVo.ChooseCarResultItemVo) list.getItemAtPosition(1)).getName()));
        assertEquals("4月", ((TextView) rank.findViewById(R.id.tv_current_month)).getText().toString());
    }

    /** New cars: ten a page, newest first, load-more to the end. */
    @Test
    public void newCars() {
        appStarted();
        NewCarsActivity cars = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), NewCarsActivity.class));
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) cars.findViewById(R.id.lv_list)).getRefreshableView();
        // Ten new cars on the first page; the pull-up adds the last 2, with 途岳 twelfth.
        Ui.until(() -> list.getAdapter().getCount() == 1 + 10);
        await(cars, "新车上市", "GLC", "朗逸");
        pullUp(cars.findViewById(R.id.lv_list));
        Ui.until(() -> list.getAdapter().getCount() == 1 + 12);
        assertEquals("途岳", ((com.fenvilor.entity.ChooseCarResultVo.ChooseCarResultItemVo) list.getItemAtPosition(12)).getName());
    }

    /** Owner reviews: score, rating, merits, the reviews paged, a refresh that ends; the button opens the review form. */
    @Test
    public void ownerReviews() {
        appStarted();
        CarOwnerEvaluationActivity reviews = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), CarOwnerEvaluationActivity.class)
                .putExtra("car_model_id", "1").putExtra("car_image", "http://img.example/series/1.png"));
        ListView list = reviews.findViewById(R.id.lv_list);
        // Score, rating, merits and the review count show before the list; 12 reviews come as 10,
        // then 2 after load-more.
        await(reviews, "4.0", "高于同级66%", "空间大", "隔音一般", "共12条评价");
        Ui.until(() -> list.getAdapter().getCount() == 1 + 10);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = reviews.findViewById(R.id.srl_refresh_layout);
        refresh.autoLoadMore();
        // The load must also have ended before autoRefresh; the refresh then drops back to the
        // first 10 and must end its refreshing state.
        Ui.until(() -> list.getAdapter().getCount() == 1 + 12 && !refresh.isLoading());
        refresh.autoRefresh();
        Ui.until(() -> list.getAdapter().getCount() == 1 + 10 && !refresh.isRefreshing());

        // The word-of-mouth button starts the review form, and its left title button finishes it
        // at once.
        com.fenvilor.activity.AddPublicPraiseActivity form = Ui.launch(Ui.clickForActivity(reviews, R.id.iv_word_of_mouth));
        await(form, "发布口碑");
        Ui.click(form, R.id.iv_function_left);
        assertTrue(form.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static ListView listOf(android.support.v4.app.FragmentActivity activity, int id) {
        // Looks through the activity's support fragments for one whose view holds the id, skipping
        // fragments with no view; that view is a PullToRefreshListView and its inner ListView is
        // returned. If none holds it, the failure names the id's resource entry.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View list = f.getView() == null ? null : f.getView().findViewById(id);
            if (list != null) {
                return ((com.handmark.pulltorefresh.library.PullToRefreshListView) list).getRefreshableView();
            }
        }
        throw new AssertionError("no list " + activity.getResources().getResourceEntryName(id));
    }

    private static com.fenvilor.entity.ChooseCarResultVo.ChooseCarResultItemVo item(ListView list, int position) {
        // Casts the row at a position to the result entity whose getName the checks read.
        return (com.fenvilor.entity.ChooseCarResultVo.ChooseCarResultItemVo) list.getItemAtPosition(position);
    }

    private static List<String> texts(View view) {
        // Visible non-empty texts under a view, depth-first, as collect gathers them.
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** An upward drag on a pull-to-refresh list that shows its end: load-more. */
    private static void pullUp(View ptr) {
        // One touch stream at the horizontal middle: down at 80% of the height, a move to 20%
        // after 50 ms, up after 100 ms. On a 1000 px tall widget that drags from y 800 to y 200.
        long t = SystemClock.uptimeMillis();
        float x = ptr.getWidth() / 2f;
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ptr.getHeight() * 0.8f, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, ptr.getHeight() * 0.2f, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, ptr.getHeight() * 0.2f, 0));
        layout();
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        // await first, so the text shows and find returns a view; the climb stops when the parent
        // is an AdapterView, so the view returned is the row itself. A text shown twice gives the
        // first match in tree order.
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
        // getNextStartedActivity removes each intent it returns, so looping until null empties the
        // queue.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    private static String clickFor(Activity activity, int id) {
        return Ui.clickForActivity(activity, id).getComponent().getClassName();
    }

    /** Lets the window lay out what the app has changed (list rows appear in a layout pass). */
    private static void layout() {
        // Runs the main looper 50 ms ahead, so posted tasks and layout passes due in that time
        // run; shows and tap call this before every look.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits until every text shows; else fails naming what does show. */
    private static void await(Activity activity, String... texts) {
        // Ui.until's AssertionError is caught only to fail again with every visible text, which
        // shows what the screen held when the wait gave up.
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
        // A hidden view hides its whole subtree; empty texts are skipped, and order is
        // depth-first, parent before children.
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
        // Rows the app adds appear only after a layout pass, so the window is laid out before each
        // look.
        layout();
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        // Depth-first search for a visible TextView, or subclass, whose whole text equals the
        // given one; a partial match does not count, and a hidden ancestor hides every descendant.
        // Returns the first match, or null.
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
        // Climbs from the found text: a view with its own click listener is clicked; otherwise, if
        // its parent is an AdapterView, an item click goes to that row's position and id. The
        // listener is checked first, so it wins when a row view has both.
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
        // The climb reached the top of the tree with neither a listener nor a list row.
        fail("nothing handles a tap on " + text);
    }

    /** Touches the letter bar at the letter with this index (A = 0). */
    private static void touchLetter(View bar, int index) {
        // The bar is split into 26 equal bands and the touch lands mid-band; for a 520 px bar and
        // index 1, y = 520 × 1.5 / 26 = 30.
        float y = bar.getHeight() * (index + 0.5f) / 26;
        long t = SystemClock.uptimeMillis();
        // Down, then up 10 ms later at the horizontal middle; the layout pass after lets the
        // list's jump show.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        layout();
    }
}
