/*
 * Handles a Volley reply carrying a JSON array, reading Status and Message from its first element
 * after closing the progress dialog. On "True" it shows the message as success, refreshes the
 * wallet and tokens, and blanks the fragment's registration fields and form widgets. On "False" it
 * shows the message as an error. A JSON parse failure is only logged.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class FundRequestResponseListener implements Response.Listener {

    private final DistributorRegistrationFragment fragment;
    private final ProgressDialog dialog;

    public FundRequestResponseListener(DistributorRegistrationFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects the request to deliver a JSONArray.
        JSONArray reply = (JSONArray) response;
        try {

            // Dismissed before any parsing, so the dialog closes even for an empty array or an
            // unrecognised status.
            dialog.dismiss();
            // An empty array leaves the form untouched and shows no alert.
            if (reply.length() > 0) {
                JSONObject result = reply.getJSONObject(0);
                String status = result.getString("Status");
                String message = result.getString("Message");

                // The comparison ignores case, so "true" also matches. A status other than true or
                // false shows nothing.
                if (status.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) fragment.context, message);
                    AppUtils.fetchWalletAndTokens((Activity) fragment.context);

                    // The stored values are cleared first, and then the widgets showing them are
                    // reset, so the fragment's state and screen match again.
                    fragment.memberType = "";
                    fragment.firstName = "";
                    fragment.lastName = "";
                    fragment.mobileNumber = "";
                    fragment.email = "";
                    fragment.pinCode = "";
                    fragment.state = "";
                    fragment.stateId = "";
                    fragment.city = "";

                    fragment.firstNameEdit.setText("");
                    fragment.lastNameEdit.setText("");
                    fragment.mobileEdit.setText("");
                    fragment.emailEdit.setText("");
                    fragment.pinCodeEdit.setText("");
                    // setSelection(0) puts each spinner back on its first entry.
                    fragment.memberTypeSpinner.setSelection(0);
                    fragment.stateSpinner.setSelection(0);
                    fragment.citySpinner.setSelection(0);

                } else if (status.equalsIgnoreCase("False")) {
                    AppUtils.showErrorAlert((Activity) fragment.context, message);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

            dialog.dismiss();
        }
    }
}
