/*
 * Request body carrying one comment's text under "comment_text". The only constructor takes that
 * text, and nothing changes it afterward.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelComment {

    @SerializedName("comment_text") private String commentText;

    public ApiModelComment(String commentText) {
        this.commentText = commentText;
    }

    public String getCommentText() {
        return commentText;
    }
}
