package app.ui2;

import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class OperatorCircleLookupListener implements Response.Listener {
    public final MobileRechargeFragment owner;
    public final ProgressDialog progressDialog;

    public OperatorCircleLookupListener(MobileRechargeFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        try {
            progressDialog.dismiss();
            JSONObject jsonObject = new JSONObject(body);
            String status = jsonObject.getString("Status");
            if (status.equalsIgnoreCase("True")) {
                JSONArray jsonArray = jsonObject.getJSONArray("History");
                if(jsonArray.length() > 0) {
                    JSONObject record = jsonArray.getJSONObject(0);
                    owner.operatorName = record.getString("Operator");
                    owner.operatorCode = record.getString("Operatorcode");
                    owner.circleName = record.getString("Circle");
                    owner.circleCode = record.getString("Circlecode");
                    //Now set the values in UI
                    owner.slot2 = owner.operatorCode;
                    owner.slot3 = owner.circleCode;
                    owner.operatorText.setText(owner.operatorName);
                    owner.circleText.setText(owner.circleName);
                    owner.operatorSelected = true;
                    owner.circleSelected = true;
                    if (owner.ltype.equalsIgnoreCase("Postpaid")) {
                        //Some postpaid operators are sent as a numeric id instead of their operator code
                        if (owner.operatorCode.equalsIgnoreCase("SOFTVIPOSTPAID")) {
                            owner.operatorId = "436";
                        } else if (owner.operatorCode.equalsIgnoreCase("SOFTAIRTELPOSTPAID")) {
                            owner.operatorId = "29";
                        } else if (owner.operatorCode.equalsIgnoreCase("SOFTBSNLPOSTPAID")) {
                            owner.operatorId = "34";
                        } else {
                            owner.operatorId = owner.operatorCode;
                        }
                        owner.fetchBill(owner.operatorId, owner.mobileNumber);
                    }
                }
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
