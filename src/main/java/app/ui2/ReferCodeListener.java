/*
 * Handles a successful referral-info response for InviteShareFragment: it closes the loader, then
 * fills the share image, message text and referral code, also saving the code in
 * AppUtils.referralCode.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.squareup.picasso.Picasso;

public class ReferCodeListener implements Response.Listener<JSONObject>{

    public final InviteShareFragment fragment;
    public final ProgressDialog progressDialog;

    public ReferCodeListener(InviteShareFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        progressDialog.dismiss();
        try {
            // An empty object skips all updates; keys are read in order, and a missing one throws,
            // leaving the later views unchanged.
            if (jsonObject.length()>0){
                String shareImage = jsonObject.getString("image");
                Picasso.get().load(shareImage).into(fragment.shareImage, new ImageLoadErrorCallback(this));
                String descriptionText = jsonObject.getString("descripation");
                fragment.referMessage.setText(descriptionText);
                String referCode = jsonObject.getString("Refer_code");
                AppUtils.referralCode = referCode;
                fragment.referralCodeText.setText(referCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
