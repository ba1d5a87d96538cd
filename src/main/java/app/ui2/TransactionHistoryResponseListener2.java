/*
 * Runs when the history request returns, reading totals and a History array from one JSON object
 * into views and fields of the SettingsFragment. Records are appended to historyList rather than
 * replacing it, so repeated responses accumulate unless the list is cleared elsewhere. When
 * fetchMode is "first", checkBluetooth runs after the adapter is notified.
 */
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
    /**
     * Holds every view and the list this listener writes to, so they must be set up before a
     * response arrives.
     */
    public final SettingsFragment historyFragment;

    public TransactionHistoryResponseListener2(SettingsFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onResponse(String response) {
        // Both indicators stop before parsing, so they clear even when the reply is empty or
        // malformed.
        historyFragment.refreshLayout.setRefreshing(false);
        historyFragment.progressDialog.dismiss();

        try {
            if (response.length() > 0) {
                JSONObject reply = new JSONObject(response);
                // An empty Total_Amount skips the bar and total text. A missing key throws
                // JSONException, and the outer catch then abandons the rest of the update.
                if (!reply.getString("Total_Amount").equalsIgnoreCase("")) {
                    double totalAmount = Double.parseDouble(reply.getString("Total_Amount"));
                    historyFragment.successProgressBar.setProgress((int) ((totalAmount * 100.0d) / totalAmount));
                }
                if (!reply.getString("Total_Amount").equalsIgnoreCase("")) {
                    historyFragment.totalSuccessText.setText(reply.getString("Total_Amount") + "/-");
                }
                if (!reply.getString("Total_Count").equalsIgnoreCase("")) {
                    historyFragment.totalTransactionText.setText("Total Transcation : " + reply.getString("Total_Count"));
                }
                JSONArray history = reply.getJSONArray("History");
                // A non-empty array shows the list and hides the error layout; an empty one does
                // the reverse and also hides the refresh layout.
                if (history.length() != 0) {
                    historyFragment.errorLayout.setVisibility(View.GONE);
                    historyFragment.historyLayout.setVisibility(View.VISIBLE);
                    historyFragment.refreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < history.length(); i++) {
                        // This catch drops only the failing item: if item 2 of 5 lacks a key,
                        // items 1, 3, 4 and 5 are still added.
                        try {
                            JSONObject item = history.getJSONObject(i);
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
                            historyFragment.historyList.add(record);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A single notify after the loop refreshes the adapter once for the whole
                    // batch.
                    historyFragment.historyAdapter.notifyDataSetChanged();
                    // The match ignores case, and any other mode skips checkBluetooth.
                    if (historyFragment.fetchMode.equalsIgnoreCase("first")) {
                        historyFragment.checkBluetooth();
                    }
                } else {
                    historyFragment.refreshLayout.setVisibility(View.GONE);
                    historyFragment.errorLayout.setVisibility(View.VISIBLE);
                    historyFragment.historyLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // Views updated before the failure keep their new values, and the rest stay as they
            // were.
            historyFragment.refreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
