package com.google.firebase;

import android.content.Context;

/* Stand-in for Firebase's FirebaseApp (firebase-storage, which the app uses it for, is not served by
 * the registry): the default app, initialised by FirebaseInitProvider from the app's resources. */
public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final FirebaseOptions options;

    private FirebaseApp(Context applicationContext, FirebaseOptions options) {
        this.applicationContext = applicationContext;
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            defaultApp = new FirebaseApp(appContext, FirebaseOptions.fromResource(appContext));
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public void checkNotDeleted() {
    }

    public Context getApplicationContext() {
        checkNotDeleted();
        return applicationContext;
    }

    public FirebaseOptions getOptions() {
        checkNotDeleted();
        return options;
    }
}
