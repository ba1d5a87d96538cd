package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Handles the bill submit response and closes both the loader and the bill dialog.
 */
public class HathwayBillResponseListener implements Response.Listener {

    private final HathwayCableFragment fragment;
    private final ProgressDialog dialog;

    public HathwayBillResponseListener(HathwayCableFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // Dismissed before parsing, so an empty object or a JSON error still closes the loader.
        dialog.dismiss();
        try {
            if (jsonObject.length() > 0) {
                String status = jsonObject.getString("Status");
                // org.json keys are case-sensitive: "Status" is capitalised but "message" is lower
                // case.
                String message = jsonObject.getString("message");
                if (status.equalsIgnoreCase("Success")) {
                    AppUtils.showSuccessAlert(fragment.getActivity(), message);
                    fragment.billDialog.dismiss();
                    fragment.resetForm();

                } else  {
                    AppUtils.showErrorAlert(fragment.getActivity(), message);

                    fragment.billDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
