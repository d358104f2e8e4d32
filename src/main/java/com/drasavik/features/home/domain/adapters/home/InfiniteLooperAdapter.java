/*
 * Supplies hero banner pages to a looping view pager. Each page is inflated from the pager item
 * layout and shows the banner at its list position. Binding a page posts OnCustomAdShown on the
 * default EventBus, and tapping it posts OnCustomAdClick with the same banner.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.LoopingViewPagerModule.LoopingPagerAdapter;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.widgets.ScaleImageView;
import com.drasavik.data.datamodels.HeroBannerModel;
import com.drasavik.features.home.domain.events.OnCustomAdClick;
import com.drasavik.features.home.domain.events.OnCustomAdShown;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InfiniteLooperAdapter extends LoopingPagerAdapter<HeroBannerModel> {

    /**
     * The same list reference passed to the base class, kept here so bindView can index it by
     * listPosition.
     */
    private List<HeroBannerModel> customAdDataArrayList;

    public InfiniteLooperAdapter(Context context, List<HeroBannerModel> customAdDataArrayList, boolean isInfinite) {
        super(context, customAdDataArrayList, isInfinite);
        this.customAdDataArrayList = customAdDataArrayList;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.item_pager, container, false);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {
        ScaleImageView imageView = convertView.findViewById(R.id.scaleImageView);
        // With an empty list the page stays blank, with no click listener and no shown event.
        if (customAdDataArrayList.size() > 0) {

            // The listener captures listPosition, so a tap reports the banner that was bound to
            // this page.
            convertView.setOnClickListener(v -> EventBus.getDefault().post(new OnCustomAdClick(customAdDataArrayList.get(listPosition))));

            ImageUtils.display(imageView, customAdDataArrayList.get(listPosition).getImage());
            // Posted on every bind, so a page that is bound again posts the event again.
            EventBus.getDefault().post(new OnCustomAdShown(customAdDataArrayList.get(listPosition)));
        }
    }
}
