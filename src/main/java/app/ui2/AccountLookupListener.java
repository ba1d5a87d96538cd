package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class AccountLookupListener implements Response.Listener {

    public final VirtualAccountFragment owner;

    public final ProgressDialog dialog;

    public AccountLookupListener(VirtualAccountFragment fragment,ProgressDialog p){

        owner = fragment;

        dialog = p;
    }

    @Override
    public void onResponse(Object response) {

        JSONArray jArray = (JSONArray) response;

        dialog.dismiss();

        try {

            if (jArray.length() > 0) {

                JSONObject jObj = jArray.getJSONObject(0);

                String status = jObj.getString("Status");

                String message = jObj.getString("Message");

                if (status.equalsIgnoreCase("True")) {

                    owner.accountCardLayout.setVisibility(View.VISIBLE);

                    owner.accountNumberText.setText(jObj.getString("Bank_Accountno"));

                    owner.bankNameText.setText(jObj.getString("Bank_Name"));

                    owner.ifscCodeText.setText(jObj.getString("Bank_Ifsc"));

                } else{
                    owner.accountCardLayout.setVisibility(View.GONE);

                    AppUtils.showErrorAlert((Activity)owner.context,message);

                }
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
