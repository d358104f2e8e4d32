/*
 * Walks one reader through the archive screen from start to finish. Two of her books are archived
 * on the server through postAsAda, and a one-byte file is written under the user directory as book
 * 104's download. The test opens the archive from the Library tab and opens the downloaded book.
 * It then restores one book and deletes the other for good, and hands the archive's result back to
 * the starter so the Library tab can be checked. The two private helpers read titles straight off
 * the RecyclerView's child views, so they see only rows that currently have views, in layout
 * order.
 */
package com.drasavik.features.archive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.features.library.LibraryTestCase;
import com.drasavik.features.library.domain.adapters.GridBookAdapter.GridBookType;
import com.drasavik.features.starter.StarterActivity;
import com.foobnix.pdf.search.activity.ReaderActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ArchiveRestoreDeleteTest extends LibraryTestCase {

    @Test
    public void archivedBooksAreReadRestoredOrDeletedForGood() throws IOException {
        StarterActivity starter = signIn();
        postAsAda("api/users/archive", "{\"books\":\"101,104\",\"is_archive\":1}");
        // The path is built by string concatenation with no separator added, so the file lands
        // inside the user directory only if getUserDirs ends in one.
        File downloaded = new File(UserManager.getInstance().getUserDirs() + "104.epub");
        // Files.write does not create missing directories, so the parent is made first.
        downloaded.getParentFile().mkdirs();
        Files.write(downloaded.toPath(), new byte[]{1});
        openLibraryTab(starter);
        starter.findViewById(R.id.archiveIcon).performClick();
        ArchiveActivity archive = next(ArchiveActivity.class);
        ArchiveFragment fragment = (ArchiveFragment) archive.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Both archived books, 101 and 104, must be listed before any row is touched.
        waitFor(() -> titles(fragment).size() == 2);

        // an archived book that was downloaded still opens
        item(fragment, "Small Shop, Big Books").findViewById(R.id.cardViewContainer).performClick();
        next(ReaderActivity.class);

        // A long click selects the book; the restore button is only waited for after this.
        item(fragment, "The Market at Dawn").findViewById(R.id.cardViewContainer).performLongClick();
        waitFor(() -> archive.findViewById(R.id.restoreBtn).isShown());
        archive.findViewById(R.id.restoreBtn).performClick();
        // The restore asks for confirmation, and the positive button accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once The Market at Dawn is restored, only Small Shop, Big Books stays in the archive.
        waitFor(() -> titles(fragment).equals(Collections.singletonList("Small Shop, Big Books")));

        item(fragment, "Small Shop, Big Books").findViewById(R.id.cardViewContainer).performLongClick();
        waitFor(() -> archive.findViewById(R.id.deletePermanentBtn).isShown());
        archive.findViewById(R.id.deletePermanentBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The empty-archive view is the signal that the last book left the list.
        waitFor(() -> fragment.archiveEmpty.isShown());
        assertTrue(titles(fragment).isEmpty());
        // Deleting for good removes the downloaded 104 file as well as sending the server's
        // DELETE.
        assertFalse(IOUtils.isBookExists("104"));
        assertTrue(server.requests().contains("DELETE /api/users/library/delete -> 200"));

        // back on the Library tab, the restored book is there and the deleted one is not
        archive.onBackPressed();
        // Robolectric does not pass results between activities by itself, so the result code and
        // data the archive set on back press are given to the starter by hand.
        shadowOf(starter).receiveResult(new Intent(starter, ArchiveActivity.class),
                shadowOf(archive).getResultCode(), shadowOf(archive).getResultIntent());
        waitFor(() -> titles(page(starter, GridBookType.LIBRARY)).equals(Collections.singletonList("The Market at Dawn")));
    }

    /**
     * The titles come from laid-out child views rather than adapter data, so this list can lag
     * behind the data until a layout pass has run.
     */
    private static List<String> titles(ArchiveFragment fragment) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = fragment.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static View item(ArchiveFragment fragment, String title) {
        RecyclerView list = fragment.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // The failure message names the visible titles, so a missing row shows what was there
        // instead.
        throw new AssertionError("no " + title + " in " + titles(fragment));
    }
}
