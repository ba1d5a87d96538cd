package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

import com.android.volley.Response;

public class CreditCardHistoryListener implements Response.Listener<String> {

    public final CreditCardFilterFragment screen;

    public CreditCardHistoryListener(CreditCardFilterFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onResponse(String response) {
        // Both indicators stop before parsing, so they also stop on an empty or malformed
        // response.
        screen.swipeRefreshLayout.setRefreshing(false);
        screen.loadingDialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONObject jsonObject = new JSONObject(response);
                // Counts default to 0, so an empty count field counts as zero in the other bar's
                // ratio.
                double b, i, success = 0, failed = 0;
                if (!jsonObject.getString("Total_Fail_Count").equalsIgnoreCase(""))
                    failed = Double.parseDouble(jsonObject.getString("Total_Fail_Count"));
                if (!jsonObject.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    success = Double.parseDouble(jsonObject.getString("Total_Success_Count"));
                    // This is a percentage of all transactions. With success 3 and failed 1 it
                    // gives 75. If both are 0 the result is NaN and the int cast gives 0.
                    i = (success * 100) / (success + failed);
                    screen.successProgressBar.setProgress((int) i);
                }
                if (!jsonObject.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    b = Double.parseDouble(jsonObject.getString("Total_Fail_Count"));
                    // Uses success parsed above. When the success field is empty, success stays 0
                    // and the failed bar shows 100.
                    i = (b * 100) / (b + success);
                    screen.failedProgressBar.setProgress((int) i);
                }
                if (!jsonObject.getString("Total_Success_Amount").equalsIgnoreCase(""))
                    screen.totalSuccessText.setText(jsonObject.getString("Total_Success_Amount"));
                if (!jsonObject.getString("Total_Success_Count").equalsIgnoreCase(""))
                    screen.totalSuccessTransactionText.setText("Total Transcation : " + jsonObject.getString("Total_Success_Count"));

                if (!jsonObject.getString("Total_Fail_Amount").equalsIgnoreCase(""))
                    screen.totalFailedText.setText(jsonObject.getString("Total_Fail_Amount"));
                if (!jsonObject.getString("Total_Fail_Count").equalsIgnoreCase(""))
                    screen.totalFailTransactionText.setText("Total Transcation : " + jsonObject.getString("Total_Fail_Count"));
                // A missing "History" key or any missing summary key jumps to the outer catch.
                // Views already updated stay as they are.
                JSONArray history_array = jsonObject.getJSONArray("History");

                if (history_array.length() != 0) {
                    screen.errorView.setVisibility(View.GONE);
                    screen.listLayout.setVisibility(View.VISIBLE);
                    screen.swipeRefreshLayout.setVisibility(View.VISIBLE);

                    for (int a = 0; a < history_array.length(); a++) {
                        try {
                            JSONObject history_obj = history_array.getJSONObject(a);
                            TransactionRecord transactionRecord = new TransactionRecord();
                            // The result is discarded, but getString still throws if the key is
                            // absent. That skips this entry.
                            history_obj.getString("Customer_Name");
                            transactionRecord.beneficiaryName = history_obj.getString("Beneficiary_Name");
                            transactionRecord.beneficiaryAccountNo = history_obj.getString("Beneficaly_Account_No");
                            transactionRecord.lastUpdate = history_obj.getString("Lastupdate");
                            transactionRecord.clientTransId = history_obj.getString("Client_trans_id");
                            transactionRecord.amount = history_obj.getString("Amount");
                            transactionRecord.transferSurcharge = history_obj.getString("TransferSurcharge");
                            transactionRecord.totalAmount = history_obj.getString("Total_Amount");
                            transactionRecord.time = history_obj.getString("Time");
                            transactionRecord.status = history_obj.getString("Status");
                            transactionRecord.dispute = history_obj.getString("Dispute");
                            transactionRecord.serialNo = history_obj.getString("srno");
                            // Entries are only appended here, never cleared, so earlier results
                            // stay in the list.
                            screen.historyList.add(transactionRecord);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    screen.historyAdapter.notifyDataSetChanged();
                    // After the first load the screen checks Bluetooth for the receipt printer.
                    if (screen.fetchMode.equalsIgnoreCase("first"))
                        screen.connectBluetooth();
                }
                else {
                    screen.swipeRefreshLayout.setVisibility(View.GONE);
                    screen.errorView.setVisibility(View.VISIBLE);
                    screen.listLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            screen.swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
