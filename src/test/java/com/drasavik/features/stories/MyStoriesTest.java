/*
 * A Robolectric test of the stories screen. It opens the screen on the drafts type and checks
 * which tab is selected. It then waits for the drafts and published pages to list their stories,
 * taps the draft, and checks the writing screen that the tap starts. Two helpers find a page by
 * the type stored in its fragment arguments and read the titles it shows.
 */
package com.drasavik.features.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.drasavik.R;
import com.drasavik.features.createstory.CreateStoryActivity;
import com.drasavik.features.createstory.WritingTestCase;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyStoriesTest extends WritingTestCase {

    @Test
    public void myStoriesShowsDraftsAndPublishedWorksAndOpensADraftToWrite() {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoriesActivity.class);
        // The type travels as its string value under StoriesActivity.TAG. The assertions below
        // expect it to select the second tab (index 1), titled "Drafts".
        intent.putExtra(StoriesActivity.TAG, StoriesFragment.StoryType.DAFT.getValue());
        StoriesActivity activity = Robolectric.buildActivity(StoriesActivity.class, intent).setup().get();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("Drafts", activity.tabLayout.getTabAt(1).getText().toString());
        // Both pages are found by the type in their arguments, not by tab position, so these
        // lookups do not depend on the order of the pager's fragments.
        StoriesFragment drafts = page(activity, StoriesFragment.StoryType.DAFT);
        StoriesFragment published = page(activity, StoriesFragment.StoryType.PUBLISHED);
        // The condition goes to waitFor before any title is compared: one title on the drafts page
        // and three on the published page.
        waitFor(() -> titles(drafts).size() == 1 && titles(published).size() == 3);
        assertEquals("[" + DRAFT_TITLE + "]", titles(drafts).toString());
        // The published titles are compared as one joined string, so their order on the page
        // matters too.
        assertEquals("[Midnight Bargains, Letters to Kemi, The Market at Dawn]", titles(published).toString());

        // The tap goes to the cardViewContainer view inside the first row of the drafts list,
        // which is the only draft checked above.
        click(drafts.recyclerView.getChildAt(0).findViewById(R.id.cardViewContainer));
        // Robolectric records started activities instead of running them, and
        // getNextStartedActivity takes the one the tap queued.
        Intent write = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateStoryActivity.class.getName(), write.getComponent().getClassName());
        // The draft is opened by its id: STORY_ID must equal the id that draftId gives for
        // DRAFT_TITLE. If the extra is missing, getLongExtra falls back to 0.
        assertEquals(draftId(DRAFT_TITLE), write.getLongExtra("STORY_ID", 0));
        // The draft opens with its id alone, so the INFO_STORY extra must be absent.
        assertFalse(write.hasExtra("INFO_STORY"));
    }

    private static StoriesFragment page(StoriesActivity activity, StoriesFragment.StoryType type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Because of the && order, arguments are read only from StoriesFragment instances. A
            // page's type is the string stored under StoriesFragment.TAG.
            if (fragment instanceof StoriesFragment && type.getValue().equals(fragment.getArguments().getString(StoriesFragment.TAG))) {
                return (StoriesFragment) fragment;
            }
        }
        // A missing page fails the test here instead of handing a null to the caller.
        throw new AssertionError("no page " + type);
    }

    private static List<String> titles(StoriesFragment page) {
        // Reads the page's RecyclerView through the inherited titles overload.
        return titles(page.recyclerView);
    }
}
