/*
 * Handles the text reply of a history request for a SelfTokenReportFragment. It turns the reply's
 * "History" array into TransactionRecord rows in the owner's list and switches the owner between
 * its list view and its error view.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class DistributorHistoryResponseListener implements Response.Listener<String>{

    public final SelfTokenReportFragment owner;

    public DistributorHistoryResponseListener(SelfTokenReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        // Both progress indicators are closed first so they end on every path. That includes an
        // empty reply, which changes nothing else.
        owner.refreshLayout.setRefreshing(false);
        owner.progressDialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONArray jsonArray = new JSONObject(response).getJSONArray("History");
                if (jsonArray.length() != 0) {
                    owner.errorLayout.setVisibility(View.GONE);
                    owner.historyLayout.setVisibility(View.VISIBLE);
                    owner.refreshLayout.setVisibility(View.VISIBLE);
                    // For a reply with 4 entries the label reads "( Record's : 4 )". The count is
                    // taken before any entry is parsed.
                    String message = "( Record's : " + jsonArray.length() + " )";
                    owner.recordCountText.setText(message);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each entry is parsed on its own, so a bad entry is skipped while the
                        // others are still added; the count label still includes the skipped
                        // entry.
                        try {

                            JSONObject object = jsonArray.getJSONObject(i);
                            TransactionRecord model = new TransactionRecord();
                            model.tokenCount = object.getString("Nunber_OF_Token");
                            model.tokenAmount = object.getString("Amount");
                            model.reportDate = object.getString("Date");
                            model.transactionId = object.getString("Txn_ID");
                            // Rows are appended to the owner's list, and the adapter is notified
                            // once after the loop.
                            owner.historyItems.add(model);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    owner.historyAdapter.notifyDataSetChanged();
                } else {
                    owner.refreshLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.historyLayout.setVisibility(View.GONE);
                    owner.recordCountText.setText("");
                }
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks "History", is shown the same way as an empty
            // history.
            owner.refreshLayout.setRefreshing(false);
            owner.refreshLayout.setVisibility(View.GONE);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.historyLayout.setVisibility(View.GONE);
            owner.recordCountText.setText("");
            e.printStackTrace();
        }
    }
}
