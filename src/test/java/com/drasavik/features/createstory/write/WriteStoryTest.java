/*
 * Robolectric tests of the write screen: typing into the web editor, adding, renaming and deleting
 * chapters, saving under a title, previewing as EPUB and moving on to publishing. Chapter changes
 * go through editChapters, which drives the chapters activity by hand and returns to the write
 * screen. It then waits until the chapter spinner has as many entries as the static
 * CreateStoryActivity.allChapters. Results are checked against the chapters the server stores,
 * flattened by field into a bracketed list.
 */
package com.drasavik.features.createstory.write;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drasavik.R;
import com.drasavik.features.createstory.CreateStoryActivity;
import com.drasavik.features.createstory.WritingTestCase;
import com.drasavik.features.createstory.write.chapters.ChapterActivity;
import com.foobnix.pdf.search.activity.ReaderActivity;
import com.google.gson.JsonArray;

import java.io.FileInputStream;

import nl.siegmann.epublib.domain.Book;
import nl.siegmann.epublib.epub.EpubReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class WriteStoryTest extends WritingTestCase {

    @Test
    public void writerWritesTwoChaptersSavesPreviewsAndGoesOnToPublish() throws Exception {
        signIn();
        CreateStoryActivity activity = openNewStory();
        WriteStoryFragment fragment = (WriteStoryFragment) activity.currentFragment;
        // A new story starts with a placeholder title that begins with Untitled and a space.
        assertTrue(fragment.title.getText().toString().startsWith("Untitled "));
        // Text typed before any chapter is added goes to the initial chapter, which the server
        // later lists as Title of part.
        type(activity, "<p>The road north was empty.</p>");
        editChapters(activity, chapters -> addChapter(chapters, "The crossing"));
        // Selecting position 1 switches the editor to the new chapter; waiting for its title
        // confirms the switch before the next text is typed.
        fragment.spinnerChapters.setSelection(1);
        waitFor(() -> "The crossing".equals(fragment.chapterTitle.getText().toString()));
        type(activity, "<p>At the river the ferryman waited.</p>");

        saveAs(activity, "Two Roads");
        // The save is complete when the presenter holds a server id and the title field shows the
        // new name.
        waitFor(() -> fragment.presenter.getStoryId() > 0 && "Two Roads".equals(fragment.title.getText().toString()));
        long id = draftId("Two Roads");
        JsonArray chapters = get("api/stories/" + id).getAsJsonObject("data").getAsJsonArray("chapters");
        // field keeps server order, so the title and content lists show that each chapter kept its
        // own text.
        assertEquals("[Title of part, The crossing]", field(chapters, "title"));
        assertEquals("[<p>The road north was empty.</p>, <p>At the river the ferryman waited.</p>]", field(chapters, "content"));

        click(fragment.getView().findViewById(R.id.preview));
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), reader.getComponent().getClassName());
        // The preview writes an EPUB to the path in EXTRA_PATH. Reading it back checks the book
        // title, the second table-of-contents entry and the text of the second spine item.
        Book epub = new EpubReader().readEpub(new FileInputStream(reader.getStringExtra(ReaderActivity.EXTRA_PATH)));
        assertEquals("Two Roads", epub.getTitle());
        assertEquals("The crossing", epub.getTableOfContents().getTocReferences().get(1).getTitle());
        assertTrue(new String(epub.getSpine().getResource(1).getData(), "UTF-8").contains("the ferryman waited"));

        // Publish opens the details step for the saved story: the same activity, with INFO_STORY
        // set and STORY_ID equal to the server id.
        click(fragment.getView().findViewById(R.id.btn_publish));
        Intent details = nextIntent();
        assertEquals(CreateStoryActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.hasExtra("INFO_STORY"));
        assertEquals(id, details.getLongExtra("STORY_ID", 0));
    }

    @Test
    public void chaptersKeepTheirOrderAndTheWriterStaysOnTheChapterBeingWritten() {
        signIn();
        CreateStoryActivity activity = openNewStory();
        WriteStoryFragment fragment = (WriteStoryFragment) activity.currentFragment;
        type(activity, "<p>One.</p>");
        editChapters(activity, chapters -> addChapter(chapters, "Two"));
        fragment.spinnerChapters.setSelection(1);
        waitFor(() -> "Two".equals(fragment.chapterTitle.getText().toString()));
        type(activity, "<p>Two.</p>");
        editChapters(activity, chapters -> addChapter(chapters, "Three"));
        // Adding a third chapter while on chapter two leaves the editor on chapter two with its
        // text.
        assertEquals("Two", fragment.chapterTitle.getText().toString());
        assertEquals("<p>Two.</p>", fragment.editor.getHtml());

        editChapters(activity, chapters -> {
            RecyclerView list = chapters.findViewById(R.id.recyclerView);
            // a title cleared and left is refused, and the chapter keeps its title
            EditText first = list.getChildAt(0).findViewById(R.id.itemTitle);
            first.setText("");
            // Calling the focus listener directly does what leaving the field would do.
            first.getOnFocusChangeListener().onFocusChange(first, false);
            // Deleting the second row and confirming the dialog removes chapter Two with its text,
            // so the spinner falls from 3 to 2 entries.
            click(list.getChildAt(1).findViewById(R.id.deleteBtn));
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertEquals(2, fragment.spinnerChapters.getCount());
        saveAs(activity, "Three Rooms");
        waitFor(() -> fragment.presenter.getStoryId() > 0);
        JsonArray chapters = get("api/stories/" + draftId("Three Rooms")).getAsJsonObject("data").getAsJsonArray("chapters");
        // What is left is the first chapter, still titled Title of part because the cleared title
        // was refused, and Three with empty content.
        assertEquals("[Title of part, Three]", field(chapters, "title"));
        assertEquals("[<p>One.</p>, ]", field(chapters, "content"));
    }

    @Test
    public void publishingLeavesOutEmptyChaptersWhenTheWriterChoosesToGoOn() {
        signIn();
        CreateStoryActivity activity = openNewStory();
        type(activity, "<p>Only this.</p>");
        editChapters(activity, chapters -> addChapter(chapters, "Nothing yet"));

        // Publishing with an empty chapter asks first; confirming drops that chapter and opens the
        // details step.
        click(activity.findViewById(R.id.btn_publish));
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This chapter is empty. Do you want to leave it?", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent details = nextIntent();
        assertTrue(details.hasExtra("INFO_STORY"));
        JsonArray chapters = get("api/stories/" + details.getLongExtra("STORY_ID", 0)).getAsJsonObject("data").getAsJsonArray("chapters");
        // Only the first chapter reaches the server.
        assertEquals("[Title of part]", field(chapters, "title"));
    }

    /**
     * The work a test does inside the chapters screen before editChapters closes it.
     */
    interface ChaptersScreen {
        void use(ChapterActivity chapters);
    }

    /** The writer taps "+", works in the chapters screen and comes back to the write screen. */
    private static void editChapters(CreateStoryActivity activity, ChaptersScreen work) {
        WriteStoryFragment fragment = (WriteStoryFragment) activity.currentFragment;
        // The + button starts ChapterActivity for result, but Robolectric does not launch it, so
        // it is built from the captured intent.
        click(fragment.getView().findViewById(R.id.addBtn));
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<ChapterActivity> controller = Robolectric.buildActivity(ChapterActivity.class, intent).setup();
        ChapterActivity chapters = controller.get();
        work.use(chapters);
        // Back must finish the chapters screen, after which the controller takes it through pause,
        // stop and destroy.
        click(chapters.findViewById(R.id.backIcon));
        assertTrue(chapters.isFinishing());
        controller.pause().stop().destroy();
        // The write screen gets a RESULT_CANCELED with no data, yet it is expected to reload the
        // chapters, which the wait on allChapters size checks.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        // Clearing keeps later getNextStartedActivity calls from returning intents started in
        // here.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        waitFor(() -> fragment.spinnerChapters.getCount() == CreateStoryActivity.allChapters.size());
    }

    /** Types the new chapter's name in the toolbar and presses the keyboard's done. */
    private static void addChapter(ChapterActivity chapters, String title) {
        chapters.editText.setText(title);
        // Idling the main looper runs work posted by the text change before the done action is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        chapters.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Joins one field of each chapter object as "[a, b]"; an empty value gives "[a, ]", and a
     * missing field throws NullPointerException.
     */
    private static String field(JsonArray list, String name) {
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            out.append(i > 0 ? ", " : "").append(list.get(i).getAsJsonObject().get(name).getAsString());
        }
        return out.append("]").toString();
    }
}
