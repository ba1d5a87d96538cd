/*
 * Parses the string reply for a distributor's member list into owner.members and refreshes its
 * views. The pull-to-refresh spinner and loader always stop first. When Status is "True" and
 * History is non-empty, each entry becomes a TransactionRecord, and the record count and adapter
 * are updated. Otherwise the list is hidden and the error view is shown. Records are appended to
 * the existing list, which is not cleared here.
 */
package app.ui2;

import android.view.View;

import app.model.TransactionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class MemberHistoryResponse implements Response.Listener {
    public final DistributorMemberFragment owner;

    public MemberHistoryResponse(DistributorMemberFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onResponse(Object object) {
        String response = (String) object;

        // Runs before any parsing, so the spinner and loader stop even for empty or malformed
        // replies.
        owner.swipeRefresh.setRefreshing(false);
        owner.progressDialog.dismiss();
        try {
            // An empty reply leaves every view as it was.
            if (response.length() > 0) {
                String status, message = "";
                JSONArray jsonArray;
                JSONObject jsonObject = new JSONObject(response);
                status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("True")) {
                    jsonArray = jsonObject.getJSONArray("History");
                    if (jsonArray.length() != 0) {

                        owner.errorView.setVisibility(View.GONE);
                        owner.contentLayout.setVisibility(View.VISIBLE);
                        owner.swipeRefresh.setVisibility(View.VISIBLE);
                        // Counts only entries that parsed fully. With five entries where one lacks
                        // "Pin_Code", the text reads "( Record's : 4 )".
                        int added = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                // jsonObject is reused for each entry; the outer reply is not
                                // needed once Status and History have been read.
                                jsonObject = jsonArray.getJSONObject(i);
                                TransactionRecord record = new TransactionRecord();
                                record.memberId = (jsonObject.getString("Member_Id"));
                                record.firstName = (jsonObject.getString("First_Name"));
                                record.lastName = (jsonObject.getString("Last_Name"));
                                record.email = (jsonObject.getString("Email_Id"));
                                record.mobileNumber = (jsonObject.getString("Mobile_Number"));
                                record.pinCode = (jsonObject.getString("Pin_Code"));
                                record.state = (jsonObject.getString("State"));
                                record.city = (jsonObject.getString("City"));
                                record.landmark = (jsonObject.getString("Land_Mark"));
                                record.landline = (jsonObject.getString("Land_Line"));
                                record.address = (jsonObject.getString("Address"));
                                record.aepsKycStatus = (jsonObject.getString("Aeps_Kyc"));
                                record.status = (jsonObject.getString("Status"));
                                record.memberType = (jsonObject.getString("Member_Type"));
                                owner.members.add(record);
                                added++;
                            } catch (JSONException e) {
                                // A bad entry is skipped and the loop continues with the next one.
                                e.printStackTrace();
                            }

                        }
                        message = "( Record's : " + added + " )";
                        owner.recordCountText.setText(message);
                        // The adapter is notified once, after all entries are added.
                        owner.adapter.notifyDataSetChanged();

                    } else {
                        // An empty History list gets the same hidden-list state as a non-True
                        // status below.
                        owner.swipeRefresh.setVisibility(View.GONE);
                        owner.errorView.setVisibility(View.VISIBLE);
                        owner.contentLayout.setVisibility(View.GONE);
                        owner.recordCountText.setText("");
                    }
                } else {
                    owner.swipeRefresh.setVisibility(View.GONE);
                    owner.errorView.setVisibility(View.VISIBLE);
                    owner.contentLayout.setVisibility(View.GONE);
                    owner.recordCountText.setText("");
                }
            }
        } catch (JSONException e) {
            // Reached for malformed JSON or a missing Status or History key. The visibility of the
            // views is left unchanged.
            owner.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
