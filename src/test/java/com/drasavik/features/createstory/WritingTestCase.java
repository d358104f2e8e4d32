package com.drasavik.features.createstory;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.commons.widgets.OkadaEditor;
import com.drasavik.commons.manager.UserManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The seeded writer tunde_writes, signed in through the login route, who has let the app use the storage. */
public abstract class WritingTestCase extends AppTestCase {

    protected static final String DRAFT_TITLE = "Harmattan Letters";

    protected void signIn() {
        // Both storage permissions are granted before logging in, so every screen opened
        // afterwards already finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        logIn("tunde_writes", "writing123");
    }

    /** What the server answers the signed-in writer on a GET (its state, as the app's routes show it). */
    protected static JsonObject get(String path) {
        return background(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
            // The request carries the signed-in writer's access token, so the answer is that
            // writer's view. Call this only after signIn.
            connection.setRequestProperty("Authorization", UserManager.getInstance().getAccessToken());
            // Statuses of 400 and above are read from the error stream, because getInputStream
            // throws on them. Either body must still parse as a JSON object.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        });
    }

    /** The id of the signed-in writer's draft with this title, as the server lists the drafts. */
    protected static long draftId(String title) {
        // Only the first page of up to 100 drafts is searched, and the first draft with a matching
        // title wins when titles repeat.
        for (com.google.gson.JsonElement story : get("api/users/draft?page_size=100").getAsJsonObject("data").getAsJsonArray("data")) {
            if (title.equals(story.getAsJsonObject().get("title").getAsString())) {
                return story.getAsJsonObject().get("id").getAsLong();
            }
        }
        // Throwing instead of returning a sentinel id makes the test fail at the lookup, not later
        // with a wrong story.
        throw new AssertionError("no draft " + title);
    }

    /** The Create tab's "write from scratch": the write screen with a new untitled story of one chapter. */
    protected static CreateStoryActivity openNewStory() {
        CreateStoryActivity activity = Robolectric.buildActivity(CreateStoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateStoryActivity.class)).setup().get();
        // A fresh story holds exactly one chapter, so a spinner count of 1 means its chapters have
        // loaded.
        waitFor(() -> ((Spinner) activity.findViewById(R.id.spinner)).getCount() == 1);
        return activity;
    }

    /** What the editor's page reports to RichEditor as the writer types (its re-callback:// link). */
    protected static void type(CreateStoryActivity activity, String html) {
        OkadaEditor editor = activity.findViewById(R.id.editor);
        // The HTML is URI-encoded because it travels inside a URL. Calling the editor's
        // WebViewClient directly feeds the text in as the page's callback would, without running
        // any JavaScript.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + Uri.encode(html));
    }

    /** The save button of the write screen and the name given in its dialog. */
    protected static void saveAs(CreateStoryActivity activity, String title) {
        click(activity.findViewById(R.id.save));
        // The latest dialog is the name dialog that the save click just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(title);
        click(dialog.findViewById(R.id.save));
    }
}
