package app.util;

import android.view.View;

import com.renrilio.renrilio.activity.BeneficiaryListActivity;

import d.v.a.a.c_2;

public class BeneficiaryOkAction implements c_2 {
    public final BeneficiaryResponseListener parent;

    public BeneficiaryOkAction(BeneficiaryResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void a() {
        ((BeneficiaryListActivity) parent.activity).addBeneficiaryLayout.setVisibility(View.GONE);
        ((BeneficiaryListActivity) parent.activity).beneficiaryListLayout.setVisibility(View.VISIBLE);

        ((BeneficiaryListActivity) parent.activity).beneficiaries.clear();

        AppUtils.fetchBeneficiaries(parent.activity, ((BeneficiaryListActivity) parent.activity).phoneNumber);

        AppUtils.loadBeneficiaryBanks(parent.activity);
    }
}
