/*
 * Handles Cancel on the beneficiary success dialog the same way the OK action does: it hides the
 * add form, shows the list, empties the beneficiaries list, fetches it again for the stored phone
 * number and reloads the banks. parent.activity must be a BeneficiaryListActivity.
 */
package app.util;

import android.view.View;

import com.renrilio.renrilio.activity.BeneficiaryListActivity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class BeneficiaryCancelAction implements FancyAlertDialogListener {
    public final BeneficiaryResponseListener parent;

    public BeneficiaryCancelAction(BeneficiaryResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void OnClick() {
        ((BeneficiaryListActivity) parent.activity).addBeneficiaryLayout.setVisibility(View.GONE);
        ((BeneficiaryListActivity) parent.activity).beneficiaryListLayout.setVisibility(View.VISIBLE);

        ((BeneficiaryListActivity) parent.activity).beneficiaries.clear();

        AppUtils.fetchBeneficiaries(parent.activity, ((BeneficiaryListActivity) parent.activity).phoneNumber);

        AppUtils.loadBeneficiaryBanks(parent.activity);
    }
}
