package app.ui2;

import android.view.View;

import app.model.TransactionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class HistoryResponseListener6 implements Response.Listener {
    public final RaiseIssueFragment fragment;

    public HistoryResponseListener6(RaiseIssueFragment raiseIssueFragment) {
        this.fragment = raiseIssueFragment;
    }

    @Override
    public void onResponse(Object response) {
        String str = (String) response;
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.progressDialog.dismiss();
        try {
            JSONArray jSONArray = new JSONObject(str).getJSONArray("History");
            if (jSONArray.length() != 0) {
                this.fragment.errorLayout.setVisibility(View.GONE);
                this.fragment.raiseIssueListLayout.setVisibility(View.VISIBLE);
                this.fragment.swipeRefresh.setVisibility(View.VISIBLE);
                for (int i = 0; i < jSONArray.length(); i++) {
                    try {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        TransactionRecord transactionRecord = new TransactionRecord();
                        transactionRecord.ticketServiceType = jSONObject.getString("Service_Type");
                        transactionRecord.ticketAmount = jSONObject.getString("Amount");
                        transactionRecord.ticketDate = jSONObject.getString("Date");
                        transactionRecord.ticketTxnNumber = jSONObject.getString("Txn_Number");
                        transactionRecord.ticketNoOfToken = jSONObject.getString("No_Of_Token");
                        transactionRecord.ticketOldMapUser = jSONObject.getString("oldmap_User");
                        transactionRecord.ticketNewMapUser = jSONObject.getString("Newmap_User");
                        transactionRecord.ticketDescription = jSONObject.getString("Discription");
                        transactionRecord.ticketAttachment = jSONObject.getString("Attachment");
                        transactionRecord.ticketAdminAttachment = jSONObject.getString("Admin_Attachment");
                        transactionRecord.ticketNumber = jSONObject.getString("Ticke_Number");
                        transactionRecord.ticketRemark = jSONObject.getString("Remark");
                        transactionRecord.ticketLastDate = jSONObject.getString("Last_Date");
                        transactionRecord.ticketTransactionType = jSONObject.getString("Transaction_Type");
                        transactionRecord.ticketBankName = jSONObject.getString("Bank_Name");
                        transactionRecord.ticketStatus = jSONObject.getString("Status");
                        this.fragment.ticketList.add(transactionRecord);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                this.fragment.adapter.notifyDataSetChanged();
                return;
            }
            this.fragment.swipeRefresh.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
            this.fragment.raiseIssueListLayout.setVisibility(View.GONE);
        } catch (JSONException e2) {
            this.fragment.swipeRefresh.setRefreshing(false);
            this.fragment.swipeRefresh.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
            this.fragment.raiseIssueListLayout.setVisibility(View.GONE);
            e2.printStackTrace();
        }
    }
}
