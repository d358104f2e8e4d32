/*
 * Fills an author row: it shows the owner's avatar and the author text, and makes a tap on the row
 * open profile editing for that owner. The row views annotated with BindView are assigned from the
 * row layout by ItemAuthorViewHolder_ViewBinding, so they are null until that binding has run.
 */
package com.drasavik.features.home.domain.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.data.datamodels.Author;
import com.drasavik.features.profile.ProfileEditActivity;

public class ItemAuthorViewHolder extends BaseViewHolder<Author> implements BaseHolder<Author> {

  @BindView(R.id.image) ImageView imageView;
  @BindView(R.id.title) TextView title;
  @BindView(R.id.container) LinearLayout container;

  public ItemAuthorViewHolder(View v) {
    super(v);
  }

  public ImageView getImageView() {
    return imageView;
  }

  public void setImageView(ImageView imageView) {
    this.imageView = imageView;
  }

  public TextView getTitle() {
    return title;
  }

  public void setTitle(TextView title) {
    this.title = title;
  }

    @Override
    public void setData(final Author model) {
        // Both the avatar and the click handler read model.getOwner(), so an Author passed here
        // needs a non-null owner.
        ImageUtils.displayAvatar(imageView, model.getOwner().getAvatar());
        title.setText(model.getAuthor());

        // The listener is replaced on each setData call, and it captures the final model, so a
        // recycled row always acts on the Author it shows now.
        container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // An owner id of 0 makes the tap do nothing; any other id opens the profile screen
                // by username.
                if (model.getOwner().getId() != 0) {
                    ProfileEditActivity.start(v.getContext(), model.getOwner().getUsername());
                }
            }
        });
    }
}
