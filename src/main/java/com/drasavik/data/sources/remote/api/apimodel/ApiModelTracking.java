/*
 * Request body naming one chapter by its numeric id under "chapter_id".
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class ApiModelTracking {
    @SerializedName("chapter_id")
    private long chapterId;

    public ApiModelTracking(long chapterId) {
        this.chapterId = chapterId;
    }
}
