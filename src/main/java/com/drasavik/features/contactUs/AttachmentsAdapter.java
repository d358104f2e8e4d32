/*
 * Shows a list of attachment files as cards, each with the file's name, its size in readable form
 * and a remove button. The adapter keeps the list passed to its constructor, not a copy, so
 * removing a card also removes that file from the caller's list. Removal rebinds the remaining
 * cards so their positions stay current.
 */
package com.drasavik.features.contactUs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class AttachmentsAdapter extends RecyclerView.Adapter<AttachmentsAdapter.AttachmentViewHolder> {

    /**
     * Shared with the caller; every count, bind and removal reads this same list.
     */
    private ArrayList<File> mAttachments;

    private Context mContext;

    public static class AttachmentViewHolder extends RecyclerView.ViewHolder {

        public TextView mFileNameTV;
        public TextView mFileSize;
        public Button mRemoveButton;
        public LinearLayout mLayout;

        public AttachmentViewHolder(View v) {
            super(v);
            mFileNameTV = v.findViewById(R.id.attachment_file_name);
            mRemoveButton = v.findViewById(R.id.contact_remove_attachment);
            mLayout = v.findViewById(R.id.attachment_card_view_layout);
            mFileSize = v.findViewById(R.id.attachment_file_size);
        }

    }

    public AttachmentsAdapter(Context context, ArrayList<File> files) {
        mAttachments = files;
        mContext = context;
    }


    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each card to the parent itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_attachment_card_view, parent, false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AttachmentViewHolder holder, final int position) {

        final File file = mAttachments.get(position);
        holder.mFileNameTV.setText(file.getName());
        holder.mFileSize.setText(FileUtils.readableFileSize(file.length()));
        holder.mRemoveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position at click time, not the bound position, because earlier
                // removals shift later items down without rebinding this listener.
                int adapterPosition = holder.getAdapterPosition();
                // Ignores the click when the holder no longer maps to an item.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                mAttachments.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
                // Refreshes the cards from the removed index onward so they show their new
                // positions.
                notifyItemRangeChanged(adapterPosition, mAttachments.size());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAttachments.size();
    }
}
