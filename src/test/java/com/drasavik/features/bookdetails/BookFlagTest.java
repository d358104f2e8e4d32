/*
 * Flags content through the shared flag dialog on the details screen: first a book with a listed
 * reason, then a reply with a reason ada types herself. flagDialog polls until the latest dialog
 * is a showing AlertDialog, since it may not be up yet when the tap returns. Each flag is checked
 * by its request line after a mark and by the toast that follows.
 */
package com.drasavik.features.bookdetails;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasavik.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookFlagTest extends BookDetailsTestCase {

    @Test
    public void readerFlagsABookWithAReason() {
        signIn("ada", "reading123");
        open(RAIN_ON_ZINC);
        tap(fragment.btnFlagBook);
        AlertDialog dialog = flagDialog();
        assertEquals("What is your reason", ((TextView) dialog.findViewById(R.id.tvFlagReasonTitle)).getText().toString());
        RadioGroup reasons = dialog.findViewById(R.id.radioGroupReason);
        assertEquals("Copyright infringement", ((TextView) reasons.getChildAt(1)).getText().toString());
        tap(reasons.getChildAt(1));
        int mark = server.requests().size();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForRequest(mark, "POST /api/books/102/flag -> 200");
        waitFor(() -> "Request successful".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readerFlagsAReplyWithHerOwnReasonAndTheFlagGoesToTheComment() {
        signIn("ada", "reading123");
        open(MARKET_AT_DAWN);
        // The reply under ada's review must be loaded in the nested list before it can be flagged.
        waitFor(() -> childList(0) != null && childList(0).getAdapter().getItemCount() == 1);
        layout(childList(0));
        long replyId = comment(childList(0), 0).getCommentId();
        tap(childList(0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentFlagBtn));
        AlertDialog dialog = flagDialog();
        RadioGroup reasons = dialog.findViewById(R.id.radioGroupReason);
        // The last radio button is taken as the own-reason choice, whose text field is filled
        // next.
        tap(reasons.getChildAt(reasons.getChildCount() - 1));
        ((EditText) dialog.findViewById(R.id.editTextFlagOtherReasons)).setText("Posted twice");
        int mark = server.requests().size();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The flag goes to the comments endpoint with the reply's id, not to the book.
        waitForRequest(mark, "POST /api/comments/" + replyId + "/flag -> 200");
        waitFor(() -> "Flag comment successful".equals(ShadowToast.getTextOfLatestToast()));
    }

    private AlertDialog flagDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
