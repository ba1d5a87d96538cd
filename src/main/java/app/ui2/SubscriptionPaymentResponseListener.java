package app.ui2;

import android.app.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class SubscriptionPaymentResponseListener implements Response.Listener {

    public final SubscriptionFragment owner;

    public final ProgressDialog dialog;

    public SubscriptionPaymentResponseListener(SubscriptionFragment fragment, ProgressDialog p) {

        owner = fragment;

        dialog = p;

    }

    @Override
    public void onResponse(Object response) {

        JSONObject jObj = (JSONObject) response;

        dialog.dismiss();

        try {

            if(jObj.length()>0){

                String status = jObj.getString("Status");

                String message = jObj.getString("message");

                if(status.equalsIgnoreCase("Success")){
                    AppUtils.showSuccessAlert(owner.getActivity(),message);

                    owner.dialogBillDetails.dismiss();

                    owner.resetForm();

                }else{
                    AppUtils.showErrorAlert(owner.getActivity(),message);

                    owner.dialogBillDetails.dismiss();

                }

            }

        } catch (JSONException e) {

            e.printStackTrace();

        }

    }
}
