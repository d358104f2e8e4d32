/*
 * Event posted by GridBookAdapter.onItemLongClick with the shared flag it has just set to true.
 * Receivers read the mode through isLongClickEnable.
 */
package com.drasavik.features.library.domain.events;

public class OnLongClick {

    private boolean isLongClickEnable;

    public OnLongClick(boolean isLongClickEnable) {
        this.isLongClickEnable = isLongClickEnable;
    }

    public boolean isLongClickEnable() {
        return isLongClickEnable;
    }

    public void setLongClickEnable(boolean longClickEnable) {
        isLongClickEnable = longClickEnable;
    }
}
