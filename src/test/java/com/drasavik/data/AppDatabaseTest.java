/*
 * Stores books through the app's database under Robolectric and reads back one library page,
 * checking that an archived book is left out and that the owner and image fields come back with
 * the book. The writes run on a worker thread that is joined before the read, and the read takes
 * the first result of the query's stream.
 */
package com.drasavik.data;

import static org.junit.Assert.assertEquals;

import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.dao.BookDao;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.OptimisedImages;
import com.drasavik.data.datamodels.Owner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private static Book book(long id, String title, String ownerName) {
        Book book = new Book(id, title, ownerName, 10);
        Owner owner = new Owner();
        owner.setName(ownerName);
        book.setOwner(owner);
        OptimisedImages images = new OptimisedImages();
        images.setMediumImageUrl("http://127.0.0.1/" + id + ".png");
        book.setOptimisedImage(images);
        book.setPropertyOfUserId(7);
        book.setBelongToTab(1);
        book.setPage(1);
        return book;
    }

    @Test
    public void storesBooksAndArchivedOnesLeaveTheLibraryPage() throws Exception {
        BookDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).bookDao();
        // Insert and archive run in that order on one worker thread; archiving book 2 for user 7
        // should leave only book 1 on the page.
        Thread worker = new Thread(() -> {
            dao.insertAll(Arrays.asList(book(1, "Ake", "Wole"), book(2, "Arrow of God", "Chinua")));
            dao.updateBookArchived(Collections.singletonList(2L), 7);
        });
        worker.start();
        worker.join();

        // blockingFirst waits for the query's first emitted list.
        List<Book> page = dao.getBookInLibrary(1, 10, 1, 7).blockingFirst();
        assertEquals(1, page.size());
        assertEquals("Ake", page.get(0).getTitle());
        assertEquals("Wole", page.get(0).getOwner().getName());
        assertEquals("http://127.0.0.1/1.png", page.get(0).getOptimisedImage().getMediumImageUrl());
    }
}
