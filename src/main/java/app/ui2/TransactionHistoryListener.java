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

    public void onResponse(Object obj) {
        String s = (String) obj;
        // The spinner and dialog are cleared before parsing, so they stop even when the body is
        // empty or parsing throws.
        owner.swipeRefreshLayout.setRefreshing(false);
        owner.loadingDialog.dismiss();
        try
        {
            // An empty body leaves every view unchanged.
            if (s.length() > 0)
            {
                // getString throws if a key is missing. That jumps to the outer catch and skips
                // all later fields and rows.
                obj = new JSONObject(s);
                if (!((JSONObject) (obj)).getString("Total_Amount").equalsIgnoreCase(""))
                {
                    // A non-numeric amount throws NumberFormatException, which the JSONException
                    // handler below does not catch.
                    double d = Double.parseDouble(((JSONObject) (obj)).getString("Total_Amount"));
                    // Dividing the amount by itself gives 100 for any nonzero value, e.g. 250
                    // gives 25000 / 250. Zero gives NaN, which the int cast turns into 0.
                    owner.successProgressBar.setProgress((int)((100D * d) / d));
                }
                if (!((JSONObject) (obj)).getString("Total_Amount").equalsIgnoreCase(""))
                {
                    s = (new StringBuilder()).append(((JSONObject) (obj)).getString("Total_Amount")).append("/-").toString();
                    owner.totalSuccessText.setText(s);
                }
                if (!((JSONObject) (obj)).getString("Total_Count").equalsIgnoreCase(""))
                {
                    s = (new StringBuilder()).append("Total Transcation : ").append(((JSONObject) (obj)).getString("Total_Count")).toString();
                    owner.totalTransactionText.setText(s);
                }
                obj = ((JSONObject) (obj)).getJSONArray("History");
                // 8 is View.GONE and 0 is View.VISIBLE. An empty History array shows only the
                // empty view.
                if (((JSONArray) (obj)).length() != 0)
                {
                    owner.errorView.setVisibility(View.GONE);
                    owner.recyclerView.setVisibility(View.VISIBLE);
                    owner.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    int i = 0;
                    do
                    {
                        if (i >= ((JSONArray) (obj)).length())
                            break;
                        // A row missing any key is logged and skipped, while the remaining rows
                        // are still added.
                        try
                        {
                            JSONObject jsonobject = ((JSONArray) (obj)).getJSONObject(i);
                            TransactionRecord transactionrecord = new TransactionRecord();
                            transactionrecord.field1Name = jsonobject.getString("Field1_Name");
                            transactionrecord.field2Name = jsonobject.getString("Field2_Name");
                            transactionrecord.field3Name = jsonobject.getString("Field3_Name");
                            transactionrecord.field4Name = jsonobject.getString("Field4_Name");
                            transactionrecord.field1Value = jsonobject.getString("Field1_Value");
                            transactionrecord.field2Value = jsonobject.getString("Field2_Value");
                            transactionrecord.field3Value = jsonobject.getString("Field3_Value");
                            transactionrecord.field4Value = jsonobject.getString("Field4_Value");
                            transactionrecord.customerName = jsonobject.getString("Coustomer_Name");
                            transactionrecord.txnId = jsonobject.getString("Txn_ID");
                            transactionrecord.billerName = jsonobject.getString("Biller_Name");
                            transactionrecord.amount = jsonobject.getString("Amount");
                            transactionrecord.dateTime = jsonobject.getString("Date_Time");
                            transactionrecord.dueDate = jsonobject.getString("Due_Date");
                            transactionrecord.status = jsonobject.getString("Status");
                            transactionrecord.dispute = jsonobject.getString("Dispute");
                            transactionrecord.srno = jsonobject.getString("srno");
                            // Rows are appended, so the list keeps whatever it held before this
                            // response.
                            owner.historyList.add(transactionrecord);
                        }
                        catch (JSONException jsonexception)
                        {
                            jsonexception.printStackTrace();
                        }
                        i++;
                    } while (true);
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
        catch (JSONException jsonexception)
        {
            // Parse errors only reset the refresh state and are logged. Views already updated
            // above stay as they are.
            owner.swipeRefreshLayout.setRefreshing(false);
            jsonexception.printStackTrace();
        }
    }
}
