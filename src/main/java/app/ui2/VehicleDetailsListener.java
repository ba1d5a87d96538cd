/*
 * Renders a vehicle registration lookup into RcVerifyFragment. When the reply's message is
 * success, it reads the registration, owner, engine, chassis and other fields from data and
 * data.rto, bolds each detail view and fills it, writing N.A for empty or null values. It then
 * builds a QR image URL whose data parameter encodes a summary of those details, stores it in
 * pendingText and loads it with Picasso into qrImageView before showing rcView. A non-success
 * message is shown as an error alert. A missing required field or a parse failure hides rcView.
 */
package app.ui2;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.android.volley.Response;

public class VehicleDetailsListener implements Response.Listener {

    public final RcVerifyFragment fragment;
    public final ProgressDialog progressDialog;

    public VehicleDetailsListener(RcVerifyFragment rcVerifyFragment, ProgressDialog progressDialog) {
        this.fragment = rcVerifyFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jSONObjectResponse = (JSONObject) response;
        // Dismissed before any parsing, so the loader closes on every reply, including empty or
        // malformed ones.
        progressDialog.dismiss();

        try {
            // An empty object skips everything, leaving rcView and the alerts as they were.
            if (jSONObjectResponse.length() > 0) {
                // The message key doubles as the status. Any value other than success, in any
                // case, is shown verbatim in the error alert below.
                String success = jSONObjectResponse.getString("message");
                if (success.equalsIgnoreCase("success")) {
                    JSONObject data = jSONObjectResponse.getJSONObject("data");
                    // getJSONObject and getString throw JSONException for a missing key, which
                    // reaches the outer catch and hides rcView. A JSON null comes back from
                    // getString as the text null, so the checks below test for it.
                    JSONObject rto = data.getJSONObject("rto");
                    String lntLoc = rto.getString("lntLoc");
                    String registrationNo = data.getString("registrationNo");
                    String chasisno = data.getString("chasisno");
                    String engineno = data.getString("engineno");
                    String ownerFName = data.getString("ownerFirstName");
                    // Only the last name uses optString, so a missing key gives an empty string
                    // instead of aborting. A JSON null still gives the text null.
                    String ownerLName = data.optString("ownerLastName");
                    String regDate = data.getString("registrationDate");
                    String fuel = data.getString("fuel");
                    String address2 = data.getString("permanentAddress");
                    String make = data.getString("make");
                    String model = data.getString("model");

                    // All detail views are bolded on each successful reply, before their text is
                    // set.
                    fragment.titleView.setTypeface(null, Typeface.BOLD);
                    fragment.rtoView.setTypeface(null, Typeface.BOLD);
                    fragment.regNoView.setTypeface(null, Typeface.BOLD);
                    fragment.chassisNoView.setTypeface(null, Typeface.BOLD);
                    fragment.engineNoView.setTypeface(null, Typeface.BOLD);
                    fragment.ownerNameView.setTypeface(null, Typeface.BOLD);
                    fragment.regDateView.setTypeface(null, Typeface.BOLD);
                    fragment.fuelView.setTypeface(null, Typeface.BOLD);
                    fragment.addressView.setTypeface(null, Typeface.BOLD);
                    fragment.makeView.setTypeface(null, Typeface.BOLD);
                    fragment.modelView.setTypeface(null, Typeface.BOLD);

                    // Each field follows the same rule: an empty string, or the text null in any
                    // case, shows N.A; otherwise the raw value is shown.
                    if (lntLoc.equalsIgnoreCase("") || lntLoc.equalsIgnoreCase("null")) {
                        fragment.rtoView.setText("Issuing RTO : N.A");
                    } else {
                        fragment.rtoView.setText("Issuing RTO : " + lntLoc);
                    }
                    if (registrationNo.equalsIgnoreCase("") || registrationNo.equalsIgnoreCase("null")) {
                        fragment.regNoView.setText("N.A");
                    } else {
                        fragment.regNoView.setText(registrationNo);
                    }
                    if (!chasisno.equalsIgnoreCase("") && !chasisno.equalsIgnoreCase("null")) {
                        fragment.chassisNoView.setText(chasisno);
                    } else {
                        fragment.chassisNoView.setText("N.A");
                    }
                    if (!engineno.equalsIgnoreCase("") && !engineno.equalsIgnoreCase("null")) {
                        fragment.engineNoView.setText(engineno);
                    } else {
                        fragment.engineNoView.setText("N.A");
                    }
                    if (ownerFName.equalsIgnoreCase("") || ownerFName.equalsIgnoreCase("null")) {
                        fragment.ownerNameView.setText("N.A");
                    } else {
                        // Worked example: first A and last B shows A B. First A with a missing or
                        // null last name shows just A. An empty or null first name shows N.A
                        // whatever the last name is.
                        fragment.ownerNameView.setText(ownerLName.equalsIgnoreCase("") || ownerLName.equalsIgnoreCase("null")
                                ? ownerFName : ownerFName + " " + ownerLName);
                    }
                    if (regDate.equalsIgnoreCase("") || regDate.equalsIgnoreCase("null")) {
                        fragment.regDateView.setText("N.A");
                    } else {
                        fragment.regDateView.setText(regDate);
                    }
                    if (fuel.equalsIgnoreCase("") || fuel.equalsIgnoreCase("null")) {
                        fragment.fuelView.setText("N.A");
                    } else {
                        fragment.fuelView.setText(fuel);
                    }
                    if (address2.equalsIgnoreCase("") || address2.equalsIgnoreCase("null")) {
                        fragment.addressView.setText("N.A");
                    } else {
                        fragment.addressView.setText(address2);
                    }
                    if (make.equalsIgnoreCase("") || make.equalsIgnoreCase("null")) {
                        fragment.makeView.setText("N.A");
                    } else {
                        fragment.makeView.setText(make);
                    }
                    if (model.equalsIgnoreCase("") || model.equalsIgnoreCase("null")) {
                        fragment.modelView.setText("N.A");
                    } else {
                        fragment.modelView.setText(model);
                    }

                    // A separate try block, so a failure while building or loading the QR image is
                    // only logged and rcView below is still shown.
                    try {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(ApiConfig.host("https://api.qrserver.com/v1/create-qr-code/?size=250x250"));
                        StringBuilder qrData = new StringBuilder();
                        // The owner line reuses the view's text, so it may read N.A. The other
                        // lines use the raw values, which may be empty or the text null.
                        qrData.append("Owner Name : ").append(fragment.ownerNameView.getText())
                                .append("\nReg. No. : ").append(registrationNo)
                                .append("\nChassis No. : ").append(chasisno)
                                .append("\nModel : ").append(model)
                                .append("\nFuel Used : ").append(fuel)
                                .append("\nAddress : ").append(address2);
                        // Uri.encode percent-encodes the summary so spaces, colons and newlines
                        // travel as one query value; for example, a newline becomes %0A.
                        sb2.append("&data=").append(Uri.encode(qrData.toString()));

                        // Kept on the fragment as the final URL string that Picasso loads.
                        fragment.pendingText = sb2.toString();
                        // Picasso loads asynchronously, and ImageLoadCallback2 learns of success
                        // or failure after this method has returned.
                        Picasso.get().load(fragment.pendingText).into(fragment.qrImageView, new ImageLoadCallback2(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment.rcView.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the panel keeps an earlier lookup's details from staying visible
                    // beside the error.
                    fragment.rcView.setVisibility(View.GONE);
                    AppUtils.showErrorAlert((Activity) fragment.context, success);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure hides rcView and logs the stack trace, with no alert to the user.
            fragment.rcView.setVisibility(View.GONE);
        }
    }
}
