/*
 * Fills DistributorLoginHistoryFragment's login history from a string reply. The refresh spinner
 * and loading dialog close first. If "Status" is "True" and the "History" array is non-empty, the
 * list appears with a record count and one TransactionRecord per entry. Any other outcome switches
 * to the error layout and clears the count.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class LoginHistoryCallback implements Response.Listener {
    public final DistributorLoginHistoryFragment owner;

    public LoginHistoryCallback(DistributorLoginHistoryFragment distributorLoginHistoryFragment) {
        this.owner = distributorLoginHistoryFragment;

    }

    @Override
    public void onResponse(Object response) {
        String results = (String) response;
        // Both indicators close before parsing, so a parse failure does not leave them showing.
        owner.refreshLayout.setRefreshing(false);
        owner.loadingDialog.dismiss();
        try {
            // An empty reply changes nothing beyond closing the indicators.
            if (results.length() > 0) {
                JSONObject jsonObject = new JSONObject(results);
                String msg = jsonObject.getString("Status");
                if (msg.equalsIgnoreCase("True")) {
                    JSONArray historyArray = jsonObject.getJSONArray("History");
                    if (historyArray.length() != 0) {
                        owner.errorLayout.setVisibility(View.GONE);
                        owner.historyLayout.setVisibility(View.VISIBLE);
                        owner.refreshLayout.setVisibility(View.VISIBLE);
                        // For example, 3 entries give "( Record's : 3 )".
                        String record = "( Record's : " + historyArray.length() + " )";
                        owner.recordCountText.setText(record);
                        for (int i = 0; i < historyArray.length(); i++) {
                            // A bad entry is logged and skipped, so the count can exceed the rows
                            // added. For example, 3 entries with one missing Login_Time show a
                            // count of 3 but add 2 rows.
                            try {
                                JSONObject student = historyArray.getJSONObject(i);
                                TransactionRecord model = new TransactionRecord();
                                model.ip = student.getString("Login_IP");
                                model.time = student.getString("Login_Time");
                                // Rows are appended to historyItems, and the adapter is notified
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

                } else {
                    // A Status other than "True" (case-insensitive) is handled the same way as an
                    // empty history.
                    owner.refreshLayout.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.historyLayout.setVisibility(View.GONE);
                    owner.recordCountText.setText("");
                }
            }
        } catch (JSONException e) {
            owner.refreshLayout.setRefreshing(false);
            e.printStackTrace();

        }

    }
}
