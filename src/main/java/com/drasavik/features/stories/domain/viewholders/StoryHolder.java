/*
 * Shows one story card, with its cover image and title, and reports taps on it. setData stores the
 * Story and fills the views. A tap on the card container posts a StoryEvent holding that stored
 * Story on the default EventBus, so setData must run before a tap can carry a meaningful item.
 */
package com.drasavik.features.stories.domain.viewholders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.widgets.CustomTextViewLight;
import com.drasavik.data.datamodels.Story;
import com.drasavik.features.stories.domain.events.StoryEvent;

import org.greenrobot.eventbus.EventBus;

public class StoryHolder extends BaseViewHolder<Story> implements BaseHolder<Story> {
    private static final String TAG = "StoryHolder";
    Story item;
    Context context;

    /**
     * Nullable because the layout may lack this view; when it is missing, no click handler is
     * wired.
     */
    @Nullable
    @BindView(R.id.cardViewContainer)
    CardView container;

    @BindView(R.id.imageCover)
    ImageView imageCover;

    @Nullable
    @BindView(R.id.itemLibraryDownloadCount)
    CustomTextViewLight downloadCount;

    @BindView(R.id.title)
    TextView title;

    public StoryHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    @Override
    public void setData(Story item) {
        this.item = item;

        ImageUtils.display(imageCover, item.getCover());

        // A null or empty title clears the text, so a recycled card never keeps the previous
        // story's title.
        if (!TextUtils.isEmpty(item.getTitle()))
            title.setText(item.getTitle());
        else
            title.setText("");
    }

    @Optional
    @OnClick(R.id.cardViewContainer)
    public void onContainer() {
        // Posts the item from the most recent setData call, so the event follows whatever story
        // the recycled card currently shows.
        EventBus.getDefault().post(new StoryEvent(item));
    }
}
