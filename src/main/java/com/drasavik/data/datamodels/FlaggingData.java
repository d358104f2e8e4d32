/*
 * Holds the settings for two flagging prompts, one for books and one for comments, each read from
 * its own JSON object. Both share BaseFlagData's reason list, show flag, header title and hint
 * text; the book variant adds a button title. The nested types are inner (non-static) classes, so
 * each instance is tied to an enclosing FlaggingData.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlaggingData {

    @SerializedName("flag_book_data")
    private FlagBookData flagBookData;


    @SerializedName("flag_comment_data")
    private FlagCommentData flagCommentData;

    public FlagCommentData getFlagCommentData() {
        return flagCommentData;
    }

    public void setFlagCommentData(FlagCommentData flagCommentData) {
        this.flagCommentData = flagCommentData;
    }

    public FlagBookData getFlagBookData() {
        return flagBookData;
    }

    public void setFlagBookData(FlagBookData flagBookData) {
        this.flagBookData = flagBookData;
    }

    /**
     * As an inner class, creating one with new needs an enclosing FlaggingData, as in
     * flaggingData.new FlagBookData().
     */
    public class BaseFlagData {
        List<String> reasons;
        boolean show = false;
        @SerializedName("header_title")
        String headerTitle = "What is your reason";

        @SerializedName("others_hint")
        String otherHints = "Enter your reason for flagging here";

        public List<String> getReasons() {
            return reasons;
        }

        public void setReasons(List<String> reasons) {
            this.reasons = reasons;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public String getHeaderTitle() {
            return headerTitle;
        }

        public void setHeaderTitle(String headerTitle) {
            this.headerTitle = headerTitle;
        }

        public String getOtherHints() {
            return otherHints;
        }

        public void setOtherHints(String otherHints) {
            this.otherHints = otherHints;
        }
    }

    /**
     * Adds nothing to BaseFlagData; it is the type that the "flag_comment_data" object is read
     * into.
     */
    public class FlagCommentData extends BaseFlagData {


    }

    public class FlagBookData extends BaseFlagData {

        public  FlagBookData (){

        }

        public String getFlagButtonTitle() {
            return flagButtonTitle;
        }

        public void setFlagButtonTitle(String flagButtonTitle) {
            this.flagButtonTitle = flagButtonTitle;
        }

        /**
         * Read from "btn_title"; although declared below the accessors, it is initialised, like
         * every field, before the constructor body runs.
         */
        @SerializedName("btn_title")
        String flagButtonTitle = "Flag this book";
    }
}
