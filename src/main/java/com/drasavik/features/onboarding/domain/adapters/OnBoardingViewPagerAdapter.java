/*
 * Supplies the three onboarding pages to a ViewPager. The first two are OnBoardingFragment built
 * for page one and page two; the third has its own fragment class. FragmentStatePagerAdapter asks
 * getItem only when a page is needed.
 */
package com.drasavik.features.onboarding.domain.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drasavik.features.onboarding.OnBoardingFragment;
import com.drasavik.features.onboarding.OnBoardingFragmentPage3;

public class OnBoardingViewPagerAdapter extends FragmentStatePagerAdapter {

    private static int NUM_ITEMS = 3;

    public OnBoardingViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return NUM_ITEMS;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return OnBoardingFragment.newInstance(OnBoardingFragment.BoardingPage.PAGE_ONE);
            case 1:
                return OnBoardingFragment.newInstance(OnBoardingFragment.BoardingPage.PAGE_TWO);
            // Any position other than 0 or 1 lands here; with a count of 3, that is only position
            // 2.
            default:
                return new OnBoardingFragmentPage3();
        }
    }
}
