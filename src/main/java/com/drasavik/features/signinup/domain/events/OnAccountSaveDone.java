/*
 * Callback interface for code to run once an account save finishes.
 */
package com.drasavik.features.signinup.domain.events;

public interface OnAccountSaveDone {
    public void onSaveDone();
}
