/*
 * Processes the forgot-password status reply, a JSON array whose first element carries Status and
 * Message. The loader is dismissed before parsing, so it closes even when the array is empty or
 * malformed. "True" opens a non-cancellable success dialog, "False" shows the server message as an
 * error alert, and any other value shows a generic error toast.
 */
package app.ui2;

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

public class StatusResponseListener9 implements Response.Listener {
    public final ProgressDialog dialog;
    public final ForgotPasswordFragment owner;

    public StatusResponseListener9(ForgotPasswordFragment fragment, ProgressDialog progressDialog) {
        owner = fragment;
        dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonObject = (JSONArray) response;
        dialog.dismiss();
        try {
            // An empty array shows nothing at all. Only index 0 is read, so any later elements are
            // ignored.
            if (jsonObject.length() > 0) {
                JSONObject jsonObject1 = jsonObject.getJSONObject(0);
                owner.otpCode = jsonObject1.getString("Status");
                // The comparison ignores case, so "TRUE" and "true" both count as success. The
                // status is also kept on the fragment as otpCode.
                if (owner.otpCode.equalsIgnoreCase("True")) {
                    FancyAlertDialog.Builder dialogBuilder = new FancyAlertDialog.Builder
                            ((Activity) owner.context);
                    dialogBuilder.setTitle("Success");
                    dialogBuilder.isCancellable(false);
                    dialogBuilder.setMessage(jsonObject1.getString("Message"));
                    dialogBuilder.setAnimation(Animation.SIDE);
                    dialogBuilder.isCancellable(false);
                    dialogBuilder.setIcon(R.drawable.ic_right, Icon.Visible);
                    dialogBuilder.setBackgroundColor(Color.parseColor("#1b5e20"));
                    dialogBuilder.setPositiveBtnText("OK");
                    dialogBuilder.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                    // Both button callbacks are built with this listener rather than with the
                    // fragment.
                    dialogBuilder.OnPositiveClicked(new ExitDialogCallback(this));
                    dialogBuilder.setNegativeBtnText("Cancel");
                    dialogBuilder.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                    dialogBuilder.OnNegativeClicked(new BackAfterDismissListener(this));
                    dialogBuilder.build();
                } else if (owner.otpCode.equalsIgnoreCase("False")) {
                    String message = jsonObject1.getString("Message");
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                } else {
                    Toast.makeText(owner.context.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                }

            }
        } catch (JSONException e) {
            // A missing Status or Message key ends up here and is only logged; the loader was
            // already dismissed above.
            e.printStackTrace();
        }
    }
}
