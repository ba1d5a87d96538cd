package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class RechargeHistoryErrorListener implements Response.ErrorListener {
    public final HistoryFragment owner;

    public RechargeHistoryErrorListener(HistoryFragment historyfragment) {
        owner = historyfragment;
    }

    /**
     * On any Volley error only the owner's progress dialog is dismissed.
     */
    public void onErrorResponse(VolleyError volleyerror) {
        owner.loadingDialog.dismiss();
    }
}
