package app.ui;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

/**
 * Fills the member wallet dialog of WalletAdapter from the wallethistory.aspx reply, an array of
 * entries; an empty array shows the error view.
 */
public class TransactionHistoryHandler implements Response.Listener {
    public final WalletAdapter owner;

    public TransactionHistoryHandler(WalletAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray entries = (JSONArray) response;
        owner.progressBar.setVisibility(View.GONE);
        if (entries.length() == 0) {
            owner.errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        owner.errorLayout.setVisibility(View.GONE);
        for (int i = 0; i < entries.length(); i++) {
            try {
                JSONObject entry = entries.getJSONObject(i);
                TransactionRecord record = new TransactionRecord();
                record.creditAmount = entry.getString("credit");
                record.debitAmount = entry.getString("debit");
                record.total = entry.getString("total");
                record.narration = entry.getString("narration");
                record.date = entry.getString("date");
                record.time = entry.getString("time");
                record.transactionId = entry.getString("Transection_Id");
                owner.memberList.add(record);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        owner.balanceText.setText(owner.selectedMemberAmount);
        owner.memberAdapter.notifyDataSetChanged();
    }
}
