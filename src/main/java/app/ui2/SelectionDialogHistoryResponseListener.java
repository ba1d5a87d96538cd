package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class SelectionDialogHistoryResponseListener implements Response.Listener<String> {
    public final SelectionDialog fragment;
    public SelectionDialogHistoryResponseListener(SelectionDialog fragment) { this.fragment = fragment; }
    @Override
    public void onResponse(String response) {
        int x;
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            if (response.length() > 0){
                JSONObject root = new JSONObject(response);
                if (!root.getString("Total_Amount").equalsIgnoreCase("")){
                    double success = Double.parseDouble(root.getString("Total_Amount"));
                    double total = success;
                    int successPercent = (int) ((success*100)/total);
                    fragment.successProgressBar.setProgress(successPercent);
                }
                if (!root.getString("Total_Amount").equalsIgnoreCase("")){
                    String tempAmount = root.getString("Total_Amount")+"/-";
                    fragment.totalSuccessText.setText(tempAmount);
                }
                if (!root.getString("Total_Count").equalsIgnoreCase("")){
                    String tempCount = "Total Transcation : "+root.getString("Total_Count");
                    fragment.totalTransactionText.setText(tempCount);
                }
                JSONArray jsonArray = root.getJSONArray("History");
                if (jsonArray.length() != 0){
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.listLayout.setVisibility(View.VISIBLE);
                    fragment.swipeRefresh.setVisibility(View.VISIBLE);
                    for(x=0;x<jsonArray.length();x++){
                        try {
                            JSONObject object = jsonArray.getJSONObject(x);
                            TransactionRecord record = new TransactionRecord();
                            record.amount = object.getString("Amount");
                            record.transactionId = object.getString("Transaction_id");
                            record.status = object.getString("Status");
                            record.accountHolderName = object.getString("Account_Holder_name");
                            record.accountNumber = object.getString("Account_Number");
                            record.ifscCode = object.getString("Ifsc_Code");
                            record.transactionDate = object.getString("Date");
                            record.time = object.getString("Time");
                            record.dispute = object.getString("Dispute");
                            record.serialNumber = object.getString("srno");
                            fragment.historyList.add(record);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                } else{
                    fragment.swipeRefresh.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.listLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            fragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
