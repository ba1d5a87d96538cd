/*
 * Fills a PosMachineReportFragment from a settlement report reply that arrives as a string. It
 * stops the refresh spinner and closes the progress dialog before parsing. It then sets the
 * success and fail percentage bars and the total labels from the count and amount fields. Next it
 * appends one TransactionRecord per History entry to the fragment's transactions list and notifies
 * its adapter. An empty History hides the list and shows the error layout. A top-level parse
 * failure is logged, and any views set before it keep their new values.
 */
package app.ui2;

import android.view.View;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class SettlementResponseListener implements Response.Listener {
    public final PosMachineReportFragment owner;
    public SettlementResponseListener(PosMachineReportFragment reportfragment) {
        owner = reportfragment;
    }

    public void onResponse(Object response) {
        String body = (String) response;
        // The spinner and dialog are cleared first so they close even when the body is empty or
        // fails to parse.
        owner.swipeRefreshLayout.setRefreshing(false);
        owner.progressDialog.dismiss();
        try
        {
            // An empty body changes nothing beyond the spinner and dialog.
            if (body.length() > 0)
            {
                JSONObject reply = new JSONObject(body);
                double successCount;
                // Each getString here throws JSONException if its key is missing, and that ends
                // the whole parse in the outer catch.
                if (!reply.getString("Total_Success_Count").equalsIgnoreCase(""))
                {
                    double success = Double.parseDouble(reply.getString("Total_Success_Count"));
                    // This is the success share of all transactions, e.g. 3 successes and 1 fail
                    // give 300 / 4 = 75. With both counts zero, NaN casts to 0.
                    String failText = reply.getString("Total_Fail_Count");
                    double total = success + (failText.equalsIgnoreCase("") ? 0.0D : Double.parseDouble(failText));
                    owner.successProgressBar.setProgress((int)((100D * success) / total));
                    // successCount also feeds the fail percentage below. An empty success count
                    // counts as 0.
                    successCount = success;
                } else
                {
                    successCount = 0.0D;
                }
                if (!reply.getString("Total_Fail_Count").equalsIgnoreCase(""))
                {
                    double failed = Double.parseDouble(reply.getString("Total_Fail_Count"));
                    // The fail share is failed over successCount plus failed. For example, 0
                    // successes and 2 fails give 200 / 2 = 100; both zero give NaN, which casts to
                    // 0.
                    owner.failedProgressBar.setProgress((int)((100D * failed) / (successCount + failed)));
                }
                if (!reply.getString("Total_Success_Amount").equalsIgnoreCase(""))
                {
                    // Amounts are shown as received, with no number parsing.
                    owner.totalSuccessAmountView.setText(reply.getString("Total_Success_Amount"));
                }
                if (!reply.getString("Total_Success_Count").equalsIgnoreCase(""))
                {
                    owner.totalSuccessRechargeView.setText(new StringBuilder().append("Total Transcation : ").append(reply.getString("Total_Success_Count")).toString());
                }
                if (!reply.getString("Total_Fail_Amount").equalsIgnoreCase(""))
                {
                    owner.totalFailAmountView.setText(reply.getString("Total_Fail_Amount"));
                }
                if (!reply.getString("Total_Fail_Count").equalsIgnoreCase(""))
                {
                    owner.totalFailRechargeView.setText(new StringBuilder().append("Total Transcation : ").append(reply.getString("Total_Fail_Count")).toString());
                }
                // History must be present even when the counts are empty. A missing key goes to
                // the outer catch after the totals are already shown.
                JSONArray history = reply.getJSONArray("History");
                if (history.length() != 0)
                {
                    // An empty array shows only the empty view.
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.VISIBLE);
                    owner.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    int i = 0;
                    do
                    {
                        // i runs from 0 to length minus 1, and this break is the loop's only exit.
                        if (i >= history.length())
                            break;
                        // A bad entry is logged and skipped, so the remaining entries still load.
                        try
                        {
                            JSONObject item = history.getJSONObject(i);
                            TransactionRecord record = new TransactionRecord();
                            record.cardNumber = item.getString("formattedPan");
                            record.rrn = item.getString("rrNumber");
                            record.tid = item.getString("tid");
                            record.mid = item.getString("mid");
                            record.amount = item.getString("amount");
                            record.txnId = item.getString("txnId");
                            record.batchNo = item.getString("Batch_No");
                            record.status = item.getString("Settled_Status");
                            record.date = item.getString("Entry_Date");
                            // Records are appended to the existing list; nothing here clears it
                            // first.
                            owner.transactions.add(record);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        i++;
                    } while (true);
                    // One notify after the loop redraws all appended rows at once.
                    owner.adapter.notifyDataSetChanged();
                } else
                {
                    owner.swipeRefreshLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.recyclerView.setVisibility(View.GONE);
                }
            }
        }
        catch (JSONException e)
        {
            owner.swipeRefreshLayout.setRefreshing(false);
            // Parse errors are only logged; no empty or error view is shown for them.
            e.printStackTrace();
        }
    }
}
