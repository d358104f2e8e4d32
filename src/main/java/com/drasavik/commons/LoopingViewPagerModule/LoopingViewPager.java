/*
 * Hides a LoopingPagerAdapter's copy pages from callers. setAdapter starts on pager page 1. The
 * page-change listener jumps from a copy page to its real twin once scrolling goes idle. Every
 * page position handed to the IndicatorPageChangeListener passes through toIndicatorPosition
 * first. lastScroll is the only state kept between scroll callbacks, and it is used to tell the
 * scroll direction. With any other adapter, positions pass through unchanged and no jump is made.
 */
package com.drasavik.commons.LoopingViewPagerModule;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager that loops over a LoopingPagerAdapter: after settling on a copy page at either end it
 * jumps to the real page, and it reports the pages as indicator positions (0 .. item count - 1).
 * With a height that is not exact it takes the height of its tallest page.
 */
public class LoopingViewPager extends ViewPager {

    /**
     * Receives list positions, not pager positions; while null, scroll callbacks only update
     * lastScroll.
     */
    private IndicatorPageChangeListener indicatorPageChangeListener;
    /**
     * Previous position plus offset, compared with the next value to tell which way the pager is
     * moving.
     */
    private float lastScroll = 0;

    /**
     * With a LoopingPagerAdapter, positions here run from 0 to getIndicatorCount() - 1 and never
     * name a copy page.
     */
    public interface IndicatorPageChangeListener {
        void onIndicatorProgress(int selectingPosition, float progress);

        void onIndicatorPageChange(int newIndicatorPosition);
    }

    public LoopingViewPager(Context context) {
        super(context);
        init();
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: moving from page 2 toward 3 gives 2.3 then 2.6; since 2.6 >= 2.3,
                // toTheRight is true, and equal values also count as rightward.
                float scroll = position + positionOffset;
                boolean toTheRight = scroll >= lastScroll;
                lastScroll = scroll;
                // An offset of 0 means the pager rests exactly on a page, so there is no partial
                // progress to report; lastScroll has already been updated.
                if (indicatorPageChangeListener == null || positionOffset == 0) {
                    return;
                }
                // between pages position and position + 1: the one coming in is being selected
                int selecting = toTheRight ? position + 1 : position;
                // Progress measures how far the selecting page has come in. Moving right with
                // offset 0.3 gives 0.3 toward position + 1; moving left with offset 0.3 gives 0.7
                // toward position, the left page.
                float progress = toTheRight ? positionOffset : 1 - positionOffset;
                indicatorPageChangeListener.onIndicatorProgress(toIndicatorPosition(selecting), progress);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicatorPageChangeListener != null) {
                    indicatorPageChangeListener.onIndicatorPageChange(toIndicatorPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Jumping only when idle avoids interrupting a drag or a settling animation.
                if (state != SCROLL_STATE_IDLE || !isLooping()) {
                    return;
                }
                int count = getAdapter().getCount();
                int current = getCurrentItem();
                // With items A, B, C the pages are C' A B C A' (count 5). Resting on 0 (C') jumps
                // to 3 (real C), and resting on 4 (A') jumps to 1 (real A); passing false skips
                // the animation so the swap is not seen.
                if (current == 0) {
                    setCurrentItem(count - 2, false);
                } else if (current == count - 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (isLooping()) {
            // Page 0 is the copy of the last item, so the first real item is page 1.
            setCurrentItem(1, false);
        }
    }

    private boolean isLooping() {
        // Asks the adapter each time, so looping stops when the list shrinks to one item or a
        // non-looping adapter is set.
        return getAdapter() instanceof LoopingPagerAdapter && ((LoopingPagerAdapter) getAdapter()).isLooping();
    }

    public void setIndicatorPageChangeListener(IndicatorPageChangeListener indicatorPageChangeListener) {
        this.indicatorPageChangeListener = indicatorPageChangeListener;
    }

    public int getIndicatorCount() {
        // List items only; the two copy pages are not counted.
        if (getAdapter() instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter) getAdapter()).getListCount();
        }
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    public int getIndicatorPosition() {
        return toIndicatorPosition(getCurrentItem());
    }

    private int toIndicatorPosition(int pagerPosition) {
        if (getAdapter() instanceof LoopingPagerAdapter) {
            return ((LoopingPagerAdapter) getAdapter()).getListPosition(pagerPosition);
        }
        return pagerPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For an AT_MOST or UNSPECIFIED height, each child view present at measure time is
        // measured with unconstrained height, and the tallest result wins.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // The height is passed on as EXACTLY, so the pager's own measure pass uses this height
            // as is.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
