/*
 * Event carrying the HeroBannerModel whose page the looping banner pager has just bound, posted on
 * the default EventBus so subscribers can react to the banner being shown.
 */
package com.drasavik.features.home.domain.events;

import com.drasavik.data.datamodels.HeroBannerModel;

public class OnCustomAdShown {


    private HeroBannerModel HeroBannerModel;


    public OnCustomAdShown(HeroBannerModel HeroBannerModel) {
        this.HeroBannerModel = HeroBannerModel;
    }

    public HeroBannerModel getHeroBannerModel() {
        return HeroBannerModel;
    }

    public void setHeroBannerModel(HeroBannerModel HeroBannerModel) {
        this.HeroBannerModel = HeroBannerModel;
    }
}
