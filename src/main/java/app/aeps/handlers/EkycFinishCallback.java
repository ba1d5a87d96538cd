package app.aeps.handlers;

import com.renrilio.renrilio.activity.E_KYC_Activity;

import d.v.a.a.c_2;

/**
 * Callback that finishes the e-KYC activity referenced by its owner.
 */
public class EkycFinishCallback implements c_2 {

    public final E_KYC_Activity.KycResultHandler owner;

    public EkycFinishCallback(E_KYC_Activity.KycResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.activity.finish();
    }
}
