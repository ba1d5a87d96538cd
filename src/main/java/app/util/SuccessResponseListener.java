/*
 * Handles a string reply holding a JSON array. It dismisses the progress dialog and reads
 * Error_Code and Message from the first object. Code "200" builds a non-cancellable success alert
 * whose OK and Cancel buttons both finish the activity, through FinishOnNegativeCallback and
 * FinishOnPositiveCallback. Any other code shows the message in an error alert, and a parse
 * failure shows a fixed invalid-response alert.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

public final class SuccessResponseListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final Activity activity;

    public SuccessResponseListener(ProgressDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        dialog.dismiss();
        try {
            // An empty string does nothing beyond closing the dialog.
            if (response.length() > 0) {
                JSONArray array = new JSONArray(response);
                // An empty array "[]" throws here and ends in the invalid-response alert.
                JSONObject reply = array.getJSONObject(0);
                String errorCode = reply.getString("Error_Code");
                String msg = reply.getString("Message");
                // Compared as text. Android's org.json getString turns a number into its text
                // form, so both 200 and "200" in the reply match.
                if (errorCode.equalsIgnoreCase("200")) {
                    FancyAlertDialog.Builder builder = new FancyAlertDialog.Builder(activity);
                    builder.setTitle("Success");
                    builder.setMessage(msg);
                    builder.setAnimation(Animation.SIDE);
                    // Not cancellable, so back presses and outside taps leave it open; only a
                    // button closes it, and both buttons finish the activity.
                    builder.isCancellable(false);
                    builder.setIcon(R.drawable.ic_right, Icon.Visible);
                    builder.setBackgroundColor(Color.parseColor("#1b5e20"));
                    builder.setPositiveBtnText("OK");
                    builder.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                    builder.OnPositiveClicked(new FinishOnNegativeCallback(this));
                    builder.setNegativeBtnText("Cancel");
                    builder.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                    builder.OnNegativeClicked(new FinishOnPositiveCallback(this));
                    builder.build();
                } else {
                    AppUtils.showErrorAlert(activity, msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert(activity, "Invalid response from server");
        }
    }
}
