/*
 * Takes the string reply for a DisputeFragment and closes the refresh spinner and loading dialog
 * before any parsing. Total_Amount and Total_Count feed the progress bar and two labels. Each
 * History entry becomes a TransactionRecord with four name/value field pairs, and the adapter is
 * notified once after all rows are added. An empty History swaps the list for the error view. A
 * nonempty one on a "first" load also calls initBluetooth.
 */
package app.ui2;

import android.view.View;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

/**
 * Handles the transaction history response for a DisputeFragment. It fills in the totals and
 * appends rows to the fragment's historyList.
 */
public class TransactionHistoryListener implements Response.Listener {
    public final DisputeFragment owner;

    public TransactionHistoryListener(DisputeFragment confirmfragment) {
        owner = confirmfragment;
    }

    public void onResponse(Object response) {
        String body = (String) response;
        owner.swipeRefreshLayout.setRefreshing(false);
        owner.loadingDialog.dismiss();
        try
        {
            // An empty body leaves every view except the spinner and dialog as it was.
            if (body.length() > 0)
            {
                JSONObject reply = new JSONObject(body);
                if (!reply.getString("Total_Amount").equalsIgnoreCase(""))
                {
                    double totalAmount = Double.parseDouble(reply.getString("Total_Amount"));
                    // The bar value is the amount over itself times 100, so a nonzero Total_Amount
                    // such as 250 sets 100. A zero amount gives NaN, which casts to 0.
                    owner.successProgressBar.setProgress((int)((100D * totalAmount) / totalAmount));
                }
                if (!reply.getString("Total_Amount").equalsIgnoreCase(""))
                {
                    // The amount text gets a "/-" suffix, so "250" shows as "250/-".
                    owner.totalSuccessText.setText(new StringBuilder().append(reply.getString("Total_Amount")).append("/-").toString());
                }
                if (!reply.getString("Total_Count").equalsIgnoreCase(""))
                {
                    owner.totalTransactionText.setText(new StringBuilder().append("Total Transcation : ").append(reply.getString("Total_Count")).toString());
                }
                // A missing History key throws to the outer catch after the totals are already
                // set.
                JSONArray history = reply.getJSONArray("History");
                // An empty History array shows only the empty view.
                if (history.length() != 0)
                {
                    owner.errorView.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.VISIBLE);
                    owner.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    int i = 0;
                    do
                    {
                        if (i >= history.length())
                            break;
                        // A bad entry is logged and skipped; later entries still load.
                        try
                        {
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
                            // The key "Coustomer_Name" must match the reply exactly, or this entry
                            // throws and is skipped.
                            record.customerName = item.getString("Coustomer_Name");
                            record.txnId = item.getString("Txn_ID");
                            record.billerName = item.getString("Biller_Name");
                            record.amount = item.getString("Amount");
                            record.dateTime = item.getString("Date_Time");
                            record.dueDate = item.getString("Due_Date");
                            record.status = item.getString("Status");
                            record.dispute = item.getString("Dispute");
                            record.srno = item.getString("srno");
                            // Rows are appended to historyList; nothing here clears it first.
                            owner.historyList.add(record);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        i++;
                    } while (true);
                    // initBluetooth runs only after the rows reach the adapter, and only when
                    // History has entries.
                    owner.adapter.notifyDataSetChanged();
                    // On the first load (loadType "first", ignoring case) the printer's Bluetooth is checked.
                    if (owner.loadType.equalsIgnoreCase("first"))
                    {
                        owner.initBluetooth();
                    }
                } else
                {
                    owner.swipeRefreshLayout.setVisibility(View.GONE);
                    owner.errorView.setVisibility(View.VISIBLE);
                    owner.recyclerView.setVisibility(View.GONE);
                }
            }
        }
        catch (JSONException e)
        {
            // The spinner was already stopped at the top. Parse errors are only logged, and views
            // set before the failure keep their values.
            owner.swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
