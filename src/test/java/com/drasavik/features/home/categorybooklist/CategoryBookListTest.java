/*
 * Opens the store's category see-more into the category screen's grid, then taps a category so
 * that screen switches to its paged list at the chosen category. It checks the page title, the
 * books shown, the request made, and that the free filter empties the page. A second path taps a
 * category directly in the store block and expects the list to open on it. shownBooks finds a page
 * fragment by its category-id argument, waits for its progress bar to go and keeps only the BOOK
 * rows.
 */
package com.drasavik.features.home.categorybooklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;

import com.drasavik.R;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.CompoundObject;
import com.drasavik.data.datamodels.StoreBlock.TypeUI;
import com.drasavik.features.starter.MainScreenTestCase;
import com.drasavik.features.starter.StarterActivity;
import com.drasavik.features.search.domain.adapters.ShowFilterableBlockBookListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class CategoryBookListTest extends MainScreenTestCase {

    @Test
    public void categoriesOfTheStoreOpenAsGridOrAsListOfTheirBooks() {
        StarterActivity starter = openMainScreen();
        storeBlock(starter, TypeUI.CATEGORY).findViewById(R.id.seeMoreBtn).performClick();
        CategoryBookListActivity screen = next(CategoryBookListActivity.class);
        CategoryBookListAsGridFragment grid = (CategoryBookListAsGridFragment) screen.currentFragment;
        waitFor(() -> grid.recyclerView.getAdapter() != null && grid.recyclerView.getAdapter().getItemCount() == 4);
        // The tap swaps the grid fragment for the list fragment in the same activity, so
        // currentFragment is read again after the click.
        item(grid.recyclerView, 2).findViewById(R.id.container).performClick();
        CategoryBookListAsListFragment poetry = (CategoryBookListAsListFragment) screen.currentFragment;
        // Grid position 2 becomes pager page 2, whose category id is 3, matching the request
        // checked below.
        waitFor(() -> poetry.viewPager.getCurrentItem() == 2);
        assertEquals("Poetry", poetry.viewPager.getAdapter().getPageTitle(2));
        assertEquals(Arrays.asList("Rain on Zinc"), shownBooks(poetry, 3));
        assertTrue(server.requests().contains("GET /api/books/categories/getCategory/3 -> 200"));
        screen.filterIcon.performClick();
        PopupMenu filter = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(filter).getOnMenuItemClickListener().onMenuItemClick(filter.getMenu().findItem(R.id.filterFree));
        // The only poetry book is paid (it survives the paid filter in the group list), so the
        // free filter leaves no BOOK row.
        waitFor(() -> shownBooks(poetry, 3).isEmpty());

        // Store category item 1 opens a new category screen directly on pager page 1, whose
        // category id is 2.
        item(blockList(storeBlock(starter, TypeUI.CATEGORY)), 1).findViewById(R.id.container).performClick();
        CategoryBookListActivity romance = next(CategoryBookListActivity.class);
        CategoryBookListAsListFragment pages = (CategoryBookListAsListFragment) romance.currentFragment;
        waitFor(() -> pages.viewPager.getCurrentItem() == 1);
        // the adult romance stays out while adult content is off
        assertEquals(Arrays.asList("Letters to Kemi"), shownBooks(pages, 2));
    }

    /** The books that a category's page lists (its ad rows aside), once the page has loaded. */
    private static List<String> shownBooks(CategoryBookListAsListFragment list, long categoryId) {
        CategoryBookListPageFragment[] page = new CategoryBookListPageFragment[1];
        waitFor(() -> {
            for (Fragment fragment : list.getChildFragmentManager().getFragments()) {
                // The pager keeps neighbouring pages as well, so each child fragment is matched by
                // the category id stored under TAG. A fragment without a view is not ready yet.
                if (fragment.getArguments().getLong(CategoryBookListPageFragment.TAG) == categoryId && fragment.getView() != null) {
                    page[0] = (CategoryBookListPageFragment) fragment;
                }
            }
            // A progress bar that is no longer visible is taken as the end of loading; before
            // that, the adapter may still be empty.
            return page[0] != null && page[0].progressBar.getVisibility() != android.view.View.VISIBLE;
        });
        List<String> titles = new ArrayList<>();
        for (CompoundObject row : ((ShowFilterableBlockBookListAdapter) page[0].recyclerView.getAdapter()).getData()) {
            // Only rows typed BOOK carry a Book as their data; all other rows are skipped.
            if (row.getType() == CompoundObject.ObjectType.BOOK) {
                titles.add(((Book) row.getData()).getTitle());
            }
        }
        return titles;
    }
}
