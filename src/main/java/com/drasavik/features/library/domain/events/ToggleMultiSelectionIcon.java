/*
 * Same shape as the archive-icon event: a single boolean set in the constructor or setEnableButton
 * and read through isEnableButton.
 */
package com.drasavik.features.library.domain.events;

public class ToggleMultiSelectionIcon {

   private boolean enableButton;

   public ToggleMultiSelectionIcon(boolean enableButton) {
      this.enableButton = enableButton;
   }

   public boolean isEnableButton() {
      return enableButton;
   }

   public void setEnableButton(boolean enableButton) {
      this.enableButton = enableButton;
   }
}
