/* Stand-in for Firebase Storage's GetDownloadUrlTask (firebase-storage is not served by the registry):
 * answers the download Uri of a stored object, here the file on this machine that holds it. */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;

public class GetDownloadUrlTask implements Runnable {

    private final StorageReference mStorageRef;
    private final TaskCompletionSource<Uri> mPendingResult;

    public GetDownloadUrlTask(StorageReference storageRef, TaskCompletionSource<Uri> pendingResult) {
        mStorageRef = storageRef;
        mPendingResult = pendingResult;
    }

    @Override
    public void run() {
        File file = mStorageRef.getFile();
        if (file.exists()) {
            mPendingResult.setResult(Uri.fromFile(file));
        } else {
            mPendingResult.setException(new FileNotFoundException("Object does not exist at location: " + mStorageRef));
        }
    }
}
