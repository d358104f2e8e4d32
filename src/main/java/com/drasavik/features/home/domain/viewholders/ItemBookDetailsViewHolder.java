/*
 * Fills a book card from a Book model and wires two tap targets. The card shows the cover, title,
 * description, price, stars, location marker, owner avatar and name, read time, download count and
 * bookmark icon. Description text, rating text and the location icon are reset in their else
 * branches, so a recycled card does not show the last book's values there. A tap on the card goes
 * to the OnBookDetailBookClick given at construction, and a tap on the owner area opens the
 * owner's profile screen.
 */
package com.drasavik.features.home.domain.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ReadtimeUtils;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.RatioCardView;
import com.drasavik.commons.widgets.WrapWidthCircleImageView;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.profile.ProfileEditActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ItemBookDetailsViewHolder extends BaseViewHolder<Book> implements BaseHolder<Book> {

  @BindView(R.id.bookDetailImageView) ImageView bookDetailImageView;
  @BindView(R.id.bookDetailTitle) TextView bookDetailTitle;
  @BindView(R.id.bookDetailDesc) TextView bookDetailDesc;
  @BindView(R.id.bookDetailPrice) TextView bookDetailPrice;
  @BindView(R.id.bookDetailRatingStars) MaterialRatingBar bookDetailRatingStars;
  @BindView(R.id.bookDetailRating) TextView bookDetailRating;
  @BindView(R.id.bookDetailUserAvatar) WrapWidthCircleImageView bookDetailUserAvatar;
  @BindView(R.id.bookDetailUserName) TextView bookDetailUserName;
  @BindView(R.id.bookDetailReadTime) TextView bookDetailReadTime;
  @BindView(R.id.bookDetailTotalView) TextView bookDetailTotalView;
  @BindView(R.id.bookmarkIconBtn) ImageView bookmarkIconBtn;
  @BindView(R.id.container) RatioCardView container;
  @BindView(R.id.ownerContainer) FrameLayout ownerContainer;
  @BindView(R.id.locationIcon) ImageView locationIcon;
  /**
   * Called on every card tap with the bound book, so it must be non-null whenever a card can be
   * tapped.
   */
  private OnBookDetailBookClick listener;

  public ItemBookDetailsViewHolder(View v, OnBookDetailBookClick listener) {
    super(v);
    this.listener = listener;
  }

  public ImageView getBookDetailImageView() {
    return bookDetailImageView;
  }

  public void setBookDetailImageView(ImageView bookDetailImageView) {
    this.bookDetailImageView = bookDetailImageView;
  }

  public TextView getBookDetailTitle() {
    return bookDetailTitle;
  }

  public void setBookDetailTitle(CustomTextViewRobotoMedium bookDetailTitle) {
    this.bookDetailTitle = bookDetailTitle;
  }

  @Override public void setData(final Book model) {

    // Uses the optimised medium-size URL when the book says it has one, and the raw book image
    // otherwise; the gray rounded drawable fills the view while it loads.
    ImageUtils.display(bookDetailImageView, model.isImageOptimised()
        ? model.getOptimisedImage().getMediumImageUrl()
        : model.getBookImage(), R.drawable.gray_corners_background, 0);

    bookDetailTitle.setText(model.getTitle());

    // A null description is written as an empty string instead of being skipped, so text left over
    // from a recycled card is cleared.
    if (model.getDescription() != null) {
      bookDetailDesc.setText(model.getDescription().trim());
    } else {
      bookDetailDesc.setText("");
    }

    bookDetailPrice.setText(CurrencyUtils.priceToDisplay(model.getPrice()));

    bookDetailRatingStars.setRating(model.getAverageRating());

    // The number appears only for a positive average: an average of 4.5 shows as 4.5, and 0 leaves
    // the text blank while the stars show none.
    if (model.getAverageRating() > 0) {
      bookDetailRating.setText(String.format("%s", model.getAverageRating()));
    } else {
      bookDetailRating.setText("");
    }

    if(model.getLocationModel() != null) {
      locationIcon.setVisibility(View.VISIBLE);
    } else {
      locationIcon.setVisibility(View.GONE);
    }

    // display owner
    if (model.getOwner() != null) {
      ImageUtils.displayAvatar(bookDetailUserAvatar, model.getOwner().getAvatar());
      // The name shown next to the owner's avatar comes from the book's author field, not from the
      // owner object.
      bookDetailUserName.setText(model.getAuthor());

      bookDetailUserAvatar.setVisibility(View.VISIBLE);
      bookDetailUserName.setVisibility(View.VISIBLE);
    } else {
      // With no owner, the avatar shows the default image and the name becomes INVISIBLE, which
      // keeps its layout space so the card does not shift.
      ImageUtils.displayRes(bookDetailUserAvatar, R.drawable.default_avatar);

      bookDetailUserName.setVisibility(View.INVISIBLE);
    }

    // Read time is built from the word count, and the view total from the download count with the
    // extra true flag.
    bookDetailReadTime.setText(ReadtimeUtils.convertToShortCountMultiples(model.getWordCount()));
    bookDetailTotalView.setText(
        ReadtimeUtils.convertToShortCountMultiples(model.getDownloadCount(), true));

    ImageUtils.displayRes(bookmarkIconBtn, R.drawable.ic_bookmark);

    container.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        listener.onBookClick(model);
      }
    });

    // The profile opens only when the book has an owner with a non-zero id, and it is looked up by
    // the owner's username; other taps do nothing.
    ownerContainer.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (model.getOwner() != null
            && model.getOwner().getId() != 0) {
          ProfileEditActivity.start(v.getContext(), model.getOwner().getUsername());
        }
      }
    });
  }
}
