package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

/**
 * Handles the Aadhar Pay history response: fills the totals, appends rows to the fragment's
 * records, and switches between list and error view.
 */
public class AepsHistoryResponseListener2 implements Response.Listener {
    public final AadharPayHistoryFragment fragment;

    public AepsHistoryResponseListener2(AadharPayHistoryFragment fragment){


        this.fragment=fragment;
    }

    @Override
    public void onResponse(Object response) {
        // Spinner and loader close before parsing, so they close even for an empty or malformed
        // body.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadingDialog.dismiss();


        try {
            String string = (String) response;
            // An empty body changes nothing besides closing the loaders.
            if (string.length() > 0) {
                JSONObject obj = new JSONObject(string);
                if(!obj.getString("Total_Aadhar_Pay_Amount").equalsIgnoreCase("")) {
                    double d = (Double.parseDouble(obj.getString("Total_Aadhar_Pay_Amount")) * 100 / Double.parseDouble(obj.getString("Total_Aadhar_Pay_Amount")));
                    fragment.mSuccessProgress.setProgress((int) d);
                }
                // Each total is written only when its string is non-empty; otherwise the previous
                // text stays.
                if(!obj.getString("Total_Aadhar_Pay_Amount").equalsIgnoreCase("")) {
                    fragment.mTotalSucessText.setText((obj.getString("Total_Aadhar_Pay_Amount")+"/-"));
                }
                if(!obj.getString("Total_Aadhar_Pay_Count").equalsIgnoreCase("")) {
                    fragment.mTotalSucessCountText.setText("Transcation : "+obj.getString("Total_Aadhar_Pay_Count"));
                }
                // If "History" is absent, the JSONException skips the whole list update.
                JSONArray arry = obj.getJSONArray("History");
                if (arry.length() != 0) {

                    // loop through All Reports
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.listLayout.setVisibility(View.VISIBLE);
                    fragment.swipeRefresh.setVisibility(View.VISIBLE);
                    // Rows are appended to the existing records, not replacing them. A row missing
                    // any key is logged and skipped.
                    for (int i = 0; i < arry.length(); i++) {
                        try {
                            JSONObject obj2 = arry.getJSONObject(i);

                            TransactionRecord report = new TransactionRecord();
                            report.apiReferenceId = obj2.getString("Api_Reference_Id");
                            report.transId = obj2.getString("Trans_Id");
                            report.clientTransId = obj2.getString("Client_Trans_Id");
                            obj2.getString("Bank_Trans_Id");
                            report.amount = obj2.getString("Amount");
                            report.accountBalance = obj2.getString("Account_Balance");
                            report.bankName = obj2.getString("Bank_Name");
                            report.bankName = obj2.getString("Bank_Name");
                            report.type = obj2.getString("Type");
                            report.date = obj2.getString("Date");
                            report.view = obj2.getString("View");
                            report.time = obj2.getString("Time");
                            report.aadharNumber = obj2.getString("Aadhar_Number");
                            report.aepsType = obj2.getString("Aeps_Type");
                            report.dispute = obj2.getString("Dispute");
                            report.srno = obj2.getString("srno");

                            // adding report to reports array
                            fragment.historyItems.add(report);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    fragment.historyAdapter.notifyDataSetChanged();
                    // connectBluetooth (the printer) runs only on the first load, and only when History had at
                    // least one row.
                    if (fragment.loadMode.equalsIgnoreCase("first")) {
                        fragment.connectBluetooth();
                    }

                } else {
                    fragment.swipeRefresh.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.listLayout.setVisibility(View.GONE);

                }

            }


        } catch (JSONException e) {
            fragment.swipeRefresh.setRefreshing(false);

            e.printStackTrace();
        }

    }
}
