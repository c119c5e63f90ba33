/*
 * Checks that the tag video screen fills two grids with tag "1" videos, most-viewed and newest,
 * and that tapping a grid's first tile starts VideoDetailActivity for the top video the backend's
 * "videos" table gives for that ordering. The "more" screen's first grid is checked the same way.
 * grids finds the grids by walking the decor view, and first works out each expected video_id from
 * the table itself, so the test follows the data rather than fixed ids.
 */
package com.fenvilor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fenvilor.activity.UseCarVideoActivity;
import com.fenvilor.activity.UseCarVideoMoreActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.entity.RecommendVideo;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.fenvilor.OldCarScreensTest.open;
import static com.fenvilor.OldCarScreensTest.tap;
import static org.junit.Assert.assertEquals;

/** The "use car" video screens of another version (xUtils, index.php?r=v3_0/use/...), with their Hot and New tabs. */
public class OldVideoScreensTest extends AppTest {

    /**
     * Depth-first and in child order, so index 0 is the grid met first in the view tree; the test
     * takes that one as the most-viewed tab. A GridView's own children are not searched.
     */
    private static void grids(View v, List<GridView> out) {
        if (v instanceof GridView) {
            out.add((GridView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                grids(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the video_id of the tag "1" video with the greatest value in the given field. "pv"
     * is compared as an integer and any other field as a string. With pv "9" and "10", the numeric
     * compare picks "10", where a string compare would pick "9".
     */
    private static String first(String order) {
        // get() throws when no video has tag_id "1", so the test fails here rather than at an
        // assert.
        return Backend.api().table("videos").stream().filter(v -> v.get("tag_id").getAsString().equals("1"))
                .max(Comparator.comparing((JsonObject v) -> v.get(order).getAsString(), order.equals("pv")
                        ? Comparator.comparingInt(Integer::parseInt) : Comparator.naturalOrder())).get().get("video_id").getAsString();
    }

    @Test
    public void tagVideosShowHottestAndNewestAndOpenTheTappedOne() {
        RecommendVideo top = new RecommendVideo();
        top.setId("1");
        top.setTag("新车速递");
        top.setTag_id("1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UseCarVideoActivity.class).putExtras(new Bundle());
        start.putExtra("top_data", top);
        UseCarVideoActivity tag = Ui.launch(start);
        List<GridView> tabs = new ArrayList<>();
        // Grids and their adapters arrive after the screen loads, so the check is polled. The list
        // is cleared on each round so repeated walks don't pile up duplicate grids.
        Ui.until(() -> {
            tabs.clear();
            grids(tag.getWindow().getDecorView(), tabs);
            // Both tabs must have rows, because the first tile of each is tapped.
            return tabs.size() == 2 && tabs.stream().allMatch(g -> g.getAdapter() != null && g.getAdapter().getCount() > 0);
        });
        tap(tabs.get(0), 0);
        Intent hot = Ui.nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(first("pv"), hot.getStringExtra("video_id"));
        tap(tabs.get(1), 0);
        assertEquals(first("pub_time"), Ui.nextStarted().getStringExtra("video_id"));

        UseCarVideoMoreActivity more = Ui.launch(open(UseCarVideoMoreActivity.class, "title", "新车速递", "tag_id", "1"));
        List<GridView> moreTabs = new ArrayList<>();
        Ui.until(() -> {
            moreTabs.clear();
            grids(more.getWindow().getDecorView(), moreTabs);
            // Only the first grid's rows are awaited, since only that grid is tapped below.
            return moreTabs.size() == 2 && moreTabs.get(0).getAdapter() != null && moreTabs.get(0).getAdapter().getCount() > 0;
        });
        tap(moreTabs.get(0), 0);
        assertEquals(first("pv"), Ui.nextStarted().getStringExtra("video_id"));
    }
}
