/*
 * Fills one logged-in-device row from a DeviceInfo. The device name goes into the title, and the
 * login date is shown as relative time through TimeUtils.getTimeAgo. The views are annotated for
 * Butter Knife binding; icon, container and tvDeviceCount are bound but not set here.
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
import com.drasavik.commons.utils.TimeUtils;
import com.drasavik.commons.widgets.CustomTextViewRobotoLight;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.data.datamodels.DeviceInfo;

public class LoggedInDevicesViewHolder extends BaseViewHolder<DeviceInfo> implements ProfileHolderImpl<DeviceInfo> {

    private Context context;

    @BindView(R.id.device_name)
    CustomTextViewRobotoRegular title;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.date_logged_in)
    CustomTextViewRobotoLight dateLggedIn;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_device_count)
    TextView tvDeviceCount;

    public LoggedInDevicesViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    /**
     * block must not be null, since its phone name and login date are read directly.
     */
    @Override
    public void setData(DeviceInfo block) {
        title.setText(block.getPhoneName());
        dateLggedIn.setText(TimeUtils.getTimeAgo(block.getDateLoggedIn(), true));
    }

}
