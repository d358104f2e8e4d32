/*
 * Fills one book row of the top-books list from a TopBook and opens that book's details screen
 * when the row is tapped. setData keeps the model in a field because the click handler reads it
 * later. It then picks the cover image source, shows or hides the author, like count and price
 * depending on whether each has a value, and writes the row's rank. The view fields are filled by
 * the matching view binding class.
 */
package com.drasavik.features.chart.book.domain.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.features.bookdetails.BookDetailsActivity;

public class ItemTopBookViewHolder extends BaseViewHolder<TopBook> implements BaseHolder<TopBook> {

    @BindView(R.id.rank)
    TextView rank;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.like)
    ImageView like;
    @BindView(R.id.likeNum)
    TextView likeNum;
    @BindView(R.id.bookMark)
    ImageView bookMark;
    @BindView(R.id.topBookContainer)
    LinearLayout topBookContainer;

    TopBook model;

    public ItemTopBookViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(final TopBook model) {
        this.model = model;
        //Image
        if (TextUtils.isEmpty(model.getBookImage())) {
            ImageUtils.displayDefault(avatar);
        } else {
            if (model.isImageOptimised()) {
                //If image optimised then display the MediumImageUrl
                ImageUtils.display(avatar, model.getOptimisedImage().getMediumImageUrl());
            } else {
                ImageUtils.display(avatar, model.getBookImage());
            }
        }
        //Book Title
        name.setText(model.getTitle());
        //Book Author
        if (!TextUtils.isEmpty(model.getAuthor())) {
            author.setText(model.getAuthor());
            author.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the author line's space in the row, while the like and price views
            // below collapse with GONE.
            author.setVisibility(View.INVISIBLE);
        }
        //Book Like
        if (model.getTotalLikes() > 0) {
            like.setVisibility(View.VISIBLE);
            likeNum.setVisibility(View.VISIBLE);
            likeNum.setText(String.valueOf(model.getTotalLikes()));
        } else {
            like.setVisibility(View.GONE);
            likeNum.setVisibility(View.GONE);
        }
        //Book Price
        if (TextUtils.isEmpty(model.getPrice())) {
            price.setVisibility(View.GONE);
        } else {
            price.setText(CurrencyUtils.priceToDisplay(model.getPrice()));
            price.setVisibility(View.VISIBLE);
        }
        // Hidden on every bind, so a recycled row never carries a bookmark over from an earlier
        // book.
        bookMark.setVisibility(View.GONE);
        //Book Rank
        rank.setText(String.valueOf(getAdapterPosition()));
    }

    @OnClick(R.id.topBookContainer)
    protected void onClickContainer() {
        // Opens details for the model stored by the most recent setData call.
        BookDetailsActivity.start(topBookContainer.getContext(), this.model);
    }
}
