package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class AddSelfBankResponseListener implements Response.Listener<JSONArray> {
    public final AddSelfBankFragment owner;
    public final ProgressDialog dialog;

    public AddSelfBankResponseListener(AddSelfBankFragment owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONArray result) {
        JSONArray responseArray = result;
        JSONObject apiResponse;

        try {
            if (responseArray.length() > 0) {
                apiResponse = responseArray.getJSONObject(0);

// Fetching Post Responses
                String status = apiResponse.getString("Status");
                String message = apiResponse.getString("Message");

                if (status.equalsIgnoreCase("True")) {

                    dialog.dismiss();

                    owner.fetchBankDetails();

                    owner.bankDetailsLayout.setVisibility(View.VISIBLE);
                    owner.addBankLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.GONE);

                    owner.bankDetailsTab.setBackgroundColor(owner.getResources().getColor(R.color.secondaryColor));
                    owner.addBankTab.setBackgroundColor(owner.getResources().getColor(R.color.colorPrimary));

                } else if (status.equalsIgnoreCase("False")) {
                    dialog.dismiss();
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                } else {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
