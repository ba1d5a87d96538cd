package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import app.util.AppUtils;

public class TpinOtpRequestListener implements Response.Listener<String>
{

    public final ChangeTpinFragment fragment;
    public final ProgressDialog dialog;

    public TpinOtpRequestListener(ChangeTpinFragment moneyTransferFragment, ProgressDialog dialog)
    {

        this.fragment = moneyTransferFragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response)
    {
        dialog.dismiss();
        try
        {
            if (response.length() > 0)
            {
                JSONArray historyArray = new JSONArray(response);
                JSONObject jsonObject = historyArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");
                if(status.equalsIgnoreCase("True"))
                {
                    ChangeTpinFragment.showOtpDialog(fragment);
                }
                else
                {
                    AppUtils.showErrorAlert((Activity) fragment.context,message);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
