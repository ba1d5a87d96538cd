/*
 * Handles the JSON reply to a transfer request for the owner fragment. The progress dialog is
 * closed first. A SUCCESS status copies the receipt fields from the data object into the owner,
 * shows the receipt, clears the four input fields and closes the OTP dialog. Any other status
 * shows the reply's message in an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class TransferResponseHandler implements Response.Listener {
    public final IciciCashDepositFragment owner;
    public final ProgressDialog progressDialog;

    public TransferResponseHandler(IciciCashDepositFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONObject, or this cast throws ClassCastException.
        JSONObject jsonObject = (JSONObject) response;
        // Dismissing before parsing closes the dialog whatever the reply holds, including when
        // parsing later fails.
        progressDialog.dismiss();
        try {
            // An empty object is ignored and shows no message.
            if(jsonObject.length() > 0){
                // getString throws JSONException for a missing key, and the catch only prints it,
                // so a missing receipt field leaves the earlier fields set and skips the rest.
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("message");
                // The comparison ignores case, so "success" also counts.
                if(status.equalsIgnoreCase("SUCCESS")){
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // setup the response data for showing receipt
                    owner.merchantTrnId = dataObject.getString("merchantTranId");
                    owner.beneficiaryAccountNumber = dataObject.getString("accountNumber");
                    owner.customerMobile = dataObject.getString("mobileNumber");
                    owner.rrnNumber = dataObject.getString("bankRrn");
                    owner.beneficiaryName = dataObject.getString("beneficiaryName");
                    owner.dateTime = dataObject.getString("transactionTimestamp");
                    owner.showReceiptDialog();
                    owner.accountEditText.setText("");
                    owner.mobileEditText.setText("");
                    owner.amountEditText.setText("");
                    owner.otpEditText.setText("");
                    owner.otpDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, msg);
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
