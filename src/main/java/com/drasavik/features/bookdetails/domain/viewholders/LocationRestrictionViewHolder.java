/*
 * Shows one region of a location restriction as an icon and a name. setData loads the icon from
 * the region's URL through ImageUtils and writes the name into the text view. Both views are
 * filled in by the binding class when the holder is built, before setData runs.
 */
package com.drasavik.features.bookdetails.domain.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.data.datamodels.LocationModel;

public class LocationRestrictionViewHolder extends BaseViewHolder<LocationModel.Region> implements BaseHolder<LocationModel.Region> {

    @BindView(R.id.ivLocationIcon) ImageView locationIcon;
    @BindView(R.id.tvLocationRegion) CustomTextViewRobotoRegular tvLocationName;

    public LocationRestrictionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(LocationModel.Region locationRestriction) {
        ImageUtils.display(locationIcon, locationRestriction.getIconUrl());
        tvLocationName.setText(locationRestriction.getName());
    }
}
