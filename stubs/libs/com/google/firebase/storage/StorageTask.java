/* Stand-in for Firebase Storage's StorageTask (firebase-storage is not served by the registry): a
 * task that runs once and hands its snapshot or its failure to the listeners on the main thread. */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

public abstract class StorageTask {

    static final int INTERNAL_STATE_NOT_STARTED = 1;
    static final int INTERNAL_STATE_QUEUED = 2;
    static final int INTERNAL_STATE_SUCCESS = 128;
    static final int INTERNAL_STATE_FAILURE = 64;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private int currentState = INTERNAL_STATE_NOT_STARTED;
    private Object result;
    private Exception exception;

    public class SnapshotBase {
        public StorageReference getStorage() {
            return StorageTask.this.getStorage();
        }

        public StorageTask getTask() {
            return StorageTask.this;
        }
    }

    abstract StorageReference getStorage();

    abstract void schedule();

    public synchronized boolean tryChangeState(int requestedState, boolean external) {
        if (currentState == INTERNAL_STATE_NOT_STARTED && requestedState == INTERNAL_STATE_QUEUED) {
            currentState = requestedState;
            return true;
        }
        return false;
    }

    public synchronized StorageTask addOnSuccessListener(OnSuccessListener listener) {
        if (currentState == INTERNAL_STATE_SUCCESS) {
            post(listener, null);
        } else {
            successListeners.add(listener);
        }
        return this;
    }

    public synchronized StorageTask addOnFailureListener(OnFailureListener listener) {
        if (currentState == INTERNAL_STATE_FAILURE) {
            post(null, listener);
        } else {
            failureListeners.add(listener);
        }
        return this;
    }

    synchronized void finish(Object snapshot, Exception error) {
        result = snapshot;
        exception = error;
        currentState = error == null ? INTERNAL_STATE_SUCCESS : INTERNAL_STATE_FAILURE;
        if (error == null) {
            for (OnSuccessListener listener : successListeners) {
                post(listener, null);
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                post(null, listener);
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }

    private void post(final OnSuccessListener success, final OnFailureListener failure) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success != null) {
                    success.onSuccess(result);
                } else {
                    failure.onFailure(exception);
                }
            }
        });
    }
}
