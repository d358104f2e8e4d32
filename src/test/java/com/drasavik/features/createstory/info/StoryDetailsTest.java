/*
 * Robolectric tests of the story details step, opened on the write screen with the INFO_STORY and
 * STORY_ID extras and shown by CreateStoryInfoFragment. The first test fills the form for the
 * seeded draft, picks a cover through a faked gallery result and checks the server result. On the
 * server the story must be published with a book in the chosen category, and the local copy must
 * be gone. The second test checks which fields are flagged when missing. It also checks that a
 * story whose only chapter is empty keeps its details but stays a draft, on the server and
 * locally.
 */
package com.drasavik.features.createstory.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.StoriesRemoteDataSource;
import com.drasavik.features.createstory.CreateStoryActivity;
import com.drasavik.features.createstory.WritingTestCase;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class StoryDetailsTest extends WritingTestCase {

    @Test
    public void writerCompletesTheDetailsWithACoverAndTheStoryIsPublished() {
        signIn();
        long id = draftId(DRAFT_TITLE);
        CreateStoryActivity activity = open(id);
        CreateStoryInfoFragment fragment = (CreateStoryInfoFragment) activity.currentFragment;
        // The seeded draft's tags arrive prefilled as text, each tag followed by a comma and a
        // space, including the last.
        assertEquals("letters, family, ", fragment.tagGroup.getText().toString());
        // Spinner position 1, asserted below to be Romance, is stored on the book as category_id
        // 2.
        fragment.categories.setSelection(1);
        fragment.price.setText("0");
        fragment.agree.setChecked(true);
        pickCover(activity, fragment);

        // Publishing finishes the activity on success, so waitFor polls isFinishing before the
        // server is read.
        click(fragment.createBtn);
        waitFor(activity::isFinishing);
        JsonObject story = get("api/stories/" + id).getAsJsonObject("data");
        // An is_draft of 0 marks the story as published, and the cover URL must point under the
        // server's covers path, showing the picked image was uploaded.
        assertEquals(0, story.get("is_draft").getAsInt());
        assertTrue(story.get("cover").getAsString().startsWith(server.getUrl() + "api/stories/covers/"));
        JsonObject book = get("api/books/" + story.get("book_id").getAsLong()).getAsJsonObject("data");
        assertEquals(DRAFT_TITLE, book.get("title").getAsString());
        assertEquals("Romance", fragment.categoriesAdapter.getItem(1).getName());
        assertEquals(2, book.get("category_id").getAsInt());
        // After publishing, no local row remains under the story's id.
        assertNull(background(() -> AppDatabase.getInstance().storyDao().getStory(UserManager.getInstance().getId(), id).blockingGet()));
    }

    @Test
    public void missingDetailsAreFlaggedAndAStoryWithoutTextStaysADraftOnThePhone() {
        signIn();
        Story blank = new Story();
        blank.setTitle("Blank Pages");
        blank.setDescription("Nothing written yet.");
        blank.setChapters(new ArrayList<>(Collections.singletonList(new Chapter(1, "", "One"))));
        // The story is first stored on the server with one empty chapter, which gives it an id to
        // open the details for.
        long id = background(() -> StoriesRemoteDataSource.getInstance().storeStory(blank).blockingFirst()).getId();
        CreateStoryActivity activity = open(id);
        CreateStoryInfoFragment fragment = (CreateStoryInfoFragment) activity.currentFragment;

        // With the form left empty, the missing cover is reported in a dialog and the author, tags
        // and agreement errors are shown. The title error stays hidden because the story already
        // has a title.
        click(fragment.createBtn);
        assertEquals("Please add a cover image.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.GONE, fragment.errorTitle.getVisibility());
        assertEquals(View.VISIBLE, fragment.errorAuthor.getVisibility());
        assertEquals(View.VISIBLE, fragment.errorTags.getVisibility());
        assertEquals(View.VISIBLE, fragment.errorAgree.getVisibility());

        // a price that is no number is flagged, not taken
        fragment.price.setText(".");
        click(fragment.createBtn);
        assertEquals(View.VISIBLE, fragment.errorPrice.getVisibility());

        fragment.author.setText("Tunde Bello");
        // Tags are typed in the same comma-and-space form the prefilled field uses.
        fragment.tagGroup.setText("empty, ");
        fragment.price.setText("200");
        fragment.agree.setChecked(true);
        pickCover(activity, fragment);
        click(fragment.createBtn);
        // All details now pass, but publishing is refused for lack of chapter text and the screen
        // stays open.
        waitFor(() -> "Before publishing, add a chapter with some text.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, fragment.errorAuthor.getVisibility());
        JsonObject story = get("api/stories/" + id).getAsJsonObject("data");
        // The details are still saved: the server keeps the story as a draft with price 200.0, and
        // the local copy is kept and flagged local.
        assertEquals(1, story.get("is_draft").getAsInt());
        assertEquals("200.0", story.get("price").getAsString());
        Story kept = background(() -> AppDatabase.getInstance().storyDao().getStory(UserManager.getInstance().getId(), id).blockingGet());
        assertTrue(kept.isLocal());
    }

    /**
     * The INFO_STORY extra puts the info fragment in currentFragment, which the callers cast. The
     * wait for the language, category and tag adapters ensures the form's choices have loaded
     * before fields are set.
     */
    protected CreateStoryActivity open(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateStoryActivity.class);
        intent.putExtra("INFO_STORY", "INFO_STORY");
        intent.putExtra("STORY_ID", id);
        CreateStoryActivity activity = Robolectric.buildActivity(CreateStoryActivity.class, intent).setup().get();
        CreateStoryInfoFragment fragment = (CreateStoryInfoFragment) activity.currentFragment;
        waitFor(() -> fragment.languagesAdapter != null && fragment.categoriesAdapter != null && fragment.tagGroup.getAdapter() != null);
        return activity;
    }

    /** The writer taps the cover block and picks a picture in the gallery that EasyImage opens. */
    protected static void pickCover(CreateStoryActivity activity, CreateStoryInfoFragment fragment) {
        click(fragment.getView().findViewById(R.id.blockImageCover));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The cover block starts an ACTION_PICK intent for result, captured here so the picked
        // picture can be answered against it.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 12 PNG is encoded so the picked content decodes as a real image.
        Bitmap.createBitmap(8, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://gallery.example/pictures/7");
        // The shadow content resolver serves these bytes for the content URI, which is then
        // returned as the pick result's data.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        // imagePath is filled asynchronously after the picture is handled, so the test polls until
        // it is no longer empty.
        waitFor(() -> !fragment.imagePath.isEmpty());
    }
}
