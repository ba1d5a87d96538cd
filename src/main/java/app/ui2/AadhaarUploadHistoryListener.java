package app.ui2;

import android.view.View;

import com.android.volley.Response;

import app.model.TransactionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AadhaarUploadHistoryListener implements Response.Listener {

    public final AadhaarUploadFragment owner;

    public AadhaarUploadHistoryListener(AadhaarUploadFragment aadhaarUploadFragment) {
        owner=aadhaarUploadFragment;
    }

    @Override
    public void onResponse(Object response)
    {
        String body = (String)response;

        owner.swipeRefreshLayout.setRefreshing(false);//Disable the progress
        owner.loadingDialog.dismiss();
        try {
            if (body.length() > 0) {

                JSONObject jsonObject = new JSONObject(body);//Get the resonse Object

                if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    double totalAmount = Double.parseDouble(jsonObject.getString("Total_Amount"));
                    owner.successProgressBar.setProgress((int) (100.0 * totalAmount / totalAmount));
                }

                if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    String amountText = jsonObject.getString("Total_Amount") + "/-";
                    owner.txt_total_amount_hospital_history.setText(amountText);
                }

                if (!jsonObject.getString("Total_Count").equalsIgnoreCase("")) {
                    String countText = "Total Transcation : " + jsonObject.getString("Total_Count");
                    owner.txt_total_count_hospital_history.setText(countText);
                }

                JSONArray historyArray = jsonObject.getJSONArray("History");

                if (historyArray.length() != 0) {
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.ll_hospital_history.setVisibility(View.VISIBLE);
                    owner.swipeRefreshLayout.setVisibility(View.VISIBLE);

                    for (int i = 0; i < historyArray.length(); i++) {
                        try {
                            JSONObject item = historyArray.getJSONObject(i);
                            TransactionRecord record = new TransactionRecord();
                            record.field1Name = item.getString("Field1_Name");
                            record.field2Name = item.getString("Field2_Name");
                            record.field3Name = item.getString("Field3_Name");
                            record.field4Name = item.getString("Field4_Name");
                            record.field1Value = item.getString("Field1_Value");
                            record.field2Value = item.getString("Field2_Value");
                            record.field3Value = item.getString("Field3_Value");
                            record.field4Value = item.getString("Field4_Value");
                            record.customerName = item.getString("Coustomer_Name");
                            record.txnId = item.getString("Txn_ID");
                            record.billerName = item.getString("Biller_Name");
                            record.amount = item.getString("Amount");
                            record.dateTime = item.getString("Date_Time");
                            record.status = item.getString("Status");
                            record.dispute = item.getString("Dispute");
                            record.srno = item.getString("srno");
                            owner.historyList.add(record);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    owner.historyAdapter.notifyDataSetChanged();

                    if (owner.loadMode.equalsIgnoreCase("first")) {
                        owner.requestBluetooth();
                    }
                } else {
                    owner.swipeRefreshLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.ll_hospital_history.setVisibility(View.GONE);
                }
            }
        }catch (JSONException e)
        {
            owner.swipeRefreshLayout.setRefreshing(false);
            owner.swipeRefreshLayout.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.ll_hospital_history.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
