/*
 * Shows one Book as a ranked row in a list: it picks a cover URL, loads it into the image, sets
 * the title and a 1-based position label, and opens the book details screen when the row is
 * tapped. The view fields are filled by ItemBookSimpleViewHolder_ViewBinding before any data is
 * bound, so setData must not run before that binding exists.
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
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.bookdetails.BookDetailsActivity;

public class ItemBookSimpleViewHolder extends BaseViewHolder<Book> implements BaseHolder<Book> {
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.title)
    TextView title;

    /**
     * Shows the row's rank as a "#n" label rather than the raw adapter index.
     */
    @BindView(R.id.tvPosition)
    TextView itemPosition;

    @BindView(R.id.simpleBookContainer)
    LinearLayout simpleBookContainer;

    public ItemBookSimpleViewHolder(View itemView) {
        super(itemView);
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
    public void setData(Book model) {

    }

    /**
     * Position is the zero-based adapter index, and the cover uses the medium optimised image only
     * when isImageOptimised is true, otherwise the plain book image URL.
     */
    public void setData(final Book model, int position) {
        String url = model.isImageOptimised() ? model.getOptimisedImage().getMediumImageUrl() : model.getBookImage();
        ImageUtils.display(imageView, url);
        title.setText(model.getTitle());
        // Adds one so the first row reads "#1", e.g. position 4 becomes "#5".
        itemPosition.setText(String.format("#%d", position + 1));
        // The listener captures this call's model, and rebinding a recycled row sets a new
        // listener, so a tap always opens the book last bound here.
        simpleBookContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailsActivity.start(v.getContext(), model);
            }
        });
    }
}
