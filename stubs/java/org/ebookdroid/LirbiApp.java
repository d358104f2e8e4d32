// Stand-in for Librera's LirbiApp (the reader library, not served here): the Application that keeps the app context.
package org.ebookdroid;

import android.app.Application;
import android.content.Context;

public class LirbiApp extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
