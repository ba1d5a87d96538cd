package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;

import com.renrilio.renrilio.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import d.a.b.Response;
import d.v.a.a.a;
import d.v.a.a.b_2.b_3;
import d.v.a.a.d_2;

/**
 * Handles the member-registration reply. A returned reference id opens a success dialog showing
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
        // The loader is dismissed before parsing, so it closes even when the body is empty or
        // malformed.
        dialog.dismiss();
        try {
            // An empty object shows nothing. Both keys are checked on their own, so a reply
            // holding both opens both dialogs.
            if (response.length() > 0) {
                if (response.has("beneficiary_reference_id")) {
                    String memberId = (response.getString("beneficiary_reference_id"));
                    b_3 verifyDialog = new b_3((Activity) owner.context);
                    verifyDialog.a_4 = "Successfully Member Register";
                    verifyDialog.b = "Member ID - " + memberId;
                    verifyDialog.h = a.SIDE;
                    verifyDialog.n = false;
                    d_2 showIconRight = d_2.Visible;
                    verifyDialog.f = R.drawable.ic_right;
                    verifyDialog.g = showIconRight;
                    verifyDialog.m = Color.parseColor("#1b5e20");
                    verifyDialog.c = "OK";
                    verifyDialog.k = Color.parseColor("#1b5e20");
                    verifyDialog.i = new AddMemberCallback2(this);
                    verifyDialog.d_4 = "Cancel";
                    verifyDialog.l = Color.parseColor("#FFA9A7A8");
                    verifyDialog.j = new AddMemberCallback(this);
                    verifyDialog.a();
                }
                if (response.has("error")) {
                    AppUtils.showErrorAlert((Activity) owner.context, response.getString("error"));
                }
            }
        } catch (JSONException e) {
            // A JSON failure here is only logged, and the user sees no message.
            e.printStackTrace();
        }
    }
}
