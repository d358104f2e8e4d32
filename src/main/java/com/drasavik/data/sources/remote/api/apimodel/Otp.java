/*
 * Pairs a one-time code with a reference string, sent under "otp" and "reference", with no format
 * checks on either.
 */
package com.drasavik.data.sources.remote.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class Otp {

    @SerializedName("reference") private String reference;
    @SerializedName("otp") private String otp;

    public Otp() {
    }

    public String getReference() {
        return reference;
    }

    public String getOtp() {
        return otp;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
