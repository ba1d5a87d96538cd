package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CashWithdrawalHistoryErrorListener implements Response.ErrorListener {

    public final CashWithdrawalFragment host;

    public CashWithdrawalHistoryErrorListener(CashWithdrawalFragment host) {
        this.host = host;
    }

    /**
     * On any request error the host's progress dialog is only dismissed and nothing is shown.
     */
    @Override
    public void onErrorResponse(VolleyError __) {
        host.loadingDialog.dismiss();
    }
}
