/*
 * Shows one Category as a grid cell: a rounded image, the name at a size picked per category, and,
 * in pick mode, a heart icon that reflects the category's chosen flag. The view fields are
 * assigned by ItemCategoryGridViewHolder_ViewBinding. A click on the container does one of two
 * things, fixed per holder by isPick: it toggles the chosen flag and posts OnCategoryChosen, or it
 * posts OnCategoryItemClick with only the category id.
 */
package com.drasavik.features.home.domain.viewholders;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.CategoryFontSize;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.data.datamodels.Category;
import com.drasavik.features.home.categorybooklist.events.OnCategoryItemClick;
import com.drasavik.features.home.domain.events.OnCategoryChosen;

import org.greenrobot.eventbus.EventBus;

public class ItemCategoryGridViewHolder extends BaseViewHolder<Category> implements BaseHolder<Category> {



    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.heartIcon)
    ImageView heartIcon;

    /**
     * Set once in the constructor, so a recycled holder never switches between pick mode and
     * navigation mode.
     */
    private boolean isPick = false;

    public ItemCategoryGridViewHolder(View itemView, boolean isPick) {
        super(itemView);
        this.isPick = isPick;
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
    public void setData(final Category model) {
        ImageUtils.displayRoundedCorners(imageView, model.getImage());
        // getDimension returns pixels, so the size is applied as COMPLEX_UNIT_PX so it is not
        // scaled a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getContext().getResources().getDimension(CategoryFontSize.getSize(model)));
        title.setText(model.getName());
        // Outside pick mode the heart's visibility is not touched here, so it keeps whatever the
        // layout gives it.
        if (isPick) {
            heartIcon.setVisibility(View.VISIBLE);
            heartIcon.setImageResource(model.isChosen() ? R.drawable.ic_heart_filled : R.drawable.ic_heart_empty);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPick) {
                    // The flag is flipped on the shared Category object itself, so any other
                    // holder of that same object sees the change. The icon is updated before the
                    // event is posted.
                    if (model.isChosen()) {
                        model.setChosen(false);
                        heartIcon.setImageResource(R.drawable.ic_heart_empty);
                    } else {
                        model.setChosen(true);
                        heartIcon.setImageResource(R.drawable.ic_heart_filled);
                    }
                    EventBus.getDefault().post(new OnCategoryChosen(model));
                } else {
                    EventBus.getDefault().post(new OnCategoryItemClick(model.getId()));
                }

            }
        });
    }
}
