package app.ui2;

import android.app.ProgressDialog;

import app.util.AppUtils;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AmountResponseListener implements Response.Listener {
    public final GasServicesFragment gasServicesFragment;
    public final ProgressDialog progressDialog;

    public AmountResponseListener(GasServicesFragment gasServicesFragment, ProgressDialog progressDialog) {
        this.gasServicesFragment = gasServicesFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        progressDialog.dismiss();

        try {
            if (reply.length() > 0) {
                String status = reply.getString("Status");
                String message = reply.getString("message");

                if (status.equalsIgnoreCase("Success")) {

                    gasServicesFragment.amount = reply.getString("amount");
                    gasServicesFragment.consumerName = reply.getString("Customer_Name");
                    gasServicesFragment.refId = reply.getString("ref_id");
                    gasServicesFragment.showBillDialog();
                } else {
                    AppUtils.showErrorAlert(gasServicesFragment.getActivity(), message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
