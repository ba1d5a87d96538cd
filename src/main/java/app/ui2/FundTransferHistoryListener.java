/*
 * Turns the string body of a fund transfer history request into TransactionRecord items for
 * DistributerFundRequestFragment. It stops the owner's refresh indicator and dismisses its
 * progress dialog, then parses a JSON object whose Status must read "True" and whose History array
 * supplies the rows. Parsed rows are appended to the owner's dataList and the adapter is notified
 * once. A False status, an empty array or unparseable JSON instead shows the error layout and
 * clears the record count.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class FundTransferHistoryListener
        implements Response.Listener<String> {

    public final DistributerFundRequestFragment owner;

    public FundTransferHistoryListener(DistributerFundRequestFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {

        // Done before parsing, so the spinner and dialog close whatever the body holds. An empty
        // body stops here and leaves the layouts as they were.
        owner.swipeRefreshLayout.setRefreshing(false);
        owner.progressDialog.dismiss();

        try {
            if (response.length() > 0)
            {
                JSONObject jObj = new JSONObject(response);
                if (jObj.getString("Status").equalsIgnoreCase("True"))
                {
                    JSONArray dataArray = jObj.getJSONArray("History");
                    if (dataArray.length() != 0) {
                        owner.errorLayout.setVisibility(View.GONE);
                        owner.contentLayout.setVisibility(View.VISIBLE);
                        owner.swipeRefreshLayout.setVisibility(View.VISIBLE);

                        // The count label comes from the array length, e.g. 3 rows give "(
                        // Record's : 3 )". It also counts rows that later fail to parse.
                        String recordNumber = "(" + " Record's : " + dataArray.length() + " )";
                        owner.recordText.setText(recordNumber);

                        for (int i = 0; i < dataArray.length(); i++)
                        {

                            // Per-row catch: a row missing any of the ten keys is logged and
                            // skipped, and the remaining rows are still added.
                            try {

                                JSONObject dataObject = dataArray.getJSONObject(i);

                                TransactionRecord activationRecord = new TransactionRecord();
                                activationRecord.memberId = dataObject.getString("Member_Id");
                                activationRecord.memberName = dataObject.getString("Member_Name");
                                activationRecord.fromBank = dataObject.getString("From_Bank");
                                activationRecord.toBank = dataObject.getString("To_Bank");
                                activationRecord.toMember = dataObject.getString("To_Member");
                                activationRecord.paymentMode = dataObject.getString("Payment_Mode");
                                activationRecord.transactionNumber = dataObject.getString("Transection_Number");
                                activationRecord.date = dataObject.getString("Check_Date");
                                activationRecord.status = dataObject.getString("Status");
                                activationRecord.amount = dataObject.getString("Fund_Amount");

                                owner.dataList.add(activationRecord);

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                        // A single notify after the loop covers every appended row.
                        owner.adapter.notifyDataSetChanged();
                    } else {
                        owner.swipeRefreshLayout.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.contentLayout.setVisibility(View.GONE);
                        owner.recordText.setText("");
                    }
                }
                else
                {
                    owner.swipeRefreshLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.contentLayout.setVisibility(View.GONE);
                    owner.recordText.setText("");
                }

            }

        } catch (JSONException e) {

            // Reached when the body is not a JSON object or lacks Status or History. It shows the
            // same error state as a False status.
            owner.swipeRefreshLayout.setRefreshing(false);
            owner.swipeRefreshLayout.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.contentLayout.setVisibility(View.GONE);
            owner.recordText.setText("");

            e.printStackTrace();
        }
    }
}
