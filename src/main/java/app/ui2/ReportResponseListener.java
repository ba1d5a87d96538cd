/*
 * Handles a report reply delivered as a JSON string. It first stops the host's refresh spinner and
 * loading dialog, then fills the success and fail progress bars, amounts and counts from the
 * totals. Next it appends each History entry to the host's list as a TransactionRecord and
 * refreshes the adapter once. When History is empty it shows the error layout instead. In "first"
 * fetch mode it then starts the host's Bluetooth check.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class ReportResponseListener implements Response.Listener {

    public ReportResponseListener(DatePickerHost elecBillFragment) {
        this.fragment = elecBillFragment;
    }

    @Override
    public void onResponse(Object response) {
        // Stays 0.0 when the success count is empty, so the fail share then uses only the fail
        // count. A fail count of "5" gives 100*5/5 = 100.
        double value = 0.0;
        String strTotalCount = "", strTotalAmount = "", result = "";
        JSONObject jsonObject;

        // An empty string skips all parsing, leaving the views as they were apart from the stopped
        // spinner and dialog.
        String response1 = (String) response;
        fragment.swipeRefresh.setRefreshing(false);
        // Both are stopped before parsing, so they end even when the reply fails to parse.
        fragment.loadingDialog.dismiss();
        try {
            if (response1.length() > 0) {

                jsonObject = new JSONObject(response1);

                // getString throws JSONException for a missing key, which jumps to the outer catch
                // and skips every later update, including History.
                if (!jsonObject.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    value = Double.parseDouble(jsonObject.getString("Total_Success_Count"));
                    // max is all attempts, successes plus failures. A total of 0 gives 0/0 =
                    // NaN, which the int cast turns into 0.
                    String failCount = jsonObject.optString("Total_Fail_Count");
                    double max = value + (failCount.equalsIgnoreCase("") ? 0.0 : Double.parseDouble(failCount));
                    // With a success count of "8" and a fail count of "2", max is 10 and the bar
                    // is set to 8*100/10 = 80.
                    double successPercentage = (value * 100.0) / max;

                    fragment.successProgress.setProgress((int) successPercentage);
                }

                if (!jsonObject.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    double failValue = Double.parseDouble(jsonObject.getString("Total_Fail_Count"));
                    // value is the success count parsed above. With counts 8 and 2, the bar is set
                    // to 100*2/10 = 20, and the two bars sum to 100 up to truncation.
                    double max = value + failValue;

                    double failPercentage = (100.0 * failValue) / max;
                    fragment.failedProgress.setProgress((int) failPercentage);
                }

                // Success Count
                if (!jsonObject.getString("Total_Success_Amount")
                        .equalsIgnoreCase("")) {

                    // The amount is shown as sent, with "/-" appended.
                    strTotalAmount = jsonObject.getString("Total_Success_Amount") + "/-";
                    fragment.successCountText.setText(strTotalAmount);
                }

                if (!jsonObject.getString("Total_Success_Count")
                        .equalsIgnoreCase("")) {
                    // The success and fail count lines use the same label.
                    strTotalCount = "Total Recharge : " + jsonObject.getString("Total_Success_Count");
                    fragment.successTransactionText.setText(strTotalCount);
                }

                // Faild Count
                if (!jsonObject.getString("Total_Fail_Amount").equalsIgnoreCase("")) {
                    strTotalAmount = jsonObject.getString("Total_Fail_Amount") + "/-";
                    fragment.failedCountText.setText(strTotalAmount);

                }

                if (!jsonObject.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    strTotalCount = "Total Recharge : " + jsonObject.getString("Total_Fail_Count");
                    fragment.failTransactionText.setText(strTotalCount);
                }

                // A missing History key throws into the outer catch after the totals are already
                // on screen.
                JSONArray jsonArray = jsonObject.getJSONArray("History");
                if (jsonArray.length() != 0) {
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.listLayout.setVisibility(View.VISIBLE);
                    fragment.swipeRefresh.setVisibility(View.VISIBLE);

                    // Rows are appended to historyItems without clearing it first, so each reply
                    // adds to what the list already holds.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try  {
                            JSONObject historyObject = jsonArray.getJSONObject(i);
                            TransactionRecord history = new TransactionRecord();
                            // Each row has its own try, so a missing key drops only that row and
                            // the loop moves on to the next.
                            result = historyObject.getString("Card_No");
                            history.cardNumber = result;
                            result = historyObject.getString("Amount");
                            history.amount = result;
                            result = historyObject.getString("Operator");
                            history.operator = result;
                            result = historyObject.getString("Service_Type");
                            history.serviceType = result;
                            result = historyObject.getString("Date");
                            history.date = result;
                            result = historyObject.getString("trans_id");
                            history.transactionId = result;
                            result = historyObject.getString("Time");
                            history.time = result;
                            result = historyObject.getString("Status");
                            history.status = result;
                            result = historyObject.getString("Dispute");
                            history.dispute = result;
                            result = historyObject.getString("srno");
                            history.serialNumber = result;

                            fragment.historyItems.add(history);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The adapter is notified once, after all rows are added.
                    fragment.historyAdapter.notifyDataSetChanged();

                    // In "first" mode, the Bluetooth check runs after the rows are shown.
                    if (fragment.fetchMode.equalsIgnoreCase("first")) {
                        fragment.checkBluetooth();
                    }

                } else {
                    // An empty History hides both the list and the refresh view and shows the
                    // error layout.
                    fragment.swipeRefresh.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.listLayout.setVisibility(View.GONE);
                }

            }
        } catch (JSONException e) {
            // On a parse failure only refreshing is stopped again, and the layouts keep their
            // earlier visibility.
            fragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }

    /**
     * Set once in the constructor, this host supplies every view and list this listener updates.
     */
    private final DatePickerHost fragment;
}
