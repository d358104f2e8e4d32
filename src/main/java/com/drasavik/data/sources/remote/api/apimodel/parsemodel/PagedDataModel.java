/*
 * One page of a listing: the items of type T, the number of the last page and a path string, all
 * filled by Gson and read through getters.
 */
package com.drasavik.data.sources.remote.api.apimodel.parsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PagedDataModel<T> implements Serializable {
    @SerializedName("data")
    private List<T> data;
    @SerializedName("last_page")
    private int lastPage;
    @SerializedName("path")
    private String path;

    public List<T> getData() {
        return data;
    }

    public int getLastPage() {
        return lastPage;
    }

    public String getPath() {
        return path;
    }
}
