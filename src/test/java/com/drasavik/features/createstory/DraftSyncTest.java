/*
 * Robolectric tests of pushing drafts kept only on the phone to the server. Each test puts local
 * stories in the DAO, launches the starter screen and polls the server draft list and the local
 * rows until each local copy is gone and a server copy exists. The first test also posts a
 * reconnection event to push a draft added later. The second makes a save fail on a duplicate
 * title, then checks that the draft stays local and later reaches the server under a title that
 * starts with the refused one.
 */
package com.drasavik.features.createstory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.drasavik.commons.manager.UserManager;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.StoriesRemoteDataSource;
import com.drasavik.features.starter.StarterActivity;
import com.drasavik.features.starter.domain.events.NetworkStateEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class DraftSyncTest extends WritingTestCase {

    @Test
    public void mainScreenSendsLocalDraftsToTheServerAndAgainOnReconnection() {
        signIn();
        // The seeded draft is fetched from the server and given its server id as storyId, a new
        // description and the local flag. The push is then expected to update that server story,
        // which the description check below confirms.
        Story edited = background(() -> StoriesRemoteDataSource.getInstance().getStory(draftId(DRAFT_TITLE)).blockingGet());
        edited.setStoryId(edited.getId());
        edited.setDescription("Letters, and the replies that never came.");
        edited.setLocal(true);
        // Local id 7001 has no server counterpart, so this draft must be created on the server.
        Story offline = offlineDraft(7001, "Night Bus");
        insert(edited, offline);

        Robolectric.buildActivity(StarterActivity.class).setup();
        // The sync is done when the server lists Night Bus and no local row is left under 7001. A
        // row under the new server id then replaces it, checked below to have isLocal false and
        // the original chapter text.
        waitFor(() -> hasDraft("Night Bus") && background(() -> storyDao().getStory(UserManager.getInstance().getId(), 7001).blockingGet()) == null);
        assertEquals("Letters, and the replies that never came.",
                get("api/stories/" + edited.getId()).getAsJsonObject("data").get("description").getAsString());
        Story synced = background(() -> storyDao().getStory(UserManager.getInstance().getId(), draftId("Night Bus")).blockingGet());
        assertFalse(synced.isLocal());
        assertEquals("<p>The bus left at midnight.</p>", synced.getChapters().get(0).getContent());

        // A second phone-only draft added after the first sync is expected to reach the server
        // once a NetworkStateEvent(true) is posted on the default EventBus.
        insert(offlineDraft(7002, "Morning Bus"));
        EventBus.getDefault().post(new NetworkStateEvent(true));
        waitFor(() -> hasDraft("Morning Bus"));
    }

    @Test
    public void aDraftTheServerRefusesStaysOnThePhoneUntilTheSyncGetsItThere() {
        signIn();
        CreateStoryActivity activity = openNewStory();
        // Saving under a title the seeded writer already uses is refused, and the server's
        // validation message appears in an alert dialog.
        type(activity, "<p>Dawn again.</p>");
        saveAs(activity, "The Market at Dawn");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "The title has already been taken.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        Story kept = null;
        // The scan keeps the last local draft with the refused title. If there is none, kept stays
        // null and the next line fails with a NullPointerException.
        for (Story story : background(() -> storyDao().getAllDraftBooksInLocal(UserManager.getInstance().getId()).blockingFirst())) {
            kept = "The Market at Dawn".equals(story.getTitle()) ? story : kept;
        }
        assertEquals("<p>Dawn again.</p>", kept.getChapters().get(0).getContent());
        // hasDraft matches the server list by exact title, which must not contain the refused
        // story yet.
        assertFalse(hasDraft("The Market at Dawn"));

        Robolectric.buildActivity(StarterActivity.class).setup();
        long localId = kept.getStoryId();
        // A fresh starter screen runs the sync, which is finished when the row under the phone's
        // local id disappears.
        waitFor(() -> background(() -> storyDao().getStory(UserManager.getInstance().getId(), localId).blockingGet()) == null);
        JsonObject synced = null;
        // The server copy is found by its title starting with the refused title plus a space, not
        // by an exact match; the last such draft wins.
        for (JsonElement draft : get("api/users/draft").getAsJsonObject("data").getAsJsonArray("data")) {
            synced = draft.getAsJsonObject().get("title").getAsString().startsWith("The Market at Dawn ") ? draft.getAsJsonObject() : synced;
        }
        assertEquals("<p>Dawn again.</p>", synced.getAsJsonArray("chapters").get(0).getAsJsonObject().get("content").getAsString());
    }

    /**
     * Builds an unsaved story flagged local, with the given id and title and one chapter, whose
     * content the first test checks after the sync.
     */
    static Story offlineDraft(long localId, String title) {
        Story story = new Story();
        story.setStoryId(localId);
        story.setTitle(title);
        story.setChapters(new ArrayList<>(Collections.singletonList(new Chapter(1, "<p>The bus left at midnight.</p>", "One"))));
        story.setLocal(true);
        return story;
    }

    /**
     * All inserts run in one background call, in argument order.
     */
    static void insert(Story... stories) {
        background(() -> {
            for (Story story : stories) {
                storyDao().insert(story);
            }
            return null;
        });
    }

    static com.drasavik.data.dao.StoryDao storyDao() {
        return AppDatabase.getInstance().storyDao();
    }

    /**
     * draftId throws AssertionError when the title is missing from the single page of up to 100
     * drafts the server returns. Catching it turns the lookup into a boolean that waitFor can
     * poll.
     */
    static boolean hasDraft(String title) {
        try {
            draftId(title);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }
}
