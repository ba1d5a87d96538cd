package com.google.firebase;

import android.content.Context;

/* Stand-in for Firebase's FirebaseOptions: the storage bucket, read from the string resource
 * google_storage_bucket as the google-services config provides it. */
public final class FirebaseOptions {

    private final String storageBucket;

    private FirebaseOptions(String storageBucket) {
        this.storageBucket = storageBucket;
    }

    public static FirebaseOptions fromResource(Context context) {
        int id = context.getResources().getIdentifier("google_storage_bucket", "string", context.getPackageName());
        return new FirebaseOptions(id == 0 ? null : context.getString(id));
    }

    public String getStorageBucket() {
        return storageBucket;
    }
}
