/*
 * Exercises the signed-in user's list screens against data each test first creates, either through
 * the app's own ApiManager requests or through AddCommentActivity. Each test signs in with
 * Accounts, seeds favourites, comments or threads, launches the list activity, and waits until its
 * ListView holds the expected rows. listIn reaches the inner ListView of pull-to-refresh views,
 * and rowView lays a list out so that its row children exist. Backend.api().table reads back what
 * the backend stored, both to build expected texts and to check that a delete took effect.
 */
package com.fenvilor;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.AddCommentActivity;
import com.fenvilor.activity.AddTopicActivity;
import com.fenvilor.activity.MyCollectionActivity;
import com.fenvilor.activity.MyCommentAndRepeatActivity;
import com.fenvilor.activity.MyInvitationActivity;
import com.fenvilor.activity.MyWordOfMouthActivity;
import com.fenvilor.activity.SystemMessageActivity;
import com.fenvilor.activity.TopicDetailsActivity;
import com.fenvilor.api.ApiManager;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.fenvilor.http.HttpParameUttils;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's own lists (favourites, comments, threads, reviews, system messages). */
public class MyListsTest extends AppTest {
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void favouritesInThreeTabsWithDeleteMenu() {
        Accounts.signedIn();
        favourite("3", "2"); // a video
        favourite("5", "3"); // a question
        favourite("1", "6"); // a thread
        // One favourite of each of the three types is seeded, so each tab should hold exactly one
        // row.
        MyCollectionActivity favs = Ui.launch(new Intent(app(), MyCollectionActivity.class));
        ListView videos = listIn(favs, R.id.lv_my_collection_video);
        Ui.until(() -> videos.getCount() == 1);
        // a long press opens the swipe menu that the fragment builds
        videos.getOnItemLongClickListener().onItemLongClick(videos, rowView(videos, 0), 0, 0);
        assertNotNull(withText(videos, "删除"));
        // An item click on row 0 opens the video detail for the favourited doc_id "3".
        videos.performItemClick(rowView(videos, 0), 0, 0);
        assertEquals("3", started(com.fenvilor.activity.VideoDetailActivity.class).getStringExtra("video_id"));

        // Each tab is clicked before its list is looked up and waited on.
        Ui.click(favs, R.id.rl_invatition);
        ListView questions = listIn(favs, R.id.lv_my_collection_invitation);
        Ui.until(() -> questions.getCount() == 1);
        Ui.click(favs, R.id.rl_article);
        ListView threads = listIn(favs, R.id.lv_my_collection_article);
        Ui.until(() -> threads.getCount() == 1);
        assertTrue(text(rowView(threads, 0)).contains(Backend.api().table("threads").get(0).get("title").getAsString()));
        // Counts the posts of thread 1 in the backend, so the "N  回帖" text is checked against
        // whatever the seed data holds.
        long posts = Backend.api().table("posts").stream().filter(p -> p.get("thread_id").getAsString().equals("1")).count();
        assertTrue(text(rowView(threads, 0)).contains(posts + "  回帖"));
        // 删除 in the row's swipe menu takes the favourite out, and the list loads again, now empty
        long threadFavs = Backend.api().table("favs").stream().filter(f -> f.get("type").getAsString().equals("6")).count();
        threads.getOnItemLongClickListener().onItemLongClick(threads, rowView(threads, 0), 0, 0);
        withText(threads, "删除").performClick();
        // The list turning GONE is the sign that the reload found no rows.
        Ui.until(() -> favs.findViewById(R.id.lv_my_collection_article).getVisibility() == View.GONE);
        assertEquals(threadFavs - 1, Backend.api().table("favs").stream().filter(f -> f.get("type").getAsString().equals("6")).count());
    }

    @Test
    public void commentsSentAndReceivedOpenTheirPlace() {
        // author is the first signed-in user; the second user then answers this user's comment and
        // thread.
        String author = Accounts.signedIn();
        comment(3, "1", null, "写得真好");
        // The new comment is the last row of the comments table; its id is the target of the reply
        // below.
        String commentId = last("comments").get("id").getAsString();
        HashMap<String, Object> post = HttpParameUttils.creactParamMap();
        post.put("forum_id", "1");
        post.put("title", "我的提车作业" + author);
        post.put("content", "正文");
        call(ApiManager.getInstance().creatTopice(post));
        // The thread_id of the thread just created, read the same way from the last row.
        String threadId = last("threads").get("thread_id").getAsString();

        // A second sign-in switches to another user, who replies to the comment and comments on
        // the thread, so the author receives two comments.
        Accounts.signedIn();
        comment(3, "1", commentId, "同意");
        comment(2, threadId, null, "恭喜提车");
        // Back to the author, so the screen lists what that author sent and received.
        Accounts.login(author, "secret1");

        MyCommentAndRepeatActivity mine = Ui.launch(new Intent(app(), MyCommentAndRepeatActivity.class));
        ListView sent = listIn(mine, R.id.lv_comment_and_repeat_video);
        // Sent holds only the author's own comment, since the reply and the thread comment came
        // from the other user.
        Ui.until(() -> sent.getCount() == 1);
        assertTrue(text(rowView(sent, 0)).contains("写得真好"));
        ListView received = listIn(mine, R.id.lv_comment_and_repeat_invitation);
        Ui.until(() -> received.getCount() == 2);
        // The order of the two received comments is not fixed, so the thread comment's row is
        // found by its text.
        int threadRow = text(rowView(received, 0)).contains("恭喜提车") ? 0 : 1;
        received.performItemClick(rowView(received, threadRow), threadRow, 0);
        Intent open = started(TopicDetailsActivity.class);
        assertEquals(threadId, open.getStringExtra("thread_id"));

        // my threads, with the publish button
        MyInvitationActivity threads = Ui.launch(new Intent(app(), MyInvitationActivity.class));
        ListView own = listIn(threads, R.id.lv_my_invitation);
        // This list carries header views, so rows are counted and indexed past
        // getHeaderViewsCount.
        Ui.until(() -> own.getAdapter() != null && own.getAdapter().getCount() - own.getHeaderViewsCount() == 1);
        assertTrue(text(rowView(own, own.getHeaderViewsCount())).contains("我的提车作业"));
        Ui.click(threads, R.id.tv_publish_invitation);
        started(AddTopicActivity.class);
    }

    @Test
    public void systemMessagesPageAndReviewsEmpty() {
        Accounts.signedIn();
        SystemMessageActivity messages = Ui.launch(new Intent(app(), SystemMessageActivity.class));
        ListView list = listIn(messages, R.id.lv_system_message);
        // 10 rows are the first page; one load-more brings the list to 13.
        Ui.until(() -> list.getCount() == 10);
        SmartRefreshLayout refresh = messages.findViewById(R.id.lv_smart_refresh);
        refresh.autoLoadMore();
        Ui.until(() -> list.getCount() == 13);
        // past the last page: the messages stay on screen. The request runs at once (io scheduler
        // made immediate), so its answer is in once the main looper has run.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        try {
            refresh.autoLoadMore();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // The hook is reset in finally, so the io scheduler goes back to normal even if the
            // pull throws.
            RxJavaHooks.setOnIOScheduler(null);
        }
        assertEquals(13, list.getCount());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Past the last page, the empty view stays GONE.
        assertEquals(View.GONE, messages.findViewById(R.id.systemEmpty).getVisibility());

        MyWordOfMouthActivity reviews = Ui.launch(new Intent(app(), MyWordOfMouthActivity.class));
        // This user has written no reviews, so the no-data layout must appear.
        Ui.until(() -> reviews.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    // ---------------------------------------------------------------- helpers

    /** The next activity of this class that the app starts (earlier starts, such as the guide after the token, are passed over). */
    private static Intent started(Class<?> cls) {
        // Skips every started Intent of another class, including Intents that have no component.
        while (true) {
            Intent next = Ui.nextStarted();
            if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                return next;
            }
        }
    }

    /** Runs one of the app's own requests (ApiManager) and waits for its answer. */
    private static void call(Observable<?> request) {
        boolean[] done = {false};
        // An error becomes an AssertionError carrying the cause. Success only flips done, which
        // Ui.until watches; the one-element array lets the lambda write the flag.
        request.subscribe(answer -> done[0] = true, e -> {
            throw new AssertionError(e);
        });
        Ui.until(() -> done[0]);
    }

    private static void favourite(String docId, String type) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", docId);
        map.put("type", type);
        call(ApiManager.getInstance().questCollection(map));
    }

    /** Comments through AddCommentActivity as the detail screens open it (3 article, 2 thread). */
    private static void comment(int type, String docId, String replyTo, String content) {
        // comment_type and topic_id are the extras the detail screens pass; the reply extras are
        // added only when replyTo is given.
        Intent intent = new Intent(app(), AddCommentActivity.class).putExtra("comment_type", type).putExtra("topic_id", docId);
        if (replyTo != null) {
            intent.putExtra("comment_id", replyTo).putExtra("to_user_name", "楼主");
        }
        AddCommentActivity add = Ui.launch(intent);
        Ui.type(add, R.id.et_content, content);
        Ui.click(add, R.id.tv_fa_bu_btn);
        // The activity finishing is taken as the sign that the comment was sent.
        Ui.until(add::isFinishing);
    }

    private static JsonObject last(String table) {
        java.util.List<JsonObject> rows = Backend.api().table(table);
        // The table must not be empty, or get throws IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }

    /** The ListView with this id, or the one inside the pull-to-refresh view with this id. */
    private static ListView listIn(android.app.Activity activity, int id) {
        View view = activity.findViewById(id);
        // Any other kind of view throws ClassCastException at the cast.
        return view instanceof ListView ? (ListView) view : (ListView) ((PullToRefreshBase<?>) view).getRefreshableView();
    }

    private static View rowView(ListView list, int position) {
        // A tall 1080x20000 layout places every row the tests use. The child index is the position
        // minus the first visible position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row);
        return row;
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // Texts are joined with '|' so that contains checks run on one string. Unlike collect
            // in MainTabsTest, this one ignores visibility.
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View withText(View view, String text) {
        // Depth-first search through visible views only; the first exact match is returned, or
        // null if there is none.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
