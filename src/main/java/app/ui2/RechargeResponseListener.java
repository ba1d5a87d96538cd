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
    public void onResponse(Object obj) {

        final JSONObject jSONObject = (JSONObject) obj;
        progressDialog.dismiss();

        try {

            if (jSONObject.length() > 0) {
                JSONObject jSONObject2 = jSONObject.getJSONArray("records").getJSONObject(0);
                if (jSONObject2.length() > 2) {
                    rechargeFragment.monthlyRecharge = jSONObject2.getString("MonthlyRecharge");
                    rechargeFragment.balance = jSONObject2.getString("Balance");
                    rechargeFragment.customerName = jSONObject2.getString("customerName");
                    rechargeFragment.nextRechargeDate = jSONObject2.getString("NextRechargeDate");
                    rechargeFragment.plan = jSONObject2.getString("planname");
                    rechargeFragment.showCustomerInfoDialog();
                    return;
                }
                AppUtils.showErrorAlert((Activity) rechargeFragment.context, jSONObject2.getString("desc"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity) rechargeFragment.context, "Customer Not Found");
        }
    }
}
