/*
 * Follows a tabs block's see-more button into the group book list and checks the intent's type
 * extra and the toolbar title. It then checks the books loaded for that block, narrows them with
 * the paid filter from the popup menu, and searches. At each step it checks the list and the
 * server requests. The titles helper reduces adapter data to titles so their order can be
 * compared.
 */
package com.drasavik.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.drasavik.R;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.StoreBlock.TypeUI;
import com.drasavik.features.home.domain.adapters.ShowFilterableBookListAdapter;
import com.drasavik.features.home.groupbooklist.HomeStoreGroupBookListActivity;
import com.drasavik.features.starter.MainScreenTestCase;
import com.drasavik.features.starter.StarterActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class StoreBlockListTest extends MainScreenTestCase {

    @Test
    public void seeMoreListsTheBlocksBooksThenFiltersByPriceAndSearches() {
        StarterActivity starter = openMainScreen();
        storeBlock(starter, TypeUI.TABS).findViewById(R.id.seeMoreBtn).performClick();
        HomeStoreGroupBookListActivity list = next(HomeStoreGroupBookListActivity.class);
        // The list screen learns which block it shows from the serializable "type" extra.
        assertEquals(TypeUI.TABS, list.getIntent().getSerializableExtra("type"));
        assertEquals("New releases", list.toolbarTitle.getText().toString());
        ShowFilterableBookListAdapter books = (ShowFilterableBookListAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
        // the adult book stays out while adult content is off
        waitFor(() -> server.requests().contains("GET /api/books/tabs/1 -> 200") && books.getItemCount() == 4);
        assertEquals(Arrays.asList("Letters to Kemi", "Rain on Zinc", "The Market at Dawn", "Small Shop, Big Books"), titles(books.getData()));

        list.filterIcon.performClick();
        PopupMenu filter = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called directly through the shadow, standing in for a tap
        // on the menu item. filterPaid leaves two of the four books.
        shadowOf(filter).getOnMenuItemClickListener().onMenuItemClick(filter.getMenu().findItem(R.id.filterPaid));
        waitFor(() -> books.getItemCount() == 2);
        assertEquals(Arrays.asList("Letters to Kemi", "Rain on Zinc"), titles(books.getData()));

        // searching keeps the price filter: Tunde's free book and his adult book are left out
        list.searchIcon.performClick();
        EditText search = list.findViewById(R.id.editSearchText);
        search.setText("tunde");
        // The keyboard's search action submits the query. The test then waits for the stories
        // search reply and for the list to shrink to one book.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> server.requests().contains("GET /api/books/search/stories -> 200") && books.getItemCount() == 1);
        assertEquals(Arrays.asList("Letters to Kemi"), titles(books.getData()));
    }

    private static List<String> titles(List<Book> books) {
        return books.stream().map(Book::getTitle).collect(Collectors.toList());
    }
}
