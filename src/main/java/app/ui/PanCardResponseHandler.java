/*
 * Handles a Volley response for a PAN card request. It first dismisses the progress dialog. When
 * the JSON object carries a non-empty pan_path, it asks the adapter's presenter to download that
 * file for the adapter's panNumber; an empty pan_path shows a pending-request alert instead.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class PanCardResponseHandler implements Response.Listener {
    public final NsdlPanAdapter fragment;
    public final ProgressDialog progressDialog;

    public PanCardResponseHandler(NsdlPanAdapter adapter, ProgressDialog progressDialog) {
        this.fragment = adapter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject)response;
        // Dismissing before parsing closes the dialog even when the JSON reads below fail.
        progressDialog.dismiss();
        try {
            // An empty object, or one without pan_path, leads to no action beyond closing the
            // dialog.
            if (responseObject.length() > 0){
                if (responseObject.has("pan_path")){
                    if (!responseObject.getString("pan_path").equalsIgnoreCase("")){
                        fragment.presenter.downloadFile(fragment.panNumber, responseObject.getString("pan_path"));
                    } else {
                        AppUtils.showPendingAlert((Activity) fragment.context, "Your request is under process. please wait 30 miniuts and after then download your NSDL Pan Card." +"\n\n"+"आपका अनुरोध प्रक्रियाधीन है। कृपया 30 मिनट प्रतीक्षा करें और उसके बाद अपना एनएसडीएल पैन कार्ड डाउनलोड करें।");

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
