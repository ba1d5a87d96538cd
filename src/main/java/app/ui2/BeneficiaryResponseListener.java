/*
 * Handles the beneficiary list reply for CoWinMemberListFragment: it closes the given progress
 * dialog and, if the reply holds a non-empty beneficiaries array, passes that array's JSON text to
 * the fragment's parseMemberList.
 */
package app.ui2;

import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class BeneficiaryResponseListener implements Response.Listener<JSONObject>
{

    public final CoWinMemberListFragment beneficiaryFragment;
    public final ProgressDialog dialog;

    public BeneficiaryResponseListener(CoWinMemberListFragment beneficiaryFragment, ProgressDialog dialog)
    {

        this.beneficiaryFragment = beneficiaryFragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        // Dismissed first, so the dialog closes even when the reply is empty, lacks the array or
        // fails to parse.
        dialog.dismiss();
        try
        {
            if (response.length() > 0)
            {
                 JSONArray beneficiaries = response.getJSONArray("beneficiaries");
                 // An empty object or an empty array leaves the fragment untouched.
                 if(beneficiaries.length() > 0)
                 {
                     beneficiaryFragment.parseMemberList(String.valueOf(beneficiaries));
                 }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
