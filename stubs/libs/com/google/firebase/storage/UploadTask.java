/* Stand-in for Firebase Storage's UploadTask (firebase-storage is not served by the registry): copies
 * the bytes of a content Uri into the referenced file of the bucket folder on this machine. */
package com.google.firebase.storage;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask {

    private final StorageReference mStorageRef;
    private final Uri mUri;

    public class TaskSnapshot extends StorageTask.SnapshotBase {
        private final long bytesTransferred;

        TaskSnapshot(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }
    }

    public UploadTask(StorageReference storageRef, StorageMetadata metadata, Uri file, Uri existingUploadUri) {
        mStorageRef = storageRef;
        mUri = file;
    }

    @Override
    StorageReference getStorage() {
        return mStorageRef;
    }

    @Override
    public void schedule() {
        StorageTaskScheduler.getInstance().scheduleUpload(new Runnable() {
            @Override
            public void run() {
                File target = mStorageRef.getFile();
                long total = 0;
                try {
                    target.getParentFile().mkdirs();
                    InputStream in = mStorageRef.getStorage().getApp().getApplicationContext()
                            .getContentResolver().openInputStream(mUri);
                    if (in == null) {
                        throw new IOException("Could not open " + mUri);
                    }
                    try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = input.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            total += n;
                        }
                    }
                    finish(new TaskSnapshot(total), null);
                } catch (Exception e) {
                    finish(null, e);
                }
            }
        });
    }
}
