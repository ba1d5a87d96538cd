/*
 * Volley success callback that dismisses the progress dialog first. Then, if the JSONObject
 * response has non-empty "imageurl" and "jsid" strings, it asks the KhataNumberAdapter to show its
 * captcha dialog with them.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadResponseListener implements Response.Listener
{
    public final KhataNumberAdapter handler;
    public final ProgressDialog progressDialog;

    public ImageUploadResponseListener(KhataNumberAdapter adapter, ProgressDialog dialog)
    {
        handler = adapter;
        progressDialog = dialog;
    }

    @Override
    public void onResponse(Object response)
    {
        JSONObject respObj = (JSONObject) response;
        progressDialog.dismiss();

        try
        {
            if (respObj.length() > 0 && respObj.has("imageurl"))
            {
                String imageUrl = respObj.getString("imageurl");
                // getString throws JSONException when "jsid" is absent; the catch below handles
                // it, so no dialog appears.
                String jsid = respObj.getString("jsid");

                if (!imageUrl.equalsIgnoreCase("") && !jsid.equalsIgnoreCase(""))
                    handler.showCaptchaDialog(imageUrl, jsid);
            }
        }
        catch (JSONException exception)
        {
            exception.printStackTrace();
        }
    }

}
