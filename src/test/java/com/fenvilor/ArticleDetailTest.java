package com.fenvilor;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.AddCommentActivity;
import com.fenvilor.activity.NewsDetailsActivity;
import com.fenvilor.dialog.ShareDialog;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Article detail (NewsDetailsActivity) opened from a feed row with "article_id". */
public class ArticleDetailTest extends AppTest {

    @Test
    public void articleShowsPagedCommentsAndTakesCommentsRepliesLikesAndFavourites() {
        // Signing in first stores comments, likes and favourites under this account; its userid,
        // looked up by phone, is what the comment and favourite filters below match on.
        String phone = Accounts.signedIn();
        String me = Backend.api().userByPhone(phone).get("userid").getAsString();
        NewsDetailsActivity news = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra("article_id", "1"));
        ListView list = news.findViewById(R.id.lv_list);
        // The list carries header views, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter counts only comment rows, which is what the waits compare.
        BaseAdapter comments = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        TextView title = news.findViewById(R.id.tv_title);
        Ui.until(() -> "奥迪到店实拍".equals(title.getText().toString()) && comments.getCount() > 0);
        int top = topComments("1").size();
        assertEquals(10, comments.getCount());
        assertEquals("老王说车", ((TextView) list.findViewById(R.id.tv_user_name)).getText().toString());
        SmartRefreshLayout refresh = news.findViewById(R.id.srl_refresh_layout);
        refresh.autoLoadMore();
        Ui.until(() -> comments.getCount() == top);

        // a comment whose text holds & and # arrives whole
        AddCommentActivity add = Ui.launch(Ui.clickForActivity(news, R.id.tv_comment_edit));
        Ui.type(add, R.id.et_content, "好车&值得#买 100%");
        Ui.click(add, R.id.tv_fa_bu_btn);
        Ui.until(add::isFinishing);
        JsonObject mine = topComments("1").stream().filter(c -> c.get("userid").getAsString().equals(me)).findFirst().get();
        assertEquals("好车&值得#买 100%", mine.get("content").getAsString());
        // A refresh reloads from the first page, back to 10 rows, with the new comment in row 0.
        refresh.autoRefresh();
        Ui.until(() -> !refresh.isRefreshing() && comments.getCount() == 10);
        // getView builds row 0 afresh, so its text can be read without the list laying it out.
        View newest = comments.getView(0, null, list);
        assertEquals("好车&值得#买 100%", ((TextView) newest.findViewById(R.id.tv_content)).getText().toString());

        // reply to the second comment, then like it
        View row = comments.getView(1, null, list);
        row.performClick();
        // Clicking a comment row starts the reply screen; its comment_id extra is the answered
        // comment, and the stored reply carries that id in pid.
        Intent reply = Ui.nextStarted();
        String target = reply.getStringExtra("comment_id");
        AddCommentActivity answer = Ui.launch(reply);
        Ui.type(answer, R.id.et_content, "回复一下");
        Ui.click(answer, R.id.tv_fa_bu_btn);
        Ui.until(answer::isFinishing);
        assertTrue(Backend.api().table("comments").stream().anyMatch(c -> c.get("pid").getAsString().equals(target)
                && c.get("content").getAsString().equals("回复一下")));
        // The like count is read before the click, so the wait checks a rise of exactly one.
        int zan = zan(target);
        row.findViewById(R.id.tv_zan_icon).performClick();
        Ui.until(() -> zan(target) == zan + 1);

        // favourite on, then off
        Ui.click(news, R.id.tv_collection_btn);
        // Each click on the collection button toggles it; favs counts this user's type 5 rows for
        // article 1, so it goes 0, 1, 0.
        Ui.until(() -> favs(me) == 1);
        Ui.click(news, R.id.tv_collection_btn);
        Ui.until(() -> favs(me) == 0);

        Ui.click(news, R.id.iv_share_btn);
        // The share dialog shows at once on the click, so no wait comes before these checks.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Top-level comments of an article are rows of type "4" with pid "0"; replies carry their
     * parent's id in pid and are left out.
     */
    private static List<JsonObject> topComments(String article) {
        return Backend.api().table("comments").stream().filter(c -> c.get("doc_id").getAsString().equals(article)
                && c.get("type").getAsString().equals("4") && c.get("pid").getAsString().equals("0")).collect(Collectors.toList());
    }

    private static int zan(String comment) {
        // Like count stored for one comment id; get() throws if no row has that id.
        return Backend.api().table("comments").stream().filter(c -> c.get("id").getAsString().equals(comment)).findFirst().get().get("zan").getAsInt();
    }

    private static long favs(String user) {
        // The article id is fixed at "1" because the test opens only that article.
        return Backend.api().table("favs").stream().filter(f -> f.get("userid").getAsString().equals(user)
                && f.get("doc_id").getAsString().equals("1") && f.get("type").getAsString().equals("5")).count();
    }
}
