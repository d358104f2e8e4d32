/*
 * Robolectric tests of the Create tab on the starter screen after the seeded writer signs in. Each
 * test puts the tab back into the bottom navigation and waits for its list to settle at three
 * rows. It then taps cards and buttons and reads the intents started on the application. Row 0 is
 * the write-from-scratch card and row 2 the continue-writing card, which shows a draft whether it
 * is on the server or kept only in the local database.
 */
package com.drasavik.features.createbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.features.createstory.CreateStoryActivity;
import com.drasavik.features.createstory.WritingTestCase;
import com.drasavik.features.starter.StarterActivity;
import com.drasavik.features.stories.StoriesActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CreateTabTest extends WritingTestCase {

    @Test
    public void createTabOffersTheLastDraftAndOpensTheWritingScreens() {
        signIn();
        CreateBookFragment fragment = openCreateTab(Robolectric.buildActivity(StarterActivity.class).setup().get());
        // The list fills asynchronously, so the test polls both the child count and the row 2
        // title; checking the count alone could read the row before its text is bound.
        waitFor(() -> fragment.recyclerView.getChildCount() == 3 && DRAFT_TITLE.equals(text(item(fragment, 2), R.id.title_another_story_second)));
        assertEquals("Write from scratch", text(item(fragment, 0), R.id.txtTitle));
        assertEquals("Continue writing", text(item(fragment, 2), R.id.title_another_story_first));
        // Clearing intents started during setup makes each later getNextStartedActivity return
        // only what the following click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // Tapping the card body opens the write screen for that draft, with STORY_ID equal to the
        // id the server lists for the draft title.
        click(item(fragment, 2).findViewById(R.id.cardViewContainer));
        Intent write = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateStoryActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(draftId(DRAFT_TITLE), write.getLongExtra("STORY_ID", 0));

        // The same row's button opens the stories list instead, and its tag extra is asserted as
        // an exact string.
        click(item(fragment, 2).findViewById(R.id.btn));
        Intent stories = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoriesActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals("DAFT", stories.getStringExtra(StoriesActivity.TAG));

        // The scratch row's button opens the write screen with no STORY_ID extra, which is how a
        // new story is started.
        click(item(fragment, 0).findViewById(R.id.btn));
        Intent scratch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateStoryActivity.class.getName(), scratch.getComponent().getClassName());
        assertFalse(scratch.hasExtra("STORY_ID"));
    }

    @Test
    public void aDraftKeptOnlyOnThePhoneCanBeContinued() {
        signIn();
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        Story offline = new Story();
        // Local id 7001 and one chapter, flagged local, are written through the DAO inside
        // background before the tab opens, so the list loads with this draft already present.
        offline.setStoryId(7001);
        offline.setTitle("Night Bus");
        offline.setChapters(new ArrayList<>(Collections.singletonList(new Chapter(1, "<p>The bus left at midnight.</p>", "One"))));
        offline.setLocal(true);
        background(() -> {
            AppDatabase.getInstance().storyDao().insert(offline);
            return null;
        });
        CreateBookFragment fragment = openCreateTab(starter);
        waitFor(() -> fragment.recyclerView.getChildCount() == 3 && "Night Bus".equals(text(item(fragment, 2), R.id.title_another_story_second)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(item(fragment, 2).findViewById(R.id.cardViewContainer));
        Intent write = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // For a phone-only draft the continue card passes the local id 7001 as STORY_ID, not a
        // server id.
        assertEquals(7001, write.getLongExtra("STORY_ID", 0));
    }

    /** The Create tab, which init() removes: put back in the navigation and selected, the app's listener opens it. */
    private static CreateBookFragment openCreateTab(StarterActivity starter) {
        BottomNavigationView navigation = starter.findViewById(R.id.navigation);
        // Adding the item back with the create id and title lets setSelectedItemId find it.
        // Selecting it fires the navigation listener, which installs the fragment read back from
        // currentFragment.
        navigation.getMenu().add(Menu.NONE, R.id.navigation_create, Menu.NONE, R.string.title_create);
        navigation.setSelectedItemId(R.id.navigation_create);
        return (CreateBookFragment) starter.currentFragment;
    }

    /**
     * getChildAt indexes the views currently attached to the RecyclerView, so it matches adapter
     * positions only while no row is scrolled away; these tests read the first three rows.
     */
    private static View item(CreateBookFragment fragment, int position) {
        return fragment.recyclerView.getChildAt(position);
    }

    /**
     * Fails the test with a ClassCastException if the id is not a TextView, or a
     * NullPointerException if the row lacks that view.
     */
    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
