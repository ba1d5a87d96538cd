/*
 * Handles the string reply to a loan cash point request. It dismisses the progress dialog, parses
 * the body as a JSONArray, and reads Status and Message from the first object. A "True" status
 * builds a non-cancellable success dialog whose OK and Cancel buttons call CloseScreenCallback and
 * CloseActivityCallback, each given this handler. Any other status shows Message through
 * AppUtils.showErrorAlert. The activity field is inherited from SecondActionScreen and assigned in
 * the constructor.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;
import android.graphics.Color;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.LoanCashPoint_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

public class LoanCashPointResponseHandler extends SecondActionScreen implements Response.Listener {

    public final ProgressDialog dialog;

    public LoanCashPointResponseHandler(LoanCashPoint_Activity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to deliver a String, as a StringRequest does.
        String object = (String) response;

        try {
            // The dialog is dismissed before parsing, so it closes even when the body is empty or
            // malformed.
            dialog.dismiss();
            // An empty body shows nothing more to the user.
            if (object.length() > 0) {
                // A body that is not an array, or a missing Status or Message key, throws
                // JSONException, which is only printed.
                JSONArray array = new JSONArray((String) response);
                JSONObject jsonObject = array.getJSONObject(0);

                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");

                if (status.equalsIgnoreCase("True")) {
                    FancyAlertDialog.Builder builder = new FancyAlertDialog.Builder(activity);
                    builder.setTitle("Success");
                    builder.setMessage(message);
                    builder.setAnimation(Animation.SIDE);
                    // Not cancellable, so the dialog can only be closed through its two buttons.
                    builder.isCancellable(false);
                    builder.setIcon(R.drawable.ic_right, Icon.Visible);
                    builder.setBackgroundColor(Color.parseColor("#1b5e20"));
                    builder.setPositiveBtnText("OK");
                    builder.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                    builder.OnPositiveClicked(new CloseScreenCallback(this));
                    builder.setNegativeBtnText("Cancel");
                    builder.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                    builder.OnNegativeClicked(new CloseActivityCallback(this));
                    builder.build();
                } else {
                    AppUtils.showErrorAlert(activity, message);
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }
}
