/*
 * Pairs a list of child comments with a ChildCommentAdapterHolder. The list is stored by
 * reference, not copied, so later changes to it are visible through getChildComments.
 */
package com.drasavik.features.bookdetails.domain.events;

import com.drasavik.data.datamodels.Comment;
import com.drasavik.features.bookdetails.domain.widgets.ChildCommentAdapterHolder;

import java.util.List;

public class StoreChildComments {
    private List<Comment> childComments;
    private ChildCommentAdapterHolder holder;

    public StoreChildComments(List<Comment> childComments, ChildCommentAdapterHolder holder) {
        this.childComments = childComments;
        this.holder = holder;
    }

    public ChildCommentAdapterHolder getHolder() {
        return holder;
    }

    public List<Comment> getChildComments() {
        return childComments;
    }
}
