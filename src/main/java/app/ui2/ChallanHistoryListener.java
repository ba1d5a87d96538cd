package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

public class ChallanHistoryListener implements Response.Listener<String> {
    public final ChallanCallback parent;

    public ChallanHistoryListener(ChallanCallback challanCallback) {

        this.parent = challanCallback;
    }

    @Override
    public void onResponse(String response) {
        parent.swipeRefresh.setRefreshing(false);
        parent.loadingDialog.dismiss();
        try {

            if (response.length() > 0) {

                JSONObject object = new JSONObject(response);

                if (!object.getString("Total_Amount").equalsIgnoreCase("")) {

                    double r = Double.parseDouble(object.getString("Total_Amount"));

                    int percentage = (int) (100.0 * r / r);

                    parent.successProgress.setProgress(percentage);
                }

                if (!object.getString("Total_Amount").equalsIgnoreCase("")) {

                    String amt = object.getString("Total_Amount") + "/-";

                    parent.successCountText.setText(amt);
                }

                if (!object.getString("Total_Count").equalsIgnoreCase("")) {

                    String count = "Total Transcation : " + object.getString("Total_Count");

                    parent.successAmountText.setText(count);
                }

                JSONArray jsonArray = object.getJSONArray("History");

                if (jsonArray.length() != 0) {

                    parent.errorLayout.setVisibility(View.GONE);
                    parent.historyLayout.setVisibility(View.VISIBLE);
                    parent.swipeRefresh.setVisibility(View.VISIBLE);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        try {

                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            TransactionRecord record = new TransactionRecord();
                            record.refId = jsonObject.getString("Refid");
                            record.amount = jsonObject.getString("amount");
                            record.challanNo = jsonObject.getString("challan_no");
                            record.vehicleNo = jsonObject.getString("vehicle_no");
                            record.engineNumber = jsonObject.getString("engine_number");
                            record.dlNo = jsonObject.getString("dl_no");
                            record.lastDate = jsonObject.getString("lastdate");
                            record.accusedName = jsonObject.getString("AccusedName");
                            parent.challanList.add(record);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    parent.adapter.notifyDataSetChanged();

                    if (parent.loadMode.equalsIgnoreCase("first")) {

                        parent.checkBluetooth();
                    }

                } else {

                    parent.swipeRefresh.setVisibility(View.GONE);
                    parent.errorLayout.setVisibility(View.VISIBLE);
                    parent.historyLayout.setVisibility(View.GONE);

                }
            }
        } catch (JSONException e) {
            parent.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
