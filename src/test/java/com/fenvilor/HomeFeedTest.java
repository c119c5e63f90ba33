/*
 * Drives the home feed inside a launched MainActivity. Each test gives the account a token,
 * launches the activity, and finds the visible TodayReportFragment03 view through shownHome. From
 * that view it reaches the feed RecyclerView, its HomeAdapter02, and the views in the adapter's
 * header layout. Data arrives asynchronously, so every check on loaded content first waits with
 * Ui.until. Pulls go through SmartRefreshLayout's autoLoadMore and autoRefresh, each followed by a
 * wait until loading or refreshing stops. Each click is checked through the Intent that
 * Ui.nextStarted returns right after it, which pairs every started screen with the click that
 * caused it.
 */
package com.fenvilor;

import android.content.Intent;
import android.support.v4.app.Fragment;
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
import com.fenvilor.activity.NewsDetailsActivity;
import com.fenvilor.activity.SearchActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.adapter.HomeAdapter02;
import com.fenvilor.entity.HomeVideolistVo03;
import com.fenvilor.fragment.TodayReportFragment03;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Ui;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Home tab (MainActivity tab 0, TodayReportFragment03) as the app's start opens it. */
public class HomeFeedTest extends AppTest {

    @Test
    public void feedLoadsPagesRefreshesAndOpensEachKindOfRow() {
        // Called before the launch for its effect on the account state; its return value is not
        // used.
        Accounts.token();
        MainActivity main = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View home = shownHome(main);
        RecyclerView feed = home.findViewById(R.id.lv_today_report);
        HomeAdapter02 adapter = (HomeAdapter02) feed.getAdapter();
        ViewGroup experts = adapter.getHeaderLayout().findViewById(R.id.bigshot_list);
        GridView columns = adapter.getHeaderLayout().findViewById(R.id.gridView);
        TextView search = home.findViewById(R.id.tv_search);
        RecyclerView pinned = adapter.getHeaderLayout().findViewById(R.id.lv_the_advert);
        // One wait covers every part that loads on its own: feed rows, expert strip, column grid,
        // search hint and pinned list. Asserting any of them earlier could find an empty view.
        Ui.until(() -> adapter.getData().size() > 0 && experts.getChildCount() > 0 && columns.getAdapter() != null
                && search.getHint() != null && pinned.getAdapter().getItemCount() >= 2);
        // 14 videos: the first two are pinned above, 8 fill the first page; the 4 experts, 5 columns + "all"
        assertEquals(8, adapter.getData().size());
        assertEquals(4, experts.getChildCount());
        // 6 is the 5 columns plus the trailing "all" entry, which sits at position 5 and is
        // clicked further down.
        assertEquals(6, columns.getAdapter().getCount());
        assertEquals("大家正在搜：奥迪", search.getHint().toString());

        SmartRefreshLayout refresh = home.findViewById(R.id.lv_taday_smart_refresh);
        refresh.autoLoadMore();
        Ui.until(() -> !refresh.isLoading());
        // 12 = 8 + 4: of the 14 videos, 2 are pinned, which leaves 12 for the feed, so the second
        // page holds only 4.
        assertEquals(12, adapter.getData().size());
        // the last page was short: a further pull ends with "no more"
        refresh.autoLoadMore();
        Ui.until(() -> !refresh.isLoading());
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // The count staying at 12 shows that the empty pull appended nothing.
        assertEquals(12, adapter.getData().size());

        // refresh brings back the first page of this tab's videos
        refresh.autoRefresh();
        // The condition includes size 8 because a refresh replaces the 12 rows with the first page
        // instead of appending to them.
        Ui.until(() -> !refresh.isRefreshing() && adapter.getData().size() == 8);
        for (HomeVideolistVo03 row : adapter.getData()) {
            // Item type 1 marks video rows; the news menu in the other test yields type 2.
            assertEquals(1, row.getItemType());
        }

        // each kind of row opens its screen
        row(feed, 1).performClick();
        Intent video = Ui.nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(adapter.getData().get(0).getVideo_id(), video.getStringExtra("video_id"));

        // The experts are plain children of bigshot_list, so the click goes to the child view
        // itself. Child 1 of the four is expected to carry id "901".
        experts.getChildAt(1).performClick();
        Intent expert = Ui.nextStarted();
        assertEquals(BigShotActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("901", expert.getStringExtra("id"));

        // The view argument is null. Position 0 selects the first column, whose tag_id is "1", and
        // position 5 selects the "all" entry counted in the 6 above.
        columns.performItemClick(null, 0, 0);
        Intent column = Ui.nextStarted();
        assertEquals(ColumnVideoListActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("1", column.getStringExtra("tag_id"));
        columns.performItemClick(null, 5, 5);
        assertEquals(ColumnListActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());

        home.findViewById(R.id.rl_search).performClick();
        assertEquals(SearchActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        // sign-in prize is behind login
        home.findViewById(R.id.todayReportPrize).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        // Closing checks: the pinned list still has its adapter, and the layout has not been left
        // loading after the clicks.
        assertNotNull(pinned.getAdapter());
        assertFalse(refresh.isLoading());
    }

    /** The server's last menu (资讯, sent as menu_id 5) is the article feed; 推荐 brings back the header. */
    @Test
    public void newsTabPagesArticlesOpensOneAndRecommendedKeepsOneExpertStrip() {
        // Same start as the first test: a token, then MainActivity, then the shown home view.
        Accounts.token();
        MainActivity main = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View home = shownHome(main);
        RecyclerView feed = home.findViewById(R.id.lv_today_report);
        HomeAdapter02 adapter = (HomeAdapter02) feed.getAdapter();
        ViewGroup tabs = adapter.getHeaderLayout().findViewById(R.id.ll_guide_bar_middle);
        ViewGroup experts = adapter.getHeaderLayout().findViewById(R.id.bigshot_list);
        SmartRefreshLayout refresh = home.findViewById(R.id.lv_taday_smart_refresh);
        // 7 tab children and 4 experts mean the header has loaded; 8 rows is the first page of the
        // first menu.
        Ui.until(() -> tabs.getChildCount() == 7 && experts.getChildCount() == 4 && adapter.getData().size() == 8);
        // the first menu's feed is read to its end: another menu's feed still pages
        for (int i = 0; i < 2; i++) {
            // Two pulls: the first appends the remaining 4 rows, and the second finds none and
            // shows the toast, so the first menu's feed is at its end before the switch.
            refresh.autoLoadMore();
            Ui.until(() -> !refresh.isLoading());
        }
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        tabs.getChildAt(6).performClick();
        // Child 6 is the last of the 7 tabs. The wait checks both the size 10 of the first article
        // page and item type 2, so leftover video rows cannot satisfy it.
        Ui.until(() -> adapter.getData().size() == 10 && adapter.getData().get(0).getItemType() == 2);
        // One pull adds the last 3 of the 13 articles. That it pages at all shows the ended state
        // of the first menu was not carried over.
        refresh.autoLoadMore();
        Ui.until(() -> !refresh.isLoading());
        // 13 articles: the second page is appended once, each article once and in the server's order
        List<String> shown = new ArrayList<>();
        for (HomeVideolistVo03 row : adapter.getData()) {
            assertEquals(2, row.getItemType());
            shown.add(row.getArticle_id());
        }
        // The ids run from 13 down to 1, so any repeat or reordering of the second page breaks
        // this equality.
        assertEquals(Arrays.asList("13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"), shown);
        refresh.autoLoadMore();
        Ui.until(() -> !refresh.isLoading());
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(13, adapter.getData().size());

        // Adapter position 2 is data index 1, because position 0 is the header, and in the
        // descending order above that is article "12". The click goes to the row's layoutView
        // child, not to the row itself.
        row(feed, 2).findViewById(R.id.layoutView).performClick();
        Intent article = Ui.nextStarted();
        assertEquals(NewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("12", article.getStringExtra("article_id"));

        // 推荐 reloads the header: the expert strip is built anew, not appended to
        View firstExpert = experts.getChildAt(0);
        tabs.getChildAt(0).performClick();
        // The wait passes once the strip's first child is a new view or its count has changed, and
        // the feed is back at 8 rows. Asserting the count as 4 afterwards shows the strip was
        // replaced, not grown to 8.
        Ui.until(() -> (experts.getChildAt(0) != firstExpert || experts.getChildCount() != 4) && adapter.getData().size() == 8);
        assertEquals(4, experts.getChildCount());
        assertEquals(1, adapter.getData().get(0).getItemType());

        // 直播, in either row, opens its page; 推荐, its header and its feed stay, also on a refresh
        ((ViewGroup) home.findViewById(R.id.ll_guide_bar_top)).getChildAt(3).performClick();
        assertEquals("直播", Ui.nextStarted().getStringExtra("title"));
        // rl_circle_news still being visible shows that clicking 直播 left the 推荐 header in place.
        assertEquals(View.VISIBLE, adapter.getHeaderLayout().findViewById(R.id.rl_circle_news).getVisibility());
        tabs.getChildAt(3).performClick();
        assertEquals("直播", Ui.nextStarted().getStringExtra("title"));
        refresh.autoRefresh();
        Ui.until(() -> !refresh.isRefreshing());
        // After the refresh the 推荐 feed is back to its first page of 8 rows.
        assertEquals(8, adapter.getData().size());
    }

    /** The home fragment that MainActivity shows. */
    private static View shownHome(MainActivity main) {
        // Hidden fragments are skipped because MainActivity keeps other tab fragments alongside
        // the home one. The first shown TodayReportFragment03 is returned; if none is shown, the
        // test fails with an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TodayReportFragment03 && !f.isHidden()) {
                return f.getView();
            }
        }
        throw new AssertionError("no home fragment shown");
    }

    /** The feed row at this adapter position (the header block is position 0), laid out. */
    private static View row(RecyclerView feed, int position) {
        // Scrolling, then measuring and laying out at a fixed 480x800, makes the RecyclerView bind
        // a view holder for this position. Without that layout pass,
        // findViewHolderForAdapterPosition can return null.
        feed.scrollToPosition(position);
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 480, 800);
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }
}
