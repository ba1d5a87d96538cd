package app.aeps.handlers;

import com.renrilio.renrilio.activity.E_KYC_Activity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Finishes the E_KYC_Activity reached through its KycResultHandler owner when the attached dialog
 * button is clicked; its behaviour matches EkycCloseListener.
 */
public class EkycFinishCallback implements FancyAlertDialogListener {

    public final E_KYC_Activity.KycResultHandler owner;

    public EkycFinishCallback(E_KYC_Activity.KycResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        owner.activity.finish();
    }
}
