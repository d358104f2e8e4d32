/*
 * Unit checks of shared helpers, run under Robolectric so Android classes load: e-mail and URL
 * validation, the load-more trigger of a paging adapter, position mapping in a looping pager
 * adapter, and the Date/timestamp converter. Each test builds its subject locally and checks only
 * its outputs.
 */
package com.drasavik.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.bases.TimestampConverter;
import com.drasavik.commons.utils.ValidationUtils;
import com.drasavik.data.datamodels.HeroBannerModel;
import com.drasavik.features.home.domain.adapters.home.InfiniteLooperAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonsRulesTest {

    @Test
    public void validation() {
        // A full address passes, while a missing domain or an empty string fails; url accepts an
        // absolute https address and rejects a device file path.
        assertTrue(ValidationUtils.isValidEmail("ada@example.com"));
        assertFalse(ValidationUtils.isValidEmail("ada@"));
        assertFalse(ValidationUtils.isValidEmail(""));
        assertTrue(ValidationUtils.url("https://example.com/cover.png"));
        assertFalse(ValidationUtils.url("/storage/emulated/0/cover.png"));
    }

    @Test
    public void loadMoreAsksForOnePageAtATime() {
        // One-element array so the lambda below can count calls; a plain local int could not be
        // changed from inside it.
        int[] loads = {0};
        // The anonymous subclass only supplies onCreateViewHolder, returning null; the test binds
        // with a null holder, so only the adapter's position logic runs.
        BaseLoadMoreAdapter<String, RecyclerView.ViewHolder> adapter = new BaseLoadMoreAdapter<String, RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }
        };
        adapter.setLoadMoreListener(() -> loads[0]++);
        adapter.initData(Arrays.asList("a", "b"));

        // Binding position 0 of two items loads nothing; binding the last position (1) asks once,
        // and binding it again while that load is pending does not ask again.
        adapter.onBindViewHolder(null, 0);
        assertEquals(0, loads[0]);
        adapter.onBindViewHolder(null, 1);
        adapter.onBindViewHolder(null, 1);
        assertEquals(1, loads[0]);

        // After appending and setLoadingDone, position 2 is the new last item; binding it asks for
        // nothing while filtering, nor once more data is marked unavailable, so the count stays 1.
        adapter.appendNewData(Collections.singletonList("c"));
        adapter.setLoadingDone();
        adapter.setIsFiltering(true);
        adapter.onBindViewHolder(null, 2);
        assertEquals(1, loads[0]);
        adapter.setIsFiltering(false);
        adapter.setMoreDataAvailable(false);
        adapter.onBindViewHolder(null, 2);
        assertEquals(1, loads[0]);
    }

    @Test
    public void loopingPagerMapsItsEdgesToTheOtherEnd() {
        // Three items with looping on give 5 pages, the items plus one copy at each end: page 0
        // shows item 2 and page 4 shows item 0, so a swipe past either edge lands on the item at
        // the other end.
        HeroBannerModel banner = new HeroBannerModel();
        InfiniteLooperAdapter looping = new InfiniteLooperAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(banner, banner, banner), true);
        assertEquals(5, looping.getCount());
        int[] shown = new int[5];
        for (int position = 0; position < 5; position++) {
            shown[position] = looping.getListPosition(position);
        }
        assertEquals("[2, 0, 1, 2, 0]", Arrays.toString(shown));

        // With one item no edge copies are added: the count is 1 and page 0 maps to item 0.
        InfiniteLooperAdapter single = new InfiniteLooperAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(banner), true);
        assertEquals(1, single.getCount());
        assertEquals(0, single.getListPosition(0));
    }

    @Test
    public void timestampsSurviveTheRoundTrip() {
        // A fixed millisecond instant; Date to timestamp and back must give an equal Date, and
        // null maps to null in both directions.
        Date date = new Date(1546300800000L);
        assertEquals(date, TimestampConverter.fromTimestamp(TimestampConverter.dateToTimestamp(date)));
        assertNull(TimestampConverter.fromTimestamp(null));
        assertNull(TimestampConverter.dateToTimestamp(null));
    }
}
