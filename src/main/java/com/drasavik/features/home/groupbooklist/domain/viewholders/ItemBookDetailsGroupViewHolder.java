/*
 * Binds one Book to a detail card: download and word counts, cover image, title, description,
 * price, rating, a location marker and the owner's avatar and name. The four constructors differ
 * only in whether typeGroup is set, leaving it null otherwise, and whether isOthers is true.
 * Tapping the card calls the listener and then posts an OnBookItemClick event on the default
 * EventBus. Tapping the owner area opens the owner's profile and posts the same event, but only
 * when the owner has a nonzero id.
 */
package com.drasavik.features.home.groupbooklist.domain.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ReadtimeUtils;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.commons.widgets.WrapWidthCircleImageView;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.home.categorybooklist.events.OnBookItemClick;
import com.drasavik.features.profile.ProfileEditActivity;

import org.greenrobot.eventbus.EventBus;

public class ItemBookDetailsGroupViewHolder extends BaseViewHolder<Book> implements BaseHolder<Book> {
    @BindView(R.id.bookDetailImageView)
    ImageView bookDetailImageView;

    @BindView(R.id.bookDetailTitle)
    TextView bookDetailTitle;

    @BindView(R.id.bookDetailDesc)
    TextView bookDetailDesc;

    @BindView(R.id.bookDetailPrice)
    CustomTextViewRobotoRegular bookDetailPrice;

    @BindView(R.id.bookDetailRatingStars)
    RatingBar bookDetailRatingStars;

    @BindView(R.id.bookDetailRating)
    CustomTextViewRobotoRegular bookDetailRating;

    @BindView(R.id.bookDetailUserAvatar)
    WrapWidthCircleImageView bookDetailUserAvatar;

    @BindView(R.id.bookDetailUserName)
    CustomTextViewRobotoMedium bookDetailUserName;

    @BindView(R.id.bookDetailReadTime)
    CustomTextViewRobotoRegular bookDetailReadTime;

    @BindView(R.id.bookDetailTotalView)
    CustomTextViewRobotoRegular bookDetailTotalView;

    @BindView(R.id.clockIcon)
    ImageView clockIcon;

    @BindView(R.id.eyeIcon)
    ImageView eyeIcon;

    @BindView(R.id.container)
    LinearLayout container;


    @BindView(R.id.ownerContainer)
    FrameLayout ownerContainer;

    @BindView(R.id.locationIcon)
    ImageView locationIcon;

    /**
     * Null when the holder is built through a constructor without it; null is handled the same way
     * as any value other than CATEGORY.
     */
    private Block.TypeGroup typeGroup;

    /**
     * When true, the owner's avatar and name are hidden for every book.
     */
    private boolean isOthers = false;

    private OnBookDetailBookClick listener;

    public ItemBookDetailsGroupViewHolder(View itemView, Block.TypeGroup typeGroup, OnBookDetailBookClick listener) {
        super(itemView);
        this.typeGroup = typeGroup;
        this.listener = listener;
    }

    public ItemBookDetailsGroupViewHolder(View itemView, Block.TypeGroup typeGroup, OnBookDetailBookClick listener, boolean isOthers) {
        super(itemView);
        this.typeGroup = typeGroup;
        this.listener = listener;
        this.isOthers = isOthers;
    }

    public ItemBookDetailsGroupViewHolder(View itemView, OnBookDetailBookClick listener) {
        super(itemView);
        this.listener = listener;
    }

    public ItemBookDetailsGroupViewHolder(View itemView, OnBookDetailBookClick listener, boolean isOthers) {
        super(itemView);
        this.listener = listener;
        this.isOthers = isOthers;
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

    @Override
    public void setData(final Book model) {
        bookDetailTotalView.setText(ReadtimeUtils.convertToShortCountMultiples(model.getDownloadCount(), true));
        // CATEGORY leaves the clock icon's visibility as it already was; every other case, null
        // included, makes it visible. The word count is shown in all cases.
        if (typeGroup != null) {
            if (typeGroup == Block.TypeGroup.CATEGORY) {
                bookDetailReadTime.setText(ReadtimeUtils.convertToShortCountMultiples(model.getWordCount()));
            } else {
                clockIcon.setVisibility(View.VISIBLE);
                bookDetailReadTime.setText(ReadtimeUtils.convertToShortCountMultiples(model.getWordCount()));
            }
        } else {
            clockIcon.setVisibility(View.VISIBLE);
            bookDetailReadTime.setText(ReadtimeUtils.convertToShortCountMultiples(model.getWordCount()));
        }


        // Uses the medium URL of the optimised image when the book is flagged as optimised, and
        // the plain book image otherwise, with a grey placeholder drawable.
        ImageUtils.display(bookDetailImageView, model.isImageOptimised() ? model.getOptimisedImage().getMediumImageUrl() : model.getBookImage(), R.drawable.gray_corners_background, 0);

        bookDetailTitle.setText(model.getTitle());
        // A null description shows as empty text.
        if (model.getDescription() != null)
            bookDetailDesc.setText(model.getDescription().trim());
        else
            bookDetailDesc.setText("");
        bookDetailPrice.setText(CurrencyUtils.priceToDisplay(model.getPrice()));
        bookDetailRatingStars.setRating(model.getAverageRating());
        // A rating of 4.5 shows as "4.5"; a rating of 0 or below leaves the text empty while the
        // stars are set to that value.
        if (model.getAverageRating() > 0) {
            bookDetailRating.setText(String.format("%s", model.getAverageRating()));
        } else {
            bookDetailRating.setText("");
        }
        if (model.getLocationModel() != null) {
            locationIcon.setVisibility(View.VISIBLE);
        } else {
            locationIcon.setVisibility(View.GONE);
        }
        if (isOthers) {
            bookDetailUserAvatar.setVisibility(View.GONE);
            bookDetailUserName.setVisibility(View.GONE);
        } else {
            // The owner object supplies the avatar, but the name shown comes from the book's
            // author field.
            if (model.getOwner() != null) {
                ImageUtils.displayAvatar(bookDetailUserAvatar, model.getOwner().getAvatar());
                bookDetailUserName.setText(model.getAuthor());
                bookDetailUserAvatar.setVisibility(View.VISIBLE);
                bookDetailUserName.setVisibility(View.VISIBLE);
            } else {
                // With no owner the default avatar is shown, and the name is made INVISIBLE so it
                // keeps its space; the avatar's visibility is not changed here.
                ImageUtils.displayRes(bookDetailUserAvatar, R.drawable.default_avatar);
                bookDetailUserName.setVisibility(View.INVISIBLE);
            }
        }

        // The listener runs before the EventBus post.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBookClick(model);
                onItemClick(model);
            }
        });

        ownerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An owner id of 0 is treated as having no profile, so the tap does nothing at
                // all.
                if (model.getOwner() != null && model.getOwner().getId() != 0) {
                    ProfileEditActivity.start(v.getContext(), model.getOwner().getUsername());
                    onItemClick(model);
                }
            }
        });
    }

    /**
     * Posts on the default EventBus, so any subscriber to OnBookItemClick receives the book.
     */
    private void onItemClick(Book book) {
        EventBus.getDefault().post(new OnBookItemClick(book));
    }
}
