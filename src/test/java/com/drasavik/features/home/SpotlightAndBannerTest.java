/*
 * Checks where each promotional block on the main screen leads when tapped. The four hero banner
 * pages open, in turn, book details, profile editing, a card refill and a web page. The book
 * spotlight opens book details and logs its analytics event, while the author spotlight and the
 * marketing banner open web links. Each tap is followed by reading the next started intent, so
 * taps and checks must stay in this order.
 */
package com.drasavik.features.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drasavik.R;
import com.drasavik.data.datamodels.StoreBlock.TypeUI;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.profile.ProfileEditActivity;
import com.drasavik.features.profile.ProfileFragment;
import com.drasavik.features.starter.MainScreenTestCase;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SpotlightAndBannerTest extends MainScreenTestCase {

    @Test
    public void bannersAndSpotlightsOpenTheBookTheProfileTheRefillOrTheWeb() {
        StarterActivity starter = openMainScreen();
        ViewPager hero = storeBlock(starter, TypeUI.HERO_BANNER).findViewById(R.id.viewpager);

        bannerPage(hero, 0).performClick();
        Intent book = nextIntent(BookDetailsActivity.class);
        // The -1 default makes a missing book id fail instead of pass.
        assertEquals(102, book.getLongExtra(BookDetailsActivity.BOOK_ID, -1));
        // Because the default is true, this passes only if the extra is present and false.
        assertFalse(book.getBooleanExtra(BookDetailsActivity.IS_PURCHASE, true));

        bannerPage(hero, 1).performClick();
        assertEquals("tunde_writes", nextIntent(ProfileEditActivity.class).getStringExtra(ProfileFragment.USERNAME));

        bannerPage(hero, 2).performClick();
        Intent refill = nextIntent(RefillManagerActivity.class);
        // A zero delta demands exactly 1000.0, and the 0 default makes a missing amount fail.
        assertEquals(1000.0, refill.getDoubleExtra(RefillManagerActivity.REFILL_AMOUNT, 0), 0);
        assertTrue(refill.getBooleanExtra(RefillManagerActivity.IS_CARD_REFILL, false));

        bannerPage(hero, 3).performClick();
        assertEquals("https://reader-store.example/blog/new-writers", web());

        blockList(storeBlock(starter, TypeUI.BOOK_SPOTLIGHT)).getChildAt(0).performClick();
        assertEquals(103, nextIntent(BookDetailsActivity.class).getLongExtra(BookDetailsActivity.BOOK_ID, -1));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains("book_spotlight_clicked")));

        // only book links have a screen of their own for spotlights: an author's link opens on the web
        blockList(storeBlock(starter, TypeUI.AUTHOR_SPOTLIGHT)).getChildAt(0).performClick();
        assertEquals("https://reader-store.example/user/ngozi", web());

        storeBlock(starter, TypeUI.MARKETING_BANNER).findViewById(R.id.bannerImage).performClick();
        assertEquals("https://reader-store.example/blog/free-books", web());
    }

    /** Shows a banner of the looping pager (its pages are shifted by the copy of the last one) and returns its page. */
    private static View bannerPage(ViewPager pager, int banner) {
        // Jumps without animation so the page is in place at once; banner 2, for example, becomes
        // pager item 3.
        pager.setCurrentItem(banner + 1, false);
        // A one-slot array lets the lambda below hand the found page back out.
        View[] page = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                // The shown page is the laid-out child whose left edge matches the pager's scroll
                // offset; children not yet measured have zero width and are skipped.
                if (child.getWidth() > 0 && child.getLeft() == pager.getScrollX()) {
                    page[0] = child;
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /**
     * Takes the next started intent, requires it to be a view action, and returns its data URI as
     * a string.
     */
    private static String web() {
        Intent intent = nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
