/*
 * Fills a DisputeHistoryFragment from a JSON history reply and writes the totals into its header
 * views. Each History entry becomes a TransactionRecord using the fields ending in 3 and is
 * appended to host.historyItems. A page with rows shows the list and, when loadMode is "first",
 * calls host.checkBluetooth; an empty page swaps in the error view. A malformed row is skipped on
 * its own, while a missing top-level key stops the rest of the update.
 */
package app.ui2;

import android.view.View;

import app.model.TransactionRecord;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class DisputeHistoryResponseListener implements Response.Listener {
    public final DisputeHistoryFragment host;

    public DisputeHistoryResponseListener(DisputeHistoryFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object response) {
        String body = (String) response;
        // The spinner and dialog are stopped before parsing, so they close even if the body turns
        // out empty or malformed.
        host.swipeRefresh.setRefreshing(false);
        host.loadingDialog.dismiss();
        try {
            // An empty body leaves every other view as it was.
            if (body.length() > 0) {
                JSONObject reply = new JSONObject(body);
                if (!reply.getString("Total_Amount").equalsIgnoreCase("")) {
                    double totalAmount = Double.parseDouble(reply.getString("Total_Amount"));
                    // For example a Total_Amount of "2500" gives 100 * 2500 / 2500 = 100, while
                    // "0" gives 0 / 0 = NaN, which the int cast turns into 0.
                    host.successProgressBar.setProgress((int) (100.0d * totalAmount / totalAmount));
                }
                if (!reply.getString("Total_Amount").equalsIgnoreCase("")) {
                    host.totalSuccessText.setText(reply.getString("Total_Amount") + "/-");
                }
                if (!reply.getString("Total_Count").equalsIgnoreCase("")) {
                    host.totalTransactionText.setText("Total Transcation : " + reply.getString("Total_Count"));
                }
                // New rows are added after existing ones in host.historyItems, which is never cleared
                // here.
                JSONArray history = reply.getJSONArray("History");
                if (history.length() != 0) {
                    host.errorLayout.setVisibility(View.GONE);
                    host.historyLayout.setVisibility(View.VISIBLE);
                    host.swipeRefresh.setVisibility(View.VISIBLE);
                    for (int i = 0; i < history.length(); i++) {
                        // Each row has its own catch, so a row missing any of its sixteen keys is
                        // left out and the loop goes on with the next index.
                        try {
                            JSONObject item = history.getJSONObject(i);
                            TransactionRecord history_details = new TransactionRecord();
                            history_details.field1Name3 = item.getString("Field1_Name");
                            history_details.field2Name3 = item.getString("Field2_Name");
                            history_details.field3Name3 = item.getString("Field3_Name");
                            history_details.field4Name3 = item.getString("Field4_Name");
                            history_details.field1Value3 = item.getString("Field1_Value");
                            history_details.field2Value3 = item.getString("Field2_Value");
                            history_details.field3Value3 = item.getString("Field3_Value");
                            history_details.field4Value3 = item.getString("Field4_Value");
                            history_details.customerName3 = item.getString("Coustomer_Name");
                            history_details.txnId3 = item.getString("Txn_ID");
                            history_details.billerName3 = item.getString("Biller_Name");
                            history_details.amount3 = item.getString("Amount");
                            history_details.dateTime3 = item.getString("Date_Time");
                            history_details.status3 = item.getString("Status");
                            history_details.dispute3 = item.getString("Dispute");
                            history_details.srNo3 = item.getString("srno");
                            host.historyItems.add(history_details);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // refresh the list shown by the adapter
                    host.adapter.notifyDataSetChanged();
                    // On the first load a non-empty page checks the printer's Bluetooth.
                    if (host.loadMode.equalsIgnoreCase("first")) {
                        host.checkBluetooth();
                    }
                    // Returning here keeps the empty-page view changes below from running.
                    return;
                }
                // History empty: error view visible, list and swipe area gone; previously loaded
                // items stay in host.historyItems.
                host.swipeRefresh.setVisibility(View.GONE);
                host.errorLayout.setVisibility(View.VISIBLE);
                host.historyLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e2) {
            // Reached when Total_Amount, Total_Count or History is missing or the body is not a
            // JSON object; views updated before the failing key keep their new values.
            host.swipeRefresh.setRefreshing(false);
            e2.printStackTrace();
        }
    }
}
