/*
 * Handles the string reply to a SettlementFragment request. The progress dialog closes first. The
 * code then reads Error_Code and Message from the first object of a JSON array. On code "200" it
 * shows a success alert and switches the screen to the add-beneficiary layout, hiding the
 * beneficiary list and error layouts.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class ErrorCodeCallback implements Response.Listener {

    public final SettlementFragment owner;
    public final ProgressDialog dialog;

    public ErrorCodeCallback(SettlementFragment settlementFragment, ProgressDialog progressDialog) {
        this.owner = settlementFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        String results = (String) response;
        dialog.dismiss();
        try {
            // An empty reply does nothing. An empty array makes getJSONObject(0) throw, which ends
            // in the catch.
            if (results.length() > 0) {
                JSONArray jsonArray = new JSONArray(results);
                JSONObject json_data = jsonArray.getJSONObject(0);
                String Sts = json_data.getString("Error_Code");
                String msg = json_data.getString("Message");
                // An empty Error_Code shows no alert at all; any other non-empty code shows
                // Message as an error.
                if (!Sts.equalsIgnoreCase("")) {
                    if (Sts.equalsIgnoreCase("200")) {
                        AppUtils.showSuccessAlert((Activity) owner.context, msg);
                        owner.addBeneficiaryLayout.setVisibility(View.VISIBLE);
                        owner.beneficiaryListLayout.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.GONE);
                    } else
                        AppUtils.showErrorAlert((Activity) owner.context, msg);
                }

            }
        } catch (JSONException e) {
            // Only the parse-failure path touches the swipe-refresh spinner, stopping it.
            owner.swipeRefresh.setRefreshing(false);
            e.printStackTrace();

        }
    }
}
