/*
 * Handles a Volley success reply that must be a JSONArray, which the listener casts without
 * checking. It closes the dialog before parsing, so the dialog also closes on an empty array or
 * bad JSON. Then it reads Status and Message from the first element only. On "Success", in any
 * case, it starts a PrintReceiptThread with the stored form values. Any other status shows Message
 * in an alert. A missing key throws JSONException, which is only printed.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

/**
 * Success callback for a payment request. It holds the form values so a successful reply can pass
 * them to PrintReceiptThread.
 */
public class PaymentResponseListener3 implements Response.Listener {
    public final MicroAtmFragment host;
    public final ProgressDialog progressDialog;
    public final String mobileNumber;
    public final String amount;
    public final String rrnNumber;
    public final String date;
    public final String serviceType;
    public final String oldMap;
    public final String newMap;
    public final String description;

    public PaymentResponseListener3(MicroAtmFragment host, ProgressDialog progressDialog,
                                    String mobileNumber, String amount, String rrnNumber, String date,
                                    String serviceType, String oldMap, String newMap, String description) {
        this.host = host;
        this.progressDialog = progressDialog;
        this.mobileNumber = mobileNumber;
        this.amount = amount;
        this.rrnNumber = rrnNumber;
        this.date = date;
        this.serviceType = serviceType;
        this.oldMap = oldMap;
        this.newMap = newMap;
        this.description = description;
    }

    @Override
    public void onResponse(Object responseObj) {
        JSONArray responseArray = (JSONArray) responseObj;
        progressDialog.dismiss();
        try {
            if (responseArray.length() > 0) {
                JSONObject responseJson = responseArray.getJSONObject(0);
                String status = responseJson.getString("Status");
                String message = responseJson.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    // The arguments are in a different order than this listener's constructor
                    // (serviceType and date come before oldMap, newMap and rrnNumber), so they
                    // must stay in line with PrintReceiptThread's parameter order.
                    new PrintReceiptThread(host, mobileNumber, amount, serviceType, date, oldMap, newMap,
                            rrnNumber, description).start();
                } else {
                    // host.context must be an Activity for the alert cast to succeed.
                    AppUtils.showErrorAlert((Activity) host.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
