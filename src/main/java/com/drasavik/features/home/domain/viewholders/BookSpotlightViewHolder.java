/*
 * Shows a book spotlight's image in a list row and, when the row is tapped, posts a book-type
 * click event carrying its link and name on the default EventBus.
 */
package com.drasavik.features.home.domain.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.data.datamodels.AuthorSpotlightModel;
import com.drasavik.data.datamodels.BookSpotlightModel;
import com.drasavik.features.home.domain.events.OnSpotLightClicked;

import org.greenrobot.eventbus.EventBus;

public class BookSpotlightViewHolder extends BaseViewHolder<AuthorSpotlightModel> {


  @BindView(R.id.bookSpotlightImage)
  ImageView image;
  /**
   * Starts as an empty model so the field is never null before setData runs.
   */
  private BookSpotlightModel bookSpotlightModel = new BookSpotlightModel();

  public BookSpotlightViewHolder(View itemView) {
    super(itemView);
  }

  public void setData(BookSpotlightModel bookSpotlightModel) {
    this.bookSpotlightModel = bookSpotlightModel;
    ImageUtils.display(image, this.bookSpotlightModel.getImage());
    // The listener reads the field when tapped, so after a recycled row is rebound, taps report
    // the latest book.
    itemView.setOnClickListener(v -> EventBus.getDefault().post(new
            OnSpotLightClicked(this.bookSpotlightModel.getLink(), this.bookSpotlightModel.getName(),
            OnSpotLightClicked.TYPE_BOOK)));
  }
}
