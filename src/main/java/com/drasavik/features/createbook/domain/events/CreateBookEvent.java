/*
 * Carries a tapped CreateBook and the action type to handle, posted on the EventBus by
 * CreateBookHolder.
 */
package com.drasavik.features.createbook.domain.events;

import com.drasavik.data.datamodels.CreateBook;

public class CreateBookEvent {
    CreateBook.Type type = null;
    CreateBook item = null;

    public CreateBookEvent(CreateBook item, CreateBook.Type type) {
        this.item = item;
        this.type = type;
    }

    public CreateBook.Type getType() {
        return type;
    }

    public CreateBook getItem() {
        return item;
    }
}
