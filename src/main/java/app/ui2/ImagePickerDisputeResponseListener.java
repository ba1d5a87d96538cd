package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class ImagePickerDisputeResponseListener implements Response.Listener{

    //Fields
    public final ProgressDialog dialog;
    public final Context context;

    public final MicroAtmCashWithdrawalHistoryFragment fragment;


    //Public Constructor
    public ImagePickerDisputeResponseListener(MicroAtmCashWithdrawalHistoryFragment fragment, ProgressDialog dialog, Context context) {

        this.fragment = fragment;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        String respone1 = (String) response;

        String message;
        String status;
        // dismiss dialog
        this.dialog.dismiss();
        try {
            if (respone1.length() > 0) {
                // successfully returned response
                JSONArray array = new JSONArray(respone1);
                JSONObject resObject = array.getJSONObject(0);
                // get status from server response
                status = resObject.getString("Status");
                // get message from server response
                message = resObject.getString("Message");
                // check if status is true or false
                if (status.equalsIgnoreCase("True")) {
                    // check for network availability
                    if (AppUtils.isNetworkAvailable((Activity) this.context)) {
                        AppUtils.showSuccessAlert((Activity) this.context, message);
                        this.fragment.onRefresh();
                        this.fragment.encodedPhoto = "";
                        this.fragment.pendingAddress = "";
                    } else {
                        Toast.makeText(this.context.getApplicationContext(), this.fragment.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    this.fragment.sheetDialog.dismiss();

                } else {
                    // failure alert
                    AppUtils.showErrorAlert((Activity) this.context, message);
                }
            }
        } catch (final JSONException exception) {
            exception.printStackTrace();
        }
    }
}
