/*
 * Binds the icon and name views of a LocationRestrictionViewHolder from its item layout and clears
 * them again on unbind. Both views are required, so a missing id or a view of the wrong type fails
 * in the constructor. Neither view gets a listener, so unbind only has to null the two fields.
 */
package com.drasavik.features.bookdetails.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;

public class LocationRestrictionViewHolder_ViewBinding implements Unbinder {
  private LocationRestrictionViewHolder target;

  @UiThread
  public LocationRestrictionViewHolder_ViewBinding(LocationRestrictionViewHolder target,
      View source) {
    this.target = target;

    target.locationIcon = Utils.findRequiredViewAsType(source, R.id.ivLocationIcon, "field 'locationIcon'", ImageView.class);
    target.tvLocationName = Utils.findRequiredViewAsType(source, R.id.tvLocationRegion, "field 'tvLocationName'", CustomTextViewRobotoRegular.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationRestrictionViewHolder target = this.target;
    // A second unbind call throws, because the target reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationIcon = null;
    target.tvLocationName = null;
  }
}
