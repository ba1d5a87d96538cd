/*
 * Handles a successful Volley reply for the history screen by reading its "History" array and
 * keeping only entries whose Trans_Type is BAL, ignoring case. Each kept entry becomes a
 * TransactionRecord appended to the fragment's items list. The fragment's public views are then
 * switched between the list and an error panel, and the adapter is told to redraw. All state lives
 * in the fragment, which this listener reads and changes directly.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class StatementResponseListener implements Response.Listener {

    public final MicroAtmHistoryFragment statementScreen;

    public StatementResponseListener(MicroAtmHistoryFragment statementScreen) {
        this.statementScreen = statementScreen;
    }

    @Override
    public void onResponse(Object response) {
        // The reply must be a String; any other payload fails this cast outside the try block.
        String responseData = (String) response;
        MicroAtmHistoryFragment s = statementScreen;
        // The refresh spinner and the dialog are cleared before parsing, so they also close for
        // empty or malformed replies.
        s.swipeRefresh.setRefreshing(false);
        s.progressDialog.dismiss();
        try {
            // An empty body changes nothing else, so the views keep whatever state they had
            // before.
            if (responseData.length() > 0) {
                JSONObject jsonObject = new JSONObject(responseData);
                // A missing "History" key throws here and falls through to the outer catch.
                JSONArray jsonArray = jsonObject.getJSONArray("History");
                if (jsonArray.length() != 0) {

                    int totalCount = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A missing key in one entry skips only that entry, and the record is
                        // added only after every field has been read, so partly read rows never
                        // reach the list.
                        try {
                            JSONObject historyObject = jsonArray.getJSONObject(i);
                            // For example, three entries of which one has type "bal" give
                            // totalCount 1.
                            if (historyObject.getString("Trans_Type").equalsIgnoreCase("BAL")) {
                                TransactionRecord item = new TransactionRecord();
                                MicroAtmHistoryFragment owner = s;

                                item.transAmount = historyObject.getString("Trans_Amount");
                                item.balanceAmount = historyObject.getString("Balance_Amount");
                                item.transType = historyObject.getString("Trans_Type");
                                item.transDate = historyObject.getString("Trans_date");
                                item.rrnNo = historyObject.getString("Rrn_no");
                                item.transStatus = historyObject.getString("status");
                                item.bankName = historyObject.getString("BANK_NAME");
                                item.cardType = historyObject.getString("CARD_TYPE");
                                item.cardNum = historyObject.getString("CARD_NUM");
                                item.transId = historyObject.getString("txnid");

                                // This appends to the existing list and never clears it.
                                owner.items.add(item);
                                totalCount++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The label counts only the rows matched in this reply, not the full size of
                    // the list.
                    String text = "( Total Record's - " + totalCount + " )";
                    s.totalCountView.setText(text);
                    // When the array has rows but none are BAL, the from–to range is always shown,
                    // even if the dates are blank.
                    if (totalCount == 0) {
                        String text1 = s.fromDate + " - " + s.toDate + "\n(Data Not Found !)";
                        s.errorNarrationView.setText(text1);
                        s.swipeRefresh.setVisibility(View.GONE);
                        s.errorView.setVisibility(View.VISIBLE);
                        s.listLayout.setVisibility(View.GONE);
                    } else {
                        s.errorView.setVisibility(View.GONE);
                        s.listLayout.setVisibility(View.VISIBLE);
                        s.swipeRefresh.setVisibility(View.VISIBLE);
                    }
                    s.adapter.notifyDataSetChanged();
                } else {
                    // For an empty array, the range is shown only when both dates are set;
                    // otherwise a fixed string resource is shown.
                    if (!s.toDate.equalsIgnoreCase("") && !s.fromDate.equalsIgnoreCase("")) {
                        String text2 = s.fromDate + " - " + s.toDate + "\n(Data Not Found !)";
                        s.errorNarrationView.setText(text2);
                    } else {
                        s.errorNarrationView.setText(s.getResources().getString(R.string.today_data_not_found_question_mark));
                    }
                    s.swipeRefresh.setVisibility(View.GONE);
                    s.errorView.setVisibility(View.VISIBLE);
                    s.listLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // On a parse failure, only the spinner is stopped; no error panel appears.
            MicroAtmHistoryFragment s2 = statementScreen;
            s2.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
