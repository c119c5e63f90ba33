/*
 * Drives search end to end: it launches the search screen, waits for its hot words and popular
 * tags, and submits a keyword first through the editor's search action and then through a hardware
 * Enter key. It then launches the result screen from the first captured intent and checks both
 * result tabs against the backend's series table. The helpers fragment, list, rows and keyWord
 * find a tab's fragment by class and read its list or header text, so each tab's view must exist
 * when they are called. The search screen stays open throughout, which is why its history can be
 * cleared at the end.
 */
package com.fenvilor;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvilor.activity.SearchActivity;
import com.fenvilor.activity.SearchResultActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.db.SearchHistoryDao;
import com.fenvilor.fragment.SearchCarSeriesResultFragment;
import com.fenvilor.fragment.SearchVideoResultFragment;
import com.fenvilor.support.Accounts;
import com.fenvilor.support.Backend;
import com.fenvilor.support.Ui;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Search: SearchActivity (hot words, popular tags, local history) and SearchResultActivity's three tabs. */
public class SearchTest extends AppTest {

    @Test
    public void searchKeepsHistoryShowsMatchesInEachTabAndSearchesAgain() {
        Accounts.token();
        SearchActivity search = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        ListView hot = search.findViewById(R.id.lv_hot);
        ViewGroup popular = search.findViewById(R.id.flowLayoutPopular);
        // Polls until both the hot-word list and the popular-tag layout hold eight entries, so the
        // first tag can be read safely.
        Ui.until(() -> hot.getAdapter().getCount() == 8 && popular.getChildCount() == 8);
        assertEquals("奥迪", ((TextView) popular.getChildAt(0)).getText().toString());

        Ui.type(search, R.id.et_search, "奥迪");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The intent is kept because the result screen is launched from it later, with the first
        // keyword in its extras.
        Intent open = Ui.nextStarted();
        assertEquals(SearchResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("奥迪", open.getExtras().getString("keyWord"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchHistory).getVisibility());
        // The new search is expected at index 0 of the stored history.
        assertEquals("奥迪", new SearchHistoryDao(search).selectAll().get(0).getTitle());
        // a hardware Enter key (down, then up) searches once
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start's own screens
        }
        // Earlier starts were drained just above, so the null check after the key presses counts
        // only what the Enter key produced.
        EditText box = search.findViewById(R.id.et_search);
        box.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Key-down and key-up together must start exactly one result screen; the null check on the
        // next line proves that key-up did not start a second one.
        assertEquals(SearchResultActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Launching from the first intent means the result screen opens on the first keyword.
        SearchResultActivity result = Ui.launch(open);
        ListView series = list(result, SearchCarSeriesResultFragment.class, R.id.lv_search_car_series_result);
        ListView videos = list(result, SearchVideoResultFragment.class, R.id.lv_search_video_result);
        // rows leaves out headers and footers. For example, if three series have the keyword in
        // their name or maker, the series tab must show exactly three rows; the rows > 1 check
        // also rules out a list with a single match.
        Ui.until(() -> rows(series) == seriesOf("奥迪") && rows(series) > 1 && rows(videos) == 2);

        // searching again refreshes every tab, and each tab's header names the new keyword
        Ui.type(result, R.id.et_search, "汉");
        ((EditText) result.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After a new search, both tabs reload from the same screen without being launched again.
        Ui.until(() -> rows(series) == seriesOf("汉") && rows(videos) == 1);
        assertEquals("汉", keyWord(result, SearchCarSeriesResultFragment.class));
        assertEquals("汉", keyWord(result, SearchVideoResultFragment.class));
        // The click position is the header count, so it lands on the first data row and not on a
        // header.
        videos.performItemClick(null, videos.getHeaderViewsCount(), 0);
        Intent video = Ui.nextStarted();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // The started detail screen carries the id of that first video row as a string extra.
        assertEquals("7", video.getStringExtra("video_id"));

        // the history is cleared
        Ui.click(search, R.id.searchDelete);
        // The delete button on the still-open search screen both hides the history section and
        // empties the stored table.
        assertEquals(View.GONE, search.findViewById(R.id.searchHistory).getVisibility());
        assertEquals(0, new SearchHistoryDao(search).selectAll().size());
    }

    /**
     * Returns the first attached fragment that is an instance of the class; if none is attached,
     * it throws an AssertionError naming the class, so a missing tab fails clearly instead of with
     * a null dereference.
     */
    private static Fragment fragment(SearchResultActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static ListView list(SearchResultActivity a, Class<?> type, int id) {
        // The pull-to-refresh widget wraps the ListView; getRefreshableView unwraps it, and that
        // list's adapter count still includes header and footer views.
        return ((PullToRefreshListView) fragment(a, type).getView().findViewById(id)).getRefreshableView();
    }

    /** The stand-in's series whose name or maker holds the keyword. */
    private static long seriesOf(String keyword) {
        // Filters each series row once, so a series whose name and maker both contain the keyword
        // still counts as one.
        return Backend.api().table("series").stream().filter(s -> s.get("name").getAsString().contains(keyword)
                || s.get("factory_name").getAsString().contains(keyword)).count();
    }

    private static int rows(ListView list) {
        // For example, an adapter count of 7 with one header and one footer gives 5 data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String keyWord(SearchResultActivity a, Class<?> type) {
        // Reads the keyword label in the tab's header view.
        return ((TextView) fragment(a, type).getView().findViewById(R.id.tv_key_word)).getText().toString();
    }
}
