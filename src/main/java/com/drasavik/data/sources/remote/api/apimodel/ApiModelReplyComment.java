/*
 * Request body for a reply to an existing comment, holding the owner's name and id, the parent
 * comment's id and the text. All are strings, fixed at construction and read-only after.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelReplyComment {

    @SerializedName("owner_name") private String ownerName;
    @SerializedName("owner_id") private String ownerId;
    @SerializedName("parent_comment_id") private String parentCommentId;
    @SerializedName("comment_text") private String commentText;

    public ApiModelReplyComment(String ownerName, String ownerId, String parentCommentId, String commentText) {
        // The arguments below replace these empty strings, so a null argument still leaves its
        // field null.
        this.ownerName = "";
        this.ownerId = "";
        this.parentCommentId = "";
        this.commentText = "";
        this.ownerName = ownerName;
        this.ownerId = ownerId;
        this.parentCommentId = parentCommentId;
        this.commentText = commentText;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public String getCommentText() {
        return commentText;
    }
}
