/*
 * Handles a Volley response that must be a JSONArray, reading only its first object. If Error_Code
 * is "200", it clears the owner's selectedFdId and builds a success dialog showing the Status
 * text. That dialog's OK runs RefreshCallback and its Cancel runs DisputeClickHandler, both given
 * this listener. Any other code shows Status in an error alert, and an empty array shows the
 * generic error toast. The progress dialog is dismissed before each outcome and also when reading
 * the JSON throws.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

public class ResultResponseListener implements Response.Listener {
    public final FdReportAdapter owner;
    public final ProgressDialog progressDialog;

    public ResultResponseListener(FdReportAdapter owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object result) {
        // A result of any other type fails this cast before the progress dialog is dismissed.
        JSONArray response = (JSONArray) result;
        String errorCode;
        try {
            if (response.length() > 0) {
                progressDialog.dismiss();

                JSONObject jsonObject = response.getJSONObject(0);
                // Throws JSONException if Error_Code is absent. The catch then dismisses the
                // progress dialog and only prints the trace.
                errorCode = jsonObject.getString("Error_Code");

                if (errorCode.equalsIgnoreCase("200")) {
                    // Cleared before the dialog appears, so it stays cleared even if the user
                    // picks Cancel.
                    owner.selectedFdId = "";

                    // owner.context must be an Activity, both here and for the error alert below.
                    FancyAlertDialog.Builder alertDialog = new FancyAlertDialog.Builder((Activity) owner.context);
                    alertDialog.setTitle("Success");
                    alertDialog.setMessage(jsonObject.getString("Status"));
                    alertDialog.setAnimation(Animation.SIDE);
                    alertDialog.isCancellable(false);
                    Icon iconVisibility = Icon.Visible;
                    alertDialog.setIcon(R.drawable.ic_right, iconVisibility);
                    alertDialog.setBackgroundColor(Color.parseColor("#1b5e20"));
                    alertDialog.setPositiveBtnText("OK");
                    alertDialog.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                    alertDialog.OnPositiveClicked(new RefreshCallback(this));
                    alertDialog.setNegativeBtnText("Cancel");
                    alertDialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                    alertDialog.OnNegativeClicked(new DisputeClickHandler(this));
                    alertDialog.build();
                } else {

                    progressDialog.dismiss();
                    AppUtils.showErrorAlert((Activity) owner.context, jsonObject.getString("Status"));
                }
            } else {
                // Empty response: show a generic error
                progressDialog.dismiss();
                Toast.makeText(owner.context.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
