/*
 * Wraps a CommentAdapter so that the parent comment id always comes from whichever adapter is set
 * at the moment. setAdapter replaces the adapter, and getParentCommentId asks the current one
 * through getVeryParentId.
 */
package com.drasavik.features.bookdetails.domain.widgets;

import com.drasavik.features.bookdetails.domain.adapters.CommentAdapter;

public class ChildCommentAdapterHolder {

    private CommentAdapter adapter;

    public ChildCommentAdapterHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    public CommentAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    public long getParentCommentId() {
        // Throws NullPointerException if the adapter was set to null.
        return adapter.getVeryParentId();
    }
}
