/*
 * Chooses a dimension resource for a category title. Ids 6 and 16 map to
 * category_title_size_smaller_two, 14 maps to category_title_size_smaller_one, and any other id
 * maps to category_title_size. The result is a resource id, not a size in pixels.
 */
package com.drasavik.commons.utils;

import com.drasavik.R;
import com.drasavik.data.datamodels.Category;

public class CategoryFontSize {

    public static int getSize(Category category) {
        if (category.getId() == 6 || category.getId() == 16) {
            return R.dimen.category_title_size_smaller_two;
        }

        if (category.getId() == 14) {
            return R.dimen.category_title_size_smaller_one;
        }

        return R.dimen.category_title_size;
    }

}
