/*
 * Event carrying the numeric id of the category item that was clicked.
 */
package com.drasavik.features.home.categorybooklist.events;

public class OnCategoryItemClick {
    private long catId;

    public OnCategoryItemClick(long catId) {
        this.catId = catId;
    }

    public long getCatId() {
        return catId;
    }
}
