/*
 * Handles the server's reply to a challan search. It closes the loading dialog and reads a status
 * and a message from the JSON object. On a successful, non-empty result it hands the results array
 * and the search inputs held by ChallanFragment to a new ChallanListFragment. A failed status or
 * an unparsable reply shows an error alert instead, with the server message or a fixed text. The
 * search inputs are read from the fragment's fields, so they must still be set when the reply
 * arrives; they are cleared only after the list screen has been committed.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.android.volley.Response;

/**
 * Volley listener that expects its response to be a JSONObject; any other type makes the cast in
 * onResponse throw ClassCastException.
 */
public class ChallanListListener implements Response.Listener {

    public final ChallanFragment challanFragment;
    public final ProgressDialog progressDialog;

    public ChallanListListener(ChallanFragment challanFragment, ProgressDialog progressDialog) {
        this.challanFragment = challanFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {

        JSONObject jsonObject = (JSONObject) response;
        // Dismissed before parsing so the loader goes away on every path, including a JSON error.
        progressDialog.dismiss();

        try {

            String status = jsonObject.getString("status");
            // Both keys are read with getString, so a reply missing either key jumps to the catch
            // and shows the generic alert, even when status alone would have been Success.
            String message = jsonObject.getString("message");

            if (status.equalsIgnoreCase("Success")) {
                JSONArray challanListArray = jsonObject.getJSONArray("results");

                // An empty results array on Success falls through with no navigation and no
                // message.
                if (challanListArray.length() > 0) {
                    if (AppUtils.isNetworkAvailable(((Activity) challanFragment.context))) {

                        ((MainActivity) challanFragment.context).toolbarTitle.setText("Challan List");
                        Bundle bundle = new Bundle();
                        // The array is passed as its JSON text, so the receiving fragment has to
                        // parse it back.
                        bundle.putString("challan_data", String.valueOf(challanListArray));
                        bundle.putString("parms_1", challanFragment.challanNumber);
                        bundle.putString("parms_2", challanFragment.vehicleNumber);
                        bundle.putString("parms_3", challanFragment.engineSnapshot);
                        bundle.putString("parms_4", challanFragment.chassisSnapshot);
                        bundle.putString("parms_5", challanFragment.dlSnapshot);
                        Fragment fragment = new ChallanListFragment();
                        fragment.setArguments(bundle);
                        FragmentManager fragmentManager = challanFragment.getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);
                        transaction.replace(R.id.uiContainer, fragment, "Challan List");
                        transaction.addToBackStack("Challan List");
                        transaction.commit();
                        // Runs after commit so the search form is empty when the user returns
                        // through the back stack.
                        challanFragment.clearFields();
                    } else {
                        Toast toast = Toast.makeText(challanFragment.context.getApplicationContext(),
                                challanFragment.getString(R.string.offline_text), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            } else {
                AppUtils.showErrorAlert(((Activity) challanFragment.context), message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert(((Activity) challanFragment.context), "Unable to load challan details. Please try again.");
        }
    }
}
