/*
 * Volley success callback for a lookup started by LostPanCardFragment. It closes the progress
 * dialog, then reads the JSON reply and drives the host fragment. A non-empty "pan_path" starts
 * the host's file download. Otherwise a non-empty "random3" is stored on the host, with an
 * optional "id" and "si", before the host's next dialog opens. A "msg" is shown as an error only
 * when "random3" is present but empty.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import app.util.AppUtils;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PanVerifyListener implements Response.Listener {
    public final LostPanCardFragment host;
    public final ProgressDialog progressDialog;

    public PanVerifyListener(LostPanCardFragment host,ProgressDialog progressDialog){
        this.host = host;
        this.progressDialog =  progressDialog;
    }

    @Override
    public void onResponse(Object result) {

            // The cast assumes the request delivers a JSONObject. The dialog is dismissed before
            // parsing, so it closes even when a JSONException is thrown below.
            JSONObject response = (JSONObject) result;
            progressDialog.dismiss();
            try {
                // An empty object, or one with neither key, does nothing beyond closing the
                // progress dialog; the captcha dialog stays open.
                if (response.length() > 0) {
                    if (response.has("pan_path")) {
                        if (!response.getString("pan_path").equalsIgnoreCase("")) {
                            host.downloadPanFile(response.getString("pan_path"));
                            host.captchaDialog.dismiss();
                        }
                    }else if (response.has("random3")) {
                        if (!response.getString("random3").equalsIgnoreCase("")) {

                            // The reply's "random3" value is stored in the host's random4 field as
                            // it stands.
                            host.random4 = response.getString("random3");
                            if (response.has("id")){
                                if (!response.getString("id").equalsIgnoreCase("")){
                                    host.userId = response.getString("id");
                                }
                            }

                            if (response.has("si")){
                                if (!response.getString("si").equalsIgnoreCase("")){
                                    // Kept in a static AppUtils field, so it outlives this
                                    // listener and the host fragment.
                                    AppUtils.panSi = response.getString("si");
                                }
                            }

                            host.showPaytmNumberDialog();
                            host.captchaDialog.dismiss();
                        } else if(response.has("msg")) {
                            if (!response.getString("msg").equalsIgnoreCase("")) {
                               AppUtils.showErrorAlert((Activity) host.context,response.getString("msg"));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

}
