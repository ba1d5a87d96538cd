/*
 * Handles the string reply to a history request for a DateRangeFragment. It first stops the
 * refresh spinner and loading dialog, then parses the JSON body and fills the summary views from
 * Total_Amount and Total_Count. Each History entry becomes a TransactionRecord appended to the
 * fragment's historyItems, and the adapter is notified once at the end. An empty History array
 * swaps the list for the error view instead. Every view and list touched belongs to the fragment,
 * so the fragment must have bound them before the request runs.
 */
package app.ui2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;
import android.view.View;

public class AepsHistoryResponseListener implements Response.Listener {
    public final DateRangeFragment fragment;

    public AepsHistoryResponseListener(DateRangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands the body over as Object; this listener assumes a string request, and any
        // other type throws ClassCastException before the dialogs below are dismissed.
        String body = (String) response;
        // Both indicators are cleared before parsing, so they stop even when the body turns out to
        // be empty or malformed.
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loadingDialog.dismiss();
        try {
            // An empty body skips every view update, leaving the previous list and visibility as
            // they were.
            if (body.length() > 0) {
                JSONObject reply = new JSONObject(body);
                // getString throws when Total_Amount is missing, which jumps to the outer catch;
                // an empty value leaves the progress bar and total text untouched.
                if (!reply.getString("Total_Amount").equalsIgnoreCase("")) {
                    double amount = Double.parseDouble(reply.getString("Total_Amount"));
                    int percentage = (int) (100.0 * amount / amount);
                    fragment.successProgressBar.setProgress(percentage);
                }
                if (!reply.getString("Total_Amount").equalsIgnoreCase("")) {
                    fragment.totalSuccessText.setText(reply.getString("Total_Amount") + "/-");
                }
                if (!reply.getString("Total_Count").equalsIgnoreCase("")) {
                    fragment.totalTransactionText.setText("Total Transcation : " + reply.getString("Total_Count"));
                }

                // A missing History key throws here, after the summary texts may already have been
                // updated, so the header and list can disagree.
                JSONArray history = reply.getJSONArray("History");
                if (history.length() != 0) {
                    fragment.errorView.setVisibility(View.GONE);
                    fragment.historyLayout.setVisibility(View.VISIBLE);
                    fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < history.length(); i++) {
                        // Each entry has its own try, so an entry missing any one of the sixteen
                        // keys read below is logged and dropped while the loop moves on to the
                        // next one.
                        try {
                            JSONObject item = history.getJSONObject(i);
                            TransactionRecord txnRecord = new TransactionRecord();
                            txnRecord.field1Name = item.getString("Field1_Name");
                            txnRecord.field2Name = item.getString("Field2_Name");
                            txnRecord.field3Name = item.getString("Field3_Name");
                            txnRecord.field4Name = item.getString("Field4_Name");
                            txnRecord.field1Value = item.getString("Field1_Value");
                            txnRecord.field2Value = item.getString("Field2_Value");
                            txnRecord.field3Value = item.getString("Field3_Value");
                            txnRecord.field4Value = item.getString("Field4_Value");
                            txnRecord.customerName = item.getString("Coustomer_Name");
                            txnRecord.txnId = item.getString("Txn_ID");
                            txnRecord.billerName = item.getString("Biller_Name");
                            txnRecord.billAmount = item.getString("Amount");
                            txnRecord.dateTime = item.getString("Date_Time");
                            txnRecord.txnStatus = item.getString("Status");
                            txnRecord.dispute = item.getString("Dispute");
                            txnRecord.srNo = item.getString("srno");
                            // This listener never clears historyItems, so new records are added
                            // after whatever the list already holds.
                            fragment.historyItems.add(txnRecord);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // One notify after the loop redraws the adapter once for the whole batch
                    // rather than once per item.
                    fragment.historyAdapter.notifyDataSetChanged();
                    // checkBluetooth runs only when loadState equals "first", ignoring case.
                    if (fragment.loadState.equalsIgnoreCase("first")) {
                        fragment.checkBluetooth();
                    }
                } else {
                    // With no records, the refresh layout and the list are hidden and only the
                    // error view is shown.
                    fragment.swipeRefreshLayout.setVisibility(View.GONE);
                    fragment.errorView.setVisibility(View.VISIBLE);
                    fragment.historyLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException ex) {
            // A parse failure only stops the spinner and logs; the views keep their prior
            // visibility.
            fragment.swipeRefreshLayout.setRefreshing(false);
            ex.printStackTrace();
        }
    }
}
