/*
 * On a click, hands the InsuranceHistoryAdapter's receipt layout, selected transaction id and host
 * activity to AppUtils.shareViewAsImage.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class ProceedClickListener implements View.OnClickListener
{

    public final InsuranceHistoryAdapter screen;


    public ProceedClickListener(InsuranceHistoryAdapter screen)
    {
        this.screen = screen;
    }


    @Override
    public void onClick(View v)
    {
        AppUtils.shareViewAsImage(screen.receiptLayout, screen.selectedTransactionId, screen.hostActivity);
    }
}
