/*
 * Exercises the comments on a book's details screen as ngozi. She writes a review with an
 * @-mention picked from the suggestion drop-down, deletes it, replies to someone else's review and
 * likes it, and the server refuses to delete a review she did not write. Each server call is
 * checked in the same way: the request count is taken as a mark before a tap, and the test waits
 * for the expected request line after it, so an earlier identical request cannot satisfy the wait.
 * row returns the view of a comment by adapter position and depends on layout having run first.
 */
package com.drasavik.features.bookdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListPopupWindow;

import com.drasavik.R;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.MentionedUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** ngozi has bought The Market at Dawn and not reviewed it; ada reviewed it and tunde replied. */
public class BookCommentTest extends BookDetailsTestCase {

    @Test
    public void readerReviewsMentioningSomeoneThenDeletesHerReview() {
        signIn("ngozi", "poems12345");
        open(MARKET_AT_DAWN);
        // The compose box is shown because ngozi has not reviewed this book yet.
        assertEquals(View.VISIBLE, fragment.commentContainer.getVisibility());
        fragment.commentField.requestFocus();
        fragment.commentField.getText().append("Loved it, @tun");
        // Typing "@tun" starts a user lookup, and the wait ends once exactly one suggestion has
        // come back.
        waitFor(() -> fragment.commentField.getAdapter().getCount() == 1);
        assertEquals("tunde_writes", ((MentionedUser) fragment.commentField.getAdapter().getItem(0)).getUsername());
        // the suggestion list drops down under the field; the reader taps tunde_writes
        fragment.commentField.showDropDown();
        // The drop-down is not exposed publicly, so it is read from the field's mPopup by
        // reflection.
        ListPopupWindow suggestions = ReflectionHelpers.getField(fragment.commentField, "mPopup");
        assertTrue(suggestions.isShowing());
        suggestions.performItemClick(0);
        // Picking the suggestion replaces the partial "@tun" with the full username and adds a
        // trailing space.
        assertEquals("Loved it, @tunde_writes ", fragment.commentField.getText().toString());

        int mark = server.requests().size();
        tap(fragment.sendCommentBtn);
        waitForRequest(mark, "POST /api/comments -> 200");
        waitFor(() -> fragment.commentRecyclerView.getAdapter().getItemCount() == 2);
        Comment mine = comment(fragment.commentRecyclerView, 0);
        // The trailing space the suggestion added is not part of the saved text.
        assertEquals("Loved it, @tunde_writes", mine.getCommentText());
        // With her review posted the compose box hides, and it comes back once the review is
        // deleted.
        assertEquals(View.GONE, fragment.commentContainer.getVisibility());

        // Layout must run so that row(0) has a view holder; otherwise row throws on a null holder.
        layout(fragment.commentRecyclerView);
        int delete = server.requests().size();
        // Her new review sits at position 0, above ada's.
        tap(row(0).findViewById(R.id.commentDeleteBtn));
        waitForRequest(delete, "POST /api/comments/" + mine.getCommentId() + "/delete -> 200");
        waitFor(() -> fragment.commentRecyclerView.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, fragment.commentContainer.getVisibility());
    }

    @Test
    public void readerRepliesToAReviewAndLikesIt() {
        signIn("ngozi", "poems12345");
        open(MARKET_AT_DAWN);
        layout(fragment.commentRecyclerView);
        tap(row(0).findViewById(R.id.commentReplyBtn));
        assertEquals(View.VISIBLE, fragment.replyContainer.getVisibility());
        fragment.replyCommentInput.setText("Same here, @ada");
        int mark = server.requests().size();
        tap(fragment.replySendBtn);
        waitForRequest(mark, "POST /api/comments -> 200");
        // childList stays null until the row shows its replies; two means tunde's reply plus hers.
        waitFor(() -> childList(0) != null && childList(0).getAdapter().getItemCount() == 2);
        assertEquals("Same here, @ada", comment(childList(0), 1).getCommentText());
        assertEquals(View.GONE, fragment.replyContainer.getVisibility());

        int like = server.requests().size();
        tap(row(0).findViewById(R.id.commentHeartIcon));
        // The like goes to the top-level review at position 0, not to the reply.
        waitForRequest(like, "POST /api/comments/" + comment(fragment.commentRecyclerView, 0).getCommentId() + "/like -> 200");
        waitFor(() -> comment(fragment.commentRecyclerView, 0).isLiked());
        // A total of 1 means the review had no likes before hers.
        assertEquals(1, comment(fragment.commentRecyclerView, 0).getTotalLikes());
    }

    @Test
    public void onlyTheAuthorOfACommentMayDeleteIt() {
        signIn("ngozi", "poems12345");
        open(MARKET_AT_DAWN);
        layout(fragment.commentRecyclerView);
        View othersDelete = row(0).findViewById(R.id.commentDeleteBtn);
        // The delete button is hidden on another reader's review, yet it is still tapped so that
        // the server's own check is exercised.
        assertEquals(View.GONE, othersDelete.getVisibility());
        // even when asked, the server keeps ada's review
        int mark = server.requests().size();
        tap(othersDelete);
        // The server answers 403 and the app shows the problem-deleting toast.
        waitForRequest(mark, "POST /api/comments/" + comment(fragment.commentRecyclerView, 0).getCommentId() + "/delete -> 403");
        waitFor(() -> fragment.getString(R.string.problem_deleting_comment).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, fragment.commentRecyclerView.getAdapter().getItemCount());
        // The server still counts at least ada's review and tunde's reply.
        assertTrue(book(MARKET_AT_DAWN).getTotalComments() >= 2);
    }

    /**
     * Returns the laid-out row for a position; it throws if that row has no holder, so layout must
     * be called first.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = fragment.commentRecyclerView.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }
}
