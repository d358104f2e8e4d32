/*
 * Event carrying one boolean, set in the constructor or through setEnableButton and read back
 * through isEnableButton.
 */
package com.drasavik.features.library.domain.events;

public class ToggleMultiSelectionArchiveIcon {

    private boolean enableButton;

    public ToggleMultiSelectionArchiveIcon(boolean enableButton) {
        this.enableButton = enableButton;
    }

    public boolean isEnableButton() {
        return enableButton;
    }

    public void setEnableButton(boolean enableButton) {
        this.enableButton = enableButton;
    }
}
