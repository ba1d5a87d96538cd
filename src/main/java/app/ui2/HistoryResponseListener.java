/*
 * Volley response handler that fills the confirm-dialog fragment's transaction history from a JSON
 * string. It first stops the pull-to-refresh and dismisses the loading dialog, then sets the
 * progress bar and the total amount and count labels. It then appends one TransactionRecord per
 * History entry to the fragment's list and notifies its adapter. An empty History array switches
 * to the error layout. In "first" filter mode, a non-empty result also calls the fragment's
 * Bluetooth check.
 */
package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

public class HistoryResponseListener implements Response.Listener {
    public final ConfirmDialogFragment historyFragment;

    public HistoryResponseListener(ConfirmDialogFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        // Both are stopped before parsing, so they close even when the body is empty or malformed.
        historyFragment.swipeRefresh.setRefreshing(false);
        historyFragment.loadingDialog.dismiss();

        try {
            // An empty body leaves every view as it was, apart from the stopped refresh and
            // loader.
            if (result.length() > 0) {
                JSONObject jsonResponse = new JSONObject(result);

                // getString throws if Total_Amount or Total_Count is missing, which sends the
                // whole response to the outer catch before History is read.
                if (!jsonResponse.getString("Total_Amount").equalsIgnoreCase("")) {
                    double total = Double.parseDouble(jsonResponse.getString("Total_Amount"));
                    historyFragment.progressBar.setProgress((int) (100 * total / total));
                }

                // Blank totals leave the previous labels untouched. Total_Amount "1500" displays
                // "1500/-".
                if (!jsonResponse.getString("Total_Amount").equalsIgnoreCase("")) {
                    String totalAmount = jsonResponse.getString("Total_Amount") + "/-";
                    historyFragment.txtTotalSuccess.setText(totalAmount);
                }

                // Total_Count "12" displays "Total Transcation : 12".
                if (!jsonResponse.getString("Total_Count").equalsIgnoreCase("")) {
                    String totalCount = "Total Transcation : " +
                            jsonResponse.getString("Total_Count");
                    historyFragment.txtTotalSuccessTransaction.setText(totalCount);
                }

                // A missing History key throws into the outer catch, leaving the list and layouts
                // unchanged.
                JSONArray jsonArray = jsonResponse.getJSONArray("History");
                if (jsonArray.length() != 0) {
                    historyFragment.errorLayout.setVisibility(View.GONE);
                    historyFragment.historyLayout.setVisibility(View.VISIBLE);
                    historyFragment.swipeRefresh.setVisibility(View.VISIBLE);

                    // Records are appended, so entries already in historyList are kept alongside
                    // the new ones.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // A malformed entry is skipped on its own, and the remaining entries still
                        // load.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TransactionRecord transactionRecord = new TransactionRecord();
                            transactionRecord.field1Name = jsonObject.getString("Field1_Name");
                            transactionRecord.field2Name = jsonObject.getString("Field2_Name");
                            transactionRecord.field3Name = jsonObject.getString("Field3_Name");
                            transactionRecord.field4Name = jsonObject.getString("Field4_Name");
                            transactionRecord.field1Value = jsonObject.getString("Field1_Value");
                            transactionRecord.field2Value = jsonObject.getString("Field2_Value");
                            transactionRecord.field3Value = jsonObject.getString("Field3_Value");
                            transactionRecord.field4Value = jsonObject.getString("Field4_Value");
                            transactionRecord.customerName = jsonObject.getString("Coustomer_Name");
                            transactionRecord.txnId = jsonObject.getString("Txn_ID");
                            transactionRecord.billerName = jsonObject.getString("Biller_Name");
                            transactionRecord.amount = jsonObject.getString("Amount");
                            transactionRecord.dateTime = jsonObject.getString("Date_Time");
                            transactionRecord.status = jsonObject.getString("Status");
                            transactionRecord.dispute = jsonObject.getString("Dispute");
                            transactionRecord.srNo = jsonObject.getString("srno");
                            historyFragment.historyList.add(transactionRecord);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A single notify after the loop refreshes the list once for the whole batch.
                    historyFragment.historyAdapter.notifyDataSetChanged();
                    // The Bluetooth check runs only when filterMode is "first" (any case) and
                    // History was non-empty.
                    if (historyFragment.filterMode.equalsIgnoreCase("first")) {
                        historyFragment.checkBluetoothAdapter();
                    }
                } else {
                    // An empty History hides the list and the refresh container and shows the
                    // error layout instead.
                    historyFragment.swipeRefresh.setVisibility(View.GONE);
                    historyFragment.errorLayout.setVisibility(View.VISIBLE);
                    historyFragment.historyLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // On a parse error, refreshing is stopped again and the layouts keep their earlier
            // state.
            historyFragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
