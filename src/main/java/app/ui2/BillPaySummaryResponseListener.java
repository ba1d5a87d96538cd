/*
 * Handles the bill-pay summary reply for a CashTransferHistoryFragment and writes straight into
 * that fragment's public views and lists. It first stops the pull-to-refresh spinner and closes
 * the loading dialog, then parses the string as a JSON object. The success and failure counts
 * become percentages on two progress bars, and the amounts and counts go into text views. Each
 * History entry becomes a TransactionRecord that is appended to historyItems before the adapter is
 * notified. An empty History array swaps the list for an error layout whose message depends on the
 * fragment's type and status filters.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class BillPaySummaryResponseListener implements Response.Listener<String> {
    public final CashTransferHistoryFragment fragment;
    public BillPaySummaryResponseListener(CashTransferHistoryFragment disputeFragment) {
        this.fragment = disputeFragment;
    }
    @Override
    public void onResponse(String response) {
        int x;
        // Both run before any parsing, so the spinner and dialog close even when the reply is
        // empty or malformed.
        fragment.refreshLayout.setRefreshing(false);
        fragment.loadingDialog.dismiss();
        try {
            // An empty reply updates nothing else.
            if (response.length() > 0){
                JSONObject root = new JSONObject(response);
                // Starts at zero so the failure block below still has a sum when
                // Total_Success_Count is blank.
                double success = 0.0;
                if (!root.getString("Total_Success_Count").equalsIgnoreCase("")){
                    success = Double.parseDouble(root.getString("Total_Success_Count"));
                    double total = success+(root.getString("Total_Fail_Count").equalsIgnoreCase("") ? 0 : Double.parseDouble(root.getString("Total_Fail_Count")));
                    // With success 3 and fail 1 the total is 4 and the bar gets 300 / 4 = 75. A
                    // blank fail count makes the total equal to success, giving 100, and 0 / 0 is
                    // NaN, which the int cast turns into 0.
                    int successPercent = (int) ((success*100)/total);
                    fragment.successProgress.setProgress(successPercent);
                }
                if (!root.getString("Total_Fail_Count").equalsIgnoreCase("")){
                    double failed = Double.parseDouble(root.getString("Total_Fail_Count"));
                    double total = success+failed;
                    // Mirrors the success bar: with 3 and 1 this gives 100 / 4 = 25. A blank
                    // success count leaves success at 0, so the bar reads 100.
                    int failedPercent = (int) ((failed*100)/total);
                    fragment.failedProgress.setProgress(failedPercent);
                }
                if (!root.getString("Total_Success_Amount").equalsIgnoreCase("")){
                    String tempAmount = root.getString("Total_Success_Amount")+"/-";
                    fragment.successCountText.setText(tempAmount);
                }
                if (!root.getString("Total_Success_Count").equalsIgnoreCase("")){
                    String tempCount = "Total Bill Pay : "+root.getString("Total_Success_Count");
                    fragment.successTransactionText.setText(tempCount);
                }
                if (!root.getString("Total_Fail_Amount").equalsIgnoreCase("")){
                    String tempAmount = root.getString("Total_Fail_Amount")+"/-";
                    fragment.failedCountText.setText(tempAmount);
                }
                if (!root.getString("Total_Fail_Count").equalsIgnoreCase("")){
                    String tempCount = "Total Bill Pay : "+root.getString("Total_Fail_Count");
                    fragment.failTransactionText.setText(tempCount);
                }
                // getJSONArray throws if History is missing, and the outer catch then skips the
                // list update, though the summary views above have already been set.
                JSONArray jsonArray = root.getJSONArray("History");
                if (jsonArray.length() != 0){
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.historyLayout.setVisibility(View.VISIBLE);
                    fragment.refreshLayout.setVisibility(View.VISIBLE);
                    // Records are appended to historyItems, which is not cleared here.
                    for (x = 0; x < jsonArray.length(); x++){
                        try {
                            JSONObject object = jsonArray.getJSONObject(x);
                            TransactionRecord record = new TransactionRecord();
                            record.kNumber = object.getString("K_Number");
                            record.customerName = object.getString("Custmer_name");
                            record.billAmount = object.getString("Bill_Amount");
                            record.txnId = object.getString("Txn_ID");
                            record.billStatus = object.getString("Status");
                            record.lastUpdate = object.getString("Last_Update");
                            record.disputeText = object.getString("Dispute");
                            record.serialNo = object.getString("srno");
                            record.billDueDate = object.getString("Bill_Due_Date");
                            record.boardName = object.getString("Board_Name");
                            fragment.historyItems.add(record);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    fragment.historyAdapter.notifyDataSetChanged();
                    // Only a fetchMode of first leads on to checkBluetoothAdapter, and only after
                    // the new rows are shown.
                    if (fragment.fetchMode.equalsIgnoreCase("first")){
                        fragment.checkBluetoothAdapter();
                    }
                }
                else
                {
                    // Both filters must be non-empty to be named: with type A and status B the
                    // text reads "A - B" with "(Data Not Found !)" on a new line, otherwise a
                    // fixed string resource is shown.
                    if (!fragment.statusFilter.equalsIgnoreCase("") && !fragment.typeFilter.equalsIgnoreCase("")){
                        String tempSelection = fragment.typeFilter+" - "+fragment.statusFilter+"\n(Data Not Found !)";
                        fragment.errorNarrationText.setText(tempSelection);
                    } else {
                        fragment.errorNarrationText.setText(fragment.getResources().getString(R.string.today_data_not_found_question_mark));
                    }
                    fragment.refreshLayout.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.historyLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // Stops the spinner again; the loading dialog was already dismissed at the top.
            fragment.refreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
