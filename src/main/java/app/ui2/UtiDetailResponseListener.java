/*
 * Parses the reply to a PAN detail lookup for UtiPanCardFragment. On a True status it copies the
 * customer fields into the fragment and then opens its request dialog; on any other status it
 * shows the server's message.
 */
package app.ui2;

import android.app.Activity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class UtiDetailResponseListener implements Response.Listener<String> {
    public final UtiPanCardFragment fragment;
    public UtiDetailResponseListener(UtiPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.progressDialog.dismiss();
        try {
            if (response.length() > 0) {
                // An empty array makes getJSONObject(0) throw, and an error alert is shown.
                JSONArray array = new JSONArray(response);
                // Only the first array element is read, and any further elements are ignored.
                JSONObject reply = array.getJSONObject(0);
                // The status is stored on the fragment before the check, so it is kept even when
                // it is not True. The check ignores case, so true also passes.
                fragment.status = reply.getString("Status");
                if (fragment.status.equalsIgnoreCase("True")) {
                    // Each field overwrites the fragment's value only when it is non-empty, so an
                    // empty value keeps what the fragment already held. A missing key throws and
                    // jumps to the catch, and any fields copied before it stay in place.
                    if (!reply.getString("Customer_Name").equalsIgnoreCase("")) {
                        fragment.customerName = reply.getString("Customer_Name");
                    }
                    if (!reply.getString("Address").equalsIgnoreCase("")) {
                        fragment.location = reply.getString("Address");
                    }
                    if (!reply.getString("Contact_Person_Name").equalsIgnoreCase("")) {
                        fragment.contactPerson = reply.getString("Contact_Person_Name");
                    }
                    if (!reply.getString("Pin_Code").equalsIgnoreCase("")) {
                        fragment.pincode = (reply.getString("Pin_Code"));
                    }
                    if (!reply.getString("State").equalsIgnoreCase("")) {
                        fragment.state = (reply.getString("State"));
                    }
                    if (!reply.getString("Email_Id").equalsIgnoreCase("")) {
                        fragment.email = (reply.getString("Email_Id"));
                    }
                    if (!reply.getString("Mobile_No").equalsIgnoreCase("")) {
                        fragment.mobile = (reply.getString("Mobile_No"));
                    }
                    // The dialog opens only after every field has been read, so it sees the copied
                    // values.
                    fragment.showRequestPanDialog();
                } else {
                    // Any other status shows the server's Message. A reply without that key falls
                    // to the catch instead.
                    AppUtils.showErrorAlert((Activity) fragment.context, reply.getString("Message"));
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            AppUtils.showErrorAlert((Activity) fragment.context, "Unable to read the server response. Please try again.");
        }
    }
}
