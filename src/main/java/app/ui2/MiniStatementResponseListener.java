/*
 * Turns a string reply into TransactionRecords for a DateFragment. It first stops the refresh
 * spinner and dismisses the progress dialog, then reads the History array. Each valid entry is
 * appended to historyList, after which the adapter is refreshed. An empty array or a reply that
 * isn't valid JSON swaps the list for the error layout.
 */
package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

public class MiniStatementResponseListener implements Response.Listener {
    public final DateFragment fragment;

    public MiniStatementResponseListener(DateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object re) {
        String response = (String) re;
        fragment.swipeRefresh.setRefreshing(false);
        // The progress dialog must already exist here; it is dismissed before parsing, so it also
        // closes when the body is empty.
        fragment.progressDialog.dismiss();
        try {
            // An empty body changes nothing else, leaving the views in their last visibility.
            if (response.length() > 0) {
                // A non-JSON body or a missing History key drops to the outer catch, which shows
                // the error layout, unlike an empty body.
                JSONArray historyArray = new JSONObject(response).getJSONArray("History");
                if (historyArray.length() != 0) {
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.listLayout.setVisibility(View.VISIBLE);
                    fragment.swipeRefresh.setVisibility(View.VISIBLE);
                    for (int i = 0; i < historyArray.length(); i++) {
                        // Each entry has its own try, so an entry missing any of the eleven keys
                        // read below, PHOTOURL included, is logged and skipped.
                        try {
                            JSONObject jsonObject = historyArray.getJSONObject(i);
                            TransactionRecord txnRecord = new TransactionRecord();
                            txnRecord.fromBank = jsonObject.getString("FROMBANK");
                            txnRecord.toBank = jsonObject.getString("TOBANK");
                            txnRecord.paymentMode = jsonObject.getString("PAYMENTMODE");
                            txnRecord.transactionNo = jsonObject.getString("TRANSACTIONNO");
                            txnRecord.transactionDate = jsonObject.getString("TRANSACTIONDATE");
                            txnRecord.amount = jsonObject.getString("AMOUNT");
                            txnRecord.remark = jsonObject.getString("REMARK");
                            txnRecord.reqDate = jsonObject.getString("REQDATE");
                            txnRecord.status = jsonObject.getString("STATUS");
                            txnRecord.adminRemark = jsonObject.getString("ADMINREMARK");
                            jsonObject.getString("PHOTOURL");
                            // historyList is never cleared in this listener, so records are added
                            // after whatever it already holds.
                            fragment.historyList.add(txnRecord);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    fragment.swipeRefresh.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.listLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException ex) {
            // The catch hides the list and the refresh layout and shows the error layout, the same
            // state as an empty History.
            fragment.swipeRefresh.setRefreshing(false);
            fragment.swipeRefresh.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.listLayout.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }
}
