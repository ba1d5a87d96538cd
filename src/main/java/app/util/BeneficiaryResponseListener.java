/*
 * Handles a beneficiary request's string reply by parsing it as a JSON array and reading
 * Error_Code and Message from the first object. On code 200 the activity's form inputs and their
 * backing fields are cleared and a success dialog opens whose OK and Cancel buttons both refresh
 * the list through BeneficiaryOkAction and BeneficiaryCancelAction. Any other code shows the
 * server's Message in an error alert.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;

import com.android.volley.Response;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BeneficiaryListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

public final class BeneficiaryResponseListener implements Response.Listener {
    public final Activity activity;
    public final ProgressDialog progressDialog;

    public BeneficiaryResponseListener(Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object object) {
        String response = (String) object;
        try {
            // An empty body skips parsing; an empty array [] passes this check but throws at
            // getJSONObject(0), and the catch below swallows that, so no alert appears.
            if (response.length() > 0) {
                JSONArray responseArray = new JSONArray(response);
                JSONObject childObj = responseArray.getJSONObject(0);
                String errorCode = childObj.getString("Error_Code");
                String message = childObj.getString("Message");

                // The code is compared as a string ignoring case; 200 is the only success value.
                if (errorCode.equalsIgnoreCase("200")) {
                    ((BeneficiaryListActivity) activity).beneficiaryNameInput.setText("");
                    ((BeneficiaryListActivity) activity).accountNumberInput.setText("");
                    ((BeneficiaryListActivity) activity).ifscCodeInput.setText("");

                    ((BeneficiaryListActivity) activity).beneficiaryName = "";
                    ((BeneficiaryListActivity) activity).accountNumber = "";
                    ((BeneficiaryListActivity) activity).ifscCode = "";

                    ((BeneficiaryListActivity) activity).ifscCodeLayout.setVisibility(View.GONE);
                    ((BeneficiaryListActivity) activity).verifyAccountText.setVisibility(View.GONE);

                    FancyAlertDialog.Builder dialog = new FancyAlertDialog.Builder(activity);
                    dialog.setTitle("Success");
                    dialog.setMessage(message);
                    dialog.setAnimation(Animation.SIDE);
                    // Marked not cancellable, which leaves the two buttons as the way out, and
                    // both of them refresh the list.
                    dialog.isCancellable(false);
                    Icon iconVisibility = Icon.Visible;
                    dialog.setIcon(R.drawable.ic_right, iconVisibility);
                    dialog.setBackgroundColor(Color.parseColor("#1b5e20"));
                    dialog.setPositiveBtnText("OK");
                    dialog.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                    // Both actions receive this listener so they can reach its activity.
                    dialog.OnPositiveClicked(new BeneficiaryOkAction(this));
                    dialog.setNegativeBtnText("Cancel");
                    dialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                    dialog.OnNegativeClicked(new BeneficiaryCancelAction(this));
                    dialog.build();
                } else {
                    AppUtils.showErrorAlert(activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not parsing threw a JSONException, so the loader closes on every parsed
        // or malformed reply.
        progressDialog.dismiss();
    }
}
