/*
 * Handles the string reply of a gas bill fetch for GasServicesFragment. On a success status it
 * stores the consumer id, consumer name and whole reply in shared AppUtils fields, plus a
 * distributor code or contact number that depends on AppUtils.gasProviderName. It then swaps the
 * fragment's intro view for its services layout under a welcome greeting. An error status shows
 * the server's data text in an alert. Any other status, or a JSON parse failure, shows the generic
 * error toast.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class BillFetchListener implements Response.Listener {
    public final GasServicesFragment fragment;
    public final ProgressDialog progressDialog;

    public BillFetchListener(GasServicesFragment gasServicesFragment, ProgressDialog progressDialog) {
        this.fragment = gasServicesFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        String jsonString = (String) response;
        try {
            // The loader is closed before parsing, so it goes away whatever the reply holds.
            progressDialog.dismiss();
            JSONObject reply = new JSONObject(jsonString);
            // A missing status key throws JSONException, which ends in the generic error toast.
            String statusStr = reply.getString("status");

            if (statusStr.equalsIgnoreCase("success")) {
                JSONObject billObj = reply.getJSONObject("bill");
                JSONObject additionalDetailsObj = billObj.getJSONObject("additionalDetails");
                JSONObject customerDetailsObj = billObj.getJSONObject("customerDetails");
                // Consumer id and name are read before any AppUtils field is written. A success
                // reply missing bill, additionalDetails, customerDetails or these keys therefore
                // changes nothing and only shows the error toast.
                String consumerId = additionalDetailsObj.getString("Lpg_Id");
                String consumerName = customerDetailsObj.getString("customerName");

                // Names are matched ignoring case. A provider matching none of the three branches
                // skips the extra fields but still gets the common fields and greeting below.
                if (AppUtils.gasProviderName.equalsIgnoreCase("Indane Gas")) {
                    String distributorCode = additionalDetailsObj.getString("DistributorCode");
                    String contactNumber = additionalDetailsObj.getString("CustomerContactNumber");
                    // keep only the last six characters of longer codes
                    if (distributorCode.length() > 6) {
                        // Worked example: a code AB123456 has length 8, so substring(2) keeps
                        // 123456. A code of six characters or fewer is stored unchanged.
                        distributorCode = distributorCode.substring(distributorCode.length() - 6);
                    }
                    AppUtils.gasDistributorCode = distributorCode;
                    AppUtils.gasMobileNumber = contactNumber;
                } else if (AppUtils.gasProviderName.equalsIgnoreCase("HP Gas")) {
                    AppUtils.gasDistributorCode = additionalDetailsObj.getString("DistributorCode");
                    // fetchScore runs here, before the consumer id and name below are written to
                    // AppUtils.
                    fragment.fetchScore();
                } else if (AppUtils.gasProviderName.equalsIgnoreCase("Bharat Gas")) {
                    AppUtils.gasMobileNumber = additionalDetailsObj.getString("CustomerContactNumber");
                }

                AppUtils.gasConsumerId = consumerId;
                // The enabled flag is kept as the string True, not a boolean.
                AppUtils.gasServiceEnabled = "True";
                // String.valueOf on the JSONObject stores the full reply as JSON text.
                AppUtils.gasBillResponse = String.valueOf(reply);
                AppUtils.gasConsumerName = consumerName;

                // The font is loaded from the app's assets on every successful reply and applied
                // to the greeting.
                Typeface typeface = Typeface.createFromAsset(fragment.context.getAssets(), "fonts/ChunkFive_Regular.otf");
                fragment.greetingView.setTypeface(typeface);
                fragment.greetingView.setText("Welcome - " + AppUtils.gasConsumerName);
                fragment.serviceIntroView.setVisibility(View.GONE);
                fragment.servicesLayout.setVisibility(View.VISIBLE);
            } else {
                if (statusStr.equalsIgnoreCase("error")) {
                    // For an error status, the data key holds the message text shown to the user.
                    String errorDetails = reply.getString("data");
                    AppUtils.showErrorAlert((Activity) fragment.context, errorDetails);
                } else {
                    Toast.makeText(fragment.context.getApplicationContext(),
                            fragment.context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            // Only JSON errors are caught here, and dismiss is called again before the toast.
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(fragment.context.getApplicationContext(),
                    fragment.context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}
