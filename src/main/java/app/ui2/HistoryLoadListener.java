/*
 * Parses the string reply of a history request and fills an education fees report screen from it.
 * It first stops the swipe spinner and closes the loading dialog. It then writes the totals into
 * the progress bar and two text views, and turns each History entry into a TransactionRecord
 * appended to the fragment's list. Records are only added here, never cleared, so a reload without
 * an earlier clear repeats rows. An empty History array swaps the content for the error view, and
 * a load in "first" mode also starts the Bluetooth check.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class HistoryLoadListener implements Response.Listener{

    //Fields
    public final EducationFeesReportFragment fragment;

    //Public Constructor
    public HistoryLoadListener(EducationFeesReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands the body over as a raw Object; the cast expects the request to be a
        // StringRequest and throws ClassCastException for any other payload.
        String respone1 = (String) response;
        // Stopping the spinner and dismissing the dialog happen before parsing, so both end even
        // when the body is empty or malformed.
        this.fragment.swipeRefreshLayout.setRefreshing(false);
        JSONArray main;
        // dismiss dialog
        this.fragment.loadingDialog.dismiss();
        try {
            // An empty body skips all parsing and leaves the views and their visibility as they
            // were.
            if (respone1.length() > 0) {
                // successfully returned response
                JSONObject json = new JSONObject(respone1);
                // getString throws JSONException when the key is absent, which jumps to the outer
                // catch and skips every later step, including the list.
                if (!json.getString("Total_Amount").equalsIgnoreCase("")) {
                    double totalTransactionValue = Double.parseDouble(json.getString("Total_Amount"));
                    // The total is divided by itself, so any nonzero amount gives 100, e.g. 250
                    // gives 25000 / 250 = 100; an amount of 0 gives 0/0 = NaN, which the int cast
                    // turns into 0.
                    int progress1 = (int) ((totalTransactionValue * 100.0) / totalTransactionValue);
                    this.fragment.progressBar.setProgress(progress1);
                }
                // set total amount of transaction
                if (!json.getString("Total_Amount").equalsIgnoreCase("")) {
                    // The amount goes into totalRecordsText with a "/-" suffix, e.g. "1500" is
                    // shown as "1500/-".
                    String successMoney = json.getString("Total_Amount") + "/-";
                    this.fragment.totalRecordsText.setText(successMoney);
                }
                // set total no of transaction
                if (!json.getString("Total_Count").equalsIgnoreCase("")) {
                    // The count goes into totalAmountText after a fixed label.
                    String transactionNumber = "Total Transcation : " + json.getString("Total_Count");
                    this.fragment.totalAmountText.setText(transactionNumber);
                }

                // variables to store data
                String field1Name;
                String field2Name;
                String field3Name;
                String field4Name;
                String field1Value;
                String field2Value;
                String field3Value;
                String field4Value;
                String accountHolderName;
                String txnId;
                String billerName;
                String transactionAmount;
                String dateTime;
                String transactionStatus;
                String dispute;
                String rechargeNumber;
                // history list intialization
                main = json.getJSONArray("History");
                if (main.length() != 0) {
                    // hide the empty view
                    this.fragment.errorLayout.setVisibility(View.GONE);
                    // data available
                    this.fragment.contentLayout.setVisibility(View.VISIBLE);
                    this.fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    // traverse from 0 to end
                    for (int i = 0; i < main.length(); i++) {
                        try {
                            // store data to variables
                            JSONObject jO = main.getJSONObject(i);
                            TransactionRecord billData = new TransactionRecord();
                            // Every key read below must be present, because getString throws on a
                            // missing key and the whole entry is then dropped; numeric values are
                            // coerced to text.
                            field1Name = jO.getString("Field1_Name");
                            field2Name = jO.getString("Field2_Name");
                            field3Name = jO.getString("Field3_Name");
                            field4Name = jO.getString("Field4_Name");
                            field1Value = jO.getString("Field1_Value");
                            field2Value = jO.getString("Field2_Value");
                            field3Value = jO.getString("Field3_Value");
                            field4Value = jO.getString("Field4_Value");
                            accountHolderName = jO.getString("Coustomer_Name");
                            txnId = jO.getString("Txn_ID");
                            billerName = jO.getString("Biller_Name");
                            transactionAmount = jO.getString("Amount");
                            dateTime = jO.getString("Date_Time");
                            transactionStatus = jO.getString("Status");
                            dispute = jO.getString("Dispute");
                            rechargeNumber = jO.getString("srno");
                            // set data to model
                            // update data in list
                            billData.field1Name = field1Name;
                            billData.field2Name = field2Name;
                            billData.field3Name = field3Name;
                            billData.field4Name = field4Name;
                            billData.field1Value = field1Value;
                            billData.field2Value = field2Value;
                            billData.field3Value = field3Value;
                            billData.field4Value = field4Value;
                            billData.customerName = accountHolderName;
                            billData.txnId = txnId;
                            billData.billerName = billerName;
                            billData.amount = transactionAmount;
                            billData.dateTime = dateTime;
                            billData.status = transactionStatus;
                            billData.dispute = dispute;
                            billData.srno = rechargeNumber;
                            this.fragment.historyList.add(billData);
                        } catch (JSONException exception2) {
                            exception2.printStackTrace();
                        }
                    }

                    // update changes made on list
                    this.fragment.historyAdapter.notifyDataSetChanged();
                    // on the first load, check the printer's Bluetooth
                    if (this.fragment.loadMode.equalsIgnoreCase("first")) {
                        this.fragment.enableBluetooth();
                    }
                } else {
                    // data not available
                    this.fragment.swipeRefreshLayout.setVisibility(View.GONE);
                    this.fragment.errorLayout.setVisibility(View.VISIBLE);
                    this.fragment.contentLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException exception1) {
            // The spinner was already stopped at the top, so this second call changes nothing
            // visible.
            this.fragment.swipeRefreshLayout.setRefreshing(false);
            exception1.printStackTrace();
        }
    }
}
