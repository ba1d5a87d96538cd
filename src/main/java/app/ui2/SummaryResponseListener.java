/*
 * Fills the batch report screen from a JSON reply. Both the refresh spinner and the loader stop
 * first. The success and failure totals then set two percentage bars and four labels, each skipped
 * when its field is an empty string. A non-empty "History" array is appended to the fragment's
 * batchList as TransactionRecord rows and shown, and an empty one shows the error layout. A list
 * load made in "first" filter mode ends by calling ensureBluetoothEnabled.
 */
package app.ui2;

import android.view.View;
import app.model.TransactionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class SummaryResponseListener implements Response.Listener {
    public final BatchReportFragment fragment;

    public SummaryResponseListener(BatchReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        double successCount;
        String body = (String) response;
        this.fragment.swipeRefreshLayout.setRefreshing(false);
        this.fragment.loadingDialog.dismiss();
        try {
            if (body.length() > 0) {
                JSONObject reply = new JSONObject(body);
                if (!reply.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    // Counts are parsed as doubles; for example 30 successes and 10 failures give
                    // (30 × 100) / 40 = 75 on the success bar.
                    double parsedSuccessCount = Double.parseDouble(reply.getString("Total_Success_Count"));
                    // Success share is taken of success plus failed transactions
                    String failCountText = reply.getString("Total_Fail_Count");
                    // An empty fail count counts as 0, which puts the success bar at 100 whenever
                    // there is at least one success.
                    double failCount = failCountText.equalsIgnoreCase("") ? 0.0d : Double.parseDouble(failCountText);
                    this.fragment.pbTotalSuccess.setProgress((int) ((parsedSuccessCount * 100.0d) / (failCount + parsedSuccessCount)));
                    // Kept for the failed bar below so both bars use the same total; when the
                    // success field is empty it stays 0, and any failures then fill the failed bar
                    // to 100.
                    successCount = parsedSuccessCount;
                } else {
                    successCount = 0.0d;
                }
                if (!reply.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    double failedCount = Double.parseDouble(reply.getString("Total_Fail_Count"));
                    // With 30 and 10 this gives 25. If both counts are 0, the division is 0/0,
                    // which is NaN, and the int cast turns it into 0, as on the success bar. The
                    // cast also drops any fraction, so 2 of 3 gives 66.
                    this.fragment.pbTotalFailed.setProgress((int) ((failedCount * 100.0d) / (successCount + failedCount)));
                }
                if (!reply.getString("Total_Success_Amount").equalsIgnoreCase("")) {
                    this.fragment.txtAmountSuccess.setText(reply.getString("Total_Success_Amount"));
                }
                if (!reply.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    this.fragment.txtTotalSuccess.setText("Total Transcation : " + reply.getString("Total_Success_Count"));
                }
                if (!reply.getString("Total_Fail_Amount").equalsIgnoreCase("")) {
                    this.fragment.txtAmountFailed.setText(reply.getString("Total_Fail_Amount"));
                }
                if (!reply.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    this.fragment.txtTotalFailed.setText("Total Transcation : " + reply.getString("Total_Fail_Count"));
                }
                // A missing key, here or among the totals above, throws and lands in the catch,
                // which stops the spinner but changes no layout.
                JSONArray history = reply.getJSONArray("History");
                if (history.length() != 0) {
                    this.fragment.layError.setVisibility(View.GONE);
                    this.fragment.listLayout.setVisibility(View.VISIBLE);
                    this.fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < history.length(); i++) {
                        try {
                            JSONObject item = history.getJSONObject(i);
                            TransactionRecord transactionRecord = new TransactionRecord();
                            transactionRecord.settleAmount = item.getString("amount");
                            transactionRecord.settleTotalTransaction = item.getString("totaltranscation");
                            transactionRecord.settleBatchNo = item.getString("Batch_No");
                            transactionRecord.settleBatchDate = item.getString("batch_Date");
                            transactionRecord.settledDate = item.getString("Settled_Date");
                            transactionRecord.settleChargeAmount = item.getString("ChargeAmount");
                            transactionRecord.settleGstAmount = item.getString("GstAmount");
                            transactionRecord.actualSettleAmount = item.getString("ActualSettleAmount");
                            transactionRecord.settledStatus = item.getString("Settled_Status");
                            this.fragment.batchList.add(transactionRecord);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    this.fragment.adapter.notifyDataSetChanged();
                    // ensureBluetoothEnabled runs only for a load in "first" mode, and only when
                    // rows were found.
                    if (this.fragment.filterMode.equalsIgnoreCase("first")) {
                        this.fragment.ensureBluetoothEnabled();
                        return;
                    }
                    return;
                }
                // Reached only for an empty array; an empty body skips all of this and leaves the
                // layouts unchanged.
                this.fragment.swipeRefreshLayout.setVisibility(View.GONE);
                this.fragment.layError.setVisibility(View.VISIBLE);
                this.fragment.listLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            this.fragment.swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
