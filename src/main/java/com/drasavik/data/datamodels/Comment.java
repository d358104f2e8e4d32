/*
 * Comment from server JSON, nested as a tree: childrenComments holds replies that are themselves
 * Comment objects. A transient CommentAdapter.CommentType can only be attached through the
 * constructor and never goes through Gson. Most fields are read-only. The parent id, reply and
 * like counts, liked state and children list can be changed in place on the local object.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;
import com.drasavik.features.bookdetails.domain.adapters.CommentAdapter;

import java.util.List;

public class Comment {
    @SerializedName("comment_id")
    private long commentId;
    @SerializedName("comment_text")
    private String commentText;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("creator_id")
    private long creatorId;
    @SerializedName("owner_id")
    private long ownerId;
    @SerializedName("owner_name")
    private String ownerName;
    /**
     * Plain long, so a comment whose JSON lacks the key reads 0.
     */
    @SerializedName("parent_comment_id")
    private long parentCommentId;
    @SerializedName("total_comments")
    private int totalComments;
    @SerializedName("total_likes")
    private int totalLikes;
    @SerializedName("user_avatar")
    private String userAvatar;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("is_liked")
    private boolean isLiked;
    /**
     * Recursive list of replies; it is null when the key is absent, so readers must check it
     * before iterating.
     */
    @SerializedName("children_comments")
    private List<Comment> childrenComments;

    /**
     * transient keeps Gson from reading or writing it. With no setter, only the constructor sets
     * it, so comments built by Gson carry null here.
     */
    private transient CommentAdapter.CommentType type;

    /**
     * Only constructor; Gson cannot supply its argument, so instances that Gson creates never run
     * this code.
     */
    public Comment(CommentAdapter.CommentType type) {
        this.type = type;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public long getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public int getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(int totalComments) {
        this.totalComments = totalComments;
    }

    public int getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(int totalLikes) {
        this.totalLikes = totalLikes;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public List<Comment> getChildrenComments() {
        return childrenComments;
    }

    public void setChildrenComments(List<Comment> childrenComments) {
        this.childrenComments = childrenComments;
    }

    public CommentAdapter.CommentType getType() {
        return type;
    }
}
