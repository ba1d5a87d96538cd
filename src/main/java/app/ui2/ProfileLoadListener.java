/*
 * Handles the string response of a ration card lookup for a RationCardFragment. It closes the
 * progress dialog and parses the text as JSON. When the "pd" object holds more than two keys, it
 * grants ration card access in AppUtils and closes the fragment's dialog. It then stores the whole
 * response and shows a welcome line built from the member marked SELF.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileLoadListener implements Response.Listener {
    public final RationCardFragment profileFragment;
    public final ProgressDialog progressDialog;

    public ProfileLoadListener(RationCardFragment fragment, ProgressDialog dialog) {
        profileFragment = fragment;
        progressDialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        String responseString = (String) response;
        progressDialog.dismiss();
        try {
            JSONObject jsonParent = new JSONObject(responseString);
            JSONObject jsonObjectSpecificPd = jsonParent.getJSONObject("pd");
            // With two or fewer keys, only the progress dialog is closed and nothing else changes.
            if (jsonObjectSpecificPd.length()>2) {
                AppUtils.rationCardAccess = "True";
                profileFragment.dialog.dismiss();
                JSONArray jsonArrayMemberList = jsonObjectSpecificPd.getJSONArray("memberDetailsList");
                // A bad member entry is printed and skipped so the rest are still read. If several
                // entries are SELF the last one wins, and if none is, welcomeName keeps its
                // earlier value.
                for (int i = 0; i < jsonArrayMemberList.length(); i++) {
                    try {
                        JSONObject jsonObjectSpecificMember = jsonArrayMemberList.getJSONObject(i);
                        if(jsonObjectSpecificMember.getString("releationship_name").equalsIgnoreCase("SELF")){
                            AppUtils.welcomeName = jsonObjectSpecificMember.getString("memberName");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AppUtils.rationCardDetailsJson = String.valueOf(jsonParent);
                profileFragment.customerNameText.setVisibility(View.VISIBLE);
                Typeface typeface = Typeface.createFromAsset(profileFragment.context.getAssets(), "fonts/ChunkFive_Regular.otf");
                profileFragment.customerNameText.setTypeface(typeface);
                // The text "null" is what getString returns for a JSON null, so it is treated like
                // an empty name and "N.A" is shown instead.
                if(!AppUtils.welcomeName.equalsIgnoreCase("") && !AppUtils.welcomeName.equalsIgnoreCase("null"))
                    profileFragment.customerNameText.setText("Welcome - " + AppUtils.welcomeName);
                else profileFragment.customerNameText.setText("N.A");
            }
        } catch (JSONException e) {
            // Invalid JSON or a missing "pd" or "memberDetailsList" key ends up here. If
            // memberDetailsList is what failed, access has already been set to "True" and the
            // fragment's dialog closed.
            e.printStackTrace();
            Toast.makeText(profileFragment.context, "Unable to load profile details", Toast.LENGTH_SHORT).show();
        }

    }
}
