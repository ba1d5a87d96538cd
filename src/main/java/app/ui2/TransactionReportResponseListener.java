/*
 * Parses the BBPS history response string, updates the summary views of BbpsHistoryFragment and
 * adds each History entry as a TransactionRecord to the fragment's item list. The refresh
 * indicator and loader dialog are closed before parsing, so they stop even when parsing fails. A
 * non-empty history shows the list and, on the first load, asks the fragment for Bluetooth; an
 * empty one shows the error layout.
 */
package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

public class TransactionReportResponseListener implements Response.Listener {
    public final BbpsHistoryFragment owner;

    public TransactionReportResponseListener(BbpsHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(Object response) {
        String jsonString = (String) response;
        owner.swipeRefresh.setRefreshing(false);
        owner.loadingDialog.dismiss();
        JSONObject jsonObject;
        JSONArray history;
        double partialAmount, totalAmount;

        try {
            // An empty body leaves all views as they are, with no change to the list or error
            // layout.
            if (jsonString.length() > 0) {
                jsonObject = new JSONObject(jsonString);
                if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    totalAmount = Double.parseDouble(jsonObject.getString("Total_Amount"));
                    partialAmount = Double.parseDouble(jsonObject.getString("Total_Amount"));
                    // A Total_Amount of 0 makes the ratio NaN, which the int cast turns into 0.
                    owner.successProgress.setProgress((int) ((double) 100 * partialAmount / totalAmount));
                }
                if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    // For example, "1250" is shown as "1250/-".
                    String amount = jsonObject.getString("Total_Amount") + "/-";
                    owner.totalSuccessText.setText(amount);
                }
                if (!jsonObject.getString("Total_Count").equalsIgnoreCase("")) {
                    String count = "Total Transcation : " + jsonObject.getString("Total_Count");
                    owner.totalSuccessTransactionText.setText(count);
                }
                // A missing History key throws here, which skips the whole list update.
                history = jsonObject.getJSONArray("History");

                if (history.length() != 0) {
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.listLayout.setVisibility(View.VISIBLE);
                    owner.swipeRefresh.setVisibility(View.VISIBLE);

                    // Each entry is parsed in its own try, so an entry missing a key is dropped
                    // and the rest are still added.
                    for (int i = 0; i < history.length(); i++) {
                        try {
                            JSONObject historyObject = history.getJSONObject(i);
                            TransactionRecord record = new TransactionRecord();

                            record.kno = historyObject.getString("Kno");
                            record.customerName = historyObject.getString("Custmer_name");
                            record.billDueDate = historyObject.getString("Bill_due_date");
                            record.billAmount = historyObject.getString("Bill_amount");
                            record.txnId = historyObject.getString("Txn_id");
                            record.date = historyObject.getString("Date");
                            record.time = historyObject.getString("Time");
                            record.board = historyObject.getString("Board");
                            record.dispute = historyObject.getString("Dispute");
                            record.srno = historyObject.getString("srno");
                            record.category = historyObject.getString("Category");
                            record.status = historyObject.getString("Status");

                            // Records are appended to the existing items; nothing here clears the
                            // list first.
                            owner.items.add(record);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    owner.adapter.notifyDataSetChanged();
                    // Only a load whose loadState is "first" triggers the Bluetooth request, so
                    // refreshes do not repeat it.
                    if (owner.loadState.equalsIgnoreCase("first")) {
                        owner.requestBluetooth();
                    }

                } else {
                    owner.swipeRefresh.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.listLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // Parse errors are only logged; the views keep whatever was set before the failure.
            owner.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
