/*
 * Robolectric test of the question flow: the question list opens the newest question, its detail
 * starts the answer screen with the question and asker ids, and a text answer sent there shows
 * first among the answers when the detail is opened again. Expected values come from the backend's
 * questions table.
 */
package com.fenvilor;

import android.content.Intent;
import android.widget.ListView;

import com.fenvilor.activity.AnswerAndQuestionActivity;
import com.fenvilor.activity.GiveAnswerActivity;
import com.fenvilor.activity.QuestionInfoActivity;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Comparator;

import static com.fenvilor.OldCarScreensTest.open;
import static com.fenvilor.OldCarScreensTest.tap;
import static com.fenvilor.OldCarScreensTest.text;
import static com.fenvilor.OldCommunityScreensTest.findList;
import static org.junit.Assert.assertEquals;

/** The Q&A screens of another version (xUtils, index.php?r=v3_0/ask|answer/...). */
public class OldQuestionScreensTest extends AppTest {

    @Test
    public void questionListOpensAQuestionWhoseAnswerIsSentAndShown() {
        Accounts.signedIn();
        // Newest question by dateline string; the list must show it as its first data row.
        JsonObject newest = Backend.api().table("questions").stream().max(Comparator.comparing(q -> q.get("dateline").getAsString())).get();
        AnswerAndQuestionActivity list = Ui.launch(open(AnswerAndQuestionActivity.class));
        ListView rows = findList(list.findViewById(R.id.ptlv_list));
        Ui.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        tap(rows, rows.getHeaderViewsCount());
        Intent open = Ui.nextStarted();
        assertEquals(newest.get("id").getAsString(), open.getStringExtra("id"));

        // The intent captured from the tap is kept and launched again at the end, so the reopened
        // detail loads the answers afresh.
        QuestionInfoActivity info = Ui.launch(open);
        Ui.until(() -> text(info, R.id.tv_question).equals(newest.get("title").getAsString()));
        // Clicking the bottom bar must start the answer screen, with askId and askUserId taken
        // from the question row.
        Intent answer = Ui.clickForActivity(info, R.id.rl_bottom_function);
        assertEquals(GiveAnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(newest.get("id").getAsString(), answer.getStringExtra("askId"));
        assertEquals(newest.get("userid").getAsString(), answer.getStringExtra("askUserId"));

        GiveAnswerActivity give = Ui.launch(answer);
        Ui.type(give, R.id.et_input_answer, "旧版文字回答");
        Ui.click(give, R.id.tv_button_right);
        // The detail is reopened only after the answer screen has finished.
        Ui.until(give::isFinishing);

        QuestionInfoActivity again = Ui.launch(open);
        ListView answers = again.findViewById(R.id.clv_answer);
        // The sent answer must be the item at position 0.
        Ui.until(() -> answers.getAdapter() != null && answers.getAdapter().getCount() > 0
                && answers.getAdapter().getItem(0) != null
                && ((com.fenvilor.entity.AnswerAndQuestion) answers.getAdapter().getItem(0)).getContent().equals("旧版文字回答"));
    }
}
