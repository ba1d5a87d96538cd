/*
 * Applies a JSON history reply to a DisputeHost. After stopping the swipe spinner and loading
 * dialog it sets the amount, progress and count headers. Each History entry is mapped onto the
 * unsuffixed TransactionRecord fields and appended to host.historyList, and host.historyAdapter is
 * then notified. Non-empty pages reveal the list and, in "first" load mode, call
 * host.checkBluetooth; an empty page shows the error layout instead, and a missing top-level key
 * stops the whole update.
 */
package app.ui2;

import android.view.View;

import app.model.TransactionRecord;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class HistoryPageResponseListener implements Response.Listener {
    public final DisputeHost host;

    public HistoryPageResponseListener(DisputeHost host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        // Stopped up front so the spinner and dialog close whatever the body holds.
        host.swipeRefreshLayout.setRefreshing(false);
        host.loadingDialog.dismiss();
        try {
            // With an empty body nothing else changes.
            if (body.length() > 0) {
                JSONObject reply = new JSONObject(body);
                if (!reply.getString("Total_Amount").equalsIgnoreCase("")) {
                    double totalAmount = Double.parseDouble(reply.getString("Total_Amount"));
                    // Any nonzero amount yields 100, e.g. "750" gives 100 * 750 / 750 = 100; an
                    // amount of "0" gives NaN, and the int cast makes that 0.
                    host.successProgressBar.setProgress((int) (100.0d * totalAmount / totalAmount));
                }
                if (!reply.getString("Total_Amount").equalsIgnoreCase("")) {
                    host.totalSuccessText.setText(reply.getString("Total_Amount") + "/-");
                }
                if (!reply.getString("Total_Count").equalsIgnoreCase("")) {
                    host.totalTransactionText.setText("Total Transcation : " + reply.getString("Total_Count"));
                }
                // Rows are appended to host.historyList and nothing here clears it, so rows from earlier
                // pages stay.
                JSONArray history = reply.getJSONArray("History");
                if (history.length() != 0) {
                    host.errorLayout.setVisibility(View.GONE);
                    host.historyLayout.setVisibility(View.VISIBLE);
                    host.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < history.length(); i++) {
                        // The per-row catch drops only an entry lacking one of its sixteen keys;
                        // later entries are still added, so the list can grow by fewer rows than
                        // History holds.
                        try {
                            JSONObject item = history.getJSONObject(i);
                            TransactionRecord history_details = new TransactionRecord();
                            history_details.field1Name = item.getString("Field1_Name");
                            history_details.field2Name = item.getString("Field2_Name");
                            history_details.field3Name = item.getString("Field3_Name");
                            history_details.field4Name = item.getString("Field4_Name");
                            history_details.field1Value = item.getString("Field1_Value");
                            history_details.field2Value = item.getString("Field2_Value");
                            history_details.field3Value = item.getString("Field3_Value");
                            history_details.field4Value = item.getString("Field4_Value");
                            history_details.customerName = item.getString("Coustomer_Name");
                            history_details.txnId = item.getString("Txn_ID");
                            history_details.billerName = item.getString("Biller_Name");
                            history_details.amount = item.getString("Amount");
                            history_details.dateTime = item.getString("Date_Time");
                            history_details.status = item.getString("Status");
                            history_details.dispute = item.getString("Dispute");
                            history_details.srNo = item.getString("srno");
                            host.historyList.add(history_details);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // refresh the list shown by the adapter
                    host.historyAdapter.notifyDataSetChanged();
                    // On the first load a non-empty page checks the printer's Bluetooth.
                    if (host.loadMode.equalsIgnoreCase("first")) {
                        host.checkBluetooth();
                    }
                    // Without this return the empty-page branch below would hide the list just
                    // shown.
                    return;
                }
                // Empty History: the list and swipe area are hidden and the error view shown; rows
                // already in host.historyList are kept.
                host.swipeRefreshLayout.setVisibility(View.GONE);
                host.errorLayout.setVisibility(View.VISIBLE);
                host.historyLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // Covers a missing Total_Amount, Total_Count or History key, or a body that is not a
            // JSON object; header views set before the failure keep their new values.
            host.swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
