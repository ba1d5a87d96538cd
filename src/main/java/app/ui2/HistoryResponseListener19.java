package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

public class HistoryResponseListener19 implements Response.Listener {
    public final FdHistoryFragment fragment;
    public HistoryResponseListener19(FdHistoryFragment fragInstance) { fragment = fragInstance; }
    @Override public void onResponse(Object response) {
        JSONObject obj = (JSONObject) response;

        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();

        try {
            JSONArray resultArray = obj.getJSONArray("History");
            if (resultArray.length() > 0) {
                fragment.errorView.setVisibility(View.GONE);
                fragment.listLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);

                for (int i = 0; i < resultArray.length(); i++) {
                    try {
                        JSONObject obj1 = resultArray.getJSONObject(i);

                        TransactionRecord transactionRecord = new TransactionRecord();
                        transactionRecord.setTxnId(obj1.getString("txnid"));
                        transactionRecord.setId(obj1.getString("id"));
                        transactionRecord.setFdAmount(obj1.getString("fdamount"));
                        transactionRecord.setFdDate(obj1.getString("fddate"));
                        transactionRecord.setFdCompleteDate(obj1.getString("Fd_Complete_Date"));
                        transactionRecord.setFdStatus(obj1.getString("fdstatus"));
                        transactionRecord.setInterestEarned(obj1.getString("interest_earned"));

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
