/*
 * Fills one profile menu row from a ProfileItem and turns taps on it into events. setData sets the
 * title and picks an icon drawable by item type. It then registers a click listener on the
 * container that posts OnProfileMenuClick with the item's type on the default EventBus.
 */
package com.drasavik.features.profile.domain.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.features.profile.domain.events.OnProfileMenuClick;

import org.greenrobot.eventbus.EventBus;

public class ProfileViewHolder extends BaseViewHolder<ProfileItem> implements ProfileHolderImpl<ProfileItem> {

    private Context context;

    @BindView(R.id.title)
    CustomTextViewRobotoMedium title;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_device_count)
    TextView tvDeviceCount;

    public ProfileViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(final ProfileItem block) {
        title.setText(block.getTitle());

        // For LOGGED_IN_DEVICES the icon is hidden and the device count text is shown in its
        // place; every other listed type only sets the icon image.
        switch (block.getType()) {
            case BOOK_MARKS: icon.setImageResource(R.drawable.ic_bookmark); break;
            case SALE_REPORT: icon.setImageResource(R.drawable.ic_insert_chart_black_24_px); break;
            case FOLLOW_INTEREST: icon.setImageResource(R.drawable.ic_bookmark_2); break;
            case HELP: icon.setImageResource(R.drawable.ic_help); break;
            case LOG_OUT: icon.setImageResource(R.drawable.ic_info); break;
            case NOTI: icon.setImageResource(R.drawable.ic_notifications_black_24_px); break;
            case SETTINGS: icon.setImageResource(R.drawable.ic_settings_gear); break;
            case LOGGED_IN_DEVICES: icon.setVisibility(View.GONE); tvDeviceCount.setVisibility(View.VISIBLE); break;
            default: break;
        }

        // Each bind replaces the previous listener, and block is final, so a tap posts the type of
        // the item bound most recently.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new OnProfileMenuClick(block.getType()));
            }
        });

    }

}
