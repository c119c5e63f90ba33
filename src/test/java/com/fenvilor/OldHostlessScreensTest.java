/*
 * Robolectric tests for screens started here directly: the car comparison screen, a share dialog,
 * the article detail, and four fragments attached to a bare FragmentActivity by host. Each test
 * reads the expected data from the backend tables, often through top, and compares it with list
 * rows, started intents or loaded URLs. rows counts data rows only, so header and footer views
 * never inflate a count. The fragment tests rely on host having idled the main looper, so that the
 * fragment's view exists when it is returned.
 */
package com.fenvilor;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.ArticleDetailActivity;
import com.fenvilor.activity.CarPkActivity;
import com.fenvilor.activity.QuestionInfoActivity;
import com.fenvilor.activity.TieZiDetailActivity;
import com.fenvilor.activity.UseCarVideoActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.dialog.ExchageShareDialog;
import com.fenvilor.entity.HomeVideolistVo;
import com.fenvilor.entity.RecommendVideo;
import com.fenvilor.fragment.AnswerAndQusetionFragment;
import com.fenvilor.fragment.CommunityFragment;
import com.fenvilor.fragment.TodayReportFragment;
import com.fenvilor.fragment.UseCarFragment;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Comparator;

import static com.fenvilor.OldCarScreensTest.open;
import static com.fenvilor.OldCarScreensTest.tap;
import static com.fenvilor.OldCarScreensTest.text;
import static com.fenvilor.QaTest.pullUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens of other versions with no caller or host here: a stub screen, a dialog, and fragments hosted as Android hosts a
 * fragment (a FragmentActivity adding it to its content).
 */
public class OldHostlessScreensTest extends AppTest {

    /**
     * Builds and starts a plain FragmentActivity, sets the app theme before the fragment is added
     * so its layout inflates with that theme, and commits the fragment synchronously into the
     * content container; idling the main looper then runs the work posted during creation before
     * getView is read.
     */
    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static int rows(ListView list) {
        // Adapter count minus header and footer views, or 0 while no adapter is set; e.g. 10 items
        // with one header and one footer give 8.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Row with the largest value of key. Values made only of digits are zero-padded to 12 places
     * so string order matches numeric order: 9 becomes 000000000009 and sorts below 10 as
     * 000000000010. Any other value is compared as it stands, and an empty table makes get throw.
     */
    private static JsonObject top(String table, String key) {
        return Backend.api().table(table).stream().max(Comparator.comparing(o -> o.get(key).getAsString().matches("\\d+")
                ? String.format("%012d", o.get(key).getAsLong()) : o.get(key).getAsString())).get();
    }

    @Test
    public void carPkShowsItsTitleAndGoesBack() {
        CarPkActivity pk = Ui.launch(open(CarPkActivity.class));
        assertEquals("车型对比", text(pk, R.id.tv_title));
        // The left title icon must finish the screen.
        Ui.click(pk, R.id.iv_function_left);
        assertTrue(pk.isFinishing());
    }

    @Test
    public void exchangeShareDialogShowsTheGiftsSharePageAndCloses() {
        String me = Backend.api().userByPhone(Accounts.signedIn()).get("userid").getAsString();
        // The dialog needs an activity as its context, so the comparison screen is launched only
        // to host it; the second argument is the gift name that must appear in the page URL.
        ExchageShareDialog dialog = new ExchageShareDialog(Ui.launch(open(CarPkActivity.class)), "加油卡");
        dialog.show();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals("分享成功", ((android.widget.TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The page URL carries the signed-in user's id and the gift name as query parameters.
        assertEquals("http://m.giftshare.example/coin/share.html?user_id=" + me + "&giftname=加油卡",
                shadowOf((WebView) dialog.findViewById(R.id.exchageWeb)).getLastLoadedUrl());
        // Clicking the left area of the dialog's title bar must dismiss it.
        dialog.findViewById(R.id.rl_function_left).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void articleTakesACommentALikeAndAFavourite() {
        String me = Backend.api().userByPhone(Accounts.signedIn()).get("userid").getAsString();
        // Article with the largest id, compared numerically through the padding in top.
        JsonObject article = top("articles", "article_id");
        String id = article.get("article_id").getAsString();
        int zan = article.get("zan").getAsInt();
        ArticleDetailActivity a = Ui.launch(open(ArticleDetailActivity.class, "id", id, "title", article.get("title").getAsString()));
        Ui.click(a, R.id.tv_publish_comment);
        Ui.type(a, R.id.et_comment_content, "旧版文章评论");
        Ui.click(a, R.id.tv_send);
        // The comments table must gain a row that links this article, the exact text and the
        // signed-in user.
        Ui.until(() -> Backend.api().table("comments").stream().anyMatch(c -> c.get("doc_id").getAsString().equals(id)
                && c.get("content").getAsString().equals("旧版文章评论") && c.get("userid").getAsString().equals(me)));
        ListView comments = a.findViewById(R.id.lv_comment);
        Ui.until(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0);
        // The first row view is built straight from the adapter; the newest comment must be at
        // position 0, with zero likes and the un-liked icon.
        View newest = comments.getAdapter().getView(0, null, comments);
        assertEquals("旧版文章评论", ((TextView) newest.findViewById(R.id.tv_reply)).getText().toString());
        assertEquals("0", ((TextView) newest.findViewById(R.id.tv_zan_count)).getText().toString());
        assertEquals(R.mipmap.icon_zan_big, shadowOf(((ImageView) newest.findViewById(R.id.iv_zan)).getDrawable()).getCreatedFromResId());
        // the comment rows have their own iv_zan: the article's is in the bottom bar
        assertTrue(a.findViewById(R.id.rl_bottom_function).findViewById(R.id.iv_zan).performClick());
        // top runs again on each check, so the fresh zan value is read from the table.
        Ui.until(() -> top("articles", "article_id").get("zan").getAsInt() == zan + 1);
        // Same favourite toggle as the post detail: the first click adds the favs row with the
        // success toast, the second removes it.
        Ui.click(a, R.id.iv_collect);
        Ui.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())
                && Backend.api().table("favs").stream().anyMatch(f -> f.get("doc_id").getAsString().equals(id) && f.get("userid").getAsString().equals(me)));
        Ui.click(a, R.id.iv_collect);
        Ui.until(() -> Backend.api().table("favs").stream().noneMatch(f -> f.get("doc_id").getAsString().equals(id) && f.get("userid").getAsString().equals(me)));
    }

    @Test
    public void articleCommentsGoOnWhenPulledUp() {
        // Counts the comments the list must finally show: those of article 1 with type "4" and pid
        // "0".
        long all = Backend.api().table("comments").stream().filter(c -> c.get("doc_id").getAsString().equals("1")
                && c.get("type").getAsString().equals("4") && c.get("pid").getAsString().equals("0")).count();
        ArticleDetailActivity a = Ui.launch(open(ArticleDetailActivity.class, "id", "1", "title", "奥迪到店实拍"));
        ListView comments = a.findViewById(R.id.lv_comment);
        // The first load must show exactly 10 rows.
        Ui.until(() -> comments.getAdapter().getCount() == 10);
        // The private onReachedEnd callback of ptr_content is called by reflection to load the
        // next page, since no scrolling happens in the test.
        ReflectionHelpers.callInstanceMethod(a.findViewById(R.id.ptr_content), "onReachedEnd");
        // After that load the list must hold every counted comment, e.g. 14 comments go from 10
        // rows to 14.
        Ui.until(() -> comments.getAdapter().getCount() == all);
    }

    @Test
    public void todayReportShowsVideosPagesAndOpensAVideo() {
        // Called for its effect of setting up the account's token; the value is discarded.
        Accounts.token();
        View tab = host(new TodayReportFragment());
        PullToRefreshBase<ListView> feed = tab.findViewById(R.id.lv_today_report);
        ListView list = feed.getRefreshableView();
        // The nested list is taken from the view tree if it is already attached, otherwise from a
        // view built for adapter position 1.
        ListView two = list.findViewById(R.id.lv_the_two) != null ? list.findViewById(R.id.lv_the_two)
                : (ListView) list.getAdapter().getView(1, null, list).findViewById(R.id.lv_the_two);
        // The first load must give 8 data rows in the feed and 2 videos in the nested list; the
        // pull-up then adds 4 rows, giving 12.
        Ui.until(() -> rows(list) == 8 && two.getAdapter().getCount() == 2);
        pullUp(feed);
        Ui.until(() -> rows(list) == 12);
        // Both the nested list's first video and the feed's first data row must start the video
        // detail with that row's video_id.
        tap(two, 0);
        Intent video = Ui.nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(((HomeVideolistVo) two.getAdapter().getItem(0)).getVideo_id(), video.getStringExtra("video_id"));
        tap(list, list.getHeaderViewsCount());
        assertEquals(((HomeVideolistVo) list.getAdapter().getItem(list.getHeaderViewsCount())).getVideo_id(), Ui.nextStarted().getStringExtra("video_id"));
    }

    @Test
    public void communityShowsTheWeeksHotThreadsAndOpensOne() {
        View tab = host(new CommunityFragment());
        // The cast to PullToRefreshBase is unchecked; getRefreshableView returns the ListView that
        // holds the rows.
        ListView list = ((PullToRefreshBase<ListView>) tab.findViewById(R.id.pulltorefresh)).getRefreshableView();
        Ui.until(() -> rows(list) > 0);
        tap(list, list.getHeaderViewsCount());
        Intent post = Ui.nextStarted();
        assertEquals(TieZiDetailActivity.class.getName(), post.getComponent().getClassName());
        // The first row must be the thread with the most pv.
        assertEquals(top("threads", "pv").get("thread_id").getAsString(), post.getStringExtra("id"));
    }

    @Test
    public void questionsShowNewestFirstKeepTheirRowsPastTheLastPageAndOpenOne() {
        View tab = host(new AnswerAndQusetionFragment());
        PullToRefreshBase<ListView> questions = tab.findViewById(R.id.ptlv_list);
        ListView list = questions.getRefreshableView();
        // The first load must already show every question, so pulling up past the last page must
        // leave the count unchanged.
        int all = Backend.api().table("questions").size();
        Ui.until(() -> rows(list) == all);
        pullUp(questions);
        // The count is compared only after refreshing stops, so rows appended late by the pull-up
        // would still be caught.
        Ui.until(() -> !questions.isRefreshing());
        assertEquals(all, rows(list));
        tap(list, list.getHeaderViewsCount());
        Intent info = Ui.nextStarted();
        assertEquals(QuestionInfoActivity.class.getName(), info.getComponent().getClassName());
        // Newest question first: the expected id comes from the largest dateline.
        assertEquals(top("questions", "dateline").get("id").getAsString(), info.getStringExtra("id"));
    }

    @Test
    public void useCarShowsTagsAndHotVideosAndOpensThem() {
        View tab = host(new UseCarFragment());
        AdapterView<?> grid = tab.findViewById(R.id.gv_use_car);
        ViewPager tags = tab.findViewById(R.id.vp_recommend_video);
        // The grid must hold 6 items and the tag pager at least one page before anything is
        // tapped.
        Ui.until(() -> grid.getAdapter().getCount() == 6 && tags.getAdapter() != null && tags.getAdapter().getCount() > 0);
        tap(grid, 0);
        // The first grid cell must open the video with the most pv.
        assertEquals(top("videos", "pv").get("video_id").getAsString(), Ui.nextStarted().getStringExtra("video_id"));
        // getChildAt(0) is the first page view attached to the pager; clicking it must start the
        // tag's video list with a RecommendVideo under top_data.
        tags.getChildAt(0).performClick();
        Intent tag = Ui.nextStarted();
        assertEquals(UseCarVideoActivity.class.getName(), tag.getComponent().getClassName());
        assertTrue(tag.getSerializableExtra("top_data") instanceof RecommendVideo);
    }
}
