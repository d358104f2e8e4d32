package com.drasavik.features.authors.domain.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.data.datamodels.Author;
import com.drasavik.features.profile.ProfileEditActivity;

import javax.annotation.Nullable;

public class ItemAuthorViewHolder extends BaseViewHolder<Author> implements BaseHolder<Author> {
  @BindView(R.id.blockFollow) FrameLayout blockFollow;
  @BindView(R.id.avatar) ImageView avatar;
  @BindView(R.id.name) TextView name;
  @BindView(R.id.description) TextView description;
  @Nullable @BindView(R.id.rank) TextView rank;
  @BindView(R.id.container) LinearLayout container;

  /**
   * Provide a reference to the views for each data item
   * Complex data items may need more than one view per item, and
   * you provide access to all the views for a data item in a view holder
   *
   * @param itemView The view of item
   */
  public ItemAuthorViewHolder(View itemView) {
    super(itemView);

  }

  Author model;


  @Override public void setData(Author data) {
    model = data;
    // set photo
    ImageUtils.displayAvatar(avatar, data.getOwner().getAvatar());
    name.setText(data.getAuthor());
    if (!TextUtils.isEmpty(data.getOwner().getDescription())) {
      description.setText(data.getOwner().getDescription());
      description.setVisibility(View.VISIBLE);
    } else {
      description.setVisibility(View.INVISIBLE);
    }
    if (rank != null) {
      int position = getAdapterPosition();
      rank.setText(String.valueOf(position + 1)); // start ranking with one instead of zero
    }
  }

  @OnClick(R.id.blockFollow) protected void onClickFollow() {

  }

  @OnClick(R.id.container) protected void onClickContainer() {
    if (model.getOwner().getId() != 0)
      ProfileEditActivity.start(container.getContext(), model.getOwner().getUsername());
  }
}
