/*
 * Volley success handler for UtiHistoryFragment. It stops the refresh spinner and loading dialog,
 * shows the total amount and count from the JSON reply, and appends one TransactionRecord per
 * History entry to the fragment's list before notifying its adapter. An empty History array or a
 * JSON error switches the screen to the error layout.
 */
package app.ui2;

import android.view.View;

import app.model.TransactionRecord;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistorySuccessListener implements Response.Listener {
    private final UtiHistoryFragment historyFragment;

    public HistorySuccessListener(UtiHistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver its body as a String, or this cast throws.
        String responseStr = (String) response;
        historyFragment.swipeRefreshLayout.setRefreshing(false);
        historyFragment.loadingDialog.dismiss();
        try {
            // An empty body changes nothing beyond stopping the spinner and dialog above.
            if (responseStr.length() > 0) {
                JSONObject jsonObject = new JSONObject(responseStr);
                if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    double totalAmount = Double.parseDouble(jsonObject.getString("Total_Amount"));
                    // Dividing the amount by itself gives 100 for any non-zero value, such as
                    // 250.5. "0" gives 0/0, which is NaN, and the int cast turns that into 0.
                    historyFragment.successProgressBar.setProgress((int) (100.0 * totalAmount / totalAmount));
                }
                if (!jsonObject.getString("Total_Amount").equalsIgnoreCase(""))
                    historyFragment.successCountText.setText(jsonObject.getString("Total_Amount") + "/-");
                if (!jsonObject.getString("Total_Count").equalsIgnoreCase(""))
                    historyFragment.successTransactionText.setText("Total Transcation : " + jsonObject.getString("Total_Count"));
                // A missing History key throws JSONException and lands in the catch below, which
                // shows the error layout.
                JSONArray jsonArray = jsonObject.getJSONArray("History");
                if (jsonArray.length() != 0) {
                    historyFragment.errorLayout.setVisibility(View.GONE);
                    historyFragment.utiListLayout.setVisibility(View.VISIBLE);
                    historyFragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    // A malformed entry is logged and skipped, so the remaining entries are still
                    // added.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            TransactionRecord model = new TransactionRecord();
                            model.transactionId = (jsonObject1.getString("Transactionid"));
                            model.totalAmount = (jsonObject1.getString("Total_amt"));
                            model.panToken = (jsonObject1.getString("Pantoken"));
                            model.date = (jsonObject1.getString("Date"));
                            model.time = (jsonObject1.getString("Time"));
                            model.dispute = (jsonObject1.getString("Dispute"));
                            model.srNo = (jsonObject1.getString("srno"));

                            // Rows are appended, so earlier rows stay unless the list was cleared
                            // before the request.
                            historyFragment.historyList.add(model);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    historyFragment.historyAdapter.notifyDataSetChanged();
                } else {
                    historyFragment.swipeRefreshLayout.setVisibility(View.GONE);
                    historyFragment.errorLayout.setVisibility(View.VISIBLE);
                    historyFragment.utiListLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            historyFragment.swipeRefreshLayout.setRefreshing(false);
            historyFragment.swipeRefreshLayout.setVisibility(View.GONE);
            historyFragment.errorLayout.setVisibility(View.VISIBLE);
            historyFragment.utiListLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
