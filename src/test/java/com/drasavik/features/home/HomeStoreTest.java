/*
 * Opens the main screen and walks the home store list. It checks how many items each block type
 * shows, where the leader-board ad slot sits and how many store pages were fetched. It also checks
 * that tapping a book in a tabs block starts the details screen with that book as JSON. The store
 * adapter and the base test case's helpers (storeBlock, blockList, item, nextIntent, waitFor) find
 * views by block type and wait for loading that happens in the background.
 */
package com.drasavik.features.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.LoopingViewPagerModule.LoopingViewPager;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.StoreBlock.TypeUI;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.home.domain.adapters.home.HomeStoreBlockAdapter;
import com.drasavik.features.starter.MainScreenTestCase;
import com.drasavik.features.starter.StarterActivity;
import com.google.gson.Gson;

import org.junit.Test;

public class HomeStoreTest extends MainScreenTestCase {

    @Test
    public void storeShowsEachBlockTypeOverItsPagesAndABookOpensItsDetails() {
        StarterActivity starter = openMainScreen();
        HomeStoreBlockAdapter store = store(starter);
        // the web-only banner is left out of the hero banner
        assertEquals(4, ((LoopingViewPager) storeBlock(starter, TypeUI.HERO_BANNER).findViewById(R.id.viewpager)).getIndicatorCount());
        assertEquals(4, blockList(storeBlock(starter, TypeUI.CATEGORY)).getAdapter().getItemCount());
        // the leader-board ad goes in at index 2; remote config does not show it
        assertEquals(TypeUI.ADS, store.getItem(2).getTypeUI());
        // The ADS item stays in the adapter's data but gets the EMPTY_BLOCK view type, so it takes
        // position 2 without drawing an ad, and its see-more button is hidden.
        assertEquals(HomeStoreBlockAdapter.EMPTY_BLOCK, store.getItemViewType(2));
        assertEquals(View.GONE, item(starter.findViewById(R.id.recyclerView), 2).findViewById(R.id.seeMoreBtn).getVisibility());
        assertEquals("New releases", ((TextView) storeBlock(starter, TypeUI.TABS).findViewById(R.id.blockTitle)).getText().toString());
        assertEquals(2, blockList(storeBlock(starter, TypeUI.TOP_BOOKS)).getAdapter().getItemCount());
        assertEquals(1, blockList(storeBlock(starter, TypeUI.BOOK_SPOTLIGHT)).getAdapter().getItemCount());
        assertEquals(2, blockList(storeBlock(starter, TypeUI.TOP_AUTHORS)).getAdapter().getItemCount());
        assertEquals(1, blockList(storeBlock(starter, TypeUI.AUTHOR_SPOTLIGHT)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, storeBlock(starter, TypeUI.MARKETING_BANNER).findViewById(R.id.bannerImage).getVisibility());

        // the third page was the last: reaching its end asks for no fourth
        item(starter.findViewById(R.id.recyclerView), store.getItemCount() - 1);
        // No event marks a request that never happens, so the test waits a fixed half second for
        // any late page request before counting.
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        // Exactly three successful store requests are expected; a fourth would mean paging went on
        // past the last page.
        assertEquals(3, server.requests().stream().filter(r -> r.equals("GET /api/store -> 200")).count());

        blockList(storeBlock(starter, TypeUI.TABS)).getChildAt(0).findViewById(R.id.container).performClick();
        Intent details = nextIntent();
        assertEquals(BookDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the whole book serialized under BOOK_JSON, not just an id,
        // so the test parses it back with Gson to check the title.
        Book book = new Gson().fromJson(details.getStringExtra(BookDetailsActivity.BOOK_JSON), Book.class);
        assertEquals("Midnight Bargains", book.getTitle());
    }
}
