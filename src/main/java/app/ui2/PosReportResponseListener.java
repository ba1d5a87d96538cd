/*
 * Parses a JSON report response for HistoryFragment: it stops the refresh spinner, closes the
 * loading dialog, and fills the success and failure totals and progress bars. It then turns each
 * "History" entry into a TransactionRecord, appends it to fragment.items and notifies the adapter
 * once. An empty History array, or a JSON error outside the per-entry loop, hides the list and
 * shows the error layout.
 */
package app.ui2;

import android.view.View;

import app.model.TransactionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class PosReportResponseListener implements Response.Listener {


    public final HistoryFragment fragment;

    public PosReportResponseListener(HistoryFragment profilePhotoFragment) {
        fragment = profilePhotoFragment;
    }

    // Called with the report response text
    @Override
    public void onResponse(Object getObject) {
        // The request must deliver a String, such as a StringRequest would; any other type throws
        // ClassCastException here.
        String response  = (String) getObject;
        fragment.swipeRefresh.setRefreshing(false);
        // Dismissed without a null check, so fragment.loadingDialog must be set before a response
        // arrives.
        fragment.loadingDialog.dismiss();

        try {
            // An empty body skips everything below, and totals and list views keep their earlier
            // state.
            if (response.length() > 0) {
                double successCount = 0, failCount = 0;
                JSONObject frJson = new JSONObject(response);

                boolean hasSuccessCount = !frJson.getString("Total_Success_Count").equalsIgnoreCase("");
                if (hasSuccessCount) {
                    successCount = Double.parseDouble(frJson.getString("Total_Success_Count"));
                }

                if (!frJson.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    failCount = Double.parseDouble(frJson.getString("Total_Fail_Count"));
                    // With 30 successes and 10 failures, this bar gets 10*100/40 = 25 and the
                    // success bar 75. If both counts are 0, 0.0/0.0 is NaN, which casts to 0. If
                    // only the fail count is present, success is 0 and this bar gets 100.
                    fragment.failedBar.setProgress((int) (failCount * 100.0 / (successCount + failCount)));
                }

                // Share of successful transactions among all counted ones
                if (hasSuccessCount) {
                    fragment.successBar.setProgress((int) (successCount * 100.0 / (successCount + failCount)));
                }

                if (!frJson.getString("Total_Success_Amount").equalsIgnoreCase("")) {
                    fragment.totalSuccessView.setText(frJson.getString("Total_Success_Amount") + "/-");
                }
                if (!frJson.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    fragment.successCountView.setText("Total Recharge : " + frJson.getString("Total_Success_Count"));
                }
                if (!frJson.getString("Total_Fail_Amount").equalsIgnoreCase("")) {
                    fragment.totalFailedView.setText(frJson.getString("Total_Fail_Amount") + "/-");
                }
                if (!frJson.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    fragment.failCountView.setText("Total Recharge : " + frJson.getString("Total_Fail_Count"));
                }

                // A missing key makes getString or getJSONArray throw JSONException, which lands
                // in the outer catch and shows the error layout.
                JSONArray reportArray = frJson.getJSONArray("History");

                if (reportArray.length() != 0) {
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.listLayout.setVisibility(View.VISIBLE);
                    fragment.swipeRefresh.setVisibility(View.VISIBLE);

                    // A malformed entry is skipped while the rest are still added. Nothing here
                    // clears items, so earlier rows remain unless cleared before the request.
                    for (int i = 0; i < reportArray.length(); i++) {
                        try {
                            JSONObject plan_Object = reportArray.getJSONObject(i);

                            TransactionRecord transaction = new TransactionRecord();

                            transaction.mobileNo = plan_Object.getString("Mobile_No");
                            transaction.amount = plan_Object.getString("Amount");
                            transaction.operator = plan_Object.getString("Operator");
                            transaction.serviceType = plan_Object.getString("Service_Type");
                            transaction.date = plan_Object.getString("Date");
                            transaction.transactionId = plan_Object.getString("trans_id");
                            transaction.time = plan_Object.getString("Time");
                            transaction.status = plan_Object.getString("Status");
                            transaction.dispute = plan_Object.getString("Dispute");
                            transaction.srNo = plan_Object.getString("srno");

                            fragment.items.add(transaction);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                    fragment.adapter.notifyDataSetChanged();

                } else {
                    fragment.swipeRefresh.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.listLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException ex) {
            fragment.swipeRefresh.setRefreshing(false);
            fragment.swipeRefresh.setVisibility(View.GONE);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.listLayout.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }
}
