package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class MobileRechargeResponseListener implements Response.Listener {
    public final MobileRechargeFragment fragment;
    public final ProgressDialog progressDialog;

    public MobileRechargeResponseListener(MobileRechargeFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object o) {
        String response = (String) o;
        try {
            progressDialog.dismiss();
            JSONArray jsonArray = new JSONArray(response);
            JSONObject object = jsonArray.getJSONObject(0);
            String reserved2 = "";
            String reserved3 = "";
            if (!object.getString("Status").equalsIgnoreCase("")) {
                reserved2 = object.getString("Status");
            }
            if (!object.getString("Message").equalsIgnoreCase("")) {
                reserved3 = object.getString("Message");
            }

            if (reserved2.equalsIgnoreCase("True")) {
                AppUtils.fetchWalletAmount((Activity) fragment.context);
                AppUtils.showSuccessAlert((Activity) fragment.context, reserved3);
                fragment.resetSelections();
                fragment.bottomSheetDialog.dismiss();
            } else if (reserved2.equalsIgnoreCase("Pending")) {
                AppUtils.fetchWalletAmount((Activity) fragment.context);
                AppUtils.showWaitingAlert((Activity) fragment.context, "Recharge Pending");
                fragment.resetSelections();
                fragment.bottomSheetDialog.dismiss();
            } else {
                AppUtils.showErrorAlert((Activity) fragment.context, reserved3);
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) fragment.context, "Unable to confirm recharge status");
        }
    }
}
