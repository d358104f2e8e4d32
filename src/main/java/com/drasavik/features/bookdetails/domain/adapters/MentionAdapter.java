/*
 * Supplies a filterable list of users, each row showing an avatar and a trimmed username. Two
 * lists are kept: originalAllUser is the full set and data is what is shown. The filter searches
 * originalAllUser and swaps its matches into data, and getView, getItem and getCount all read
 * data, so they follow the latest filter result. initData replaces both lists together.
 */
package com.drasavik.features.bookdetails.domain.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.drasavik.R;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.data.datamodels.MentionedUser;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MentionAdapter extends ArrayAdapter<MentionedUser> {
    /**
     * Unfiltered users that every search runs over; changed only by the constructor and initData.
     */
    List<MentionedUser> originalAllUser = new ArrayList<>();
    /**
     * Users currently shown; publishResults may swap in the filter's own list, so this need not
     * stay the list created here.
     */
    List<MentionedUser> data = new ArrayList<>();
    Context context;

    public MentionAdapter(Context context, int resource, List<MentionedUser> objects) {
        super(context, resource, objects);
        this.context = context;
        originalAllUser.addAll(objects);
        data.addAll(objects);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates a new row on every call and does not reuse convertView.
        View view = inflater.inflate(R.layout.item_mentioned_user, parent, false);

        CircleImageView avatar = view.findViewById(R.id.mentionedAvatar);
        CustomTextViewRobotoRegular username = view.findViewById(R.id.mentionedUsername);
        ImageUtils.displayAvatar(avatar, data.get(position).getImage());
        username.setText(data.get(position).getUsername().trim());
        return view;
    }

    @Nullable
    @Override
    public MentionedUser getItem(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        Filter usernameFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint leaves the results empty with count 0, which publishResults
                // treats as no matches.
                if (constraint != null) {
                    List<MentionedUser> searchList = new ArrayList<>();

                    for (MentionedUser user : originalAllUser) {
                        // Case-insensitive substring match: with constraint "an", users "Anna" and
                        // "brian" both match, "Bob" does not.
                        if (user.getUsername().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            searchList.add(user);
                        }
                    }
                    results.values = searchList;
                    results.count = searchList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // No matches, or a null constraint, clears the shown list rather than restoring
                // all users.
                if (results != null && results.count > 0) {
                    data = (List<MentionedUser>) results.values;
                } else {
                    data.clear();
                }
                notifyDataSetChanged();
            }
        };

        return usernameFilter;
    }

    public void initData(List<MentionedUser> userList) {
        data.clear();
        data.addAll(userList);
        originalAllUser.clear();
        originalAllUser.addAll(userList);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public void add(MentionedUser object) {
        // Adds only to the shown list, so a later filter run, which reads originalAllUser, leaves
        // these users out.
        data.add(object);
    }

    @Override
    public void addAll(Collection<? extends MentionedUser> collection) {
        data.addAll(collection);
    }
}
