/*
 * Handles the Volley reply to a transaction request from the activity. It reads the first object
 * of the JSON array reply and shows a success or error alert with its Status text. On success it
 * also dismisses the activity's successDialog and clears the activity's transactionId and
 * aepsRequestId. The progress dialog passed in is dismissed on every path that reaches the try
 * block, including an empty reply.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.android.volley.Response;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YesBankTransactionResponse
        implements Response.Listener{


    public final AEPS_YesBank_Activity activity;
    public final ProgressDialog dialog;

    public YesBankTransactionResponse(AEPS_YesBank_Activity activity, ProgressDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onResponse(Object resp) {

        JSONArray res = null;
        JSONObject reply = null;
        String errCode;
        String status;

        // Volley must deliver a JSONArray here; any other type throws ClassCastException before
        // the try and is not caught below.
        res = (JSONArray) resp;

        try{
            if (res.length() > 0) {

                dialog.dismiss();

                reply = res.getJSONObject(0);

                errCode = reply.getString("Error_Code");

                // Only an Error_Code equal to "200" takes the success path; any other code, for
                // example "401", shows the reply's Status text as an error.
                if(errCode.equalsIgnoreCase("200")){

                    status = reply.getString("Status");

                    AppUtils.showSuccessAlert(activity, status);
                    activity.successDialog.dismiss();

                    // Both ids are cleared only after a success reply; after an error, an empty
                    // reply or a parse failure they keep their values.
                    activity.transactionId = "";
                    activity.aepsRequestId = "";

                }else{

                    dialog.dismiss();

                    status = reply.getString("Status");

                    AppUtils.showErrorAlert(activity, status);
                }

            } else {

                dialog.dismiss();

                Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }

        }catch (JSONException e){

            e.printStackTrace();

            // A parse error closes the dialog and shows the generic error toast.
            dialog.dismiss();
            Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
        }


    }
}
