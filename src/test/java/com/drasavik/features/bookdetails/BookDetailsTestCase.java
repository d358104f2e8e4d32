package com.drasavik.features.bookdetails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.CommentsRemoteDataSource;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelReplyComment;
import com.drasavik.features.bookdetails.domain.adapters.CommentAdapter;
import com.drasavik.features.starter.StarterActivity;

import java.util.List;

import org.junit.After;

/** A signed-in reader who taps a book on the store: the details screen opens with the store's book. */
abstract class BookDetailsTestCase extends AppTestCase {

    /**
     * Ids of books on the test server; tests also build request paths from them, for example
     * "/api/books/102/flag".
     */
    static final long MARKET_AT_DAWN = 101;
    static final long RAIN_ON_ZINC = 102;
    static final long SMALL_SHOP = 104;
    static final long MIDNIGHT_BARGAINS = 105;

    protected StarterActivity starter;
    protected BookDetailsActivity activity;
    protected BookDetailsFragment fragment;

    /** Signs in through the login route, as the sign-in screen does, then starts the app to its main screen. */
    protected void signIn(String username, String password) {
        logIn(username, password);
        starter = startApp();
    }

    /** The book as the server now gives it to the signed-in reader, through the app's data source. */
    protected static Book book(long bookId) {
        // The book is read again on every call, so a test can check what a tap changed on the
        // server.
        return background(() -> BooksRemoteDataSource.getInstance().getBasicDetail(bookId).blockingFirst().getData());
    }

    /** Taps a book on the store: its handler opens the details with the book (BookDetailsActivity.start). */
    protected BookDetailsFragment open(long bookId) {
        Book book = book(bookId);
        // The mark comes before start, so only requests made by the new screen count.
        int mark = server.requests().size();
        BookDetailsActivity.start(starter, book);
        return opened(next(BookDetailsActivity.class), mark);
    }

    /** Waits until the screen has shown the book and the comments it asked for after the mark. */
    protected BookDetailsFragment opened(BookDetailsActivity details, int mark) {
        // The previous details screen is torn down before the field is overwritten; otherwise it
        // would never be destroyed.
        close();
        activity = details;
        // The details fragment is taken to be the first fragment in the activity's manager.
        fragment = (BookDetailsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The trailing space in the match keeps a book with id 10 from matching "GET
        // /api/comments/101 ...".
        waitFor(() -> fragment.book != null && fragment.bottomLoadingBar.getVisibility() != View.VISIBLE
                && requestsSince(mark).stream().anyMatch(r -> r.startsWith("GET /api/comments/" + fragment.book.getId() + " ")));
        return fragment;
    }

    /**
     * Closes the details screen: BookDetailsActivity.start's CLEAR_TOP finishes the one before, and a test ends.
     * The main looper runs first, so that ButterKnife's click debouncing is re-enabled before the next test.
     */
    @After
    public void close() {
        shadowOf(Looper.getMainLooper()).idle();
        // The guard stops the lifecycle calls from running twice when @After follows an explicit
        // close, or when the activity has already been destroyed.
        if (activity != null && !activity.isDestroyed()) {
            Instrumentation instrumentation = new Instrumentation();
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
        }
    }

    /** Waits for the server to have answered that request since the mark. */
    protected static void waitForRequest(int mark, String request) {
        waitFor(() -> requestsSince(mark).contains(request));
    }

    protected static List<String> requestsSince(int mark) {
        List<String> all = server.requests();
        // The mark must not exceed the current request count, or subList throws.
        return all.subList(mark, all.size());
    }

    /** Replies as the signed-in reader, through the app's comment data source, to the book's comment with that text. */
    protected static void reply(long bookId, String commentText, String text) {
        background(() -> {
            CommentsRemoteDataSource comments = CommentsRemoteDataSource.getInstance();
            // Only the first page of ten comments is searched, so the target comment must be among
            // them; the first comment with matching text gets the reply.
            for (Comment comment : comments.getCommentsByBook(bookId, 1, 10).blockingFirst().getData().getData()) {
                if (comment.getCommentText().equals(commentText)) {
                    return comments.replyComment(new ApiModelReplyComment("Book", String.valueOf(bookId),
                            String.valueOf(comment.getCommentId()), text)).blockingFirst();
                }
            }
            // Thrown when no comment on that page has the text, so a test fails here rather than
            // later on a missing reply.
            throw new AssertionError("no comment " + commentText);
        });
    }

    /** The replies under the comment in that row, once the row shows them. */
    protected RecyclerView childList(int position) {
        layout(fragment.commentRecyclerView);
        RecyclerView.ViewHolder row = fragment.commentRecyclerView.findViewHolderForAdapterPosition(position);
        RecyclerView children = row == null ? null : row.itemView.findViewById(R.id.commentChildRecyclerView);
        // Returns null both when the row has no holder yet and when its reply list has no adapter,
        // so callers poll until the result is not null.
        return children == null || children.getAdapter() == null ? null : children;
    }

    protected static Comment comment(RecyclerView list, int position) {
        return ((CommentAdapter) list.getAdapter()).getData().get(position);
    }

    /** Lays a list out on a tall screen so that its rows have views. */
    protected static void layout(RecyclerView list) {
        // The width is exactly 1080 and the height up to 20000, so every row gets a holder; a
        // short list would lay out only the rows that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }
}
