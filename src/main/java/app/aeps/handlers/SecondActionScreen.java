package app.aeps.handlers;

import android.app.Activity;

/**
 * A response handler that holds the activity its success dialog closes; CloseActivityCallback and
 * CloseScreenCallback finish that activity.
 */
public abstract class SecondActionScreen {
    public Activity activity;
}
