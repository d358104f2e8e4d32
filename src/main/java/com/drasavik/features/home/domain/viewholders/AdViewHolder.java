/*
 * Shows one banner ad in a list row: binding creates an AdView with the given unit id and size,
 * appends it to the row's LinearLayout root and loads a default ad request.
 */
package com.drasavik.features.home.domain.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdViewHolder extends RecyclerView.ViewHolder {


  AdView adView;

  public AdViewHolder(View itemView) {
    super(itemView);
  }

  public void setData(String adUnitId, AdSize adSize) {
    // A recycled row already holding a view tagged "ad" is left as is, so no second banner is
    // added or loaded.
    if (itemView.findViewWithTag("ad") == null) {
      AdView adView = new AdView(itemView.getContext());
      adView.setTag("ad");
      adView.setAdSize(adSize);
      adView.setAdUnitId(adUnitId);
      ((LinearLayout) itemView).addView(adView);
      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);
    }
  }

  public void stopAdView() {
  }
}
