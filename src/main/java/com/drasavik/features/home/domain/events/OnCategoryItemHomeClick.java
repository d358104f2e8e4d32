/*
 * Event carrying a clicked category's numeric id, a type separate from OnCategoryItemClick.
 */
package com.drasavik.features.home.domain.events;

public class OnCategoryItemHomeClick {
    private long catId;

    public OnCategoryItemHomeClick(long catId) {
        this.catId = catId;
    }

    public long getCatId() {
        return catId;
    }
}
