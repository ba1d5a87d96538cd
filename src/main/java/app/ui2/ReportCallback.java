/*
 * Fills CreditCardHistoryFragment's summary and transaction list from a string reply. After
 * closing the spinner and progress dialog, it turns Total_Success_Count and Total_Fail_Count into
 * two percentage bars and writes the amount and count texts for each side. It then appends one
 * TransactionRecord per History entry and notifies the adapter once. A summary field that is empty
 * leaves its view unchanged.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class ReportCallback implements Response.Listener {
    public final CreditCardHistoryFragment owner;

    public ReportCallback(CreditCardHistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResponse(Object response) {
        String results = (String)response;
        owner.refreshLayout.setRefreshing(false);
        owner.progressDialog.dismiss();
        try {
            if (results.length() > 0) {

                JSONObject jsonResponse = new JSONObject(results);
                // An empty count stays 0 but still counts toward the other side's total. A missing
                // key throws and skips everything below, including the list.
                double td = 0;
                if (!jsonResponse.getString("Total_Success_Count")
                        .equalsIgnoreCase("")) {
                    td= Double.parseDouble(jsonResponse
                            .getString("Total_Success_Count"));
                }
                double fd = 0;
                if (!jsonResponse.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    fd = Double.parseDouble(jsonResponse.getString("Total_Fail_Count"));
                }
                // share of successful and failed transactions in percent
                double period;
                if (!jsonResponse.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    // For example, success 3 and fail 1 give 3*100/4 = 75 and 1*100/4 = 25. An
                    // empty fail count leaves fd at 0, so success shows 100. If both counts are
                    // "0", 0/0 is NaN, and the int cast gives 0.
                    period = (td * 100 / (td + fd));
                    owner.successProgress.setProgress((int) period);
                }
                if (!jsonResponse.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    period = (fd * 100 / (fd + td));
                    // The cast truncates, so 2 of 3 shows 66 and 1 of 3 shows 33; the two bars
                    // need not add up to 100.
                    owner.failProgress.setProgress((int) period);
                }
                if (!jsonResponse.getString("Total_Success_Amount").equalsIgnoreCase("")) {
                    // Amounts get "/-" appended; for example, "500" becomes "500/-".
                    String amt = new StringBuilder(jsonResponse.getString("Total_Success_Amount"))
                            .append("/-").toString();
                    owner.successCountText.setText(amt);
                }
                if (!jsonResponse.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    String sc=new StringBuilder("Total Transcation : ")
                            .append(jsonResponse.getString("Total_Success_Count")).toString();
                    owner.successTxnText.setText(sc);
                }
                if (!jsonResponse.getString("Total_Fail_Amount").equalsIgnoreCase("")) {
                    String fa=new StringBuilder(jsonResponse.getString("Total_Fail_Amount")).append("/-").toString();
                    owner.failCountText.setText(fa);
                }
                if (!jsonResponse.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    String fo=new StringBuilder("Total Transcation : ")
                            .append(jsonResponse.getString("Total_Fail_Count")).toString();
                    owner.failTxnText.setText(fo);
                }

                // History is read even when the counts are empty. A missing History key throws
                // after the summary views have already been updated.
                JSONArray historyArray = jsonResponse.getJSONArray("History");
                if (historyArray.length() != 0) {
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.listLayout.setVisibility(View.VISIBLE);
                    owner.refreshLayout.setVisibility(View.VISIBLE);

                    for (int i = 0; i < historyArray.length(); i++) {
                        // An entry missing any of the nine keys is logged and skipped; values read
                        // before the failure are lost because the model is never added.
                        try {
                            JSONObject student = historyArray.getJSONObject(i);
                            TransactionRecord model = new TransactionRecord();
                            model.cardNumber =student.getString("CardNumber");
                            model.cardOwner = student.getString("CardOwner");
                            model.ifscCode = student.getString("IFSC_Code");
                            model.orderId = student.getString("OrderId");
                            model.apiReferenceId = student.getString("Api_Reference_Id");
                            model.date = student.getString("Date");
                            model.time = student.getString("Time");
                            model.amount = student.getString("Amount");
                            model.status = student.getString("status");
                            // Rows are appended to owner.items, and the adapter is notified once
                            // after the loop.
                            owner.items.add(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    owner.adapter.notifyDataSetChanged();
                } else {
                    // An empty history hides the list and refresh layouts and shows the error
                    // layout; the summary views keep what was just written.
                    owner.refreshLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.listLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            owner.refreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
