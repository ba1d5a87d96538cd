package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptSubmitDisputeResponseListener implements Response.Listener {

    public final ReceiptSubmitFragment owner;
    public final ProgressDialog progressDialog;
    public final Context context;

    public ReceiptSubmitDisputeResponseListener(ReceiptSubmitFragment fragment, ProgressDialog dialog, Context ctx) {
        owner=fragment;
        progressDialog=dialog;
        context=ctx;
    }

    @Override
    public void onResponse(Object response)
    {
        String body = (String)response;

        progressDialog.dismiss();//Disable the progress

        try {
            if (body.length() > 0) {

                JSONArray jsonArray = new JSONArray(body);
                JSONObject jsonObject = jsonArray.getJSONObject(0);//Get the resonse Object

                String responseStatus = jsonObject.getString("Status");
                String responseMessage = jsonObject.getString("Message");

                if (responseStatus.equalsIgnoreCase("True")) {

                    if(AppUtils.isNetworkAvailable((Activity)context)) {
                        AppUtils.showSuccessAlert((Activity)context, responseMessage);
                        owner.fetchHistory();
                        owner.lastAddress = "";
                        owner.photoEncoded = "";
                    } else {
                        Toast.makeText(context.getApplicationContext(), owner.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                    owner.secondBottomSheetDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert((Activity)context, responseMessage);
                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
            AppUtils.showErrorAlert((Activity)context, "Unable to read the server response. Please try again.");
        }

    }
}
