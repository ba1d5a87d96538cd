package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The screen a submit request's listeners report back to (JsonResponseListener, HostRequestErrorListener,
 * BeneficiaryResponseListener): its activity, its context and the progress dialog shown while the request runs.
 */
public class ActivityHost {
    public Activity activity;
    public Context context;
    public ProgressDialog progressDialog;
}
