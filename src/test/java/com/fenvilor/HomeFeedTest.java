package com.fenvilor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvilor.activity.BigShotActivity;
import com.fenvilor.activity.ColumnListActivity;
import com.fenvilor.activity.ColumnVideoListActivity;
import com.fenvilor.activity.LoginActivity;
import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.SearchActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.adapter.HomeAdapter02;
import com.fenvilor.entity.HomeVideolistVo03;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Ui;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Home tab (MainActivity tab 0, TodayReportFragment03) as the app's start opens it. */
public class HomeFeedTest extends AppTest {

    @Test
    public void feedLoadsPagesRefreshesAndOpensEachKindOfRow() {
        Accounts.token();
        MainActivity main = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        RecyclerView feed = main.findViewById(R.id.lv_today_report);
        HomeAdapter02 adapter = (HomeAdapter02) feed.getAdapter();
        ViewGroup experts = main.findViewById(R.id.bigshot_list);
        GridView columns = main.findViewById(R.id.gridView);
        TextView search = main.findViewById(R.id.tv_search);
        RecyclerView pinned = main.findViewById(R.id.lv_the_advert);
        Ui.until(() -> adapter.getData().size() > 0 && experts.getChildCount() > 0 && columns.getAdapter() != null
                && search.getHint() != null && pinned.getAdapter().getItemCount() >= 2);
        // 14 videos: the first two are pinned above, 8 fill the first page; the 4 experts, 5 columns + "all"
        assertEquals(8, adapter.getData().size());
        assertEquals(4, experts.getChildCount());
        assertEquals(6, columns.getAdapter().getCount());
        assertEquals("大家正在搜：奥迪", search.getHint().toString());

        SmartRefreshLayout refresh = main.findViewById(R.id.lv_taday_smart_refresh);
        refresh.autoLoadMore();
        Ui.until(() -> !refresh.isLoading());
        assertEquals(12, adapter.getData().size());
        // the last page was short: a further pull ends with "no more"
        refresh.autoLoadMore();
        Ui.until(() -> !refresh.isLoading());
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(12, adapter.getData().size());

        // refresh brings back the first page of this tab's videos
        refresh.autoRefresh();
        Ui.until(() -> !refresh.isRefreshing() && adapter.getData().size() == 8);
        for (HomeVideolistVo03 row : adapter.getData()) {
            assertEquals(1, row.getItemType());
        }

        // each kind of row opens its screen
        feed.scrollToPosition(1);
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 480, 800);
        feed.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = Ui.nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(adapter.getData().get(0).getVideo_id(), video.getStringExtra("video_id"));

        experts.getChildAt(1).performClick();
        Intent expert = Ui.nextStarted();
        assertEquals(BigShotActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("901", expert.getStringExtra("id"));

        columns.performItemClick(null, 0, 0);
        Intent column = Ui.nextStarted();
        assertEquals(ColumnVideoListActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("1", column.getStringExtra("tag_id"));
        columns.performItemClick(null, 5, 5);
        assertEquals(ColumnListActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        Ui.click(main, R.id.rl_search);
        assertEquals(SearchActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        // sign-in prize is behind login
        Ui.click(main, R.id.todayReportPrize);
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertNotNull(pinned.getAdapter());
        assertFalse(refresh.isLoading());
    }
}
