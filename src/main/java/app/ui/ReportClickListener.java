/*
 * Click handler that shares the owning ChallanAdapter's dialogLayout as an image. It reads
 * selectedRefId and activity at click time.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class ReportClickListener implements View.OnClickListener {
    public final ChallanAdapter owner;

    public ReportClickListener(ChallanAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(owner.dialogLayout, owner.selectedRefId, owner.activity);
    }
}
