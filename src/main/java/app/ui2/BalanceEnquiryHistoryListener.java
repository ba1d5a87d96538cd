package app.ui2;

import android.view.View;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceEnquiryHistoryListener implements Response.Listener {
    public final BalanceEnquiryFragment owner;

    public BalanceEnquiryHistoryListener(BalanceEnquiryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) //String response
    {
        String txtresponse = (String) response;
        owner.swipeRefresh.setRefreshing(false);
        owner.loadingDialog.dismiss();

        try {
            if (txtresponse.length() > 0) {
                JSONObject jsonObject = new JSONObject(txtresponse);
                JSONArray historyArray = jsonObject.getJSONArray("History");
                if (historyArray.length() != 0) {
                    int cParam = 0;

                    for (int i = 0; i < historyArray.length(); i++) {
                        try {
                            JSONObject jsonObject1 = historyArray.getJSONObject(i);

                            if (jsonObject1.getString("Type").equalsIgnoreCase("Balance Enquiry")) {
                                TransactionRecord transactionRecord = new TransactionRecord();
                                transactionRecord.apiReferenceId = jsonObject1.getString("Api_Reference_Id");
                                transactionRecord.transId = jsonObject1.getString("Trans_Id");
                                jsonObject1.getString("Bank_Trans_Id");
                                transactionRecord.amount = jsonObject1.getString("Amount");
                                transactionRecord.accountBalance = jsonObject1.getString("Account_Balance");
                                transactionRecord.bankName = jsonObject1.getString("Bank_Name");
                                transactionRecord.type = jsonObject1.getString("Type");
                                transactionRecord.date = jsonObject1.getString("Date");
                                transactionRecord.view = jsonObject1.getString("View");
                                transactionRecord.time = jsonObject1.getString("Time");
                                transactionRecord.aadharNumber = jsonObject1.getString("Aadhar_Number");
                                transactionRecord.aepsType = jsonObject1.getString("Aeps_Type");

                                owner.historyList.add(transactionRecord);

                                cParam++;
                            }
                        } catch (JSONException json) {
                            json.printStackTrace();
                        }
                    }

                    String totalRecord = "( Total Record's - " + cParam + " )";
                    owner.totalAmountText.setText(totalRecord);
                    if (cParam == 0) {
                        String dateRange = owner.fromDate + " - " + owner.toDate + "\n(Data Not Found !)";
                        owner.narrationText.setText(dateRange);
                        owner.swipeRefresh.setVisibility(View.GONE);
                        owner.errorView.setVisibility(View.VISIBLE);
                        owner.listLayout.setVisibility(View.GONE);
                    } else {
                        owner.errorView.setVisibility(View.GONE);
                        owner.listLayout.setVisibility(View.VISIBLE);
                        owner.swipeRefresh.setVisibility(View.VISIBLE);
                    }

                    owner.historyAdapter.notifyDataSetChanged();
                } else {
                    showNotFound();
                }
            }
        } catch (JSONException e) {
            owner.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
            showNotFound();
        }
    }

    /** Shows the "no data" narration for the chosen dates (or today) and the error view. */
    private void showNotFound() {
        if (!owner.toDate.equalsIgnoreCase("") && !owner.fromDate.equalsIgnoreCase("")) {
            String dateRange = owner.fromDate + " - " + owner.toDate + "\n(Data Not Found !)";
            owner.narrationText.setText(dateRange);
        } else {
            owner.narrationText.setText(owner.getResources().getString(R.string.today_data_not_found_question_mark));
        }
        owner.swipeRefresh.setVisibility(View.GONE);
        owner.errorView.setVisibility(View.VISIBLE);
        owner.listLayout.setVisibility(View.GONE);
    }
}
