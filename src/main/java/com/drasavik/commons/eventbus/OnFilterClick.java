/*
 * An event object that carries a single filter id.
 */
package com.drasavik.commons.eventbus;

public class OnFilterClick {
    private int filterId;

    public OnFilterClick(int filterId) {
        this.filterId = filterId;
    }

    public int getFilterId() {
        return filterId;
    }
}
