/*
 * Keeps one shared controller that opens a URL in whichever app handles a view intent, always
 * starting it from the Context most recently passed to getInstance.
 */
package com.drasavik.features.payments.NewCard.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class RedirectDialogController {
    Context context;
    private static RedirectDialogController INSTANCE;
    AlertDialog mAlertDialog;
    public RedirectDialogController(Context context) {
        this.context=context;

    }

    /**
     * The first call creates the shared instance; later calls keep that instance but replace its
     * Context, so showDialog starts the activity from the latest caller.
     */
    public static RedirectDialogController getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RedirectDialogController(context);
        } else {
            INSTANCE.context = context;
        }

        return INSTANCE;
    }




    /**
     * Parses the string into a Uri and starts an ACTION_VIEW intent from the stored Context; no
     * AlertDialog is involved.
     */
    public void showDialog(String Url){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
        context.startActivity(intent);



    }
    /**
     * Dismisses and clears the held dialog only when one is set, so a second call does nothing.
     */
    public void dismissDialog(){
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

    }


}
