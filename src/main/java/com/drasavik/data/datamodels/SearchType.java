/*
 * Search categories, each carrying a fixed int code from 0 to 5 so it can be stored or passed as a
 * number.
 */
package com.drasavik.data.datamodels;

public enum SearchType {
    STORIES(0),
    AUTHORS(1),
    TAGS(2),
    READING_LIST(3),
    MY_LIBRARY(4),
    MY_WORKS(5);

    private final int value;

    SearchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Reverse lookup by code with a fallback: 3 gives READING_LIST, and an unknown code such as 9
     * gives STORIES.
     */
    public static SearchType valueOf(int value) {
        for (SearchType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return STORIES;
    }
}
