/*
 * Holds a user's vote state in one contest: the contest name, whether they have voted and the
 * total vote count. Gson maps it from JSON, and setters allow updates, for example after casting a
 * vote.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Vote implements Serializable {
    @SerializedName("contest")
    private String contest;
    @SerializedName("has_voted")
    private Boolean hasVoted;
    @SerializedName("total_votes")
    private int totalVotes;

    public int getTotalVotes() {
        return totalVotes;
    }

    public String getContest() {
        return contest;
    }

    public Boolean getHasVoted() {
        return hasVoted;
    }

    public void setTotalVotes(int totalVotes) {
        this.totalVotes = totalVotes;
    }

    public void setContest(String contest) {
        this.contest = contest;
    }

    public void setHasVoted(Boolean hasVoted) {
        this.hasVoted = hasVoted;
    }
}
