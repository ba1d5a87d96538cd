package app.ui2;

import android.view.View;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

/**
 * Handles a settlement report response for PosMachineReportFragment, covering success and fail
 * totals plus POS rows.
 */
public class SettlementResponseListener implements Response.Listener {
    public final PosMachineReportFragment owner;
    public SettlementResponseListener(PosMachineReportFragment reportfragment) {
        owner = reportfragment;
    }

    public void onResponse(Object obj) {
        String s = (String) obj;
        // These are cleared before parsing, so the spinner stops even on an empty body or a parse
        // error.
        owner.swipeRefreshLayout.setRefreshing(false);
        owner.progressDialog.dismiss();
        try
        {
            if (s.length() > 0)
            {
                obj = new JSONObject(s);
                double d;
                if (!((JSONObject) (obj)).getString("Total_Success_Count").equalsIgnoreCase(""))
                {
                    double d1 = Double.parseDouble(((JSONObject) (obj)).getString("Total_Success_Count"));
                    // This is the success share of all transactions, e.g. 3 successes and 1 fail
                    // give 300 / 4 = 75. With both counts zero, NaN casts to 0.
                    String f = ((JSONObject) (obj)).getString("Total_Fail_Count");
                    double total = d1 + (f.equalsIgnoreCase("") ? 0.0D : Double.parseDouble(f));
                    owner.successProgressBar.setProgress((int)((100D * d1) / total));
                    // d carries the success count into the fail percentage. An empty success count
                    // counts as 0.
                    d = d1;
                } else
                {
                    d = 0.0D;
                }
                if (!((JSONObject) (obj)).getString("Total_Fail_Count").equalsIgnoreCase(""))
                {
                    double d2 = Double.parseDouble(((JSONObject) (obj)).getString("Total_Fail_Count"));
                    // This is the fail share of all transactions, e.g. 3 successes and 1 fail give
                    // 100 / 4 = 25. With both counts zero, NaN casts to 0.
                    owner.failedProgressBar.setProgress((int)((100D * d2) / (d + d2)));
                }
                if (!((JSONObject) (obj)).getString("Total_Success_Amount").equalsIgnoreCase(""))
                {
                    s = ((JSONObject) (obj)).getString("Total_Success_Amount");
                    owner.totalSuccessAmountView.setText(s);
                }
                if (!((JSONObject) (obj)).getString("Total_Success_Count").equalsIgnoreCase(""))
                {
                    s = (new StringBuilder()).append("Total Transcation : ").append(((JSONObject) (obj)).getString("Total_Success_Count")).toString();
                    owner.totalSuccessRechargeView.setText(s);
                }
                if (!((JSONObject) (obj)).getString("Total_Fail_Amount").equalsIgnoreCase(""))
                {
                    s = ((JSONObject) (obj)).getString("Total_Fail_Amount");
                    owner.totalFailAmountView.setText(s);
                }
                if (!((JSONObject) (obj)).getString("Total_Fail_Count").equalsIgnoreCase(""))
                {
                    s = (new StringBuilder()).append("Total Transcation : ").append(((JSONObject) (obj)).getString("Total_Fail_Count")).toString();
                    owner.totalFailRechargeView.setText(s);
                }
                // A missing History key throws and skips the row list, though the totals above are
                // already shown.
                obj = ((JSONObject) (obj)).getJSONArray("History");
                if (((JSONArray) (obj)).length() != 0)
                {
                    // An empty array shows only the empty view.
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.VISIBLE);
                    owner.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    int i = 0;
                    do
                    {
                        if (i >= ((JSONArray) (obj)).length())
                            break;
                        // A row missing any of its keys is logged and skipped. Other rows are
                        // still added.
                        try
                        {
                            JSONObject jsonobject = ((JSONArray) (obj)).getJSONObject(i);
                            TransactionRecord transactionrecord = new TransactionRecord();
                            transactionrecord.cardNumber = jsonobject.getString("formattedPan");
                            transactionrecord.rrn = jsonobject.getString("rrNumber");
                            transactionrecord.tid = jsonobject.getString("tid");
                            transactionrecord.mid = jsonobject.getString("mid");
                            // The JSON key "amount" goes into rechargeAmount and "txnId" into
                            // posTxnId.
                            transactionrecord.amount = jsonobject.getString("amount");
                            transactionrecord.txnId = jsonobject.getString("txnId");
                            transactionrecord.batchNo = jsonobject.getString("Batch_No");
                            transactionrecord.status = jsonobject.getString("Settled_Status");
                            transactionrecord.date = jsonobject.getString("Entry_Date");
                            // Rows are appended to the existing list. Nothing here clears earlier
                            // rows.
                            owner.transactions.add(transactionrecord);
                        }
                        catch (JSONException jsonexception)
                        {
                            jsonexception.printStackTrace();
                        }
                        i++;
                    } while (true);
                    owner.adapter.notifyDataSetChanged();
                } else
                {
                    owner.swipeRefreshLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.recyclerView.setVisibility(View.GONE);
                }
            }
        }
        catch (JSONException jsonexception1)
        {
            owner.swipeRefreshLayout.setRefreshing(false);
            jsonexception1.printStackTrace();
        }
    }
}
