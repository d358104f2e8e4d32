/*
 * Named item with an id; it reuses BaseItem unchanged and adds nothing of its own.
 */
package com.drasavik.data.datamodels;

import com.drasavik.commons.bases.BaseItem;

public class Language extends BaseItem {
    public Language(String name, long id) {
        super(name, id);
    }
}
