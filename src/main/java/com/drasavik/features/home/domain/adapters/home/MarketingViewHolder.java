/*
 * Holds a marketing banner row. setData converts the block's payload list into HeroBannerModel
 * objects, shows the first banner's image, and on a tap posts OnCustomAdClick with that banner on
 * the default EventBus.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.drasavik.R;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.widgets.ScaleImageView;
import com.drasavik.data.datamodels.HeroBannerModel;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.features.home.domain.events.OnCustomAdClick;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class MarketingViewHolder extends RecyclerView.ViewHolder {


    Context context;
    private ScaleImageView imageView;


    MarketingViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.bannerImage);
        this.context = itemView.getContext();

    }

    public void setData(StoreBlock data) {

        // The payload is serialised to JSON and parsed back with a TypeToken, so its elements
        // become HeroBannerModel objects whatever type they were first read as.
        String json = JsonUtils.getInstance().getGson().toJson(data.getData().getData());

        Type type = new TypeToken<List<HeroBannerModel>>() {
        }.getType();
        List<HeroBannerModel> heroBannerModel = JsonUtils.getInstance().getGson().fromJson(json, type);
        // Only the first banner is shown, and any further entries are ignored.
        HeroBannerModel singleHeroBannerModel= heroBannerModel.get(0);

        ImageUtils.display(imageView,singleHeroBannerModel.getImage());
        // Setting the listener on every bind replaces the previous one, so a reused holder reports
        // its current banner.
        imageView.setOnClickListener(v -> EventBus.getDefault().post(new OnCustomAdClick(singleHeroBannerModel)));

    }


}
