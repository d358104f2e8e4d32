/*
 * Groups the replies under one parent comment as a list of Comment lists, together with the
 * parent's id and a showing index.
 */
package com.drasavik.data.datamodels;

import java.util.List;

public class ChildComment {
    /**
     * Starts at -1 until setIsShowingIndex runs; nothing here bounds it to the size of
     * allChildComment.
     */
    private int isShowingIndex = -1;
    private List<List<Comment>> allChildComment;
    private long parentCommentId;

    public ChildComment(List<List<Comment>> allChildComment, long parentCommentId) {
        this.allChildComment = allChildComment;
        this.parentCommentId = parentCommentId;
    }

    public List<List<Comment>> getAllChildComment() {
        return allChildComment;
    }

    public long getParentCommentId() {
        return parentCommentId;
    }

    public void setAllChildComment(List<List<Comment>> allChildComment) {
        this.allChildComment = allChildComment;
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public int getIsShowingIndex() {
        return isShowingIndex;
    }

    public void setIsShowingIndex(int isShowingIndex) {
        this.isShowingIndex = isShowingIndex;
    }
}
