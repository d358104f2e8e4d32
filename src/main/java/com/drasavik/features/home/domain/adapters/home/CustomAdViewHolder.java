/*
 * Holds a looping banner carousel with a page indicator for a store block. setData converts the
 * block's payload into hero banners by a Gson round trip and keeps those whose platform text
 * contains "app". It then installs a new looping adapter over the kept banners. The indicator
 * count is taken from the pager once the adapter is set, and a listener keeps the indicator's
 * position and scroll progress in step with the pages.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.drasavik.R;
import com.drasavik.commons.LoopingViewPagerModule.LoopingPagerAdapter;
import com.drasavik.commons.LoopingViewPagerModule.LoopingViewPager;
import com.drasavik.commons.PageIndicator.PageIndicatorView;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.data.datamodels.HeroBannerModel;
import com.drasavik.data.datamodels.StoreBlock;

import java.util.ArrayList;
import java.util.List;

class CustomAdViewHolder extends RecyclerView.ViewHolder {
    LoopingViewPager loopingViewPager;
    PageIndicatorView indicatorView;
    LoopingPagerAdapter loopingPagerAdapter;
    Context context;

    CustomAdViewHolder(View itemView) {
        super(itemView);
        indicatorView = itemView.findViewById(R.id.pageIndicatorView);
        loopingViewPager = itemView.findViewById(R.id.viewpager);
        context = itemView.getContext();
    }

    public void setData(StoreBlock storeBlock) {
        // Serialising the payload and parsing it back with a type token turns whatever generic
        // structure it holds into typed HeroBannerModel objects.
        String bannerString = JsonUtils.getInstance().getGson().toJson(storeBlock.getData().getData());
        java.lang.reflect.Type type = new TypeToken<List<HeroBannerModel>>() {
        }.getType();
        List<HeroBannerModel> bannerList = JsonUtils.getInstance().getGson().fromJson(bannerString, type);
        List<HeroBannerModel> BannerList = new ArrayList<>();
        for (HeroBannerModel banner : bannerList) {
            // Matching is by substring, so any platform value that contains app passes, not only
            // an exact match.
            if (banner.getPlatform().contains("app")) {
                BannerList.add(banner) ;
            }
        }
        // Each call builds a fresh adapter over the filtered list and replaces the one from any
        // earlier call.
        loopingPagerAdapter = new InfiniteLooperAdapter(context, BannerList, true);
        loopingViewPager.setAdapter(loopingPagerAdapter);
        loopingPagerAdapter.isInfinite();
        indicatorView.setCount(loopingViewPager.getIndicatorCount());
        // With exactly one banner the indicator is hidden. Nothing here makes it visible again, so
        // a recycled holder that once had one banner keeps it hidden.
        if(BannerList.size() ==1 ) indicatorView.setVisibility(View.GONE);
        loopingViewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {
                indicatorView.setProgress(selectingPosition, progress);
            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                indicatorView.setSelection(newIndicatorPosition);
            }
        });
    }
}
