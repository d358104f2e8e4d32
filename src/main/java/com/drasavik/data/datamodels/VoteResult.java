/*
 * Holds one vote result read by Gson: book and user ids, the user's vote and the "total_vote"
 * value, each field bound to its JSON key by its annotation and exposed only through getters.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

public class VoteResult {

    @SerializedName("book_id")
    private long bookId;

    @SerializedName("user_id")
    private long userId;

    @SerializedName("vote")
    private float vote;

    @SerializedName("total_vote")
    private float totalVotes;


    public VoteResult(long bookId, long userId, long vote, long totalVotes) {
        this.bookId = bookId;
        this.userId = userId;
        this.vote = vote;
        this.totalVotes = totalVotes;
    }

    public long getBookId() {
        return bookId;
    }

    public long getUserId() {
        return userId;
    }

    public float getRating() {
        return vote;
    }

    /**
     * Returns the field read from "total_vote", despite the differing getter name.
     */
    public float getAverageRating() {
        return totalVotes;
    }

}
