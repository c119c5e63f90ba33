/*
 * Walks one signed-in user through VideoDetailActivity, opened with the extras a feed row passes.
 * After the title, player address, uploader and first page of comments are shown, the test checks
 * paging, a restart, a reply, a like, a favourite toggle, a share and the expert link. Comments
 * are added until a second page exists, so paging runs on data the test made itself. The helpers
 * read counts straight from the backend's tables, so each action is confirmed where it is stored
 * and not only on screen.
 */
package com.fenvilor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.AddCommentActivity;
import com.fenvilor.activity.BigShotActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.entity.CommentListVo;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMVideo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Video detail (VideoDetailActivity) opened from a feed row with "video_id", "title" and "tag". */
public class VideoDetailTest extends AppTest {

    @Test
    public void videoPlaysShowsPagedCommentsAndTakesCommentsLikesFavouritesAndShares() {
        String phone = Accounts.signedIn();
        // The favs and ledger rows are keyed by this userid.
        String me = Backend.api().userByPhone(phone).get("userid").getAsString();
        Bundle extras = new Bundle();
        extras.putString("video_id", "1");
        extras.putString("title", "电车实拍视频");
        extras.putString("tag", "新车速递");
        VideoDetailActivity video = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtras(extras));
        ListView list = video.findViewById(R.id.clv_comment);
        BaseAdapter comments = (BaseAdapter) list.getAdapter();
        // The title and the first comments load asynchronously, so the wait covers both.
        Ui.until(() -> "电车实拍视频".equals(text(video, R.id.tv_video_title)) && comments.getCount() > 0);
        assertEquals("http://video.carapp.example/v/1.mp4", ((JCVideoPlayerStandard) video.findViewById(R.id.video_player)).url);
        assertTrue(text(video, R.id.tv_tag).endsWith("次浏览"));
        assertEquals("老王说车", text(video, R.id.tv_name));
        int shown = comments.getCount();
        // Fewer than 10 means a single page, since a full page holds 10, as the refresh below
        // shows.
        assertTrue(shown < 10);
        // one short page: pulling up says there is no more
        PullToRefreshScrollView scroll = video.findViewById(R.id.ptsv_content);
        // onReachedEnd is called by reflection, as when the user pulls past the bottom.
        ReflectionHelpers.callInstanceMethod(scroll, "onReachedEnd");
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        // comments until there are two pages
        while (Backend.api().table("comments").stream().filter(c -> c.get("doc_id").getAsString().equals("1")
                && c.get("type").getAsString().equals("2") && c.get("pid").getAsString().equals("0")).count() < 11) {
            // The loop counts top-level (pid "0") video (type "2") comments on doc 1 and adds one
            // per pass until there are 11, one more than a page of 10.
            AddCommentActivity add = Ui.launch(Ui.clickForActivity(video, R.id.tv_publish_comment));
            Ui.type(add, R.id.et_content, "视频评论");
            Ui.click(add, R.id.tv_fa_bu_btn);
            Ui.until(add::isFinishing);
        }
        // A refresh reloads from the first page, so exactly 10 rows show.
        scroll.setRefreshing();
        Ui.until(() -> !scroll.isRefreshing() && comments.getCount() == 10);
        ReflectionHelpers.callInstanceMethod(scroll, "onReachedEnd");
        // Pulling past the end now appends the second page, so the count goes above 10.
        Ui.until(() -> !scroll.isRefreshing() && comments.getCount() > 10);
        // coming back (from the comment screen) shows each comment once
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(video);
        Ui.until(() -> comments.getCount() == 10);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < comments.getCount(); i++) {
            // HashSet.add returns false on a repeated id, which fails the check.
            assertTrue(ids.add(((CommentListVo) comments.getItem(i)).getId()));
        }

        // reply to a comment and like it
        View row = comments.getView(0, null, list);
        row.performClick();
        Intent reply = Ui.nextStarted();
        assertEquals(AddCommentActivity.TYPE_VIDEO, reply.getIntExtra("comment_type", 0));
        String target = reply.getStringExtra("comment_id");
        AddCommentActivity answer = Ui.launch(reply);
        Ui.type(answer, R.id.et_content, "说得对");
        Ui.click(answer, R.id.tv_fa_bu_btn);
        Ui.until(answer::isFinishing);
        // The reply is stored as a child of the tapped comment, with pid set to its id.
        assertTrue(Backend.api().table("comments").stream().anyMatch(c -> c.get("pid").getAsString().equals(target)));
        // The count is read before the tap, so exactly one more like is expected.
        int zan = zan(target);
        row.findViewById(R.id.tv_zan_icon).performClick();
        Ui.until(() -> zan(target) == zan + 1);

        // favourite on, then off
        Ui.click(video, R.id.iv_collect);
        // Two taps toggle the favourite, so this user's rows for doc 1, type 2 go from 1 back to
        // 0.
        Ui.until(() -> favs(me) == 1);
        Ui.click(video, R.id.iv_collect);
        Ui.until(() -> favs(me) == 0);

        // share to WeChat: the video goes out as a video; a successful share earns the share reward
        Ui.click(video, R.id.iv_zan);
        // The share dialog is opened from iv_zan.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.iv_wx).performClick();
        // ShareAction.last holds the most recent share that was built; its first media item must
        // be a UMVideo.
        assertTrue(ShareAction.last.media().get(0) instanceof UMVideo);
        assertEquals("分享失败：应用未安装", ShadowToast.getTextOfLatestToast());
        // The share listener's onResult is called with the same platform, reporting success, which
        // must earn a ledger entry with the video-share title.
        ShareAction.last.listener().onResult(ShareAction.last.platform());
        Ui.until(() -> Backend.api().table("ledger").stream().anyMatch(l -> l.get("userid").getAsString().equals(me)
                && l.get("title").getAsString().equals("分享视频")));

        Ui.click(video, R.id.relevant_person);
        Intent expert = Ui.nextStarted();
        assertEquals(BigShotActivity.class.getName(), expert.getComponent().getClassName());
        // Tapping the uploader opens BigShotActivity with the video's expert id, 900.
        assertEquals("900", expert.getStringExtra("id"));
    }

    private static String text(VideoDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int zan(String comment) {
        // findFirst().get() throws if no comment has this id.
        return Backend.api().table("comments").stream().filter(c -> c.get("id").getAsString().equals(comment)).findFirst().get().get("zan").getAsInt();
    }

    private static long favs(String user) {
        // Counts this user's favourites on doc 1, type 2: the same doc and type the comments use.
        return Backend.api().table("favs").stream().filter(f -> f.get("userid").getAsString().equals(user)
                && f.get("doc_id").getAsString().equals("1") && f.get("type").getAsString().equals("2")).count();
    }
}
