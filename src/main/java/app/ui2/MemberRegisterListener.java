/*
 * Volley success callback for member registration that dismisses the progress dialog it was given,
 * then reads the JSON reply. The success dialog wires its OK and Cancel buttons to two callbacks
 * built with this listener, through which they can reach owner and dialog. Both dialog paths cast
 * owner.context to Activity, so the fragment must be attached to an Activity when the reply
 * arrives.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.renrilio.renrilio.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

/**
 * Handles the member-registration reply. A returned reference id opens Animation success dialog showing
 * it, and an "error" key opens an error alert.
 */
public class MemberRegisterListener implements Response.Listener {
    public final AddMemberFragment owner;

    public final ProgressDialog dialog;

    public MemberRegisterListener(AddMemberFragment addMemberFragment, ProgressDialog show) {
        owner=addMemberFragment;
        dialog=show;
    }

    @Override
    public void onResponse(Object ob) {
        JSONObject response = (JSONObject) ob;
        // Dismissed before parsing so the progress dialog closes even when the reply is empty or a
        // JSONException follows.
        dialog.dismiss();
        try {
            // An empty object shows nothing. Both keys are checked on their own, so Animation reply
            // holding both opens both dialogs.
            if (response.length() > 0) {
                if (response.has("beneficiary_reference_id")) {
                    String memberId = (response.getString("beneficiary_reference_id"));
                    FancyAlertDialog.Builder verifyDialog = new FancyAlertDialog.Builder((Activity) owner.context);
                    verifyDialog.setTitle("Successfully Member Register");
                    verifyDialog.setMessage("Member ID - " + memberId);
                    verifyDialog.setAnimation(Animation.SIDE);
                    // Passing false means the dialog closes through its OK or Cancel button rather
                    // than by tapping outside it.
                    verifyDialog.isCancellable(false);
                    Icon showIconRight = Icon.Visible;
                    verifyDialog.setIcon(R.drawable.ic_right, showIconRight);
                    verifyDialog.setBackgroundColor(Color.parseColor("#1b5e20"));
                    verifyDialog.setPositiveBtnText("OK");
                    verifyDialog.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                    verifyDialog.OnPositiveClicked(new AddMemberCallback2(this));
                    verifyDialog.setNegativeBtnText("Cancel");
                    verifyDialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                    verifyDialog.OnNegativeClicked(new AddMemberCallback(this));
                    verifyDialog.build();
                }
                if (response.has("error")) {
                    // The server's error text is shown as received.
                    AppUtils.showErrorAlert((Activity) owner.context, response.getString("error"));
                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed, so after the dismissed progress dialog the user
            // sees no message.
            e.printStackTrace();
        }
    }
}
