/*
 * Turns the token history reply, a JSON string, into TransactionRecords on the token detail
 * fragment and switches that fragment between its list and its error layout. The swipe spinner and
 * the loader are stopped first, so both end whatever the reply holds. A True status with a
 * non-empty History array shows the list and the record count; any other status or an empty array
 * shows the error layout.
 */
package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.model.TransactionRecord;

public class TransactionHistoryResponseListener implements Response.Listener {

    public final TokenDetailFragment owner;

    public TransactionHistoryResponseListener(TokenDetailFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onResponse(Object response) {
        String strResponseTokenFull = (String) response;
        String strStatusFull, strResponseFull;

        owner.swipeRefreshLayout.setRefreshing(false);
        owner.progressDialog.dismiss();

        try {
            // An empty reply changes no layout and leaves whatever the screen showed before.
            if (strResponseTokenFull.length() > 0) {

                JSONObject jsonRootObjectFull;
                JSONArray jsonArray;
                jsonRootObjectFull = new JSONObject(strResponseTokenFull);
                strStatusFull = jsonRootObjectFull.getString("Status");
                if (strStatusFull.equalsIgnoreCase("True")) {

                    jsonArray = jsonRootObjectFull.getJSONArray("History");
                    if (jsonArray.length() != 0) {
                        owner.errorLayout.setVisibility(View.GONE);
                        owner.contentLayout.setVisibility(View.VISIBLE);
                        owner.swipeRefreshLayout.setVisibility(View.VISIBLE);

                        // The count is the array's length, taken before parsing: with 3 entries
                        // where one lacks "Type", the text reads "( Record's : 3 )" but only 2
                        // rows are added.
                        strResponseFull = "( Record's : " + jsonArray.length() + " )";
                        owner.recordCountText.setText(strResponseFull);

                        for (int j = 0; j < jsonArray.length(); j++) {
                            try {
                                // All five fields must be present; a missing one throws and drops
                                // only that entry.
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                String memberId = jsonObject.getString("Member_Id");
                                String transId = jsonObject.getString("Txn_Id");
                                String noOfToken = jsonObject.getString("NO_OF_Token");
                                String date = jsonObject.getString("Date");
                                String type = jsonObject.getString("Type");


                                TransactionRecord tr_Transaction = new TransactionRecord();
                                tr_Transaction.memberId = memberId;
                                tr_Transaction.transactionId = transId;
                                tr_Transaction.tokenCount = noOfToken;
                                tr_Transaction.dateTime = date;
                                tr_Transaction.type = type;

                                // Appends to the owner's list; this method never clears it, so
                                // earlier entries stay.
                                owner.transactions.add(tr_Transaction);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        owner.adapter.notifyDataSetChanged();

                    } else {
                        owner.swipeRefreshLayout.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.contentLayout.setVisibility(View.GONE);
                        // The count text is blanked so no stale total remains beside the error
                        // layout.
                        owner.recordCountText.setText("");
                    }
                } else {
                    owner.swipeRefreshLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.contentLayout.setVisibility(View.GONE);
                    owner.recordCountText.setText("");
                }
            }
        } catch (JSONException e) {
            // A malformed reply or a missing Status or History key lands here and leaves every
            // layout as it was.
            owner.swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }


}
