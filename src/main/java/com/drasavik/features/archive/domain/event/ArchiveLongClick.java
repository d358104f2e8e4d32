/*
 * Event posted when a long press turns the archive grid's selection mode on; it carries the new
 * flag value.
 */
package com.drasavik.features.archive.domain.event;

public class ArchiveLongClick {
    private boolean isLongClickEnable;

    public ArchiveLongClick(boolean isLongClickEnable) {
        this.isLongClickEnable = isLongClickEnable;
    }

    public boolean isLongClickEnable() {
        return isLongClickEnable;
    }

    public void setLongClickEnable(boolean longClickEnable) {
        isLongClickEnable = longClickEnable;
    }
}
