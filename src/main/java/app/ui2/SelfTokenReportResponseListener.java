package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

/**
 * Fills the member wallet transaction list of WalletTransactionFragment from Distributormemberwallettrans.aspx
 * ({"History": [{"Member_ID", "Member_Name", "Current_Wallet", "Credit", "Debit"}, ...]}).
 */
public class SelfTokenReportResponseListener implements Response.Listener<String> {
    public final WalletTransactionFragment fragment;

    public SelfTokenReportResponseListener(WalletTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        try {
            JSONArray history = new JSONObject(response).getJSONArray("History");
            if (history.length() != 0) {
                fragment.errorView.setVisibility(View.GONE);
                fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                fragment.recordCountText.setText("( Record's : " + history.length() + " )");
                for (int i = 0; i < history.length(); i++) {
                    JSONObject object = history.getJSONObject(i);
                    TransactionRecord record = new TransactionRecord();
                    record.memberId = object.getString("Member_ID");
                    record.memberName = object.getString("Member_Name");
                    record.currentWallet = object.getString("Current_Wallet");
                    record.credit = object.getString("Credit");
                    record.debit = object.getString("Debit");
                    fragment.items.add(record);
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.swipeRefreshLayout.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.recordCountText.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
