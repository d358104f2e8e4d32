/*
 * Carries a list position and a parent comment id, both set once in the constructor and only read
 * afterwards.
 */
package com.drasavik.features.bookdetails.domain.events;

public class OnSeeMore {
    private int position;
    private long parentCommentId;

    public OnSeeMore(int position, long parentCommentId) {
        this.position = position;
        this.parentCommentId = parentCommentId;
    }

    public int getPosition() {
        return position;
    }

    public long getParentCommentId() {
        return parentCommentId;
    }
}
