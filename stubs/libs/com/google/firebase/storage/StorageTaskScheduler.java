/* Stand-in for Firebase Storage's StorageTaskScheduler (firebase-storage is not served by the
 * registry): runs uploads and commands on background threads. */
package com.google.firebase.storage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StorageTaskScheduler {

    private static final StorageTaskScheduler sInstance = new StorageTaskScheduler();

    private final ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService commandExecutor = Executors.newSingleThreadExecutor();

    public static StorageTaskScheduler getInstance() {
        return sInstance;
    }

    public void scheduleUpload(Runnable task) {
        uploadExecutor.execute(task);
    }

    public void scheduleCommand(Runnable task) {
        commandExecutor.execute(task);
    }
}
