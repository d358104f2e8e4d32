/*
 * Plain holder for five update-prompt values: a show flag, a target version code, a message, a
 * force flag and a disturbing flag. Values arrive through the five-argument constructor, or
 * through the setters after the empty constructor; nothing here compares versions or acts on the
 * flags.
 */
package com.drasavik.data.datamodels;

public class AppUpdateData {

    boolean showDialog;
    int appVersionCode;
    String message;
    boolean forceUpdate;
    boolean disturbing;


    public AppUpdateData(boolean showDialog, int appVersionCode, String message, boolean forceUpdate, boolean disturbing) {

        this.showDialog = showDialog;
        this.appVersionCode = appVersionCode;
        this.message = message;
        this.forceUpdate = forceUpdate;
        this.disturbing = disturbing;

    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isDisturbing() {
        return disturbing;
    }

    public void setDisturbing(boolean disturbing) {
        this.disturbing = disturbing;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    /**
     * Leaves every field at its Java default (false, 0, null), so an instance built this way
     * reports no dialog and version code 0 until the setters run.
     */
    public AppUpdateData() {

    }
}
