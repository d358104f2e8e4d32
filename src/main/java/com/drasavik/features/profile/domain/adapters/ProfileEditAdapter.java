/*
 * Lists editable profile fields as ProfileEditItem rows and lets callers show or clear a field's
 * error. updateError finds the row whose item type matches, sets or clears that item's error text,
 * and calls notifyItemChanged so only that row is rebound through ProfileEditViewHolder.setData.
 * All rows share one view type and take their ids from the items.
 */
package com.drasavik.features.profile.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.features.profile.domain.viewholders.ProfileEditItem;
import com.drasavik.features.profile.domain.viewholders.ProfileEditViewHolder;

public class ProfileEditAdapter extends AbsRecyclerAdapter<ProfileEditItem, RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    public ProfileEditAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_profile_edit, parent, false);
        return new ProfileEditViewHolder(root, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProfileEditViewHolder) holder).setData(data.get(position));
    }

    /**
     * Row ids come from each item's own getId rather than from its position.
     */
    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    /**
     * Every row reports the same view type, so any recycled holder can take any item.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    /**
     * Only FIRST_NAME and LAST_NAME are handled; any other type, or a type missing from the list,
     * changes nothing and refreshes no row. Showing an error stores that type's error string;
     * hiding it stores an empty string.
     */
    public void updateError(ProfileEditItem.ProfileItemType type, boolean showError) {

        int index = getItemPosition(type);
        if (index == -1) {
            return;
        }
        if (showError) {
            switch (type) {
                case FIRST_NAME:
                    ProfileEditItem firstNameItem = data.get(index);
                    if (firstNameItem != null) {
                        firstNameItem.setError(ResUtils.getString(R.string.error_first_name));
                    }
                    notifyItemChanged(index);
                    break;

                case LAST_NAME:
                    ProfileEditItem lastNameItem = data.get(index);
                    if (lastNameItem != null) {
                        lastNameItem.setError(ResUtils.getString(R.string.error_last_name));
                    }
                    notifyItemChanged(index);
                    break;
            }
        } else {
            switch (type) {
                case FIRST_NAME:
                    ProfileEditItem firstNameItem = data.get(index);
                    if (firstNameItem != null) {
                        firstNameItem.setError("");
                    }
                    notifyItemChanged(index);
                    break;

                case LAST_NAME:
                    ProfileEditItem lastNameItem = data.get(index);
                    if (lastNameItem != null) {
                        lastNameItem.setError("");
                    }
                    notifyItemChanged(index);
                    break;
            }
        }
    }

    /**
     * Scans in order and returns the first position whose type matches, or -1 if none does, so
     * with duplicate types only the first row is updated. For example, items LAST_NAME then
     * FIRST_NAME give 1 for FIRST_NAME.
     */
    private int getItemPosition(ProfileEditItem.ProfileItemType type) {
        for (int i = 0; i < data.size(); i ++) {
            if (data.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

}
