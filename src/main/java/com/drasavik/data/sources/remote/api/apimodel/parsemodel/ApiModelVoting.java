/*
 * Holds one float vote, created empty for Gson to fill or with the value to send.
 */
package com.drasavik.data.sources.remote.api.apimodel.parsemodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiModelVoting {

    @Expose
    @SerializedName("vote")
    private float vote;


    public ApiModelVoting() {
    }

    public ApiModelVoting(float vote) {
        this.vote = vote;
    }

    public float getVote() {
        return vote;
    }

    public void setVote(float vote) {
        this.vote = vote;
    }

}
