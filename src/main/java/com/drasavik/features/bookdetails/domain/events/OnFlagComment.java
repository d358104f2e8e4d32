/*
 * Pairs a comment with the id of its top-level parent comment, both set once in the constructor
 * and read back through getters.
 */
package com.drasavik.features.bookdetails.domain.events;

import com.drasavik.data.datamodels.Comment;

public class OnFlagComment {
    private Comment comment;
    private long veryParentId;

    public OnFlagComment(Comment comment, long veryParentId) {
        this.comment = comment;
        this.veryParentId = veryParentId;
    }

    public long getVeryParentId() {
        return veryParentId;
    }

    public Comment getComment() {
        return comment;
    }
}
