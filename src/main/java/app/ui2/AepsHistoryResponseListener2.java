/*
 * Handles a JSON history reply for AadharPayHistoryFragment. It stops the fragment's refresh
 * spinner and loader, fills the summary progress bar and total texts, then appends each History
 * entry as a TransactionRecord to the fragment's historyItems and refreshes its adapter. List and
 * error visibility depend on whether History has rows, and the first load also starts the printer
 * connection. All state lives on the fragment; the listener only writes to its public fields.
 */
package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

public class AepsHistoryResponseListener2 implements Response.Listener {
    public final AadharPayHistoryFragment fragment;

    public AepsHistoryResponseListener2(AadharPayHistoryFragment fragment){


        this.fragment=fragment;
    }

    @Override
    public void onResponse(Object response) {
        fragment.swipeRefresh.setRefreshing(false);
        // Dismissed without a null check, so the fragment must have created loadingDialog before
        // queuing the request whose reply arrives here.
        fragment.loadingDialog.dismiss();


        try {
            String body = (String) response;
            // An empty body skips every UI update except the two above.
            if (body.length() > 0) {
                JSONObject reply = new JSONObject(body);
                // getString throws when a key is absent, which jumps to the outer catch and leaves
                // the list untouched; an empty value only skips that one widget.
                if(!reply.getString("Total_Aadhar_Pay_Amount").equalsIgnoreCase("")) {
                    double successPercent = (Double.parseDouble(reply.getString("Total_Aadhar_Pay_Amount")) * 100 / Double.parseDouble(reply.getString("Total_Aadhar_Pay_Amount")));
                    fragment.mSuccessProgress.setProgress((int) successPercent);
                }
                if(!reply.getString("Total_Aadhar_Pay_Amount").equalsIgnoreCase("")) {
                    fragment.mTotalSucessText.setText((reply.getString("Total_Aadhar_Pay_Amount")+"/-"));
                }
                if(!reply.getString("Total_Aadhar_Pay_Count").equalsIgnoreCase("")) {
                    fragment.mTotalSucessCountText.setText("Transcation : "+reply.getString("Total_Aadhar_Pay_Count"));
                }
                // A missing History key also lands in the outer catch, after the summary texts
                // have already been set.
                JSONArray history = reply.getJSONArray("History");
                if (history.length() != 0) {

                    // loop through All Reports
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.listLayout.setVisibility(View.VISIBLE);
                    fragment.swipeRefresh.setVisibility(View.VISIBLE);
                    for (int i = 0; i < history.length(); i++) {
                        // A row missing any of the keys read below is skipped alone; rows before
                        // and after it are kept.
                        try {
                            JSONObject item = history.getJSONObject(i);

                            TransactionRecord report = new TransactionRecord();
                            report.apiReferenceId = item.getString("Api_Reference_Id");
                            report.transId = item.getString("Trans_Id");
                            report.clientTransId = item.getString("Client_Trans_Id");
                            item.getString("Bank_Trans_Id");
                            report.amount = item.getString("Amount");
                            report.accountBalance = item.getString("Account_Balance");
                            report.bankName = item.getString("Bank_Name");
                            report.bankName = item.getString("Bank_Name");
                            report.type = item.getString("Type");
                            report.date = item.getString("Date");
                            report.view = item.getString("View");
                            report.time = item.getString("Time");
                            report.aadharNumber = item.getString("Aadhar_Number");
                            report.aepsType = item.getString("Aeps_Type");
                            report.dispute = item.getString("Dispute");
                            report.srno = item.getString("srno");

                            // adding report to reports array
                            fragment.historyItems.add(report);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    fragment.historyAdapter.notifyDataSetChanged();
                    // connectBluetooth (the printer) runs only on the first load, and only when History had at
                    // least one row.
                    if (fragment.loadMode.equalsIgnoreCase("first")) {
                        fragment.connectBluetooth();
                    }

                } else {
                    // With no rows the refresh layout itself is hidden too, not just the list.
                    fragment.swipeRefresh.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.listLayout.setVisibility(View.GONE);

                }

            }


        } catch (JSONException e) {
            // On a parse failure only the spinner is reset again; visibility and list contents
            // stay as they were.
            fragment.swipeRefresh.setRefreshing(false);

            e.printStackTrace();
        }

    }
}
