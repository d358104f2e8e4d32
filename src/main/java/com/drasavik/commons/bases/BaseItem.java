/*
 * A serializable name-and-id pair. Gson maps the JSON keys name and id onto its fields, and
 * Serializable lets it be written with Java object serialization.
 */
package com.drasavik.commons.bases;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseItem implements Serializable {

    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private long id;

    public BaseItem(String name, long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
