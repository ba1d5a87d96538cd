/*
 * Handles the string response of a payment history request for FundRequestFragment. It stops the
 * refresh indicator and dismisses the progress dialog, then reads a JSON object whose Status must
 * be "True" and whose History array becomes TransactionRecord items. Each item also carries the
 * server's Id as requestId. Items are appended to the owner's fundRecords and fundAdapter is
 * notified. A False status or empty array hides the list and shows errorView.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class PaymentHistoryListener
        implements Response.Listener<String> {

    public final FundRequestFragment owner;

    public PaymentHistoryListener(FundRequestFragment fundRequestFragment) {

        this.owner = fundRequestFragment;
    }

    @Override
    public void onResponse(String response) {

        // Placed ahead of parsing so both close regardless of the body. An empty body ends
        // processing here.
        owner.refreshLayout.setRefreshing(false);
        owner.progressDialog.dismiss();

        try {
            if (response.length() > 0)
            {
                JSONObject jObj = new JSONObject(response);
                if (jObj.getString("Status").equalsIgnoreCase("True"))
                {
                    JSONArray dataArray = jObj.getJSONArray("History");
                    if (dataArray.length() != 0) {
                        owner.errorView.setVisibility(View.GONE);
                        owner.contentLayout.setVisibility(View.VISIBLE);
                        owner.refreshLayout.setVisibility(View.VISIBLE);

                        // For example, 4 rows give "( Record's : 4 )"; the count includes rows
                        // that fail to parse.
                        String recordNumber = "(" + " Record's : " + dataArray.length() + " )";
                        owner.recordText.setText(recordNumber);

                        for (int i = 0; i < dataArray.length(); i++)
                        {

                            // A row missing any of its twelve keys is logged and skipped while the
                            // others are kept.
                            try {

                                JSONObject dataObject = dataArray.getJSONObject(i);

                                TransactionRecord activationRecord = new TransactionRecord();
                                activationRecord.requestId = dataObject.getString("Id");
                                activationRecord.memberId = dataObject.getString("Member_Id");
                                activationRecord.memberName = dataObject.getString("Member_Name");
                                activationRecord.fromBank = dataObject.getString("From_Bank");
                                activationRecord.toBank = dataObject.getString("To_Bank");
                                activationRecord.toMember = dataObject.getString("To_Member");
                                activationRecord.transactionDate = dataObject.getString("Payment_Mode");
                                activationRecord.checkDdNumber = dataObject.getString("Payment_Proof");
                                activationRecord.paymentMode = dataObject.getString("Check_OR_Ddnumber");
                                activationRecord.remark = dataObject.getString("Check_Date");
                                activationRecord.status = dataObject.getString("Status");
                                activationRecord.amount = dataObject.getString("Fund_Amount");

                                owner.fundRecords.add(activationRecord);

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                        // One notify covers all rows added in the loop.
                        owner.fundAdapter.notifyDataSetChanged();
                    } else {
                        owner.refreshLayout.setVisibility(View.GONE);
                        owner.errorView.setVisibility(View.VISIBLE);
                        owner.contentLayout.setVisibility(View.GONE);
                        owner.recordText.setText("");
                    }
                }
                else
                {
                    owner.refreshLayout.setVisibility(View.GONE);
                    owner.errorView.setVisibility(View.VISIBLE);
                    owner.contentLayout.setVisibility(View.GONE);
                    owner.recordText.setText("");
                }

            }

        } catch (JSONException e) {

            // On malformed JSON or a missing Status or History, only the refresh indicator is
            // stopped and the visible layouts stay unchanged.
            owner.refreshLayout.setRefreshing(false);

            e.printStackTrace();
        }
    }
}
