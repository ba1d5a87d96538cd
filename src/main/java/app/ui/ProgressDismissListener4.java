package app.ui;

import android.app.ProgressDialog;

public class ProgressDismissListener4 implements d.a.b.q_2.a {

    public final ProgressDialog pd;

    /**
     * The adapter argument is ignored; only the progress dialog is kept.
     */
    public ProgressDismissListener4(MunicipalTaxHistoryAdapter adapter, ProgressDialog pd) {
        this.pd = pd;
    }

    @Override
    public void a(d.a.b.u error) {

        pd.dismiss();

    }

}
