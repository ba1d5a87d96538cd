package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class ChangeMobileNumberResponseListener implements Response.Listener {

    public final ChangeMobileNumberFragment owner;

    public final ProgressDialog dialog;

    public ChangeMobileNumberResponseListener(ChangeMobileNumberFragment fragment,ProgressDialog p){

        owner = fragment;

        dialog = p;

    }

    @Override
    public void onResponse(Object result) {

        String response = (String) result;

        dialog.dismiss();

        try {

            if(response.length()>0){
                JSONArray jArray = new JSONArray(response);

                JSONObject jObj = jArray.getJSONObject(0);

                String status = jObj.getString("Status");

                String message = jObj.getString("Message");

                if(status.equalsIgnoreCase("True")){

                    AppUtils.showSuccessAlert((Activity) owner.context,message);

                    new Handler().postDelayed(new GpsTrackerResetTask(this),2000);

                }else{
                    AppUtils.showErrorAlert((Activity) owner.context,message);
                }
            }  
        }catch(JSONException e) {
            e.printStackTrace();

        }
    }
}
