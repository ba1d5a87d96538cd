/*
 * Click handler that closes the fragment's mobile dialog and then performs a back press on its
 * host Activity.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

public class CancelOnClickListener implements View.OnClickListener {
    public final EshramFragment fragment;

    public CancelOnClickListener(EshramFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mobileDialog.dismiss();
        // The fragment's context must be an Activity for this cast to succeed.
        Activity activity = (Activity) fragment.context;
        activity.onBackPressed();
    }
}
