/*
 * Handles the challan list's Volley reply, which arrives as a JSON array. It closes the loader,
 * then reads Status and Message from the first element. It shows either a success dialog with OK
 * and Cancel buttons or the shared error alert. The button callbacks are built around this
 * listener, which exposes the owning fragment and the dialog through its public fields.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

public class BankTransactionResponseListener implements Response.Listener {
    public final ProgressDialog loading;
    public final ChallanListFragment owner;

    public BankTransactionResponseListener(ChallanListFragment owner, ProgressDialog loading) {
        this.owner = owner;
        this.loading = loading;
    }


    @Override
    public void onResponse(Object response) {

        // The cast expects the request to deliver a JSONArray; any other body type throws
        // ClassCastException before the loader is dismissed.
        JSONArray replyArray = (JSONArray) response;
        loading.dismiss();
        try {
            // An empty array shows no dialog at all; only the loader has been closed.
            if (replyArray.length() > 0) {
                JSONObject result;
                String status, message;
                result = replyArray.getJSONObject(0);

                status = result.getString("Status");
                message = result.getString("Message");

                // Matching ignores case, so "true" or "TRUE" also counts as success; any other
                // value, including an empty one, shows the error alert with the server's message.
                if (status.equalsIgnoreCase("True")) {

                    FancyAlertDialog.Builder dialogBuilder = new FancyAlertDialog.Builder((Activity) owner.context);
                    dialogBuilder.setTitle("Success");
                    dialogBuilder.setMessage(message);
                    dialogBuilder.setAnimation(Animation.SIDE);
                    dialogBuilder.isCancellable(false);
                    Icon iconVisibility = Icon.Visible;
                    dialogBuilder.setIcon(R.drawable.ic_right, iconVisibility);
                    dialogBuilder.setBackgroundColor(Color.parseColor("#1b5e20"));
                    dialogBuilder.setPositiveBtnText("OK");
                    dialogBuilder.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                    dialogBuilder.OnPositiveClicked(new BackPressCallback2(this));
                    dialogBuilder.setNegativeBtnText("Cancel");
                    dialogBuilder.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                    dialogBuilder.OnNegativeClicked(new BackPressCallback3(this));
                    dialogBuilder.build();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
