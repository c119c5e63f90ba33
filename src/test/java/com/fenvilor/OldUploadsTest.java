/*
 * Robolectric tests for two uploads sent through the async HTTP client held in NetWork: a topic
 * with a camera photo published via its preview screen, and a recorded voice answer. deviceNetwork
 * runs before each test and points that shared static client at the backend's port on localhost.
 * Results are checked in the backend's threads and answers tables once the screens have finished.
 */
package com.fenvilor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.GiveAnswerActivity;
import com.fenvilor.activity.PreviewTopicActivity;
import com.fenvilor.activity.PublishTopicActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.fenvilor.utils.NetWork;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static com.fenvilor.OldCarScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Uploads of the other versions' screens through the async HTTP client (utils.NetWork): a topic's pictures, a voice answer. */
public class OldUploadsTest extends AppTest {

    /**
     * The device's network reaches the stand-in: NetWork's client takes the proxy as NetWork.get applies the
     * device's proxy (no screen here calls get first).
     */
    @Before
    public void deviceNetwork() {
        // Reads the private static client by reflection; because it is static, the proxy set here
        // applies to every screen in the test.
        AsyncHttpClient client = ReflectionHelpers.getStaticField(NetWork.class, "asyncHttpClient");
        client.setProxy("127.0.0.1", Backend.server().port());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly, or
     * null when there is none.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void topicWithAPhotoIsPreviewedThenPublishedAsAThread() {
        String me = Backend.api().userByPhone(Accounts.signedIn()).get("userid").getAsString();
        // Storage permissions are granted up front so the photo steps pass their permission
        // checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PublishTopicActivity publish = Ui.launch(open(PublishTopicActivity.class));
        ListView rows = publish.findViewById(R.id.lv_topics);
        // Position 0 of the adapter is the header with the board picker and title; position 1
        // holds the content field and the add-picture button.
        View header = rows.getAdapter().getView(0, null, rows);
        // The header must first show the default board text.
        Ui.until(() -> ((TextView) header.findViewById(R.id.tv_topic_area)).getText().toString().equals("用车交流"));
        // the board: the second one, picked in the popup
        header.findViewById(R.id.ll_choose_area).performClick();
        // The board choices are in a popup window, read through the application shadow's latest
        // popup.
        ListView boards = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_choose_type);
        com.fenvilor.entity.CommunityFilterItemVo board = (com.fenvilor.entity.CommunityFilterItemVo) boards.getAdapter().getItem(1);
        // Picking position 1 must copy that item's title into the header; its forum_id is checked
        // later on the saved thread.
        boards.performItemClick(boards.getAdapter().getView(1, null, boards), 1, 1);
        assertEquals(board.getTitle(), ((TextView) header.findViewById(R.id.tv_topic_area)).getText().toString());
        ((EditText) header.findViewById(R.id.et_title)).setText("旧版发帖：周末自驾去海边");
        View row = rows.getAdapter().getView(1, null, rows);
        ((EditText) row.findViewById(R.id.et_content)).setText("海边的路很好开");

        // the photo (the device has its storage mounted): the sheet's camera button, answered by the camera with its thumbnail
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Drains the for-result intents queued so far, so the next one read is the camera request.
        while (shadowOf(publish).getNextStartedActivityForResult() != null) {
            // screens started before this one (the sign-in's)
        }
        // The add-picture button opens a dialog whose option with the camera text starts the image
        // capture intent.
        row.findViewById(R.id.iv_add_pic).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // receiveResult delivers RESULT_OK and the bitmap to the activity's result handling for
        // that capture request.
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));

        // The right title button must start the preview for a result rather than post at once.
        Ui.click(publish, R.id.tv_button_right);
        ShadowActivity.IntentForResult preview = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PreviewTopicActivity.class.getName(), preview.intent.getComponent().getClassName());
        PreviewTopicActivity shown = Ui.launch(preview.intent);
        assertEquals("旧版发帖：周末自驾去海边", ((TextView) shown.findViewById(R.id.tv_topic_title)).getText().toString());
        // Publishing from the preview must save the thread and finish the preview.
        Ui.click(shown, R.id.tv_function_right);
        Ui.until(shown::isFinishing);
        JsonObject thread = Backend.api().table("threads").stream().filter(t -> t.get("title").getAsString().equals("旧版发帖：周末自驾去海边")).findFirst().get();
        assertEquals(me, thread.get("userid").getAsString());
        assertEquals(board.getForum_id(), thread.get("forum_id").getAsString());
        assertEquals("海边的路很好开", thread.get("content").getAsString());
        // Exactly one picture: the captured bitmap.
        assertEquals(1, thread.getAsJsonArray("pics").size());

        // The preview's own result code is handed back to the publish screen, which must then
        // finish; null data is enough for that.
        shadowOf(publish).receiveResult(preview.intent, shadowOf(shown).getResultCode(), null);
        assertTrue(publish.isFinishing());
    }

    @Test
    public void voiceAnswerIsUploadedThenCreated() {
        // Signs in as the account whose answers row is expected under userid 900.
        Accounts.login("13800000900", "expert9");
        JsonObject q = Backend.api().table("questions").stream().filter(o -> o.get("id").getAsString().equals("2")).findFirst().get();
        GiveAnswerActivity give = Ui.launch(open(GiveAnswerActivity.class, "title", q.get("title").getAsString(),
                "content", q.get("content").getAsString(), "askId", "2", "askUserId", q.get("userid").getAsString()));
        // The media player shadow is told the recording file lasts 4000 ms, so the duration read
        // back gives 4 seconds.
        File mp3 = new File(Environment.getExternalStorageDirectory(), "answerAudio.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getPath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        View record = give.findViewById(R.id.rl_give_sound_answer);
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 4000 ms apart on the record area make one recording; the
        // point 5,5 only has to fall inside the view.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, 5, 5, 0));
        Ui.click(give, R.id.tv_button_right);
        Ui.until(give::isFinishing);
        // The answer row for question 2 must carry an audio field and belong to user 900.
        JsonObject answer = Backend.api().table("answers").stream().filter(a -> a.get("ask_id").getAsString().equals("2")
                && a.has("audio") && a.get("userid").getAsString().equals("900")).findFirst().get();
        // The 4000 ms duration is stored as "4", in whole seconds.
        assertEquals("4", answer.get("file_long").getAsString());
    }
}
