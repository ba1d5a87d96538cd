/*
 * Parses the string response of a member history request for DistributerDeactiveMemberFragment
 * into TransactionRecord items holding profile fields such as names, contact details, address and
 * member type. It first stops the owner's refresh indicator and dismisses its progress dialog.
 * When Status reads "True" and History is non-empty, rows are appended to the owner's dataList
 * under a count label and the adapter is notified. A False status or empty array swaps in the
 * error layout.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class MemberHistoryListener
        implements Response.Listener<String> {

    public final DistributerDeactiveMemberFragment owner;

    public MemberHistoryListener(DistributerDeactiveMemberFragment distributerDeactiveMemberFragment) {
        this.owner = distributerDeactiveMemberFragment;
    }

    @Override
    public void onResponse(String response) {

        // Runs before parsing so the indicator and dialog close for any body. An empty body
        // changes nothing else.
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

                        // For example, 2 rows give "( Record's : 2 )"; rows skipped below still
                        // count.
                        String recordNumber = "(" + " Record's : " + dataArray.length() + " )";
                        owner.recordText.setText(recordNumber);

                        for (int i = 0; i < dataArray.length(); i++)
                        {

                            // A row lacking any of the twelve keys is logged and skipped without
                            // stopping the loop.
                            try {

                                JSONObject dataObject = dataArray.getJSONObject(i);

                                TransactionRecord activationRecord = new TransactionRecord();
                                activationRecord.memberId = dataObject.getString("Member_Id");
                                activationRecord.firstName = dataObject.getString("First_Name");
                                activationRecord.lastName = dataObject.getString("Last_Name");
                                activationRecord.email = dataObject.getString("Email_Id");
                                activationRecord.mobile = dataObject.getString("Mobile_Number");
                                activationRecord.pinCode = dataObject.getString("Pin_Code");
                                activationRecord.state = dataObject.getString("State");
                                activationRecord.city = dataObject.getString("City");
                                activationRecord.landmark = dataObject.getString("Land_Mark");
                                activationRecord.landline = dataObject.getString("Land_Line");
                                activationRecord.address = dataObject.getString("Address");
                                activationRecord.memberType = dataObject.getString("Member_Type");

                                owner.dataList.add(activationRecord);

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }
                        // Notified once, after all rows are appended.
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

            // For a body that is not a JSON object or lacks Status or History, only the refresh
            // indicator is stopped and the layouts keep their previous state.
            owner.swipeRefreshLayout.setRefreshing(false);

            e.printStackTrace();
        }
    }
}
