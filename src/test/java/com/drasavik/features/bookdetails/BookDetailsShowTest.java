/*
 * Checks what the details screen shows to ada. A store book shows its title, author, review thread
 * and best sellers, and a best seller opens its own details. A long reply thread is cut to three
 * replies and a see-more entry. A book with location limits cannot be bought and lists its places,
 * and a web link resolves to the details screen. Every test opens its book through the
 * BookDetailsTestCase helpers, which wait until the book is shown and its comments have been
 * requested.
 */
package com.drasavik.features.bookdetails;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.features.home.domain.adapters.home.HomeBookListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BookDetailsShowTest extends BookDetailsTestCase {

    @Test
    public void storeBookShowsItsDetailsCommentsAndBestSellers() {
        signIn("ada", "reading123");
        open(MARKET_AT_DAWN);
        assertEquals("The Market at Dawn", fragment.bookDetailTitle.getText().toString());
        assertEquals("Tunde Bello", fragment.bookDetailAuthor.getText().toString());
        // The Market at Dawn carries no location restriction, so the location bar stays hidden.
        assertEquals(View.GONE, fragment.geoLocationBarContainer.getVisibility());
        // ada's review, with tunde's reply under it
        Comment review = comment(fragment.commentRecyclerView, 0);
        assertEquals("I read it twice on the way to work.", review.getCommentText());
        // Replies fill their own nested list after the review row, so this waits for that list to
        // hold tunde's one reply.
        waitFor(() -> childList(0) != null && childList(0).getAdapter().getItemCount() == 1);
        assertEquals("Thank you, Ada!", comment(childList(0), 0).getCommentText());
        // the best sellers below; one opens its own details
        waitFor(() -> fragment.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, fragment.popularBookTitle.getVisibility());
        // Layout gives the best-seller rows view holders so that position 1 can be tapped.
        layout(fragment.recyclerView);
        Book second = ((HomeBookListAdapter) fragment.recyclerView.getAdapter()).getData().get(1);
        // The mark is taken before the tap so that opened waits for the new book's comment
        // request, not the first book's.
        int mark = server.requests().size();
        tap(fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container));
        assertEquals(second.getTitle(), opened(next(BookDetailsActivity.class), mark).bookDetailTitle.getText().toString());
    }

    @Test
    public void aThreadOfManyRepliesShowsThreeThenSeeMoreShowsTheRest() {
        signIn("ada", "reading123");
        // Four replies are posted through the data source before the screen opens, one more than
        // the thread first shows.
        for (int i = 1; i <= 4; i++) {
            reply(SMALL_SHOP, "Simple and useful.", "Reply " + i);
        }
        open(SMALL_SHOP);
        // Four items means three replies plus a see-more entry at position 3.
        waitFor(() -> childList(0) != null && childList(0).getAdapter().getItemCount() == 4);
        layout(childList(0));
        RecyclerView.ViewHolder seeMore = childList(0).findViewHolderForAdapterPosition(3);
        assertEquals("Reply 3", comment(childList(0), 2).getCommentText());
        tap(seeMore.itemView.findViewById(R.id.seeMore));
        // The count stays at four; the wait tells the loaded fourth reply from the see-more entry
        // by its type being null.
        waitFor(() -> childList(0).getAdapter().getItemCount() == 4 && comment(childList(0), 3).getType() == null);
        assertEquals("Reply 4", comment(childList(0), 3).getCommentText());
    }

    @Test
    public void bookSoldElsewhereShowsWhereItIsSoldAndCannotBeBought() {
        signIn("ada", "reading123");
        open(MIDNIGHT_BARGAINS);
        assertEquals(View.VISIBLE, fragment.geoLocationBarContainer.getVisibility());
        // Instead of a price, the buy label carries the location restriction text, and tapping buy
        // only shows a toast.
        assertEquals(activity.getString(R.string.location_restriction), fragment.buyPrice.getText().toString());
        tap(fragment.buyBtn);
        assertEquals(activity.getString(R.string.purchase_restriction_message), ShadowToast.getTextOfLatestToast());
        tap(fragment.geoLocationBarContainer);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView places = dialog.findViewById(R.id.rvLocationRestriction);
        layout(places);
        // Midnight Bargains lists two places where it may be bought.
        assertEquals(2, places.getAdapter().getItemCount());
        assertEquals("This book can only be bought in these places",
                ((TextView) dialog.findViewById(R.id.tvLocationRestrictionTitle)).getText().toString());
    }

    @Test
    public void webLinkToABookOpensItsDetails() {
        signIn("ada", "reading123");
        // The last path segment, 102, is Rain on Zinc's id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader-store.example/book/about/rain-on-zinc/102"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // The manifest's intent filters must route a browsable VIEW of this link to the details
        // screen; this is checked before the activity is built.
        assertEquals(BookDetailsActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        int mark = server.requests().size();
        // setup takes the activity through create, start and resume with the link as its intent.
        opened(Robolectric.buildActivity(BookDetailsActivity.class, link).setup().get(), mark);
        assertEquals("Rain on Zinc", fragment.bookDetailTitle.getText().toString());
    }
}
