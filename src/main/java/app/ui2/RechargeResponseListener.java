/*
 * Reads the customer-lookup reply for DthRechargeFragment. After dismissing the loader, it takes
 * the first object in "records". More than two keys means a customer was found: five values are
 * copied into the fragment and showCustomerInfoDialog opens. Otherwise that record's "desc" is
 * shown as an error. Any JSONException, such as a missing array, an empty array or an absent key,
 * ends in a "Customer Not Found" alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class RechargeResponseListener implements Response.Listener {
    public final DthRechargeFragment rechargeFragment;
    public final ProgressDialog progressDialog;

    public RechargeResponseListener(DthRechargeFragment dthRechargeFragment, ProgressDialog progressDialog) {
        this.rechargeFragment = dthRechargeFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {

        final JSONObject reply = (JSONObject) response;
        progressDialog.dismiss();

        try {

            if (reply.length() > 0) {
                JSONObject record = reply.getJSONArray("records").getJSONObject(0);
                // A record with two or fewer keys falls through to the "desc" alert.
                if (record.length() > 2) {
                    rechargeFragment.monthlyRecharge = record.getString("MonthlyRecharge");
                    rechargeFragment.balance = record.getString("Balance");
                    rechargeFragment.customerName = record.getString("customerName");
                    rechargeFragment.nextRechargeDate = record.getString("NextRechargeDate");
                    rechargeFragment.plan = record.getString("planname");
                    rechargeFragment.showCustomerInfoDialog();
                    return;
                }
                AppUtils.showErrorAlert((Activity) rechargeFragment.context, record.getString("desc"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) rechargeFragment.context, "Customer Not Found");
        }
    }
}
