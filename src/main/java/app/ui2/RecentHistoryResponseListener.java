/*
 * Turns a JSON history reply into rows of a ProfileEditFragment's list. It stops the swipe spinner
 * and loading dialog, then fills the amount, progress and count headers. One TransactionRecord per
 * History entry is appended to host.historyList, and host.adapter is notified. A non-empty page in
 * "first" load mode calls host.enableBluetooth, while an empty page hides the list behind
 * host.errorView.
 */
package app.ui2;

import android.view.View;

import app.model.TransactionRecord;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Same parsing as HistoryPageResponseListener, but writes the TransactionRecord fields ending in 2
 * for a ProfileEditFragment.
 */
public class RecentHistoryResponseListener implements Response.Listener {
    public final ProfileEditFragment host;

    public RecentHistoryResponseListener(ProfileEditFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        // Done before parsing so the refresh indicator and dialog close even when the body is
        // empty or unparsable.
        host.swipeRefreshLayout.setRefreshing(false);
        host.loadingDialog.dismiss();
        try {
            // An empty body changes nothing further.
            if (body.length() > 0) {
                JSONObject reply = new JSONObject(body);
                if (!reply.getString("Total_Amount").equalsIgnoreCase("")) {
                    double totalAmount = Double.parseDouble(reply.getString("Total_Amount"));
                    // For example "1200" gives 100 * 1200 / 1200 = 100, and "0" gives NaN, which
                    // the cast turns into 0.
                    host.successProgressBar.setProgress((int) (100.0d * totalAmount / totalAmount));
                }
                if (!reply.getString("Total_Amount").equalsIgnoreCase("")) {
                    host.totalSuccessText.setText(reply.getString("Total_Amount") + "/-");
                }
                if (!reply.getString("Total_Count").equalsIgnoreCase("")) {
                    host.totalSuccessTransactionText.setText("Total Transcation : " + reply.getString("Total_Count"));
                }
                // Rows accumulate in host.historyList across pages; this listener never empties it.
                JSONArray historyArray = reply.getJSONArray("History");
                if (historyArray.length() != 0) {
                    host.errorView.setVisibility(View.GONE);
                    host.historyLayout.setVisibility(View.VISIBLE);
                    host.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < historyArray.length(); i++) {
                        // A row lacking any of its sixteen keys is dropped by this catch and the
                        // loop moves on, so the list can end up with fewer rows than History.
                        try {
                            JSONObject item = historyArray.getJSONObject(i);
                            TransactionRecord history_details = new TransactionRecord();
                            history_details.field1Name2 = item.getString("Field1_Name");
                            history_details.field2Name2 = item.getString("Field2_Name");
                            history_details.field3Name2 = item.getString("Field3_Name");
                            history_details.field4Name2 = item.getString("Field4_Name");
                            history_details.field1Value2 = item.getString("Field1_Value");
                            history_details.field2Value2 = item.getString("Field2_Value");
                            history_details.field3Value2 = item.getString("Field3_Value");
                            history_details.field4Value2 = item.getString("Field4_Value");
                            history_details.customerName2 = item.getString("Coustomer_Name");
                            history_details.txnId2 = item.getString("Txn_ID");
                            history_details.billerName2 = item.getString("Biller_Name");
                            history_details.amount2 = item.getString("Amount");
                            history_details.dateTime2 = item.getString("Date_Time");
                            history_details.status2 = item.getString("Status");
                            history_details.dispute2 = item.getString("Dispute");
                            history_details.srNo2 = item.getString("srno");
                            host.historyList.add(history_details);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // refresh the list shown by the adapter
                    host.adapter.notifyDataSetChanged();
                    // On the first load a non-empty page checks the printer's Bluetooth.
                    if (host.loadMode.equalsIgnoreCase("first")) {
                        host.enableBluetooth();
                    }
                    // Returning keeps the empty-page branch below from hiding the rows just shown.
                    return;
                }
                // No rows: list hidden, error view shown; items from earlier pages remain in
                // host.historyList.
                host.swipeRefreshLayout.setVisibility(View.GONE);
                host.errorView.setVisibility(View.VISIBLE);
                host.historyLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Reached when a top-level key such as Total_Count or History is missing or the body
            // is not a JSON object; headers already set keep their values.
            host.swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
