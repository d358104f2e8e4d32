/*
 * Logs in as a writer and checks that the reading list is empty and the library holds one book. It
 * then moves the pager to the third page to see the writer's works. The stored helper checks which
 * book ids the local database keeps for each list type.
 */
package com.drasavik.features.library;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.drasavik.R;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.library.domain.adapters.GridBookAdapter.GridBookType;
import com.drasavik.features.starter.StarterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LibraryBrowseTest extends LibraryTestCase {

    @Test
    public void theThreePagesShowAndStoreWhatAWriterHas() {
        StarterActivity starter = openLibraryTab(signInAs("tunde_writes", "writing123"));
        LibraryPageFragment reading = page(starter, GridBookType.READING_LIST);
        LibraryPageFragment library = page(starter, GridBookType.LIBRARY);
        // Both pages are awaited together; the reading page shows its empty message instead of
        // rows.
        waitFor(() -> titles(library).size() == 1 && reading.emptyContent.isShown());
        assertEquals(Collections.singletonList("Rain on Zinc"), titles(library));
        assertEquals(starter.getString(R.string.emptyReadingList), reading.emptyContent.getText().toString());

        ((ViewPager) starter.findViewById(R.id.viewPager)).setCurrentItem(2);
        LibraryPageFragment works = page(starter, GridBookType.MY_WORKS);
        waitFor(() -> titles(works).size() == 3);
        assertEquals(Arrays.asList("Midnight Bargains", "Letters to Kemi", "The Market at Dawn"), titles(works));
        // The stored works come back as 105, 103 and 101, the same order the page displays.
        assertEquals(Arrays.asList(105L, 103L, 101L), stored(GridBookType.MY_WORKS));
        assertEquals(Collections.singletonList(102L), stored(GridBookType.LIBRARY));
    }

    private static List<Long> stored(GridBookType type) {
        return background(() -> {
            List<Long> ids = new ArrayList<>();
            // Only the list type changes between calls; the other arguments stay fixed.
            for (Book book : AppDatabase.getInstance().bookDao().getBookInLibrary(1, 9, type.getValue(), 2).blockingFirst()) {
                ids.add(book.getId());
            }
            return ids;
        });
    }
}
