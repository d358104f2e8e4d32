/*
 * Event carrying a single disable flag, set at construction and changeable through its setter.
 */
package com.drasavik.features.archive.domain.event;

public class DisableButton {
    private boolean isDisable;

    public DisableButton(boolean isDisable) {
        this.isDisable = isDisable;
    }

    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }
}
