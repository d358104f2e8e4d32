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
        fragment.btnFlagBook.performClick();
        AlertDialog dialog = flagDialog();
        assertEquals("What is your reason", ((TextView) dialog.findViewById(R.id.tvFlagReasonTitle)).getText().toString());
        RadioGroup reasons = dialog.findViewById(R.id.radioGroupReason);
        assertEquals("Copyright infringement", ((TextView) reasons.getChildAt(1)).getText().toString());
        reasons.getChildAt(1).performClick();
        int mark = server.requests().size();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequest(mark, "POST /api/books/102/flag -> 200");
        waitFor(() -> "Request successful".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readerFlagsAReplyWithHerOwnReasonAndTheFlagGoesToTheComment() {
        signIn("ada", "reading123");
        open(MARKET_AT_DAWN);
        layout(fragment.commentRecyclerView);
        waitFor(() -> childList() != null && childList().getAdapter().getItemCount() == 1);
        layout(childList());
        long replyId = comment(childList(), 0).getCommentId();
        childList().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commentFlagBtn).performClick();
        AlertDialog dialog = flagDialog();
        RadioGroup reasons = dialog.findViewById(R.id.radioGroupReason);
        reasons.getChildAt(reasons.getChildCount() - 1).performClick();
        ((EditText) dialog.findViewById(R.id.editTextFlagOtherReasons)).setText("Posted twice");
        int mark = server.requests().size();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRequest(mark, "POST /api/comments/" + replyId + "/flag -> 200");
        waitFor(() -> "Flag comment successful".equals(ShadowToast.getTextOfLatestToast()));
    }

    private AlertDialog flagDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private android.support.v7.widget.RecyclerView childList() {
        android.support.v7.widget.RecyclerView.ViewHolder row = fragment.commentRecyclerView.findViewHolderForAdapterPosition(0);
        android.support.v7.widget.RecyclerView children = row == null ? null : row.itemView.findViewById(R.id.commentChildRecyclerView);
        return children == null || children.getAdapter() == null ? null : children;
    }
}
