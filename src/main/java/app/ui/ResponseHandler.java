/*
 * Handles a Volley response for a SettlementAdapter request. It dismisses the progress dialog,
 * reads the first element of the JSON array, and on Error_Code "200" opens the adapter's OTP
 * dialog with the values captured at construction. Otherwise it shows the server's Message as an
 * error alert.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class ResponseHandler implements Response.Listener {
  public final SettlementAdapter parent;
  public final ProgressDialog progressDialog;
  public final String requestId;
  public final String referenceNumber;
  public final String billerId;
  public final String customerNumber;
  public final AlertDialog alertDialog;

  public ResponseHandler(final SettlementAdapter parent, final ProgressDialog progressDialog,
      final String requestId, final String referenceNumber, final String billerId,
      final String customerNumber, final AlertDialog alertDialog) {

    this.parent = parent;
    this.progressDialog = progressDialog;
    this.requestId = requestId;
    this.referenceNumber = referenceNumber;
    this.billerId = billerId;
    this.customerNumber = customerNumber;
    this.alertDialog = alertDialog;
  }

  @Override public void onResponse(final Object response) {
    // The response must be a JSONArray; this cast sits outside the try block.
    final JSONArray jsonArray = (JSONArray) response;
    try {
      progressDialog.dismiss();
      // An empty array only dismisses the progress dialog; no alert or OTP dialog follows.
      if (jsonArray.length() > 0) {
        final JSONObject jsonObject = jsonArray.getJSONObject(0);

        if (jsonObject.getString("Error_Code").equalsIgnoreCase("200")) {

          parent.showOtpDialog(requestId, referenceNumber, billerId, customerNumber, alertDialog);
        } else {
          final String message = jsonObject.getString("Message");
          AppUtils.showErrorAlert(parent.activity, message);
        }
      }
    } catch (final JSONException e) {
      // A missing Error_Code or Message key ends up here, after the progress dialog is already
      // dismissed.
      e.printStackTrace();
    }
  }
}
