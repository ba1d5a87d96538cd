/*
 * On click, shares the Aadhaar pay adapter's dialog layout as an image, using its rrnCopy and
 * activity read at click time.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class ShareDialogListener implements View.OnClickListener {

    public final AadharPayHistoryAdapter owner;

    public ShareDialogListener(AadharPayHistoryAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(owner.dialogLayout,owner.rrnCopy, owner.activity);
    }
}
