package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import app.util.AppUtils;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditCardPaymentResponseListener implements Response.Listener<String> {
    public final CreditCardFragment owner;
    public final ProgressDialog progressDialog;

    public CreditCardPaymentResponseListener(CreditCardFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONArray replies = new JSONArray(response);
                JSONObject reply = replies.getJSONObject(0);
                String status = reply.getString("Status");
                if (status.equalsIgnoreCase("True")) {
                    String message = reply.getString("Message");
                    AppUtils.showSuccessAlert((Activity) owner.context, message);
                    owner.cardNumber = "";
                    owner.customerName = "";
                    owner.emailId = "";
                    owner.ifscCode = "";
                    owner.mobileNumber = "";
                    owner.amountValue = "";
                    owner.cardNumberInput.setText("");
                    owner.nameInput.setText("");
                    owner.emailInput.setText("");
                    owner.mobileInput.setText("");
                    owner.amountInput.setText("");
                    ArrayAdapter<String> bankNamesAdapter = new ArrayAdapter<String>(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.arrBankName);
                    owner.bankSpinner.setAdapter(bankNamesAdapter);
                } else {
                    String message = reply.getString("Message");
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
