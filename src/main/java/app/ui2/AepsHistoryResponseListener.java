package app.ui2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;
import android.view.View;

public class AepsHistoryResponseListener implements Response.Listener {
    public final DateRangeFragment fragment;

    public AepsHistoryResponseListener(DateRangeFragment f) {
        fragment = f;
    }

    @Override
    public void onResponse(Object re) {
        String str = (String) re;
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loadingDialog.dismiss();
        try {
            if (str.length() > 0) {
                JSONObject object = new JSONObject(str);
                if (!object.getString("Total_Amount").equalsIgnoreCase("")) {
                    double amount = Double.parseDouble(object.getString("Total_Amount"));
                    int percentage = (int) (100.0 * amount / amount);
                    fragment.successProgressBar.setProgress(percentage);
                }
                if (!object.getString("Total_Amount").equalsIgnoreCase("")) {
                    String str2 = object.getString("Total_Amount") + "/-";
                    fragment.totalSuccessText.setText(str2);
                }
                if (!object.getString("Total_Count").equalsIgnoreCase("")) {
                    String str3 = "Total Transcation : " + object.getString("Total_Count");
                    fragment.totalTransactionText.setText(str3);
                }

                JSONArray jSONArray = object.getJSONArray("History");
                if (jSONArray.length() != 0) {
                    fragment.errorView.setVisibility(View.GONE);
                    fragment.historyLayout.setVisibility(View.VISIBLE);
                    fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jSONArray.getJSONObject(i);
                            TransactionRecord txnRecord = new TransactionRecord();
                            txnRecord.field1Name = jsonObject.getString("Field1_Name");
                            txnRecord.field2Name = jsonObject.getString("Field2_Name");
                            txnRecord.field3Name = jsonObject.getString("Field3_Name");
                            txnRecord.field4Name = jsonObject.getString("Field4_Name");
                            txnRecord.field1Value = jsonObject.getString("Field1_Value");
                            txnRecord.field2Value = jsonObject.getString("Field2_Value");
                            txnRecord.field3Value = jsonObject.getString("Field3_Value");
                            txnRecord.field4Value = jsonObject.getString("Field4_Value");
                            txnRecord.customerName = jsonObject.getString("Coustomer_Name");
                            txnRecord.txnId = jsonObject.getString("Txn_ID");
                            txnRecord.billerName = jsonObject.getString("Biller_Name");
                            txnRecord.billAmount = jsonObject.getString("Amount");
                            txnRecord.dateTime = jsonObject.getString("Date_Time");
                            txnRecord.txnStatus = jsonObject.getString("Status");
                            txnRecord.dispute = jsonObject.getString("Dispute");
                            txnRecord.srNo = jsonObject.getString("srno");
                            fragment.historyItems.add(txnRecord);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    fragment.historyAdapter.notifyDataSetChanged();
                    if (fragment.loadState.equalsIgnoreCase("first")) {
                        fragment.checkBluetooth();
                    }
                } else {
                    fragment.swipeRefreshLayout.setVisibility(View.GONE);
                    fragment.errorView.setVisibility(View.VISIBLE);
                    fragment.historyLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException ex) {
            fragment.swipeRefreshLayout.setRefreshing(false);
            ex.printStackTrace();
        }
    }
}
