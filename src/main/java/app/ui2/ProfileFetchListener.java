/*
 * Fills the distributor profile screen from the first object of a JSON array reply. It closes the
 * loader, then, when Status is True, copies eight fields into the fragment's text views and shows
 * a placeholder string for any empty value. When Status is False, it shows the Message in an error
 * alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class ProfileFetchListener implements Response.Listener {
    public final DistributorProfileFragment fragment;
    public final ProgressDialog loadingDialog;

    public ProfileFetchListener(DistributorProfileFragment fragment, ProgressDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResponse(Object response) {
        // The raw response must be a JSONArray; any other type throws here, outside the try, and
        // is not caught.
        JSONArray jsonArray = (JSONArray) response;

        try {
            // Dismissed first, so the loader also closes for an empty array or an unknown status.
            loadingDialog.dismiss();
            JSONObject jsonObject;
            // An empty array leaves every text view unchanged.
            if (jsonArray.length() > 0) {
                jsonObject = jsonArray.getJSONObject(0);

                // getString throws JSONException when a key is missing; the catch then closes the
                // loader, fields set before the missing key keep their new text, and later fields
                // stay as they were.
                String status = jsonObject.getString("Status");

                if (status.equalsIgnoreCase("True")) {

                    // Each field follows the same pattern: non-empty text is shown as is, and an
                    // empty string shows the null_ resource. For example, Name "A" shows A, while
                    // Name "" shows the placeholder.
                    if (!jsonObject.getString("Name").equalsIgnoreCase("")) {
                        fragment.nameText.setText(jsonObject.getString("Name"));
                    } else {
                        fragment.nameText.setText(fragment.getResources().getString(R.string.null_));
                    }

                    if (!jsonObject.getString("Email_Id").equalsIgnoreCase("")) {
                        fragment.emailText.setText(jsonObject.getString("Email_Id"));
                    } else {
                        fragment.emailText.setText(fragment.getResources().getString(R.string.null_));
                    }
                    if (!jsonObject.getString("Mobile_Number").equalsIgnoreCase("")) {
                        fragment.mobileText.setText(jsonObject.getString("Mobile_Number"));
                    } else {
                        fragment.mobileText.setText(fragment.getResources().getString(R.string.null_));
                    }
                    if (!jsonObject.getString("Address").equalsIgnoreCase("")) {
                        fragment.addressText.setText(jsonObject.getString("Address"));
                    } else {
                        fragment.addressText.setText(fragment.getResources().getString(R.string.null_));
                    }
                    if (!jsonObject.getString("Land_Mark").equalsIgnoreCase("")) {
                        fragment.landmarkText.setText(jsonObject.getString("Land_Mark"));
                    } else {
                        fragment.landmarkText.setText(fragment.getResources().getString(R.string.null_));
                    }
                    if (!jsonObject.getString("State").equalsIgnoreCase("")) {
                        fragment.stateText.setText(jsonObject.getString("State"));
                    } else {
                        fragment.stateText.setText(fragment.getResources().getString(R.string.null_));
                    }

                    if (!jsonObject.getString("City").equalsIgnoreCase("")) {
                        fragment.cityText.setText(jsonObject.getString("City"));
                    } else {
                        fragment.cityText.setText(fragment.getResources().getString(R.string.null_));
                    }
                    if (!jsonObject.getString("Pin_Code").equalsIgnoreCase("")) {
                        fragment.pinCodeText.setText(jsonObject.getString("Pin_Code"));
                    } else {
                        fragment.pinCodeText.setText(fragment.getResources().getString(R.string.null_));
                    }
                } else if (status.equalsIgnoreCase("False")) {
                    String message = jsonObject.getString("Message");
                    // The cast requires the fragment's context to be an Activity.
                    AppUtils.showErrorAlert((Activity) fragment.context, message);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
    }
}
