/*
 * Click handler that reads the owning adapter's dialog container layout, receipt transaction id
 * and activity at click time and passes them to AppUtils.shareViewAsImage.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class EducationFeesShareListener implements View.OnClickListener {
    public final EducationFeesAdapter owner;

    public EducationFeesShareListener(EducationFeesAdapter educationFeesAdapter) {
        this.owner = educationFeesAdapter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(owner.dialogContainerLayout, owner.receiptTxnId, owner.activity);
    }
}
