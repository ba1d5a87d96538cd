/*
 * Handles the server's reply to a fund request submission. It closes the progress dialog, reads
 * Status and Message from the first element of a JSON array, and shows a success or error alert.
 * On success it also clears the fragment's stored field values and resets its text inputs,
 * spinners and attachment preview, ready for a new request.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import app.util.AppUtils;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class FormResetListener implements Response.Listener {
    public final DistributorFundRequestFragment fragment;
    public final ProgressDialog progressDialog;

    public FormResetListener(DistributorFundRequestFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        // The reply must arrive as a String; any other type throws ClassCastException here.
        String jsonResponse = (String) response;
        // Dismissed before parsing, so the loader closes even when the reply is empty or
        // malformed.
        progressDialog.dismiss();
        try {
            // An empty reply shows no alert at all.
            if (jsonResponse.length() > 0) {
                JSONArray jsonArray = new JSONArray(jsonResponse);
                // Only the first element is read; an empty array throws JSONException, which is
                // only logged.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                // Case-insensitive, so "true" or "TRUE" also count as success.
                if (status.equalsIgnoreCase("True")) {
                    // If the network is unavailable at this point, the server's message is shown
                    // as an error and the form keeps its values.
                    if (AppUtils.isNetworkAvailable((Activity) fragment.context)) {
                        AppUtils.showSuccessAlert((Activity) fragment.context, message);
                        fragment.fromBank = "";
                        fragment.toBank = "";
                        fragment.paymentMode = "";
                        fragment.transactionNumber = "";
                        fragment.amount = "";
                        fragment.fundDate = "";
                        fragment.remark = "";
                        fragment.attachmentBase64 = "";

                        fragment.transactionNumberEdit.setText("");
                        fragment.amountEdit.setText("");
                        fragment.dateEdit.setText("");
                        fragment.remarkEdit.setText("");

                        // Each spinner goes back to its first entry.
                        fragment.fromBankSpinner.setSelection(0);
                        fragment.toBankSpinner.setSelection(0);
                        fragment.paymentModeSpinner.setSelection(0);
                        fragment.attachmentImage.setImageResource(R.drawable.ic_document);
                    } else {
                        AppUtils.showErrorAlert((Activity) fragment.context, message);
                    }
                } else {
                    AppUtils.showErrorAlert((Activity) fragment.context, message);
                }
            }
        } catch (JSONException e) {
            // Missing Status or Message keys also end here, and the user then sees no alert.
            e.printStackTrace();
        }
    }
}
