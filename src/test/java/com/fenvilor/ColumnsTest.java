/*
 * Walks from the column list into one column's videos with a token session: it waits for columns
 * to load, taps the first one, checks the intent extras and launches that intent, since the tap
 * only records it. It then checks the end-of-list toast, a like, re-sorting by views and opening a
 * video. The like is checked by reading the backend's videos table through zan before and after
 * the click.
 */
package com.fenvilor;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenvilor.activity.ColumnListActivity;
import com.fenvilor.activity.ColumnVideoListActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.entity.HomeVideolistVo;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** Video columns: ColumnListActivity (from the home grid's last cell) and one column's videos. */
public class ColumnsTest extends AppTest {

    @Test
    public void columnListOpensTheTappedColumnWhoseVideosPageLikeAndOpen() {
        // Comes before the launch because the activity is created, and may start requesting,
        // inside Ui.launch.
        Accounts.token();
        ColumnListActivity columns = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), ColumnListActivity.class));
        ListView list = ((PullToRefreshListView) columns.findViewById(R.id.lv_today_report)).getRefreshableView();
        // The list's adapter counts header rows too, so with a single pull header a count above 1
        // means at least one column has arrived.
        Ui.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // the first column, below the list's pull header
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The tap only records the started intent; nothing runs until Ui.launch is given it below.
        Intent open = Ui.nextStarted();
        assertEquals(ColumnVideoListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("tag_id"));
        assertEquals("http://img.example/col/0.png", open.getStringExtra("pic_url"));

        ColumnVideoListActivity videos = Ui.launch(open);
        PullToRefreshListView ptr = videos.findViewById(R.id.lv_today_report);
        ListView rows = ptr.getRefreshableView();
        // Waits for any video row past the headers, the same header offset that first holds below.
        Ui.until(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        ListAdapter adapter = rows.getAdapter();
        int first = rows.getHeaderViewsCount();
        // Three videos make a page shorter than a full one, which is why reaching the end gives
        // the no-more toast.
        assertEquals(3, adapter.getCount() - first);
        HomeVideolistVo top = (HomeVideolistVo) adapter.getItem(first);
        assertEquals("11", top.getVideo_id());
        // one short page: pulling up says there is no more
        ReflectionHelpers.callInstanceMethod(ptr, "onReachedEnd");
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        // like the first video
        int zan = zan("11");
        // The row is built through the adapter with no convertView; its thumbs view is clicked
        // directly rather than the list row.
        adapter.getView(first, null, rows).findViewById(R.id.view_thumbs).performClick();
        Ui.until(() -> zan("11") == zan + 1);

        // 最热 reloads the column by views
        videos.findViewById(R.id.ll_hottest).performClick();
        // Re-sorting keeps the same three videos, so only the order may change; the detail check
        // below therefore reads the id from the adapter instead of expecting "11".
        Ui.until(() -> rows.getAdapter().getCount() - first == 3);

        rows.performItemClick(null, first, 0);
        Intent detail = Ui.nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((HomeVideolistVo) rows.getAdapter().getItem(first)).getVideo_id(), detail.getStringExtra("video_id"));
    }

    /**
     * Finds the first videos row with this video_id and returns its zan; get() throws if no row
     * matches.
     */
    private static int zan(String video) {
        return Backend.api().table("videos").stream().filter(v -> v.get("video_id").getAsString().equals(video)).findFirst().get().get("zan").getAsInt();
    }
}
