/*
 * Holds the nested payload of a reply: a reference, a status string and display text under
 * "display_text". Status is kept as free text, and no set of allowed values is enforced here.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class PaystackData {

    @SerializedName("reference") private String reference;
    @SerializedName("status") private String status;
    @SerializedName("display_text") private String display_text;

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }

    public String getStatus(){
        return status;
    }

    public String getDisplay_text(){
        return display_text;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDisplay_text(String display_text) {
        this.display_text = display_text;
    }
}
