package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.renrilio.renrilio.R;

import app.util.AppUtils;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectionDialogDisputeResponseListener implements Response.Listener<String> {
    public final ProgressDialog progressDialog;
    public final SelectionDialog fragment;
    public final Context context;

    public SelectionDialogDisputeResponseListener(SelectionDialog fragment, ProgressDialog progressDialog, Context context) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.context = context;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.dismiss();
        try {

            if (response.length() > 0) {

                JSONArray jsonArray = new JSONArray(response);
                JSONObject object = jsonArray.getJSONObject(0);

                String status = object.getString("Status");
                String msg = object.getString("Message");

                if (status.equalsIgnoreCase("True")) {

                    if (AppUtils.isNetworkAvailable((Activity) context)) {

                        AppUtils.showSuccessAlert((Activity) context, msg);

                        fragment.loadHistory();
                        fragment.lastDate = "";
                        fragment.imageData = "";

                    } else {
                        Toast.makeText(context.getApplicationContext(), fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                    fragment.filterDialog.dismiss();

                } else {
                    AppUtils.showErrorAlert((Activity) context, msg);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
