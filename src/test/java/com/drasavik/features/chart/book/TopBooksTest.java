/*
 * Drives the top-books chart on the main screen from start to finish. It opens the week's chart
 * from the top-books block, checks its order and ranks, and applies the paid filter twice. It then
 * opens the charts screen and follows the last category chart to its own list. Each step waits for
 * the adapter to reach an expected size before asserting, so checks run only after data has
 * loaded. A final check reads the fake server's request log to show which endpoint fed the
 * category chart.
 */
package com.drasavik.features.chart.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.data.datamodels.StoreBlock.TypeUI;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.features.chart.ChartFragment;
import com.drasavik.features.starter.MainScreenTestCase;
import com.drasavik.features.starter.StarterActivity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;

public class TopBooksTest extends MainScreenTestCase {

    @Test
    public void theWeeksTopBooksFilterByPriceAndACategoryChartRanksItsBooks() {
        StarterActivity starter = openMainScreen();
        storeBlock(starter, TypeUI.TOP_BOOKS).findViewById(R.id.seeMoreBtn).performClick();
        TopBooksActivity week = next(TopBooksActivity.class);
        TopBooksFragment chart = (TopBooksFragment) week.currentFragment;
        // the business book sold ten days ago is out of this week's chart
        waitFor(() -> chart.adapter.getData().size() == 2);
        assertEquals(Arrays.asList("The Market at Dawn", "Rain on Zinc"), titles(chart.adapter.getData()));
        // Rank 1 is read from the row at position 1 of the list, not position 0.
        assertEquals("1", ((TextView) item(chart.recyclerView, 1).findViewById(R.id.rank)).getText().toString());

        week.filterIcon.performClick();
        PopupMenu filter = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not tapped on screen; its registered listener is called directly with the
        // paid item, just as a tap on that entry would call it.
        shadowOf(filter).getOnMenuItemClickListener().onMenuItemClick(filter.getMenu().findItem(R.id.filterPaid));
        waitFor(() -> chart.adapter.getData().size() == 1);
        assertEquals(Arrays.asList("Rain on Zinc"), titles(chart.adapter.getData()));
        // a top book that comes without a price counts as free, as its row shows it
        chart.adapter.getData().get(0).setPrice(null);
        // Choosing the paid filter again re-runs it, so the book whose price was just cleared
        // drops out and the list ends up empty.
        shadowOf(filter).getOnMenuItemClickListener().onMenuItemClick(filter.getMenu().findItem(R.id.filterPaid));
        waitFor(() -> chart.adapter.getData().isEmpty());

        // the charts screen: its two leading entries, then one chart per category
        ChartFragment charts = new ChartFragment();
        starter.replaceFragment(charts, null);
        waitFor(() -> charts.getView() != null);
        RecyclerView grid = charts.getView().findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 6);
        // Position 5 is the last of the six entries; the request check below ties it to category
        // 4.
        item(grid, 5).findViewById(R.id.container).performClick();
        TopBooksActivity business = next(TopBooksActivity.class);
        TopBooksFragment businessChart = (TopBooksFragment) business.currentFragment;
        waitFor(() -> businessChart.adapter.getData().size() == 1);
        assertEquals(Arrays.asList("Small Shop, Big Books"), titles(businessChart.adapter.getData()));
        assertTrue(server.requests().contains("GET /api/books/category/4/top -> 200"));
    }

    /**
     * Keeps the adapter's order, so the list assertions check ranking as well as membership.
     */
    private static List<String> titles(List<TopBook> books) {
        return books.stream().map(TopBook::getTitle).collect(Collectors.toList());
    }
}
