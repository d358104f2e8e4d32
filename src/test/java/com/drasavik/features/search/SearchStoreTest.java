/*
 * Searches the store from the main screen's search icon. Before typing, the screen lists this
 * week's top books and authors. After "ngozi", the stories page and the authors page show matches.
 * Tapping a story opens BookDetailsActivity with the book as JSON, and tapping an author opens
 * ProfileEditActivity with the author's username.
 */
package com.drasavik.features.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.drasavik.R;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.profile.ProfileEditActivity;
import com.drasavik.features.profile.ProfileFragment;
import com.drasavik.features.starter.StarterActivity;

import java.util.Arrays;

import org.junit.Test;

public class SearchStoreTest extends SearchTestCase {

    @Test
    public void findsStoriesAndAuthorsFromTheMainScreenAndOpensThem() {
        StarterActivity starter = signIn();
        starter.findViewById(R.id.searchIcon).performClick();
        SearchActivity search = next(SearchActivity.class);
        // before typing: this week's top books and top authors
        waitFor(() -> texts(search.findViewById(R.id.fragmentContainer)).containsAll(Arrays.asList("The Market at Dawn", "Tunde Bello")));

        submit(search, "ngozi");
        SearchPageFragment stories = page(search, 0);
        // Both stories match "ngozi", and they must come in this order.
        waitFor(() -> titles(stories).equals(Arrays.asList("Rain on Zinc", "Small Shop, Big Books")));
        // itemWith finds the shown row that holds the title, and the click goes to the row's
        // container view.
        itemWith(stories.recyclerView, "Rain on Zinc").findViewById(R.id.container).performClick();
        Intent book = nextIntent();
        assertEquals(BookDetailsActivity.class.getName(), book.getComponent().getClassName());
        // The book is passed as a JSON string under BOOK_JSON, so the test looks for its title
        // field inside that string.
        assertTrue(book.getStringExtra(BookDetailsActivity.BOOK_JSON).contains("\"title\":\"Rain on Zinc\""));

        SearchPageFragment authors = page(search, 1);
        waitFor(() -> texts(authors.recyclerView).contains("Ngozi Eze"));
        itemWith(authors.recyclerView, "Ngozi Eze").findViewById(R.id.container).performClick();
        Intent profile = nextIntent();
        assertEquals(ProfileEditActivity.class.getName(), profile.getComponent().getClassName());
        // The extra carries the username "ngozi", not the display name the row shows.
        assertEquals("ngozi", profile.getStringExtra(ProfileFragment.USERNAME));
    }
}
