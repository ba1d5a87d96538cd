package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

import app.util.AppUtils;

public class ForgotPasswordResponseListener implements Response.Listener {
    public final ChangePasswordFragment changePasswordFragment;
    public final ProgressDialog pd;
    public ForgotPasswordResponseListener(ChangePasswordFragment changePasswordFragment, ProgressDialog pd) {

        this.changePasswordFragment = changePasswordFragment;
        this.pd = pd;

    }
    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        pd.dismiss();
        try {
            if(jsonArray.length()>0)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if(jsonObject.getString("Status").equalsIgnoreCase("True"))
                {
                    changePasswordFragment.passwordFieldsLayout.setVisibility(View.GONE);
                    changePasswordFragment.otpFieldLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    AppUtils.showErrorAlert((Activity) changePasswordFragment.context, jsonObject.getString("Message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
