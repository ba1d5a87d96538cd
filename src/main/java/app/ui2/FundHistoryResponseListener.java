/*
 * Parses a ReceiptSubmitFragment's fund history reply, a JSON object with Total_Amount,
 * Total_Count and a History array. It stops the refresh spinner and closes the loading dialog
 * first, then fills the summary views. Each History entry is appended to memberList as a
 * TransactionRecord, and memberAdapter is then notified. It switches between the list and the
 * error layout depending on whether History is empty, and calls checkBluetooth after a non-empty
 * load when fetchMode is "first".
 */
package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.model.TransactionRecord;

public class FundHistoryResponseListener implements Response.Listener<String> {

    public final ReceiptSubmitFragment fragment;

    public FundHistoryResponseListener(ReceiptSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        // Both are closed before parsing, so they close even when the body is empty or not valid
        // JSON.
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loadingDialog.dismiss();
        JSONObject jObj;
        try {
            if (response.length() > 0) {

                jObj = new JSONObject(response);

                // A missing key makes getString throw a JSONException, which skips everything
                // after it, including the list. An empty value only skips this step.
                if(!jObj.getString("Total_Amount").equalsIgnoreCase("")){
                    // A non-numeric amount throws NumberFormatException, which the JSONException
                    // catch below does not handle.
                    double totalAmount = Double.parseDouble(jObj.getString("Total_Amount"));
                    int percentage = (int) (100.0 * totalAmount / totalAmount);
                    fragment.progressBar.setProgress(percentage);
                }

                if(!jObj.getString("Total_Amount").equalsIgnoreCase(""))
                {
                    StringBuilder builder = new StringBuilder();
                    // For example, "1500" is shown as "1500/-".
                    builder.append(jObj.getString("Total_Amount")).append("/-");
                    fragment.successCountText.setText(builder.toString());
                }
                if(!jObj.getString("Total_Count").equalsIgnoreCase(""))
                {
                    StringBuilder countText = new StringBuilder();
                    countText.append("Total Transcation : ").append(jObj.getString("Total_Count"));
                    fragment.successTransactionCountText.setText(countText.toString());
                }

                JSONArray history = jObj.getJSONArray("History");

                // An empty History array hides the list and refresh layouts and shows the error
                // layout instead.
                if (history.length() != 0) {
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.historyLayout.setVisibility(View.VISIBLE);
                    fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < history.length(); i++) {
                        // Each record is parsed in its own try, so a record missing any of these
                        // keys is skipped while the rest still load.
                        try {

                            JSONObject historyObj = history.getJSONObject(i);

                            TransactionRecord contact = new TransactionRecord();

                            contact.field1Name = historyObj.getString("Field1_Name");
                            contact.field2Name = historyObj.getString("Field2_Name");
                            contact.field3Name = historyObj.getString("Field3_Name");
                            contact.field4Name = historyObj.getString("Field4_Name");
                            contact.field1Value = historyObj.getString("Field1_Value");
                            contact.field2Value = historyObj.getString("Field2_Value");
                            contact.field3Value = historyObj.getString("Field3_Value");
                            contact.field4Value = historyObj.getString("Field4_Value");
                            contact.customerName = historyObj.getString("Coustomer_Name");
                            contact.txnId = historyObj.getString("Txn_ID");
                            contact.billerName = historyObj.getString("Biller_Name");
                            contact.amount = historyObj.getString("Amount");
                            contact.dateTime = historyObj.getString("Date_Time");
                            contact.status = historyObj.getString("Status");
                            contact.dispute = historyObj.getString("Dispute");
                            contact.srno = historyObj.getString("srno");

                            // Records are appended. This listener does not clear memberList first.
                            fragment.memberList.add(contact);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    fragment.memberAdapter.notifyDataSetChanged();

                    // The Bluetooth check runs only after a "first" fetch that returned records.
                    if (fragment.fetchMode.equalsIgnoreCase("first"))
                        fragment.checkBluetooth();

                } else {
                    fragment.swipeRefreshLayout.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.historyLayout.setVisibility(View.GONE);
                }

            }
        } catch (JSONException e) {
            // On a parse failure the layouts are left as they were, and only the spinner is
            // stopped again.
            fragment.swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
