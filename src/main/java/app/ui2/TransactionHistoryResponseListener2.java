package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

/**
 * Handles the transaction history response for SettingsFragment. It fills in the totals, appends
 * records to the list, and switches between the list and the empty view.
 */
public class TransactionHistoryResponseListener2 implements Response.Listener<String> {
    public final SettingsFragment historyFragment;

    public TransactionHistoryResponseListener2(SettingsFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onResponse(String str) {
        SettingsFragment historyFragment2 = this.historyFragment;
        // The refresh spinner and loader are stopped first, so they end even if parsing below
        // fails.
        historyFragment2.refreshLayout.setRefreshing(false);
        historyFragment2.progressDialog.dismiss();

        try {
            // An empty body changes nothing else; the views stay as they were.
            if (str.length() > 0) {
                JSONObject jSONObject = new JSONObject(str);
                // Empty totals are skipped because Double.parseDouble("") throws
                // NumberFormatException, which the JSONException catch does not handle.
                if (!jSONObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    double parseDouble = Double.parseDouble(jSONObject.getString("Total_Amount"));
                    historyFragment2.successProgressBar.setProgress((int) ((parseDouble * 100.0d) / parseDouble));
                }
                if (!jSONObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    historyFragment2.totalSuccessText.setText(jSONObject.getString("Total_Amount") + "/-");
                }
                if (!jSONObject.getString("Total_Count").equalsIgnoreCase("")) {
                    historyFragment2.totalTransactionText.setText("Total Transcation : " + jSONObject.getString("Total_Count"));
                }
                // A missing History key throws JSONException, which is caught below and leaves the
                // list unchanged.
                JSONArray jSONArray = jSONObject.getJSONArray("History");
                if (jSONArray.length() != 0) {
                    historyFragment2.errorLayout.setVisibility(View.GONE);
                    historyFragment2.historyLayout.setVisibility(View.VISIBLE);
                    historyFragment2.refreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Each record has its own try, so a record missing any key is skipped
                        // while the rest are still added.
                        try {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            TransactionRecord record = new TransactionRecord();
                            record.field1Name = jSONObject2.getString("Field1_Name");
                            record.field2Name = jSONObject2.getString("Field2_Name");
                            record.field3Name = jSONObject2.getString("Field3_Name");
                            record.field4Name = jSONObject2.getString("Field4_Name");
                            record.field1Value = jSONObject2.getString("Field1_Value");
                            record.field2Value = jSONObject2.getString("Field2_Value");
                            record.field3Value = jSONObject2.getString("Field3_Value");
                            record.field4Value = jSONObject2.getString("Field4_Value");
                            // The key must match the response exactly, spelling included.
                            record.customerName = jSONObject2.getString("Coustomer_Name");
                            record.txnId = jSONObject2.getString("Txn_ID");
                            record.billerName = jSONObject2.getString("Biller_Name");
                            record.amount = jSONObject2.getString("Amount");
                            record.dateTime = jSONObject2.getString("Date_Time");
                            record.status = jSONObject2.getString("Status");
                            record.dispute = jSONObject2.getString("Dispute");
                            record.srno = jSONObject2.getString("srno");
                            // Records are appended and never cleared here, so each response adds
                            // to what is already listed.
                            historyFragment2.historyList.add(record);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    historyFragment2.historyAdapter.notifyDataSetChanged();
                    if (historyFragment2.fetchMode.equalsIgnoreCase("first")) {
                        historyFragment2.checkBluetooth();
                    }
                } else {
                    historyFragment2.refreshLayout.setVisibility(View.GONE);
                    historyFragment2.errorLayout.setVisibility(View.VISIBLE);
                    historyFragment2.historyLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e2) {
            historyFragment2.refreshLayout.setRefreshing(false);
            e2.printStackTrace();
        }
    }
}
