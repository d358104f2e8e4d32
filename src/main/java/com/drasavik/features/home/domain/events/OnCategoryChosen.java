/*
 * Event carrying the whole chosen Category object rather than just its id.
 */
package com.drasavik.features.home.domain.events;

import com.drasavik.data.datamodels.Category;

public class OnCategoryChosen {
    private Category category;

    public OnCategoryChosen(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}
