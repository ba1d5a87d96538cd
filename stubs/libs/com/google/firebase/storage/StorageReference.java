/* Stand-in for Firebase Storage's StorageReference (firebase-storage is not served by the registry):
 * a path in the bucket, stored as a file under the bucket's folder on this machine. */
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;

public class StorageReference {

    private final Uri mStorageUri;
    private final FirebaseStorage mFirebaseStorage;

    public StorageReference(Uri storageUri, FirebaseStorage firebaseStorage) {
        mStorageUri = storageUri;
        mFirebaseStorage = firebaseStorage;
    }

    public StorageReference child(String pathString) {
        String path = mStorageUri.getPath() == null ? "" : mStorageUri.getPath();
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        Uri child = mStorageUri.buildUpon().path(path + pathString.replaceAll("^/+", "")).build();
        return new StorageReference(child, mFirebaseStorage);
    }

    public String getPath() {
        return mStorageUri.getPath();
    }

    public String getBucket() {
        return mStorageUri.getAuthority();
    }

    public FirebaseStorage getStorage() {
        return mFirebaseStorage;
    }

    File getFile() {
        return new File(mFirebaseStorage.getBucketDirectory(), getPath());
    }

    @Override
    public String toString() {
        return "gs://" + getBucket() + getPath();
    }
}
