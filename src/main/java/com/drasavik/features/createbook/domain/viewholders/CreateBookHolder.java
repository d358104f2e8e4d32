/*
 * Binds one CreateBook to a create-book row and turns taps into CreateBookEvent posts on the
 * default EventBus. Normal items show only their title; other items show the edit block with the
 * story's cover and title when a story is attached, or fall back to titleFirst in the title view
 * when not. The optional button posts the item's own type for normal items and EDIT_BUTTON
 * otherwise, so subscribers can tell a card tap from a button tap.
 */
package com.drasavik.features.createbook.domain.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.CreateBook;
import com.drasavik.features.createbook.domain.events.CreateBookEvent;

import org.greenrobot.eventbus.EventBus;

public class CreateBookHolder extends BaseViewHolder<CreateBook> implements CreateBookHolderImpl<CreateBook> {
    private static final String TAG = "CreateBookHolder";
    @BindView(R.id.cardViewContainer)
    LinearLayout container;
    @BindView(R.id.txtTitle)
    TextView title;
    @BindView(R.id.blockEditStory)
    LinearLayout blockEditStory;
    @BindView(R.id.image_another_story)
    ImageView imageCover;
    @BindView(R.id.title_another_story_first)
    TextView titleFirst;
    @BindView(R.id.title_another_story_second)
    TextView titleSecond;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.blockBtn)
    LinearLayout blockBtn;
    Context context;

    public CreateBookHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    @Override
    public void setData(final CreateBook item) {
        // The cover is hidden first because holders are reused across rows; only the story branch
        // makes it visible again.
        imageCover.setVisibility(View.GONE);
        if (item.isTypeNormal()) {
            // An empty title skips setText, so the view keeps whatever text it held before.
            if (!TextUtils.isEmpty(item.getTitle())) {
                title.setText(item.getTitle());
            }
            title.setVisibility(View.VISIBLE);
            blockEditStory.setVisibility(View.GONE);
        } else {
            if (item.getStory() != null) {
                title.setVisibility(View.GONE);
                blockEditStory.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getStory().getCover())) {
                    ImageUtils.display(imageCover, item.getStory().getCover());
                }
                imageCover.setVisibility(View.VISIBLE);
                titleFirst.setText(ResUtils.getString(R.string.continue_writing));
                if (!TextUtils.isEmpty(item.getStory().getTitle())) {
                    titleSecond.setText(item.getStory().getTitle());
                }
                // Only rows carrying a story get a card click listener, which posts the item's own
                // type.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new CreateBookEvent(item, item.getType()));
                    }
                });
            } else if (!TextUtils.isEmpty(item.getTitleFirst())) {
                title.setText(item.getTitleFirst());
                title.setVisibility(View.VISIBLE);
            }

        }
        // The button block appears only when the item has button text.
        if (!TextUtils.isEmpty(item.getTitleButton())) {
            blockBtn.setVisibility(View.VISIBLE);
            btn.setText(item.getTitleButton());
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isTypeNormal())
                        EventBus.getDefault().post(new CreateBookEvent(item, item.getType()));
                    else EventBus.getDefault().post(new CreateBookEvent(item, CreateBook.Type.EDIT_BUTTON));
                }
            });
        } else blockBtn.setVisibility(View.GONE);
    }

}
