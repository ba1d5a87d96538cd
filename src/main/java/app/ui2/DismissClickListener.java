/*
 * Closes the CreditCardFilterFragment's bottom sheet dialog on click; that dialog field must be
 * set before any click arrives.
 */
package app.ui2;

import android.view.View;

public class DismissClickListener implements View.OnClickListener
{
    public final CreditCardFilterFragment activity;

    public DismissClickListener(CreditCardFilterFragment mainActivity)
    {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.bottomSheetDialog.dismiss();
    }
}
