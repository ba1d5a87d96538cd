/*
 * Handles the JSON object returned by a khata-number lookup for an UpBhulekhSearchFragment. It
 * closes the progress dialog, copies a non-empty "khata_number" into the fragment and then asks
 * the fragment to fetch a captcha for that number.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class KhataLoadListener implements Response.Listener {
    public final UpBhulekhSearchFragment khataFragment;
    public final ProgressDialog progressDialog;

    public KhataLoadListener(UpBhulekhSearchFragment fragment, ProgressDialog dialog) {
        khataFragment = fragment;
        progressDialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressDialog.dismiss();
        // If the object is empty, the key is missing or its value is empty, the handler stops
        // without calling the fragment. A JSONException is only printed.
        try {
            if(jsonObject.length()>0) {
                if( jsonObject.has("khata_number")) {
                    khataFragment.khataNumber = jsonObject.getString("khata_number");
                    if(!khataFragment.khataNumber.equalsIgnoreCase("")) {
                        khataFragment.fetchCaptcha(khataFragment.khataNumber);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
