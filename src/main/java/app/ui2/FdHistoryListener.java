package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

public class FdHistoryListener implements Response.Listener {
    public final FdHistoryFragment fragment;
    public FdHistoryListener(FdHistoryFragment fragInstance) { fragment = fragInstance; }
    @Override public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;

        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();

        try {
            JSONArray resultArray = reply.getJSONArray("History");
            if (resultArray.length() > 0) {
                fragment.errorView.setVisibility(View.GONE);
                fragment.listLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);

                for (int i = 0; i < resultArray.length(); i++) {
                    try {
                        JSONObject item = resultArray.getJSONObject(i);

                        TransactionRecord transactionRecord = new TransactionRecord();
                        transactionRecord.setTxnId(item.getString("txnid"));
                        transactionRecord.setId(item.getString("id"));
                        transactionRecord.setFdAmount(item.getString("fdamount"));
                        transactionRecord.setFdDate(item.getString("fddate"));
                        transactionRecord.setFdCompleteDate(item.getString("Fd_Complete_Date"));
                        transactionRecord.setFdStatus(item.getString("fdstatus"));
                        transactionRecord.setInterestEarned(item.getString("interest_earned"));

                        fragment.historyItems.add(transactionRecord);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                fragment.historyAdapter.notifyDataSetChanged();
            } else {
                fragment.swipeRefresh.setRefreshing(false);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.listLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.swipeRefresh.setRefreshing(false);
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.listLayout.setVisibility(View.GONE);
        }
    }
}
