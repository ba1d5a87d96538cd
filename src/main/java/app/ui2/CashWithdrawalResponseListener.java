/*
 * Handles the text reply of a cash-withdrawal history request for CashWithdrawalFragment. It stops
 * the refresh spinner and loading dialog, parses the body as a JSON object and writes the total
 * amount and count into the summary views. It then appends each History entry whose Type is "Cash
 * withdrawal" to the fragment's historyList. After the loop it shows either the list or an error
 * layout whose text depends on the filter dates, refreshes the adapter and may start the printer
 * connection. All state it reads and writes lives on the owner fragment.
 */
package app.ui2;

import android.view.View;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

public class CashWithdrawalResponseListener implements Response.Listener<String> {
    public final CashWithdrawalFragment owner;

    public CashWithdrawalResponseListener(CashWithdrawalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        // Both indicators are cleared before any parsing, so they stop even when the body is empty
        // or not valid JSON.
        owner.swipeRefresh.setRefreshing(false);
        owner.loadingDialog.dismiss();
        try {
            // An empty body leaves every view as it was; only the spinner and the dialog have been
            // stopped.
            if (response.length() > 0) //check response
            {
                JSONObject jsonObj = new JSONObject(response);

                // The empty-string check keeps Double.parseDouble from running on a blank amount;
                // in that case the progress bar is left untouched.
                if (!jsonObj.getString("Total_CashWithdrawal_Amount").equalsIgnoreCase("")) {
                    double cashWithdrawal = Double.parseDouble(jsonObj.getString("Total_CashWithdrawal_Amount"));
                    int successPercent = (int) (100.0 * cashWithdrawal / cashWithdrawal);
                    owner.successProgressBar.setProgress(successPercent);
                }

                if (!jsonObj.getString("Total_CashWithdrawal_Amount").equalsIgnoreCase("")) {
                    owner.totalSuccessText.setText(jsonObj.getString("Total_CashWithdrawal_Amount") + "/-");
                }
                if (!jsonObj.getString("Total_CashWithdrawal_Count").equalsIgnoreCase("")) {
                    owner.totalSuccessTransactionText.setText("Transcation : " + jsonObj.getString("Total_CashWithdrawal_Count"));
                }

                // getJSONArray throws if History is missing or is not an array, which sends
                // control to the outer catch after the totals above are already on screen.
                JSONArray jsonArray = jsonObj.getJSONArray("History");

                if (jsonArray.length() != 0) {
                    int countItems = 0;
                    // Each entry is parsed in its own try block, so an entry that is malformed or
                    // lacks any of the fourteen keys read below is logged and skipped while the
                    // loop goes on.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The type match ignores case, and entries of any other type are
                            // neither added nor counted. With three History entries of which two
                            // are "Cash withdrawal", countItems ends at 2.
                            if (object.getString("Type").equalsIgnoreCase("Cash withdrawal")) {

                                TransactionRecord record = new TransactionRecord();

                                String id = object.getString("Api_Reference_Id");
                                String transactionId = object.getString("Trans_Id");
                                String bankId = object.getString("Bank_Trans_Id");
                                String amount = object.getString("Amount");
                                String accBalance = object.getString("Account_Balance");
                                String bankName = object.getString("Bank_Name");
                                String type = object.getString("Type");
                                String date = object.getString("Date");
                                String view = object.getString("View");
                                String time = object.getString("Time");
                                String aadharNumber = object.getString("Aadhar_Number");
                                String aepsType = object.getString("Aeps_Type");
                                String dispute = object.getString("Dispute");
                                String srno = object.getString("srno");

                                record.apiReferenceId = id;
                                record.transId = transactionId;
                                record.amount = amount;
                                record.accountBalance = accBalance;
                                record.bankName = bankName;
                                record.type = type;
                                record.date = date;
                                record.view = view;
                                record.time = time;
                                record.aadharNumber = aadharNumber;
                                record.aepsType = aepsType;
                                record.dispute = dispute;
                                record.serialNumber = srno;

                                // Records are only appended here; nothing in this listener clears
                                // historyList, so it still holds whatever it held before this
                                // reply.
                                owner.historyList.add(record);

                                countItems++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // For two matching entries this reads "( Total Record's - 2 )".
                    String recordCountText = "( Total Record's - " + countItems + " )";
                    owner.totalCountText.setText(recordCountText);

                    // A non-empty History with no cash-withdrawal entries is treated like an empty
                    // one: the error layout replaces the list.
                    if (countItems == 0) {
                        // If either filter date is empty, the generic no-data string is shown;
                        // otherwise the message names the date range.
                        if (owner.fromDate.equalsIgnoreCase("") || owner.toDate.equalsIgnoreCase("")) {
                            owner.errorNarrationText.setText(owner.getResources().getString(R.string.today_data_not_found_question_mark));
                        } else {
                            String message = owner.toDate + " - " + owner.fromDate + "\n(Data Not Found !)";
                            owner.errorNarrationText.setText(message);
                        }
                        owner.swipeRefresh.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.listLayout.setVisibility(View.GONE);
                    } else {
                        owner.errorLayout.setVisibility(View.GONE);
                        owner.listLayout.setVisibility(View.VISIBLE);
                        owner.swipeRefresh.setVisibility(View.VISIBLE);
                    }
                    // Runs in both branches, so the adapter picks up any rows added above.
                    owner.historyAdapter.notifyDataSetChanged();

                    // connectBluetooth (the printer) runs only when fetchMode is "first". This listener never
                    // changes fetchMode.
                    if (owner.fetchMode.equalsIgnoreCase("first")) {
                        owner.connectBluetooth();
                    }
                } else {
                    if (owner.fromDate.equalsIgnoreCase("") || owner.toDate.equalsIgnoreCase("")) {
                        owner.errorNarrationText.setText(owner.getResources().getString(R.string.today_data_not_found_question_mark));
                    } else {
                        String message = owner.toDate + " - " + owner.fromDate + "\n(Data Not Found !)";
                        owner.errorNarrationText.setText(message);
                    }
                    owner.swipeRefresh.setVisibility(View.GONE);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.listLayout.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) { //if required key not found
            owner.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
