package com.drasavik.features.library;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.features.library.domain.adapters.GridBookAdapter.GridBookType;
import com.drasavik.features.starter.StarterActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** A signed-in user (Ada through the splash's old-app session, or a login) on the Library tab of the main screen. */
public abstract class LibraryTestCase extends AppTestCase {

    protected static StarterActivity openLibraryTab() {
        // Signs Ada in, then opens the tab.
        return openLibraryTab(signIn());
    }

    protected static StarterActivity openLibraryTab(StarterActivity starter) {
        starter.findViewById(R.id.navigation_library).performClick();
        // The tab is open once a LibraryFragment holds fragmentContainer.
        waitFor(() -> starter.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LibraryFragment);
        return starter;
    }

    /** Ada on the main screen. */
    protected static StarterActivity signIn() {
        // the user has let the app use the storage before (the library asks for it before downloading)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return startAsAda();
    }

    /** A user signed in with the login route's Account, as the sign-in screen leaves it; on the main screen. */
    protected static StarterActivity signInAs(String login, String password) {
        // The same storage permissions as signIn, granted before the app starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Logs in before the app starts, so the app starts signed in.
        logIn(login, password);
        return startApp();
    }

    /** What Ada did elsewhere (another device, the web): a JSON request to the server with her token. */
    protected static void postAsAda(String path, String json) {
        // The reply body is ignored. A non-200 reply still fails the test.
        send("POST", path, json);
    }

    /** A JSON request with the signed-in user's token; the reply's body. */
    private static String send(String method, String path, String json) {
        try {
            // The path is appended as given, so callers pass it without a leading slash, as in
            // "api/books/reading-list/add".
            HttpURLConnection http = (HttpURLConnection) new URL(server.getUrl() + path).openConnection();
            http.setRequestMethod(method);
            // The token is read at call time, so a user must already be signed in.
            http.setRequestProperty("Authorization", UserManager.getInstance().getAccessToken());
            http.setRequestProperty("Content-Type", "application/json");
            // Without doOutput, getOutputStream throws and no body can be sent.
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // Any reply other than 200 fails the test, naming the path and the code.
            if (http.getResponseCode() != 200) {
                throw new AssertionError(path + " answered " + http.getResponseCode());
            }
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // I/O errors become test failures, so callers need not declare IOException.
            throw new AssertionError(e);
        }
    }

    /** The page of the Library tab that shows one kind of list (the pager holds the current page and its neighbours). */
    protected static LibraryPageFragment page(StarterActivity starter, GridBookType type) {
        LibraryPageFragment[] found = new LibraryPageFragment[1];
        waitFor(() -> {
            Fragment library = starter.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            for (Fragment fragment : library.getChildFragmentManager().getFragments()) {
                // The pager may hold a page whose view is not created yet. The TAG argument holds
                // the list type's value.
                if (fragment instanceof LibraryPageFragment && fragment.getView() != null
                        && fragment.getArguments().getInt(LibraryPageFragment.TAG) == type.getValue()) {
                    found[0] = (LibraryPageFragment) fragment;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The titles of the books a page shows, in order. */
    protected static List<String> titles(LibraryPageFragment page) {
        return titles(page.recyclerView);
    }

    /** The grid item of the book with this title. */
    protected static View item(LibraryPageFragment page, String title) {
        RecyclerView list = page.recyclerView;
        // Only attached children are searched. A book scrolled off screen is not found and fails
        // with the titles that are shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.title);
            if (view != null && title.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no " + title + " in " + titles(page));
    }

    /** Lets the app finish what it is doing (a second of its time). */
    protected static void settle() {
        // Waits by the clock, not on a condition, for updates that leave nothing to wait on.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
