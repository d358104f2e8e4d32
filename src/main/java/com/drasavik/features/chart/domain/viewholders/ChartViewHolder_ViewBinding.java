/*
 * Links a ChartViewHolder to its layout. The constructor finds the required card container, ratio
 * image and title views by id and stores them in the holder. unbind clears its own target
 * reference and then nulls those three fields; calling it a second time throws
 * IllegalStateException because the target is already null.
 */
package com.drasavik.features.chart.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewRobotoBlack;
import com.drasavik.commons.widgets.RatioImageView;

public class ChartViewHolder_ViewBinding implements Unbinder {
  private ChartViewHolder target;

  @UiThread
  public ChartViewHolder_ViewBinding(ChartViewHolder target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", CardView.class);
    target.chartImage = Utils.findRequiredViewAsType(source, R.id.chartImage, "field 'chartImage'", RatioImageView.class);
    target.chartTitle = Utils.findRequiredViewAsType(source, R.id.chartTitle, "field 'chartTitle'", CustomTextViewRobotoBlack.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.chartImage = null;
    target.chartTitle = null;
  }
}
