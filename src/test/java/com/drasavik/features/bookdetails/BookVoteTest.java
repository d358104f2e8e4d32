/*
 * Covers contest voting on the details screen. tunde, a verified reader, votes, and the screen
 * refetches the book to update its count and button; he then removes the vote the same way. ada,
 * who is not verified, gets a dialog that sends her to phone verification instead, and no vote
 * request goes out.
 */
package com.drasavik.features.bookdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import com.drasavik.R;
import com.drasavik.features.VerifyOtp.VerifyOTPActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BookVoteTest extends BookDetailsTestCase {

    @Test
    public void verifiedReaderVotesForAContestBookAndTakesTheVoteBack() {
        signIn("tunde_writes", "writing123");
        open(RAIN_ON_ZINC);
        assertEquals(View.VISIBLE, fragment.votingBarContainer.getVisibility());
        assertEquals("Readers' Prize", fragment.tvContestName.getText().toString());
        // The count starts at zero for Rain on Zinc.
        assertEquals("0", fragment.tvTotalContestVotes.getText().toString());

        int mark = server.requests().size();
        tap(fragment.voteButton);
        waitForRequest(mark, "GET /api/books/102/vote -> 200");
        // After the vote the book is fetched again, and the new count comes from that fetch.
        waitForRequest(mark, "GET /api/books/102 -> 200");
        // The wait is on the refetched book's flag, since the texts change only after the refetch.
        waitFor(() -> fragment.book.getVote().getHasVoted());
        assertEquals("1", fragment.tvTotalContestVotes.getText().toString());
        assertEquals(activity.getString(R.string.voted_text), fragment.tvVoteButtonText.getText().toString());

        int again = server.requests().size();
        tap(fragment.voteButton);
        // A second tap on a voted book removes the vote instead of voting again.
        waitForRequest(again, "GET /api/books/102/remove-vote -> 200");
        waitForRequest(again, "GET /api/books/102 -> 200");
        waitFor(() -> !fragment.book.getVote().getHasVoted());
        assertEquals("0", fragment.tvTotalContestVotes.getText().toString());
        assertEquals(activity.getString(R.string.vote_this_book), fragment.tvVoteButtonText.getText().toString());
    }

    @Test
    public void readerWithoutAVerifiedPhoneIsAskedToVerifyInsteadOfVoting() {
        signIn("ada", "reading123");
        open(MARKET_AT_DAWN);
        int mark = server.requests().size();
        tap(fragment.voteButton);
        assertEquals(activity.getString(R.string.unverified_voting_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The verification screen gets ada's phone number under the phone_number extra.
        assertEquals("+2348010000001", nextIntent(VerifyOTPActivity.class).getStringExtra("phone_number"));
        // Nothing containing /vote is sent, and the count stays at zero.
        assertFalse(requestsSince(mark).stream().anyMatch(r -> r.contains("/vote")));
        assertEquals("0", fragment.tvTotalContestVotes.getText().toString());
    }
}
