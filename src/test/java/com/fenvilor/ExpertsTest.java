/*
 * Covers the expert screens in two roles. Launched with type "1", AllBigShotActivity is a picker:
 * tapping an expert finishes it with result code 2 and that expert's id and name. Launched without
 * it, the list starts BigShotActivity, and that intent is launched to check the profile, the first
 * tag's videos, the answered-questions view and the ask button. The local row helper builds rows
 * through the adapter past the headers, and text reads a TextView's string.
 */
package com.fenvilor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.AllBigShotActivity;
import com.fenvilor.activity.BigShotActivity;
import com.fenvilor.activity.GiveQuestionActivity;
import com.fenvilor.activity.QuestionDetailActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.entity.AnswerExpertListVo;
import com.fenvilor.entity.HomeVideolistVo;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Ui;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Experts: AllBigShotActivity (list and picker) and one expert's BigShotActivity. */
public class ExpertsTest extends AppTest {

    @Test
    public void expertsListPicksAndOpensAnExpertWithTagVideosAnswersAndAsk() {
        Accounts.signedIn();
        // as GiveQuestionActivity starts it: a picker that answers with the expert
        AllBigShotActivity picker = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), AllBigShotActivity.class).putExtra("type", "1"));
        ListView pickList = ((PullToRefreshListView) picker.findViewById(R.id.lv_today_report)).getRefreshableView();
        Ui.until(() -> pickList.getAdapter() != null && pickList.getAdapter().getCount() > pickList.getHeaderViewsCount());
        assertEquals(4, pickList.getAdapter().getCount() - pickList.getHeaderViewsCount());
        // Clicking the row view runs the row's own listener; the picker returns expert "901",
        // "李工".
        row(pickList, 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(2, Shadows.shadowOf(picker).getResultCode());
        assertEquals("901", Shadows.shadowOf(picker).getResultIntent().getStringExtra("id"));
        assertEquals("李工", Shadows.shadowOf(picker).getResultIntent().getStringExtra("name"));

        // as the home tab starts it: a list whose rows open the expert
        AllBigShotActivity all = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), AllBigShotActivity.class));
        ListView allList = ((PullToRefreshListView) all.findViewById(R.id.lv_today_report)).getRefreshableView();
        Ui.until(() -> allList.getAdapter() != null && allList.getAdapter().getCount() > allList.getHeaderViewsCount());
        // In list mode row 3 opens expert "903".
        row(allList, 3).performClick();
        Intent open = Ui.nextStarted();
        assertEquals(BigShotActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("903", open.getStringExtra("id"));

        BigShotActivity expert = Ui.launch(open);
        ListView list = ((PullToRefreshListView) expert.findViewById(R.id.listView)).getRefreshableView();
        GridView tags = expert.findViewById(R.id.bigGridView);
        int first = list.getHeaderViewsCount();
        // Name, tags and videos load separately, so one wait covers all three.
        Ui.until(() -> "阿杰".equals(text(expert, R.id.tv_name)) && tags.getAdapter().getCount() == 1 && list.getAdapter().getCount() > first);
        assertEquals("改装玩家", text(expert, R.id.tv_introduce));
        // the first tag's videos, newest first
        assertEquals(3, list.getAdapter().getCount() - first);
        list.performItemClick(null, first, 0);
        Intent video = Ui.nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(((HomeVideolistVo) list.getAdapter().getItem(first)).getVideo_id(), video.getStringExtra("video_id"));
        assertEquals("12", video.getStringExtra("video_id"));

        // 最热: the questions the expert answered
        expert.findViewById(R.id.ll_hottest).performClick();
        Ui.until(() -> list.getAdapter().getCount() > first);
        // each row shows the question answered
        String asked = ((AnswerExpertListVo.DataBean) list.getAdapter().getItem(first)).getAsk_id() + "";
        String title = QaTest.find("questions", asked).get("title").getAsString();
        assertEquals(title, ((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.tv_title)).getText().toString());
        list.performItemClick(null, first, 0);
        Intent question = Ui.nextStarted();
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(((AnswerExpertListVo.DataBean) list.getAdapter().getItem(first)).getAsk_id() + "", question.getStringExtra("ask_id"));

        // The ask button passes the expert's id and name, the same extras the picker returns.
        expert.findViewById(R.id.tv_questions).performClick();
        Intent ask = Ui.nextStarted();
        assertEquals(GiveQuestionActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("903", ask.getStringExtra("id"));
        assertEquals("阿杰", ask.getStringExtra("name"));
    }

    /**
     * Index 0 is the first row after the headers; each call builds a fresh view with no
     * convertView.
     */
    private static View row(ListView list, int index) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
