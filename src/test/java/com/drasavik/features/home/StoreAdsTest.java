/*
 * Feeds a store ad config with a leader board, in-between ads at an interval of 2, a footer and
 * center ads. Once all store pages are loaded, it checks the exact sequence of block types and
 * that the third row is bound to an ad view holder.
 */
package com.drasavik.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.drasavik.R;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.data.datamodels.StoreBlock.TypeUI;
import com.drasavik.features.home.domain.adapters.home.HomeStoreBlockAdapter;
import com.drasavik.features.home.domain.viewholders.AdViewHolder;
import com.drasavik.features.starter.MainScreenTestCase;
import com.drasavik.features.starter.StarterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StoreAdsTest extends MainScreenTestCase {

    /**
     * One ad definition is reused for every slot in the config below.
     */
    private static final String AD = "{\"ad_unit\":\"ca-app-pub-3940256099942544/6300978111\",\"show\":true,\"ad_size\":\"Banner\",\"ad_interval\":2}";

    @Test
    public void theLeaderBoardComesThirdAndLaterPagesGetAnAdEverySecondBlockButNotLast() {
        StarterActivity starter = openMainScreen("store_page_ad_data", "{\"leader_board\":" + AD
                + ",\"in_between_ads\":{\"data\":[" + AD + "],\"option\":{\"interval\":2,\"show\":true}}"
                + ",\"footer\":" + AD + ",\"center_ads\":" + AD + ",\"show_footer_always\":false}");
        HomeStoreBlockAdapter store = store(starter);
        // The marketing-banner block is looked up before the wait for all twelve items.
        storeBlock(starter, TypeUI.MARKETING_BANNER);
        waitFor(() -> store.getItemCount() == 12);
        List<TypeUI> types = new ArrayList<>();
        for (StoreBlock block : store.getData()) {
            types.add(block.getTypeUI());
        }
        // Twelve items are expected: ten blocks plus two ADS rows, the leader board at index 2 and
        // one in-between ad at index 7. No ad follows the last block.
        assertEquals(Arrays.asList(TypeUI.HERO_BANNER, TypeUI.CATEGORY, TypeUI.ADS, TypeUI.TABS, TypeUI.TOP_BOOKS,
                TypeUI.BOOK_SPOTLIGHT, TypeUI.TABS, TypeUI.ADS, TypeUI.TOP_AUTHORS, TypeUI.AUTHOR_SPOTLIGHT,
                TypeUI.MARKETING_BANNER, TypeUI.TABS), types);
        RecyclerView list = starter.findViewById(R.id.recyclerView);
        // The ADS row at index 2 is expected to be bound to an AdViewHolder.
        assertTrue(list.getChildViewHolder(item(list, 2)) instanceof AdViewHolder);
    }
}
