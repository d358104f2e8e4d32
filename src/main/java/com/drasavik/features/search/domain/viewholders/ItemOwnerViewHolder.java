/*
 * Binds one Owner to a list row, showing avatar, full name, optional description and an optional
 * one-based rank. Tapping the row container opens the profile screen for that owner. Views are
 * injected by the generated ItemOwnerViewHolder_ViewBinding, and setData stores the item in model
 * so the click handler can read it later.
 */
package com.drasavik.features.search.domain.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.data.datamodels.Owner;
import com.drasavik.features.profile.ProfileEditActivity;

import javax.annotation.Nullable;

public class ItemOwnerViewHolder extends BaseViewHolder<Owner> implements BaseHolder<Owner> {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.blockFollow)
    FrameLayout blockFollow;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.description)
    TextView description;
    /**
     * The rank view may be absent from the row layout; the binding then leaves this null, and
     * setData skips it.
     */
    @Nullable
    @BindView(R.id.rank)
    TextView rank;
    @BindView(R.id.container)
    LinearLayout container;

    Owner model;

    public ItemOwnerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Owner item) {
        this.model = item;
        ImageUtils.displayAvatar(avatar, item.getAvatar());
        this.name.setText(item.getFullName());
        // INVISIBLE, not GONE, keeps the description's space so rows without one keep the same
        // layout height.
        if (!TextUtils.isEmpty(item.getDescription())){
            this.description.setText(item.getDescription());
            this.description.setVisibility(View.VISIBLE);
        }
        else this.description.setVisibility(View.INVISIBLE);
        if (this.rank != null) {
            // Rank is taken from the row's adapter position, not from the model: position 0 shows
            // "1", position 4 shows "5".
            this.rank.setText(String.valueOf(getAdapterPosition() + 1));
        }
    }

    @OnClick(R.id.container)
    protected void onClickContainer() {
        // An owner whose id is 0 gets no navigation; otherwise the profile is opened by username.
        // This assumes setData has already run, since model starts null.
        if(model.getId() != 0)
            ProfileEditActivity.start(container.getContext(), model.getUsername());
    }

    /**
     * Bound to the follow block but does nothing when tapped.
     */
    @OnClick(R.id.blockFollow)
    protected void onClickFollow() {
    }

}
