/*
 * Drives the Q&A screens on the main looper: the community tab list, question detail, asking with
 * pictures and an invited expert, the list of questions to answer, answering by text, voice and
 * reply, and the my Q&A tabs. Each test acts through the UI, then checks both the views and the
 * backend tables ("questions", "answers", "favs") read through Backend.api(). The helpers under
 * "steps" and "shared helpers" hold the mechanics. They lay out windows by hand, scroll rows into
 * view, tap or pull the list, and idle the main looper after each action so posted work runs
 * before the next check. Lists page by 10 rows.
 */
package com.fenvilor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.AllBigShotActivity;
import com.fenvilor.activity.GiveQuestionActivity;
import com.fenvilor.activity.IWantGiveAnswerActivity;
import com.fenvilor.activity.LoginActivity;
import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.MyQuestionAndAnswerActivity;
import com.fenvilor.activity.MyWantQuestionActivity;
import com.fenvilor.activity.QuestionDetailActivity;
import com.fenvilor.dialog.ShareDialog;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The Q&A tab and its screens, run against the backend stand-in. */
public class QaTest extends AppTest {

    @Test
    public void qaTabListsPagesAndOpensQuestions() {
        MainActivity main = main();
        Ui.click(main, R.id.rl_community);
        // The Q&A list lives in the fragment tagged "HuDongFragment", which exists only after the
        // community tab is clicked.
        PullToRefreshBase<ListView> list = tab(main, "HuDongFragment").findViewById(R.id.lv_today_report);
        ListView lv = list.getRefreshableView();
        // The first page holds 10 rows.
        Ui.until(() -> rows(lv) == 10);
        // Index -1 maps to the position just before the first adapter row, which is the list's
        // last header view. Its point container is awaited until it holds two children.
        ViewGroup points = row(lv, -1).findViewById(R.id.ll_vp_point);
        Ui.until(() -> points.getChildCount() == 2);
        // An always-true filter gives every question, newest first by dateline, so element 0
        // should lead the list.
        List<JsonObject> newest = newest("questions", q -> true);
        assertTrue(shown(lv).contains(s(newest.get(0), "title")));
        // a row shows the question's picture where the question has one
        for (int i = 0; i < 10; i++) {
            // Adapter items sit after the header views, so the position is shifted by the header
            // count.
            String id = ((com.fenvilor.entity.QuestionAnswerListVo) lv.getItemAtPosition(i + lv.getHeaderViewsCount())).getId();
            // The question id is the failure message. The picture must be visible exactly when the
            // question's ask_pic array is non-empty.
            assertEquals(id, find("questions", id).getAsJsonArray("ask_pic").size() > 0, row(lv, i).findViewById(R.id.iv_question).getVisibility() == View.VISIBLE);
        }

        pullUp(list);
        // After one pull-up the list must hold every question in the table.
        Ui.until(() -> rows(lv) == Backend.api().table("questions").size());

        tap(lv, 0);
        Intent detail = Ui.nextStarted();
        assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(s(newest.get(0), "id"), detail.getStringExtra("ask_id"));

        // The header's question button, tapped without signing in, must start LoginActivity.
        assertTrue(row(lv, -1).findViewById(R.id.iv_question).performClick());
        assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
    }

    @Test
    public void questionDetailShowsAnswersPlaysLikesFavouritesAndReplies() {
        Accounts.signedIn();
        ActivityController<QuestionDetailActivity> c = open(new Intent(app(), QuestionDetailActivity.class).putExtra("ask_id", "1"));
        QuestionDetailActivity a = c.get();
        PullToRefreshBase<ListView> list = a.findViewById(R.id.lv_question);
        ListView lv = list.getRefreshableView();
        // Ten answers first, and the pull-up adds one more, so question 1 has 11 rows across two
        // pages.
        Ui.until(() -> rows(lv) == 10);
        assertTrue(shown(lv).contains("奥迪怎么选？"));
        assertTrue(shown(lv).contains("回答10："));
        pullUp(list);
        Ui.until(() -> rows(lv) == 11);
        // Pausing and resuming reloads the first page. The wait for the refresh to end comes
        // before the count, or a stale 11 could be read.
        c.pause().resume();
        Ui.until(() -> !list.isRefreshing());
        Ui.until(() -> rows(lv) == 10);

        // the newest answer is a voice answer: it plays in the audio bar
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://img.example/audio/11.mp3"), new ShadowMediaPlayer.MediaInfo(12000, 0));
        row(lv, 0).findViewById(R.id.rl_audio_content).performClick();
        Ui.until(() -> a.findViewById(R.id.ll_play_layout).getVisibility() == View.VISIBLE);
        assertEquals("小白学车", ((TextView) a.findViewById(R.id.tv_from_user_name)).getText().toString());
        assertEquals("00:12", ((TextView) a.findViewById(R.id.tv_total_time)).getText().toString());
        // leaving the screen stops the playback, and its bar goes with it
        c.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.ll_play_layout).getVisibility());

        // Row 1 is answer "10", because the voice answer is newer and sits at row 0. Its zan count
        // is read first so the wait checks for exactly one more.
        int zan = find("answers", "10").get("zan").getAsInt();
        row(lv, 1).findViewById(R.id.iv_zan).performClick();
        Ui.until(() -> find("answers", "10").get("zan").getAsInt() == zan + 1);

        // The favourite button toggles: the first click adds one "favs" entry for doc "1" of type
        // "3", and the second removes it.
        Ui.click(a, R.id.iv_collection_btn);
        Ui.until(() -> favs("1", "3") == 1);
        Ui.click(a, R.id.iv_collection_btn);
        Ui.until(() -> favs("1", "3") == 0);

        // Tapping an answer row starts a reply whose pid is that answer's id.
        row(lv, 1).performClick();
        Intent reply = Ui.nextStarted();
        assertEquals(MyWantQuestionActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("10", reply.getStringExtra("pid"));
        // The comment box starts a plain answer, which carries the question's ask_id and no pid.
        Ui.click(a, R.id.tv_comment_edit);
        Intent answer = Ui.nextStarted();
        assertEquals("1", answer.getStringExtra("ask_id"));
        assertEquals(null, answer.getStringExtra("pid"));

        Ui.click(a, R.id.iv_share_btn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void askWithPicturesAndAddresseeCreatesQuestion() throws Exception {
        Accounts.signedIn();
        GiveQuestionActivity a = Ui.launch(new Intent(app(), GiveQuestionActivity.class));
        Ui.type(a, R.id.et_input_question_title, "冬天电车续航怎么样");
        Ui.type(a, R.id.et_input_question_content, "北方用车，想了解一下");
        ViewGroup grid = a.findViewById(R.id.image_grid);

        // album
        addPicture(a, grid, "本地相册");
        Intent pick = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered with a real JPEG file Uri from jpeg().
        Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(jpeg()));
        Ui.until(() -> adapterCount(grid) == 2);
        // camera
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addPicture(a, grid, "拍照");
        Intent camera = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Shadows.shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        // The camera picture brings the count to 3: two pictures and the add tile.
        Ui.until(() -> adapterCount(grid) == 3);

        // addressee from the experts list
        Ui.click(a, R.id.tv_question_name);
        // The addressee list is started for a result with type "1".
        Intent pickExpert = Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("1", pickExpert.getStringExtra("type"));
        // The experts screen is launched from the recorded intent itself, so it sees the same
        // extras.
        AllBigShotActivity experts = Ui.launch(pickExpert);
        ListView lv = ((PullToRefreshBase<ListView>) experts.findViewById(R.id.lv_today_report)).getRefreshableView();
        // More than one row is needed, because row 1 is tapped.
        Ui.until(() -> rows(lv) > 1);
        tap(lv, 1);
        assertTrue(experts.isFinishing());
        // The experts screen's result code and intent are handed back to the asking screen by
        // hand, under the original request.
        Shadows.shadowOf(a).receiveResult(pickExpert, Shadows.shadowOf(experts).getResultCode(), Shadows.shadowOf(experts).getResultIntent());
        assertEquals("@李工", ((TextView) a.findViewById(R.id.tv_question_name)).getText().toString());

        Ui.click(a, R.id.tv_button_right);
        Ui.until(a::isFinishing);
        JsonObject q = newest("questions", o -> s(o, "title").equals("冬天电车续航怎么样")).get(0);
        assertEquals("北方用车，想了解一下", s(q, "content"));
        // The chosen expert's user id is stored as invite_userid, and both pictures are saved in
        // ask_pic.
        assertEquals("901", s(q, "invite_userid"));
        assertEquals(2, q.getAsJsonArray("ask_pic").size());

        // The new question has the newest dateline, so it shows on the Q&A tab's first page.
        MainActivity main = main();
        Ui.click(main, R.id.rl_community);
        ListView qa = ((PullToRefreshBase<ListView>) tab(main, "HuDongFragment").findViewById(R.id.lv_today_report)).getRefreshableView();
        Ui.until(() -> rows(qa) == 10);
        assertTrue(shown(qa).contains("冬天电车续航怎么样"));
    }

    @Test
    public void questionsToAnswerPageAndOpenTheAnswerScreen() {
        Accounts.signedIn();
        ActivityController<IWantGiveAnswerActivity> c = open(new Intent(app(), IWantGiveAnswerActivity.class));
        PullToRefreshBase<ListView> list = c.get().findViewById(R.id.ptlv_question);
        ListView lv = list.getRefreshableView();
        Ui.until(() -> rows(lv) == 10);
        // The table size is read before paging, so the wait compares against the full set.
        int all = Backend.api().table("questions").size();
        pullUp(list);
        Ui.until(() -> rows(lv) == all);
        // back from an answer: the list is as it was, not page 2 again
        c.pause().stop().restart().start().resume();
        Ui.until(() -> !list.isRefreshing());
        Ui.until(() -> rows(lv) == 10);

        tap(lv, 2);
        Intent next = Ui.nextStarted();
        assertEquals(MyWantQuestionActivity.class.getName(), next.getComponent().getClassName());
        // The third-newest question's id and title travel as ask_id and ask_title.
        JsonObject third = newest("questions", q -> true).get(2);
        assertEquals(s(third, "id"), next.getStringExtra("ask_id"));
        assertEquals(s(third, "title"), next.getStringExtra("ask_title"));
    }

    @Test
    public void answerByTextByVoiceAndReplyShowOnTheQuestion() throws Exception {
        Accounts.signedIn();
        // A plain answer on question 5, then a reply to answer "14". The reply is stored with pid
        // "14".
        answer("5", null, null, "动力够用，油耗也低");
        answer("5", "14", "车友小张", "同意你的看法");
        assertEquals("14", s(newest("answers", o -> s(o, "content").equals("同意你的看法")).get(0), "pid"));

        // Signed in as this account, the answer screen shows the voice record button.
        Accounts.login("13800000900", "expert9");
        MyWantQuestionActivity a = Ui.launch(new Intent(app(), MyWantQuestionActivity.class).putExtra("ask_id", "5"));
        View record = a.findViewById(R.id.rl_give_sound_answer);
        assertEquals(View.VISIBLE, record.getVisibility());
        // The recording goes to answerAudio.mp3 in external storage. Media info is registered
        // under that path so the player reports each take's length.
        File mp3 = new File(android.os.Environment.getExternalStorageDirectory(), "answerAudio.mp3");
        long t = SystemClock.uptimeMillis();
        // a take under a second is refused, and the text box stays for a typed answer
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Down and up share one down time; only the event time of the up differs, giving the press
        // length.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.et_content_edit).getVisibility());
        // A 3000 ms take is kept and labelled 3".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(mp3.exists());
        assertEquals("3\"", ((TextView) a.findViewById(R.id.tv_sound_time)).getText().toString());
        // Submission waits until the question title has loaded into tv_titles.
        Ui.until(() -> !((TextView) a.findViewById(R.id.tv_titles)).getText().toString().isEmpty());
        Ui.click(a, R.id.tv_button_right);
        // Exactly one answer on question 5 may carry audio, so a double submit would fail here.
        Ui.until(() -> newest("answers", o -> s(o, "ask_id").equals("5") && !s(o, "audio").isEmpty()).size() == 1);
        Ui.until(a::isFinishing);

        QuestionDetailActivity d = Ui.launch(new Intent(app(), QuestionDetailActivity.class).putExtra("ask_id", "5"));
        ListView lv = ((PullToRefreshBase<ListView>) d.findViewById(R.id.lv_question)).getRefreshableView();
        // Three rows: the voice answer, the newest, at row 0, then the text answer and the reply.
        Ui.until(() -> rows(lv) == 3);
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.rl_audio_content).getVisibility());
        assertEquals("3\"", ((TextView) row(lv, 0).findViewById(R.id.tv_sound_time)).getText().toString());
        assertTrue(shown(lv).contains("动力够用，油耗也低"));
        assertTrue(shown(lv).contains("同意你的看法"));
    }

    @Test
    public void myQuestionsAnswersAndInvitationsOpenTheirQuestions() {
        Accounts.signedIn();
        // With nothing asked or answered, each tab shows the empty view. Its button leads to
        // asking on the questions tab and to IWantGiveAnswerActivity on the answers tab.
        MyQuestionAndAnswerActivity empty = Ui.launch(new Intent(app(), MyQuestionAndAnswerActivity.class));
        Ui.until(() -> empty.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(GiveQuestionActivity.class.getName(), Ui.clickForActivity(empty, R.id.tv_give_question_or_answer).getComponent().getClassName());
        Ui.click(empty, R.id.ll_answer);
        Ui.until(() -> empty.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(IWantGiveAnswerActivity.class.getName(), Ui.clickForActivity(empty, R.id.tv_give_question_or_answer).getComponent().getClassName());

        // From here on the account is the expert one: it asks one question and answers question 7.
        Accounts.login("13800000900", "expert9");
        GiveQuestionActivity ask = Ui.launch(new Intent(app(), GiveQuestionActivity.class));
        Ui.type(ask, R.id.et_input_question_title, "专家也想问问");
        Ui.type(ask, R.id.et_input_question_content, "四驱有必要吗");
        Ui.click(ask, R.id.tv_button_right);
        Ui.until(ask::isFinishing);
        String asked = s(newest("questions", o -> s(o, "title").equals("专家也想问问")).get(0), "id");
        answer("7", null, null, "专家的回答");

        MyQuestionAndAnswerActivity a = Ui.launch(new Intent(app(), MyQuestionAndAnswerActivity.class));
        ListView lv = ((PullToRefreshBase<ListView>) a.findViewById(R.id.lv_my_question_and_answer)).getRefreshableView();
        Ui.until(() -> rows(lv) > 0);
        assertTrue(shown(lv).contains("专家也想问问"));
        tap(lv, 0);
        assertEquals(asked, Ui.nextStarted().getStringExtra("ask_id"));

        Ui.click(a, R.id.ll_answer);
        Ui.until(() -> rows(lv) > 0);
        tap(lv, 0);
        assertEquals("7", Ui.nextStarted().getStringExtra("ask_id"));

        // The ll_explain tab lists question 1 as this account's entry; its last row opens ask_id
        // "1".
        Ui.click(a, R.id.ll_explain);
        Ui.until(() -> rows(lv) > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.lv_my_question_and_answer).getVisibility());
        assertTrue(shown(lv).contains("奥迪怎么选？"));
        tap(lv, rows(lv) - 1);
        assertEquals("1", Ui.nextStarted().getStringExtra("ask_id"));

        // 11 questions: paged to the 11th, another tab, then the questions again from their first page
        for (int i = 2; i <= 11; i++) {
            GiveQuestionActivity more = Ui.launch(new Intent(app(), GiveQuestionActivity.class));
            Ui.type(more, R.id.et_input_question_title, "专家的第" + i + "问");
            Ui.type(more, R.id.et_input_question_content, "想听听大家的看法");
            Ui.click(more, R.id.tv_button_right);
            Ui.until(more::isFinishing);
        }
        Ui.click(a, R.id.ll_questions);
        Ui.until(() -> rows(lv) == 10);
        pullUp((PullToRefreshBase<ListView>) a.findViewById(R.id.lv_my_question_and_answer));
        Ui.until(() -> rows(lv) == 11);
        Ui.click(a, R.id.ll_answer);
        Ui.until(() -> rows(lv) > 0);
        Ui.click(a, R.id.ll_questions);
        Ui.until(() -> rows(lv) == 10);
    }

    // ---------------------------------------------------------------- steps

    /** Answers (or with pid replies to an answer) through MyWantQuestionActivity as QuestionDetailActivity starts it. */
    static void answer(String askId, String pid, String pname, String text) {
        Intent intent = new Intent(app(), MyWantQuestionActivity.class).putExtra("ask_id", askId);
        // pid and pname are added only for a reply; without pid the screen opens as a plain
        // answer.
        if (pid != null) {
            intent.putExtra("pid", pid).putExtra("pname", pname);
        }
        MyWantQuestionActivity a = Ui.launch(intent);
        if (pid != null) {
            // For a reply, the edit box hint names the answer's author.
            assertEquals("回复  " + pname + ":", ((TextView) a.findViewById(R.id.et_content_edit)).getHint().toString());
        }
        assertTrue(a.findViewById(R.id.et_content_edit).isShown());
        Ui.type(a, R.id.et_content_edit, text);
        Ui.click(a, R.id.tv_button_right);
        Ui.until(a::isFinishing);
        // The newest answer with this exact text must belong to askId; texts are expected to be
        // unique per test.
        assertEquals(askId, s(newest("answers", o -> s(o, "content").equals(text)).get(0), "ask_id"));
    }

    /**
     * Lays out the grid first so its children exist. It then taps the add tile, which is always
     * the last child, idles so the choice dialog shows, and clicks the dialog entry whose text
     * equals choice.
     */
    private static void addPicture(Activity a, ViewGroup grid, String choice) {
        layout(grid);
        View addTile = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.image_pic);
        assertTrue(addTile.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice);
    }

    // ---------------------------------------------------------------- shared helpers (also used by CommunityTest)

    /** MainActivity started as WelcomeActivity starts it, once the app's start has fetched a token. */
    static MainActivity main() {
        // A token is fetched before MainActivity starts.
        Accounts.token();
        return Ui.launch(new Intent(app(), MainActivity.class));
    }

    /** The view of MainActivity's tab fragment with this tag. */
    static View tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds the activity named by the intent's component and runs setup (create, start, resume
     * and first layout). It then idles the main looper so posted loads start before the caller
     * checks. An unknown class name becomes a test failure.
     */
    static <T extends Activity> ActivityController<T> open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The adapter's own rows of a list (its header and footer rows left out). */
    static int rows(AbsListView lv) {
        // Header and footer rows are removed from the count: 12 items with one header and one
        // footer give 10. Other AbsListView types are counted as they are.
        return lv.getCount() - (lv instanceof ListView ? ((ListView) lv).getHeaderViewsCount() + ((ListView) lv).getFooterViewsCount() : 0);
    }

    static int adapterCount(ViewGroup grid) {
        // Throws ClassCastException if the grid is not an AbsListView.
        return ((AbsListView) grid).getAdapter().getCount();
    }

    /** Lays out the window that holds the view, as a frame would. */
    static void layout(View v) {
        // The root's current size is used, or 480×800 before it has one. An exact measure and
        // layout at the origin makes the list create child views without a real frame.
        View root = v.getRootView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    /** The view of the adapter's row at this index, scrolled into sight. */
    static View row(ListView lv, int index) {
        // Index -1 gives the last header. setSelection puts the position first on screen, and
        // after layout its child index is position minus the first visible position.
        int position = index + lv.getHeaderViewsCount();
        lv.setSelection(position);
        layout(lv);
        View v = lv.getChildAt(position - lv.getFirstVisiblePosition());
        // Fails when the row did not become a child after layout.
        assertNotNull(v);
        return v;
    }

    /** A tap on the adapter's row at this index: the row's own listener, else the list's. */
    static void tap(ListView lv, int index) {
        View v = row(lv, index);
        int position = index + lv.getHeaderViewsCount();
        // A row with its own click listener gets a direct click. Otherwise performItemClick, which
        // returns true only when the list has an item click listener.
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            assertTrue(lv.performItemClick(v, position, lv.getItemIdAtPosition(position)));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pull-up gesture at the end of the list. */
    static void pullUp(PullToRefreshBase<? extends AbsListView> list) {
        // Scrolls to the last item and lays out, then drags upward from 10 px above the bottom to
        // 10 px from the top over 100 ms. A list 800 px high gets down at y 790, move at 395 and
        // up at 10. The pull-to-refresh view reads this as a pull from the end.
        AbsListView lv = list.getRefreshableView();
        lv.setSelection(lv.getCount() - 1);
        layout(list);
        long t = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2;
        int y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 10, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in a list's rows (all rows, laid out one by one). */
    static String shown(ListView lv) {
        StringBuilder b = new StringBuilder();
        // Every position, headers and footers included, is selected in turn so each row gets laid
        // out. A row still not a child after layout is skipped.
        for (int i = 0; i < lv.getCount(); i++) {
            lv.setSelection(i);
            layout(lv);
            View v = lv.getChildAt(i - lv.getFirstVisiblePosition());
            if (v != null) {
                b.append(texts(v)).append('\n');
            }
        }
        return b.toString();
    }

    static String texts(View v) {
        // Views that are not VISIBLE (INVISIBLE or GONE) add nothing, and neither do their
        // children.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            // Each text is followed by a space, so adjacent texts stay apart: "A" and "B" become
            // "A B ".
            return ((TextView) v).getText() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /**
     * Descends into the first visible child whose collected text contains the target. It ends by
     * clicking a TextView whose whole text equals it. Later siblings are not tried if that branch
     * has no exact match, and the search then ends in an AssertionError.
     */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            assertTrue(root.performClick());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View c = ((ViewGroup) root).getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && texts(c).contains(text)) {
                    clickText(c, text);
                    return;
                }
            }
        }
        throw new AssertionError("no " + text);
    }

    /** A small real JPEG in the device's storage, as a gallery answers with. */
    static Uri jpeg() throws Exception {
        // A 24×16 RGB image with one red pixel, written as a JPEG to a temporary file in the cache
        // directory and returned as a file Uri.
        BufferedImage img = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        img.setRGB(3, 3, 0xFF0000);
        File f = File.createTempFile("gallery", ".jpg", app().getCacheDir());
        ImageIO.write(img, "jpg", f);
        return Uri.fromFile(f);
    }

    /** Rows of a stand-in table that pass the test, newest first. */
    static List<JsonObject> newest(String table, Predicate<JsonObject> p) {
        List<JsonObject> rows = Backend.api().table(table).stream().filter(p).collect(Collectors.toList());
        // Questions, threads and answers are ordered by dateline; every other table by pub_time.
        String key = table.equals("questions") || table.equals("threads") || table.equals("answers") ? "dateline" : "pub_time";
        // Values are compared as strings, descending, so numeric values order correctly only when
        // they have equal length.
        rows.sort((x, y) -> s(y, key).compareTo(s(x, key)));
        return rows;
    }

    static JsonObject find(String table, String id) {
        // Returns null when no row has that id; callers that read fields from the result then fail
        // with a NullPointerException.
        return Backend.api().table(table).stream().filter(o -> s(o, "id").equals(id)).findFirst().orElse(null);
    }

    /** How many favourites of this doc and type the stand-in holds. */
    static long favs(String doc, String type) {
        // Counts matching entries, so a duplicate favourite would give 2, not 1.
        return Backend.api().table("favs").stream().filter(f -> s(f, "doc_id").equals(doc) && s(f, "type").equals(type)).count();
    }

    static String s(JsonObject o, String key) {
        // A missing key or a JSON null gives "", so filters and comparisons never meet null.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
