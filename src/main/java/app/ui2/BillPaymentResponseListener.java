package app.ui2;

import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

/**
 * Response handler that dismisses the dialog and shows a success or failure alert
 * based on the returned status.
 */
public class BillPaymentResponseListener implements Response.Listener {

    public final BillPaymentFragment owner;
    public final ProgressDialog dialog;

    public BillPaymentResponseListener(BillPaymentFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        dialog.dismiss();
        try {
            if (jsonResponse.length() > 0) {
                String statusMessage = jsonResponse.getString("Status");
                String msg = jsonResponse.getString("message");
                if (statusMessage.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(owner.getActivity(), msg);
                    owner.billDialog.dismiss();
                    owner.clearForm();
                } else {
                    AppUtils.showErrorAlert(owner.getActivity(), msg);
                    owner.billDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
