/* Stand-in for Firebase Storage's FirebaseStorage (firebase-storage is not served by the registry):
 * a bucket kept as a folder on this machine, under the app's files directory. */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {

    public final FirebaseApp mApp;
    public final String mBucketName;

    private FirebaseStorage(String bucketName, FirebaseApp app) {
        mBucketName = bucketName;
        mApp = app;
    }

    public static FirebaseStorage getInstanceImpl(FirebaseApp app, Uri url) {
        String bucketName = url != null ? url.getHost() : null;
        if (url != null && url.getPath() != null && url.getPath().length() > 1) {
            throw new IllegalArgumentException("The storage Uri cannot contain a path element.");
        }
        return new FirebaseStorage(bucketName, app);
    }

    public FirebaseApp getApp() {
        return mApp;
    }

    File getBucketDirectory() {
        return new File(new File(mApp.getApplicationContext().getFilesDir(), "firebase-storage"), mBucketName);
    }
}
