/*
 * Builds rows for a list of comments, either top-level or nested replies depending on the flag
 * fixed at construction. getItemViewType maps each comment's type to an int, onCreateViewHolder
 * turns that int into a layout and holder, and onBindViewHolder fills the holder from the same
 * position in the inherited data list. Nested lists can show see-more rows, while top-level lists
 * treat every row as a comment.
 */
package com.drasavik.features.bookdetails.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.features.bookdetails.domain.viewholders.CommentViewHolder;
import com.drasavik.features.bookdetails.domain.viewholders.SeeMoreViewHolder;

public class CommentAdapter extends AbsRecyclerAdapter<Comment, RecyclerView.ViewHolder> {
    private Context context;
    private boolean isChildComment;
    private long veryParentId = -1; // id of the top-level parent comment, -1 when unset

    public CommentAdapter(Context mContext, boolean isChild) {
        this.context = mContext;
        this.isChildComment = isChild;
    }

    public long getVeryParentId() {
        return veryParentId;
    }

    /**
     * Only read when a holder is created, so call this before rows are laid out; holders already
     * created keep the value they were built with.
     */
    public void setVeryParentId(long veryParentId) {
        this.veryParentId = veryParentId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // In a nested list, type 0 (COMMENT) inflates the common comment layout and any other
        // type, such as 1 (SEE_MORE), becomes a see-more row; a top-level list ignores the type
        // and always uses the full comment layout.
        if (isChildComment) {
            if (viewType == CommentType.COMMENT.getValue()) {
                view = LayoutInflater.from(context).inflate(R.layout.item_comment_common, parent, false);
            } else {
                return new SeeMoreViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.item_see_more, parent, false));
            }
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        }

        return new CommentViewHolder(view, isChildComment, veryParentId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            ((CommentViewHolder) holder).setData(data.get(position));
        } else if (holder instanceof SeeMoreViewHolder) {
            ((SeeMoreViewHolder) holder).setParentCommentId(data.get(position).getParentCommentId());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A comment with no type counts as COMMENT, so getValue is never called on null.
        if (data.get(position).getType() == null) {
            return CommentType.COMMENT.getValue();
        }

        return data.get(position).getType().getValue();
    }

    private int positionOfParentComment(long id) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCommentId() == id) {
                return i;
            }
        }

        return -1;
    }

    public enum CommentType {
        COMMENT(0), SEE_MORE(1);

        private int value;

        CommentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
