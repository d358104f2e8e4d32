/*
 * A tag whose name and id go straight to the BaseItem constructor.
 */
package com.drasavik.data.datamodels;

import com.drasavik.commons.bases.BaseItem;

public class Tag extends BaseItem {
    public Tag(String name, long id) {
        super(name, id);
    }
}
