/*
 * Wraps a list of Chapter objects under the "chapters" key; the constructor stores the list it is
 * given, without copying it.
 */
package com.drasavik.data.sources.remote.api.apimodel.parsemodel;

import com.google.gson.annotations.SerializedName;
import com.drasavik.data.datamodels.Chapter;

import java.util.List;

public class ApiModelAllChapters {
    @SerializedName("chapters")
    private List<Chapter> chapters;

    public ApiModelAllChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }
}
