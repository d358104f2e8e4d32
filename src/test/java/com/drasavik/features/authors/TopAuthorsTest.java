/*
 * Opens the top-authors list from the main screen's store block and checks that exactly two
 * authors appear in the server's ranking order. It then checks that tapping the first author
 * starts the profile screen for that author's username. Rows are read by position through the
 * inherited item helper once the adapter reports both entries.
 */
package com.drasavik.features.authors;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.data.datamodels.StoreBlock.TypeUI;
import com.drasavik.features.profile.ProfileEditActivity;
import com.drasavik.features.profile.ProfileFragment;
import com.drasavik.features.starter.MainScreenTestCase;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;

public class TopAuthorsTest extends MainScreenTestCase {

    @Test
    public void theWeeksTopAuthorsRankBySalesAndOpenTheirProfile() {
        StarterActivity starter = openMainScreen();
        storeBlock(starter, TypeUI.TOP_AUTHORS).findViewById(R.id.seeMoreBtn).performClick();
        TopAuthorsActivity screen = next(TopAuthorsActivity.class);
        TopAuthorsFragment list = (TopAuthorsFragment) screen.currentFragment;
        // The adapter count is awaited first because the list fills only after the server answers.
        waitFor(() -> list.adapter.getItemCount() == 2);
        assertEquals("Tunde Bello", ((TextView) item(list.recyclerView, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("Ngozi Eze", ((TextView) item(list.recyclerView, 1).findViewById(R.id.name)).getText().toString());

        item(list.recyclerView, 0).findViewById(R.id.container).performClick();
        // The profile screen is checked through the launched intent alone: its target class and
        // its USERNAME extra.
        Intent profile = nextIntent();
        assertEquals(ProfileEditActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("tunde_writes", profile.getStringExtra(ProfileFragment.USERNAME));
    }
}
