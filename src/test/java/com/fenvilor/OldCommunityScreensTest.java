/*
 * Robolectric tests that drive the community screens and check each one against rows of the
 * backend tables: the hot-post list and the board pager each open a post detail with the expected
 * thread id, the post detail takes a comment, a like and a favourite toggle, and a topic takes a
 * reply before the past-topic list opens the second-newest topic. Expected rows are computed from
 * the same tables the screens read, so the assertions follow the data the backend holds rather
 * than fixed ids. findList is shared with the question screen test.
 */
package com.fenvilor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.fenvilor.activity.CommunityActivity;
import com.fenvilor.activity.CommunityMainActivity;
import com.fenvilor.activity.TieZiDetailActivity;
import com.fenvilor.activity.TopicDetailActivity;
import com.fenvilor.activity.TopicListActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Comparator;

import static com.fenvilor.OldCarScreensTest.open;
import static com.fenvilor.OldCarScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The community screens of another version (xUtils, index.php?r=v2_1/forum|thread|topic/...). */
public class OldCommunityScreensTest extends AppTest {

    /**
     * Picks the thread with the largest pv; the hot list is expected to put it first. It is
     * recomputed on each call, so a check made after a like reads the updated zan value, and get
     * throws NoSuchElementException if the threads table is empty.
     */
    private static JsonObject hottestThread() {
        return Backend.api().table("threads").stream().max(Comparator.comparingInt(t -> t.get("pv").getAsInt())).get();
    }

    @Test
    public void communityHomeOpensTheTappedHotPostAndTheBoards() {
        CommunityMainActivity home = Ui.launch(open(CommunityMainActivity.class));
        // Looks for a standard list id inside the pull-to-refresh container; when there is none,
        // list is null and the next line searches the container's view tree instead.
        ListView list = home.findViewById(R.id.pulltorefresh).findViewById(android.R.id.list) != null
                ? home.findViewById(android.R.id.list) : null;
        ListView posts = list != null ? list : findList(home.findViewById(R.id.pulltorefresh));
        // The condition holds only once a data row exists past the header views, so the tap below
        // lands on a post and not on a header.
        Ui.until(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > posts.getHeaderViewsCount());
        // Position getHeaderViewsCount() is the first data row, e.g. position 1 with one header
        // view.
        tap(posts, posts.getHeaderViewsCount());
        Intent detail = Ui.nextStarted();
        assertEquals(TieZiDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row must be the thread with the most page views, handed to the detail screen
        // as the id and title extras.
        assertEquals(hottestThread().get("thread_id").getAsString(), detail.getStringExtra("id"));
        assertEquals(hottestThread().get("title").getAsString(), detail.getStringExtra("title"));
    }

    /**
     * Depth-first search that returns the view itself if it is a ListView, otherwise the first
     * ListView in child order, or null when the tree holds none.
     */
    static ListView findList(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Test
    public void boardsShowTheirThreadsAndAPostOpensIt() {
        CommunityActivity boards = Ui.launch(open(CommunityActivity.class));
        ViewPager pager = boards.findViewById(R.id.vp_container);
        // The pager must hold four board pages before its tree is searched; findList then takes
        // the first list in child order, which the expected id below treats as board 1's.
        Ui.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        ListView threads = findList(pager);
        Ui.until(() -> threads.getAdapter() != null && threads.getAdapter().getCount() > threads.getHeaderViewsCount());
        tap(threads, threads.getHeaderViewsCount());
        Intent detail = Ui.nextStarted();
        // The expected post is board 1's thread with the greatest dateline compared as strings,
        // which matches numeric order only while the values have equal length, e.g. "999" sorts
        // after "1000".
        JsonObject newest = Backend.api().table("threads").stream().filter(t -> t.get("forum_id").getAsString().equals("1"))
                .max(Comparator.comparing(t -> t.get("dateline").getAsString())).get();
        assertEquals(newest.get("thread_id").getAsString(), detail.getStringExtra("id"));
    }

    @Test
    public void postDetailTakesACommentALikeAndAFavourite() {
        // The signed-in account's user id, looked up by its phone, is used to match favourites to
        // this user.
        String me = Backend.api().userByPhone(Accounts.signedIn()).get("userid").getAsString();
        String id = hottestThread().get("thread_id").getAsString();
        TieZiDetailActivity post = Ui.launch(open(TieZiDetailActivity.class, "id", id, "title", hottestThread().get("title").getAsString()));
        // The post body is a WebView whose last requested URL must end in the thread id followed
        // by a slash.
        assertEquals("http://m.carforum-web.example/bbs/app/" + id + "/", Shadows.shadowOf((android.webkit.WebView) post.findViewById(R.id.wv_tiezi)).getLastLoadedUrl());
        Ui.click(post, R.id.tv_publish_comment);
        Ui.type(post, R.id.et_comment_content, "旧版帖子评论");
        Ui.click(post, R.id.tv_send);
        ListView comments = post.findViewById(R.id.lv_comment);
        // The condition needs both a non-empty first comment row and a posts row with the exact
        // text, so it covers the write as well as the list's refresh.
        Ui.until(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 0
                && comments.getAdapter().getItem(0).toString().length() > 0
                && Backend.api().table("posts").stream().anyMatch(p -> p.get("content").getAsString().equals("旧版帖子评论")));
        // The like count is read before the click; a thread without a zan field counts as 0, so
        // after one like it must read 1.
        int zan = hottestThread().has("zan") ? hottestThread().get("zan").getAsInt() : 0;
        android.view.View bar = post.findViewById(R.id.rl_bottom_function);
        // The icons are found inside the bottom bar so that a view with the same id elsewhere in
        // the screen is not picked instead.
        bar.findViewById(R.id.iv_zan).performClick();
        Ui.until(() -> hottestThread().has("zan") && hottestThread().get("zan").getAsInt() == zan + 1);
        // The first click must add a favs row for this thread and user together with the success
        // toast; the next click must remove it again.
        bar.findViewById(R.id.iv_collect).performClick();
        Ui.until(() -> "收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                && Backend.api().table("favs").stream().anyMatch(f -> f.get("doc_id").getAsString().equals(id) && f.get("userid").getAsString().equals(me)));
        bar.findViewById(R.id.iv_collect).performClick();
        // noneMatch would also hold if no row had ever existed, which is why the previous wait
        // proves the row was there first.
        Ui.until(() -> Backend.api().table("favs").stream().noneMatch(f -> f.get("doc_id").getAsString().equals(id) && f.get("userid").getAsString().equals(me)));
    }

    @Test
    public void topicTakesAReplyAndPastTopicsOpenAnother() {
        // Called only for its effect of signing in; the returned value is not used.
        Accounts.signedIn();
        // Newest topic by dateline string; topics keep their id under thread_id, which is passed
        // as the topic_id extra.
        JsonObject newest = Backend.api().table("topics").stream().max(Comparator.comparing(t -> t.get("dateline").getAsString())).get();
        String id = newest.get("thread_id").getAsString();
        TopicDetailActivity topic = Ui.launch(open(TopicDetailActivity.class, "topic_id", id));
        // Clicking the bottom bar opens the reply input before the text is typed and sent.
        Ui.click(topic, R.id.rl_bottom_function);
        Ui.type(topic, R.id.et_comment_content, "旧版话题回复");
        Ui.click(topic, R.id.tv_send);
        ListView replies = findList(topic.findViewById(R.id.ptlv_comment));
        // The condition needs a posts row for this topic with the reply text and at least one
        // reply row past the list's headers.
        Ui.until(() -> Backend.api().table("posts").stream().anyMatch(p -> p.get("thread_id").getAsString().equals(id)
                && p.get("content").getAsString().equals("旧版话题回复")) && replies.getAdapter().getCount() > replies.getHeaderViewsCount());

        TopicListActivity past = Ui.launch(new Intent(topic, TopicListActivity.class));
        ListView topics = findList(past.findViewById(R.id.ptlv_old_topic));
        // At least two data rows are needed because the tap picks the second one, at header count
        // plus 1.
        Ui.until(() -> topics.getAdapter() != null && topics.getAdapter().getCount() > topics.getHeaderViewsCount() + 1);
        tap(topics, topics.getHeaderViewsCount() + 1);
        Intent next = Ui.nextStarted();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        // Topics sorted by dateline string, newest first, then one skipped, give the second-newest
        // topic, e.g. datelines 300, 200, 100 expect the topic dated 200.
        String second = Backend.api().table("topics").stream().sorted(Comparator.comparing((JsonObject t) -> t.get("dateline").getAsString()).reversed())
                .skip(1).findFirst().get().get("thread_id").getAsString();
        assertEquals(second, next.getStringExtra("topic_id"));
        // Opening a topic from the past-topic list must also finish the list screen.
        assertTrue(past.isFinishing());
    }
}
