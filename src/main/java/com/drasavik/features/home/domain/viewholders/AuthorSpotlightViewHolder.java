/*
 * Binds an author spotlight card: it fills the title, description, tag text and image from the
 * model and turns a tap on the whole card into an OnSpotLightClicked event on the default
 * EventBus, carrying the model's link and name.
 */
package com.drasavik.features.home.domain.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.data.datamodels.AuthorSpotlightModel;
import com.drasavik.features.home.domain.events.OnSpotLightClicked;

import org.greenrobot.eventbus.EventBus;

public class AuthorSpotlightViewHolder extends BaseViewHolder<AuthorSpotlightModel> {


  @BindView(R.id.authorSpotlightImage)
  ImageView image;

  @BindView(R.id.tvHead)
  CustomTextViewRobotoMedium heading;

  @BindView(R.id.tvSummary)
  CustomTextViewRobotoRegular summary;

  @BindView(R.id.tvType)
  TextView type;
  /**
   * Starts as an empty model so the field is never null before the first bind; each setData
   * replaces it.
   */
  private AuthorSpotlightModel mAuthorSpotlightModel = new AuthorSpotlightModel();

  public AuthorSpotlightViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void setData(AuthorSpotlightModel authorListSpotlightModel) {

    mAuthorSpotlightModel = authorListSpotlightModel;
    heading.setText(mAuthorSpotlightModel.getTitle());
    summary.setText(mAuthorSpotlightModel.getDescription());
    ImageUtils.display(image, mAuthorSpotlightModel.getImage());
    type.setText(mAuthorSpotlightModel.getTag());
    // The lambda reads the field when tapped, so it reports whichever model was bound last to this
    // recycled row.
    itemView.setOnClickListener(v -> EventBus.getDefault().post(new
      OnSpotLightClicked(mAuthorSpotlightModel.getLink(),mAuthorSpotlightModel.getName(),OnSpotLightClicked.TYPE_AUHTOR)));

  }

}
