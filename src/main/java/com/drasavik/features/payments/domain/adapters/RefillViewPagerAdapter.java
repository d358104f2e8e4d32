/*
 * Supplies the two pages of the refill screen's tab pager. Page 0 is the Naira payment-options
 * fragment, and every other position is the other-currency fragment for the given book. Tab titles
 * are read from string resources. A new fragment instance is built on each getItem call.
 */
package com.drasavik.features.payments.domain.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drasavik.R;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.features.payments.PaymentOptionsSectionRouter.PaymentOptionSwitcherFragment;
import com.drasavik.features.payments.other.OtherCurrencyFragment;

public class RefillViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * NUM_ITEMS is 2 and is not reassigned in this class, so the default branches below only see
     * position 1.
     */
    private static int NUM_ITEMS = 2;
    long bookID = -1;
    Context context;

    public RefillViewPagerAdapter(Context context, FragmentManager fragmentManager, long bookID) {
        super(fragmentManager);
        // Only the other-currency page receives the book id.
        this.bookID = bookID;
        this.context = context;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    // Returns the fragment to display for that page
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return PaymentOptionSwitcherFragment.newInstance(context);
            default:
                return OtherCurrencyFragment.newInstance(context, bookID);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return ResUtils.getString(R.string.PAY_IN_NAIRA);
            default:
                return ResUtils.getString(R.string.OTHER_CURRENCY);
        }
    }
}
