/*
 * Handles a JSON-array reply for DistributorAddSelfTokenFragment. The progress dialog closes, and
 * the code reads Status and Message from the first element. On "True" it shows success, clears
 * both the token field and the stored token, and refreshes wallet and token data through AppUtils.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class TransactionStatusCallback implements Response.Listener {
    public final DistributorAddSelfTokenFragment owner;
    public final ProgressDialog dialog;

    public TransactionStatusCallback(DistributorAddSelfTokenFragment distributorAddSelfTokenFragment, ProgressDialog progressDialog) {
        this.owner = distributorAddSelfTokenFragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jArray = (JSONArray) response;
        try{
            dialog.dismiss();
            // An empty array only closes the dialog.
            if (jArray.length() > 0) {
                JSONObject json_data = jArray.getJSONObject(0);
                String Sts = json_data.getString("Status");
                String msg = json_data.getString("Message");
                if (Sts.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert((Activity) owner.context,msg);
                    owner.token="";
                    owner.tokenInput.setText("");
                    AppUtils.fetchWalletAndTokens((Activity) owner.context);
                }else if(Sts.equalsIgnoreCase("False")){
                    AppUtils.showErrorAlert((Activity) owner.context,msg);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
