/*
 * Turns a raise-issue history reply into TransactionRecord rows for the fragment's list. The
 * refresh spinner and the loader are stopped first, on every reply. A non-empty "History" array
 * shows the list and appends one record per entry before notifying the adapter once. An empty
 * array, or a body that cannot be parsed, shows the error layout instead. Records are added to the
 * fragment's ticketList without clearing it here.
 */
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
        // The reply comes in as an untyped Object, so the request must deliver the raw response
        // string or this cast throws.
        String body = (String) response;
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.progressDialog.dismiss();
        try {
            // A body that is not JSON, or one with no "History" array, throws here and falls to
            // the outer catch, which shows the error layout.
            JSONArray history = new JSONObject(body).getJSONArray("History");
            if (history.length() != 0) {
                this.fragment.errorLayout.setVisibility(View.GONE);
                this.fragment.raiseIssueListLayout.setVisibility(View.VISIBLE);
                this.fragment.swipeRefresh.setVisibility(View.VISIBLE);
                for (int i = 0; i < history.length(); i++) {
                    // Each entry has its own try, so an entry missing any key below is logged and
                    // dropped while the other entries still load.
                    try {
                        JSONObject item = history.getJSONObject(i);
                        TransactionRecord transactionRecord = new TransactionRecord();
                        // Keys must match the server's spelling exactly; getString throws for a
                        // missing key and returns other present values as text.
                        transactionRecord.ticketServiceType = item.getString("Service_Type");
                        transactionRecord.ticketAmount = item.getString("Amount");
                        transactionRecord.ticketDate = item.getString("Date");
                        transactionRecord.ticketTxnNumber = item.getString("Txn_Number");
                        transactionRecord.ticketNoOfToken = item.getString("No_Of_Token");
                        transactionRecord.ticketOldMapUser = item.getString("oldmap_User");
                        transactionRecord.ticketNewMapUser = item.getString("Newmap_User");
                        transactionRecord.ticketDescription = item.getString("Discription");
                        transactionRecord.ticketAttachment = item.getString("Attachment");
                        transactionRecord.ticketAdminAttachment = item.getString("Admin_Attachment");
                        transactionRecord.ticketNumber = item.getString("Ticke_Number");
                        transactionRecord.ticketRemark = item.getString("Remark");
                        transactionRecord.ticketLastDate = item.getString("Last_Date");
                        transactionRecord.ticketTransactionType = item.getString("Transaction_Type");
                        transactionRecord.ticketBankName = item.getString("Bank_Name");
                        transactionRecord.ticketStatus = item.getString("Status");
                        this.fragment.ticketList.add(transactionRecord);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                this.fragment.adapter.notifyDataSetChanged();
                return;
            }
            // Reached only when the array is empty, so the list and the refresh layout give way to
            // the error layout.
            this.fragment.swipeRefresh.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
            this.fragment.raiseIssueListLayout.setVisibility(View.GONE);
        } catch (JSONException e) {
            this.fragment.swipeRefresh.setRefreshing(false);
            this.fragment.swipeRefresh.setVisibility(View.GONE);
            this.fragment.errorLayout.setVisibility(View.VISIBLE);
            this.fragment.raiseIssueListLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
