/*
 * Event carrying the HeroBannerModel of a tapped custom ad or banner, which the looping banner
 * pager and the marketing banner holder post on the default EventBus.
 */
package com.drasavik.features.home.domain.events;

import com.drasavik.data.datamodels.HeroBannerModel;

public class OnCustomAdClick {


    private HeroBannerModel customAdData;


    public OnCustomAdClick(HeroBannerModel customAdData) {
        this.customAdData = customAdData;
    }

    public HeroBannerModel getCustomAdData() {
        return customAdData;
    }

    public void setCustomAdData(HeroBannerModel customAdData) {
        this.customAdData = customAdData;
    }
}
