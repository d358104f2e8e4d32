/*
 * Follows the recent-searches list of the search screen through a run of queries, comparing what
 * SearchFragment shows with what Room stores. Each submitted query goes in newest first, except an
 * empty query or the same text as the newest entry. An empty query shows the recent list again and
 * clears the results. Tapping a recent entry fills the field, reruns the search and stores it
 * again.
 */
package com.drasavik.features.search;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.drasavik.R;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.RecentSearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class SearchRecentTest extends SearchTestCase {

    @Test
    public void anEmptyQueryClearsTheResultsAndRecentSearchesComeNewestFirstWithoutRepeatingTheLast() {
        signIn().findViewById(R.id.searchIcon).performClick();
        SearchActivity search = next(SearchActivity.class);
        // fragmentContainer holds the recent list and viewPager holds the result pages; the
        // asserts below show the two swap visibility.
        SearchFragment recent = (SearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        SearchPageFragment stories = page(search, 0);

        submit(search, "rain");
        waitFor(() -> titles(stories).equals(Collections.singletonList("Rain on Zinc")));
        waitFor(() -> recent(recent).equals(Collections.singletonList("rain")));

        // an empty query brings back the recent searches and clears the results, searching nothing (past the debounce)
        submit(search, "");
        // No event marks that nothing was searched, so the test waits two seconds of wall time,
        // past the debounce, before checking the results stayed empty.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(Collections.emptyList(), titles(stories));
        assertEquals(View.GONE, stories.emptyView.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.fragmentContainer).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.viewPager).getVisibility());
        // The empty query added nothing to Room.
        assertEquals(Collections.singletonList("rain"), stored());

        submit(search, "market");
        waitFor(() -> recent(recent).equals(Arrays.asList("market", "rain")));
        // Trace: the list is [market, rain]; a second "market" matches the newest entry and is
        // dropped, and then "rain" differs from "market" and is added, giving [rain, market, rain]
        // and three rows.
        submit(search, "market");
        submit(search, "rain");
        waitFor(() -> recent(recent).equals(Arrays.asList("rain", "market", "rain")));
        assertEquals(3, stored().size());

        // a recent search, tapped, runs again
        search.findViewById(R.id.editTextClose).performClick();
        waitFor(() -> textView(search.findViewById(R.id.fragmentContainer), "market") != null);
        // The recent entry is found by its shown text inside the container, not by its position.
        textView(search.findViewById(R.id.fragmentContainer), "market").performClick();
        waitFor(() -> titles(stories).equals(Collections.singletonList("The Market at Dawn")));
        assertEquals("market", ((EditText) search.findViewById(R.id.editSearchText)).getText().toString());
        // The tap stored "market" again in front, so Room now holds four rows.
        assertEquals(Arrays.asList("market", "rain", "market", "rain"), stored());
    }

    /** The recent searches the search screen holds, as it shows them. */
    private static List<String> recent(SearchFragment fragment) {
        List<String> texts = new ArrayList<>();
        // Only the first section of the adapter's data is read, and each of its items is cast to
        // RecentSearch.
        for (Object item : fragment.adapter.getData().get(0).getData()) {
            texts.add(((RecentSearch) item).getContent());
        }
        return texts;
    }

    /** Ada's recent searches in Room, newest first. */
    private static List<String> stored() {
        // The query runs off the main thread, and blockingFirst returns the first list the DAO
        // emits.
        return background(() -> {
            List<String> texts = new ArrayList<>();
            for (RecentSearch item : AppDatabase.getInstance().recentSearchDao().getAll(1).blockingFirst()) {
                texts.add(item.getContent());
            }
            return texts;
        });
    }
}
