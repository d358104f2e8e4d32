/*
 * Bundles a comment with its top-level parent id, its position in a list and whether that list is
 * a nested one; all four are set once in the constructor.
 */
package com.drasavik.features.bookdetails.domain.events;

import com.drasavik.data.datamodels.Comment;

public class OnLikeComment {
    private Comment comment;
    private long veryParentId;
    private int position;
    private boolean isChild;

    public OnLikeComment(Comment comment, long veryParentId, int position, boolean isChild) {
        this.comment = comment;
        this.veryParentId = veryParentId;
        this.position = position;
        this.isChild = isChild;
    }

    public long getVeryParentId() {
        return veryParentId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChild() {
        return isChild;
    }

    public Comment getComment() {
        return comment;
    }
}
