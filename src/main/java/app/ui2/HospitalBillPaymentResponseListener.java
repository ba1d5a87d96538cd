package app.ui2;

import android.app.ProgressDialog;

import app.util.AppUtils;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Handles a JSON object reply; its Status and lowercase "message" keys decide the outcome.
 */
public class HospitalBillPaymentResponseListener implements Response.Listener {
    public final HospitalBillFragment owner;
    public final ProgressDialog progressDialog;

    public HospitalBillPaymentResponseListener(HospitalBillFragment hospitalBillFragment, ProgressDialog progressDialog) {
        this.owner = hospitalBillFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        progressDialog.dismiss();
        try {
            // An empty object only closes the progress dialog.
            if (reply.length() > 0) {
                String status = reply.getString("Status");
                String message = reply.getString("message");
                // Only "Success", in any case, resets the form; any other status shows the error
                // and closes the details dialog but keeps the form entries.
                if (status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(owner.getActivity(), message);
                    owner.detailsDialog.dismiss();
                    owner.resetForm();
                    return;
                }
                AppUtils.showErrorAlert(owner.getActivity(), message);
                owner.detailsDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
