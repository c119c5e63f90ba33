/*
 * Drives the community screens against the backend's tables: the tab's thread list with paging and
 * board filters, a thread page with replies, likes and favourites, posting a thread made of
 * paragraphs and a photo, and a hot topic with past topics. Each test acts on views, waits with
 * Ui.until for the asynchronous loads, then compares what is shown with Backend.api() rows. Rows
 * and records are paired by text: threadAt and threadPost find the record whose title or content
 * appears in a row, and find looks one up by key. The list helpers such as row, rows, texts and
 * newest come from QaTest.
 */
package com.fenvilor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.AddCommentActivity;
import com.fenvilor.activity.AddTopicActivity;
import com.fenvilor.activity.HuaTiDetailsActivity;
import com.fenvilor.activity.ImageScanActivity;
import com.fenvilor.activity.LoginActivity;
import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.TopicDetailsActivity;
import com.fenvilor.activity.WangQiTopicActivity;
import com.fenvilor.dialog.ShareDialog;
import com.fenvilor.entity.AddTopicEditVo;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.fenvilor.QaTest.app;
import static com.fenvilor.QaTest.favs;
import static com.fenvilor.QaTest.jpeg;
import static com.fenvilor.QaTest.layout;
import static com.fenvilor.QaTest.main;
import static com.fenvilor.QaTest.tab;
import static com.fenvilor.QaTest.newest;
import static com.fenvilor.QaTest.open;
import static com.fenvilor.QaTest.row;
import static com.fenvilor.QaTest.rows;
import static com.fenvilor.QaTest.s;
import static com.fenvilor.QaTest.shown;
import static com.fenvilor.QaTest.tap;
import static com.fenvilor.QaTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The community tab and its screens, run against the backend stand-in. */
public class CommunityTest extends AppTest {

    @Test
    public void communityTabShowsHeaderPagesThreadsAndOpensThem() {
        MainActivity main = main();
        // The click switches MainActivity to the tab that hosts NewCommunityFragment; the tab
        // lookup below depends on it.
        Ui.click(main, R.id.rl_use_car);
        View tab = tab(main, "NewCommunityFragment");
        ListView lv = tab.findViewById(R.id.lv_list_view);
        SmartRefreshLayout srl = tab.findViewById(R.id.srl_refresh_layout);
        // The first page holds ten threads.
        Ui.until(() -> rows(lv) == 10);
        // Index -1 addresses the list header throughout this file; it fills separately from the
        // rows, hence the waits that follow.
        View header = row(lv, -1);
        Ui.until(() -> texts(header).contains("#话题："));
        // The header shows the newest topic, wrapped in # marks.
        JsonObject topic = newest("topics", o -> true).get(0);
        assertTrue(texts(header).contains("#" + s(topic, "title") + "#"));
        ViewGroup banner = header.findViewById(R.id.banner);
        // The banner wraps its ViewPager, so pager searches for it, and the wait needs the pager,
        // its adapter and both pages.
        Ui.until(() -> pager(banner) != null && pager(banner).getAdapter() != null && pager(banner).getAdapter().getCount() == 2);
        android.support.v7.widget.RecyclerView filters = header.findViewById(R.id.rv_filter_list);
        Ui.until(() -> filters.getAdapter() != null && filters.getAdapter().getItemCount() == 4);
        JsonObject newestThread = newest("threads", o -> true).get(0);
        assertTrue(shown(lv).contains(s(newestThread, "title")));

        int all = Backend.api().table("threads").size();
        // autoLoadMore returns true while there is more to fetch; after the wait has every thread
        // loaded, a second call returns false.
        assertTrue(srl.autoLoadMore());
        Ui.until(() -> rows(lv) == all && !srl.isLoading());
        assertFalse("everything is loaded", srl.autoLoadMore());

        // a thread's picture opens the pictures; the row opens the thread
        int withPics = 0;
        while (find("threads", "thread_id", s(threadAt(lv, withPics), "thread_id")).getAsJsonArray("pics").size() < 2) {
            withPics++;
        }
        JsonObject t = threadAt(lv, withPics);
        ViewGroup grid = row(lv, withPics).findViewById(R.id.gv_images);
        // The grid has to be laid out before getChildAt(1) returns a child.
        layout(grid);
        ((AbsListView) grid).performItemClick(grid.getChildAt(1), 1, 1);
        Intent scan = Ui.nextStarted();
        assertEquals(ImageScanActivity.class.getName(), scan.getComponent().getClassName());
        ImageScanActivity photos = Ui.launch(scan);
        int n = find("threads", "thread_id", s(t, "thread_id")).getAsJsonArray("pics").size();
        assertEquals("2/" + n, ((TextView) photos.findViewById(R.id.tv_indicator)).getText().toString());
        ((ViewPager) photos.findViewById(R.id.vp_photos)).setCurrentItem(0);
        assertEquals("1/" + n, ((TextView) photos.findViewById(R.id.tv_indicator)).getText().toString());

        // Tapping the row itself, not its picture grid, opens the thread page with that thread's
        // id.
        tap(lv, withPics);
        Intent thread = Ui.nextStarted();
        assertEquals(TopicDetailsActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(s(t, "thread_id"), thread.getStringExtra("thread_id"));

        // a board chip shows the pinned thread bar and only that board's threads
        filters.measure(0, 0);
        filters.layout(0, 0, 2000, 100);
        assertTrue(filters.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_root).performClick());
        // Chip 1 filters to forum_id "2"; the wait expects as many rows as that board has threads.
        Ui.until(() -> rows(lv) == Backend.api().table("threads").stream().filter(x -> s(x, "forum_id").equals("2")).count());
        View zhiDing = row(lv, -1).findViewById(R.id.ll_zhi_ding_layout);
        assertEquals(View.VISIBLE, zhiDing.getVisibility());
        zhiDing.performClick();
        // The pinned bar opens thread "3".
        assertEquals("3", Ui.nextStarted().getStringExtra("thread_id"));
        // 精华 on a board that has none empties the list
        assertTrue(row(lv, -1).findViewById(R.id.tv_jing_hua_btn).performClick());
        Ui.until(() -> rows(lv) == 0);

        // This test never signs in, so the new-thread button starts LoginActivity instead of the
        // editor.
        assertTrue(tab.findViewById(R.id.tv_fa_tie_btn).performClick());
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void threadDetailRepliesLikesAndFavourites() {
        Accounts.signedIn();
        ActivityController<TopicDetailsActivity> c = open(new Intent(app(), TopicDetailsActivity.class).putExtra("thread_id", "1"));
        TopicDetailsActivity a = c.get();
        ListView lv = a.findViewById(R.id.lv_list);
        // Thread "1" fills the first page with ten replies.
        Ui.until(() -> rows(lv) == 10);
        String head = texts(row(lv, -1));
        // The header gets the poster's name later than the first rows, so it is read again after
        // this wait.
        Ui.until(() -> texts(row(lv, -1)).contains("车友小张"));
        head = texts(row(lv, -1));
        assertTrue(head, head.contains("用车交流：新手求助") && head.contains("2024-05-01 08:00"));
        long replies = Backend.api().table("posts").stream().filter(p -> s(p, "thread_id").equals("1")).count();
        // The reply count is matched with a space on each side so it cannot match inside a longer
        // number.
        assertTrue(head, head.contains(" " + replies + " "));
        assertTrue(shown(lv).contains("回复"));

        // reply to the thread, then to a reply
        Intent reply = Ui.clickForActivity(a, R.id.tv_comment_edit);
        // The comment screen is told this reply is on the thread itself.
        assertEquals(AddCommentActivity.TYPE_TOPIC, reply.getIntExtra("comment_type", 0));
        post(reply, "楼主说得对");
        // The record for reply 0 is taken before it is tapped, so the reply made to it can be
        // checked by pid.
        JsonObject first = threadPost(lv, 0);
        row(lv, 0).performClick();
        Intent toReply = Ui.nextStarted();
        // Tapping a reply row opens AddCommentActivity titled "回复" to answer that reply.
        AddCommentActivity replyTo = post(toReply, "谢谢回复");
        assertEquals("回复", ((TextView) replyTo.findViewById(R.id.tv_title)).getText().toString());
        JsonObject sub = newest("posts", p -> s(p, "content").equals("谢谢回复")).get(0);
        // A reply to a reply stores the id of the reply it answers as its pid.
        assertEquals(s(first, "id"), s(sub, "pid"));
        // The new reply shows only after the page comes back to the front, so the controller
        // replays leaving and returning.
        c.pause().stop().restart().start().resume();
        Ui.until(() -> shown(lv).contains("楼主说得对"));
        // a reply shows under its replier's own name
        assertTrue(shown(lv).contains("@" + s(find("users", "userid", s(sub, "userid")), "username") + "：谢谢回复"));

        JsonObject liked = threadPost(lv, 1);
        row(lv, 1).findViewById(R.id.tv_zan_icon).performClick();
        // zan must rise by exactly one over the value in the snapshot taken before the click.
        Ui.until(() -> find("posts", "id", s(liked, "id")).get("zan").getAsInt() == liked.get("zan").getAsInt() + 1);

        // The button toggles: the first click adds the favourite, the second removes it, as
        // counted by favs for thread "1" and "6".
        Ui.click(a, R.id.tv_collection_btn);
        Ui.until(() -> favs("1", "6") == 1);
        Ui.click(a, R.id.tv_collection_btn);
        Ui.until(() -> favs("1", "6") == 0);

        // Sharing only shows ShareDialog; nothing is sent.
        Ui.click(a, R.id.iv_share_btn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void postThreadWithParagraphsAndPhoto() throws Exception {
        Accounts.signedIn();
        AddTopicActivity a = Ui.launch(new Intent(app(), AddTopicActivity.class));
        ListView lv = a.findViewById(R.id.lv_list);
        View header = row(lv, -1);
        ((TextView) header.findViewById(R.id.et_title_edit)).setText("冬季自驾路线推荐");
        ((TextView) header.findViewById(R.id.et_main_content_edit)).setText("从北京出发三天");
        // the board list opens once the boards have arrived
        Ui.until(() -> ReflectionHelpers.getField(a, "banKuaiDatas") != null);
        header.findViewById(R.id.ll_ban_kuai_btn).performClick();
        // The board list lives in the latest popup window, which the shadow of the application
        // holds.
        ListView boards = Shadows.shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_choose_type);
        Ui.until(() -> boards.getCount() == 4);
        // Laid out so getChildAt(2) exists; item 2 is "自驾游记", saved as forum_id "3".
        layout(boards);
        boards.performItemClick(boards.getChildAt(2), 2, 2);
        assertEquals("自驾游记", ((TextView) header.findViewById(R.id.tv_ban_kuai_name)).getText().toString());

        // paragraphs: add two more, type into the first, photo on the second, move it up, drop the third
        View add = row(lv, rows(lv)).findViewById(R.id.iv_add_duan_luo_btn);
        add.performClick();
        add.performClick();
        // Idling the main looper applies the two added paragraphs before the count is checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, rows(lv));
        ((TextView) row(lv, 0).findViewById(R.id.et_content)).setText("第一天：长城");
        // The photo goes on the second paragraph: a dialog opens, choosing a photo starts a picker
        // for a result, and the test answers it with jpeg().
        row(lv, 1).findViewById(R.id.iv_add_pic).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo).performClick());
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(jpeg()));
        // The paragraph's item gets an image id only after the picture is uploaded; its position
        // skips the list headers.
        Ui.until(() -> ((AddTopicEditVo) lv.getItemAtPosition(lv.getHeaderViewsCount() + 1)).getImageId() != null);
        ((TextView) row(lv, 1).findViewById(R.id.et_content)).setText("长城照片");
        String picId = ((AddTopicEditVo) lv.getItemAtPosition(lv.getHeaderViewsCount() + 1)).getImageId();
        // Worked order: [长城 text, photo, empty] becomes [photo, 长城 text, empty] after moving the
        // photo up, then [photo, 长城 text] after deleting row 2, so row 1 holds "第一天：长城".
        row(lv, 1).findViewById(R.id.tv_up).performClick();
        row(lv, 2).findViewById(R.id.tv_delete).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(lv));
        assertEquals("第一天：长城", ((TextView) row(lv, 1).findViewById(R.id.et_content)).getText().toString());

        Ui.click(a, R.id.tv_post_btn);
        // The editor finishes once the backend accepts the thread.
        Ui.until(a::isFinishing);
        JsonObject th = newest("threads", t -> s(t, "title").equals("冬季自驾路线推荐")).get(0);
        assertEquals("3", s(th, "forum_id"));
        assertEquals(1, th.getAsJsonArray("pics").size());
        assertTrue(s(th, "content").startsWith("从北京出发三天"));
        // The thread stores the picture's URL, taken from the pictures row of the uploaded pic_id,
        // not the id itself.
        assertEquals(s(find("pictures", "pic_id", picId), "pic_url"), th.getAsJsonArray("pics").get(0).getAsString());
        // its page shows the text, then the picture with its caption
        TopicDetailsActivity page = Ui.launch(new Intent(app(), TopicDetailsActivity.class).putExtra("thread_id", s(th, "thread_id")));
        android.webkit.WebView web = row(page.findViewById(R.id.lv_list), -1).findViewById(R.id.wv_content);
        // The thread body is loaded into the WebView with loadDataWithBaseURL, which the shadow
        // records.
        Ui.until(() -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String body = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The opening text comes before the picture URL, and the caption is in the body.
        assertTrue(body, body.indexOf("从北京出发三天") < body.indexOf(th.getAsJsonArray("pics").get(0).getAsString()) && body.contains("长城照片"));


        MainActivity main = main();
        Ui.click(main, R.id.rl_use_car);
        ListView list = tab(main, "NewCommunityFragment").findViewById(R.id.lv_list_view);
        Ui.until(() -> rows(list) == 10);
        // The new thread is newest, so it is the first row of the community tab.
        assertTrue(texts(row(list, 0)).contains("冬季自驾路线推荐"));
    }

    @Test
    public void hotTopicRepliesFavouritesAndPastTopics() {
        Accounts.signedIn();
        JsonObject topic = newest("topics", o -> true).get(0);
        String id = s(topic, "thread_id");
        Intent intent = new Intent(app(), HuaTiDetailsActivity.class).putExtra("thread_id", id).putExtra("top_image", s(topic, "head_pic_url"));
        HuaTiDetailsActivity a = Ui.launch(intent);
        ListView lv = a.findViewById(R.id.lv_comment_list);
        // Only top-level replies (pid "0") are listed, at most ten on the first page.
        long replies = Backend.api().table("posts").stream().filter(p -> s(p, "thread_id").equals(id) && s(p, "pid").equals("0")).count();
        Ui.until(() -> rows(lv) == Math.min(10, replies) && texts(row(lv, -1)).contains("#" + s(topic, "title") + "#"));

        Intent reply = Ui.clickForActivity(a, R.id.tv_comment_edit);
        // The comment screen is told this reply belongs to a hot topic.
        assertEquals(AddCommentActivity.TYPE_HUTI, reply.getIntExtra("comment_type", 0));
        post(reply, "我的第一辆车是捷达");
        JsonObject liked = threadPost(lv, 0);
        row(lv, 0).findViewById(R.id.tv_zan_icon).performClick();
        Ui.until(() -> find("posts", "id", s(liked, "id")).get("zan").getAsInt() == liked.get("zan").getAsInt() + 1);

        Ui.click(a, R.id.tv_collection_btn);
        Ui.until(() -> favs(id, "6") == 1);
        // A second page for the same topic shows the button selected, so the favourite state comes
        // back from the backend; the "#" wait makes sure the header has loaded first.
        HuaTiDetailsActivity again = Ui.launch(intent);
        Ui.until(() -> texts(row((ListView) again.findViewById(R.id.lv_comment_list), -1)).contains("#"));
        Ui.until(() -> again.findViewById(R.id.tv_collection_btn).isSelected());

        Ui.click(a, R.id.iv_share_btn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // The header's past-topics button opens WangQiTopicActivity.
        assertTrue(row(lv, -1).findViewById(R.id.tv_wang_qi_hua_ti_btn).performClick());
        WangQiTopicActivity past = Ui.launch(Ui.nextStarted());
        ListView pl = past.findViewById(R.id.lv_list);
        SmartRefreshLayout srl = past.findViewById(R.id.srl_refresh_layout);
        Ui.until(() -> rows(pl) == 10);
        // Loading more brings in every topic.
        assertTrue(srl.autoLoadMore());
        Ui.until(() -> rows(pl) == Backend.api().table("topics").size());
        // Refreshing goes back to the first page of ten.
        assertTrue(srl.autoRefresh());
        Ui.until(() -> rows(pl) == 10 && !srl.isRefreshing());
        JsonObject second = newest("topics", o -> true).get(1);
        assertTrue(shown(pl).contains(s(second, "title")));
        // Row 1 is the second-newest topic; its intent carries both thread_id and head_pic_url.
        tap(pl, 1);
        Intent next = Ui.nextStarted();
        assertEquals(HuaTiDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(s(second, "thread_id"), next.getStringExtra("thread_id"));
        assertEquals(s(second, "head_pic_url"), next.getStringExtra("top_image"));
    }

    // ---------------------------------------------------------------- steps

    /** Sends the text from AddCommentActivity started with this intent; returns it once closed. */
    private static AddCommentActivity post(Intent intent, String text) {
        AddCommentActivity c = Ui.launch(intent);
        Ui.type(c, R.id.et_content, text);
        Ui.click(c, R.id.tv_fa_bu_btn);
        Ui.until(c::isFinishing);
        // Exactly one post may have this text, so each text must be unique within a run.
        assertEquals(1, newest("posts", p -> s(p, "content").equals(text)).size());
        return c;
    }

    /**
     * Depth-first search for the first ViewPager in v or its children; null when there is none,
     * which the banner wait treats as not ready.
     */
    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The stand-in's thread shown at this row (matched by its title). */
    private static JsonObject threadAt(ListView lv, int index) {
        // Matches the first thread, in table order, whose title occurs anywhere in the row's text;
        // get() throws when none does.
        String shownText = texts(row(lv, index));
        return Backend.api().table("threads").stream().filter(t -> shownText.contains(s(t, "title"))).findFirst().get();
    }

    /** The stand-in's reply shown at this row (matched by its text). */
    private static JsonObject threadPost(ListView lv, int index) {
        // Same matching for replies by content; get() throws when no reply matches.
        String shownText = texts(row(lv, index));
        return Backend.api().table("posts").stream().filter(p -> shownText.contains(s(p, "content"))).findFirst().get();
    }

    private static JsonObject find(String table, String key, String id) {
        // Returns null when no row has this value under key.
        return Backend.api().table(table).stream().filter(o -> s(o, key).equals(id)).findFirst().orElse(null);
    }
}
