package app.ui2;

import android.view.View;

import app.model.TransactionRecord;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashDepositHistoryListener implements Response.Listener {
	public final CashDepositHistoryFragment fragment;

	public CashDepositHistoryListener(CashDepositHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		String responseString = (String) response;
		fragment.refreshLayout.setRefreshing(false);
		fragment.progressDialog.dismiss();
		try {
			if (responseString.length() > 0) {
				JSONObject responseObj = new JSONObject(responseString);
				if (!responseObj.getString("Total_CashDeposit_Amount").equalsIgnoreCase("")) {
					double credit = Double.parseDouble(responseObj.getString("Total_CashDeposit_Amount"));
					fragment.successProgress.setProgress((int) (100.0 * credit / credit));
				}

				if (!responseObj.getString("Total_CashDeposit_Amount").equalsIgnoreCase("")) {
					fragment.totalAmountText.setText(responseObj.getString("Total_CashDeposit_Amount") + "/-");
				}
				if (!responseObj.getString("Total_CashDeposit_Count").equalsIgnoreCase("")) {
					fragment.totalCountText.setText("Transcation : " + responseObj.getString("Total_CashDeposit_Count"));
				}
				JSONArray jsonArray = responseObj.getJSONArray("History");
				if (jsonArray.length() != 0) {
					int count = 0;
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject reportObj = jsonArray.getJSONObject(i);
							if (reportObj.getString("Type").equalsIgnoreCase("Cash Deposit")) {
								TransactionRecord transactionRecord = new TransactionRecord();
								transactionRecord.apiReferenceId = reportObj.getString("Api_Reference_Id");
								transactionRecord.transactionId = reportObj.getString("Trans_Id");
								reportObj.getString("Bank_Trans_Id");
								transactionRecord.amount = reportObj.getString("Amount");
								transactionRecord.accountBalance = reportObj.getString("Account_Balance");
								transactionRecord.bankName = reportObj.getString("Bank_Name");
								transactionRecord.type = reportObj.getString("Type");
								transactionRecord.date = reportObj.getString("Date");
								transactionRecord.view = reportObj.getString("View");
								transactionRecord.time = reportObj.getString("Time");
								transactionRecord.aadharNumber = reportObj.getString("Aadhar_Number");
								transactionRecord.dispute = reportObj.getString("Dispute");
								transactionRecord.srNo = reportObj.getString("srno");

								fragment.historyItems.add(transactionRecord);
								count++;
							}
						} catch (final JSONException e) {
							e.printStackTrace();
						}
					}
					fragment.reportCountText.setText("( Total Record's - " + count + " )");
					if (count == 0) {
						fragment.errorText.setText(fragment.toDate + " - " + fragment.fromDate + "\n(Data Not Found !)");
						fragment.refreshLayout.setVisibility(View.GONE);
						fragment.errorLayout.setVisibility(View.VISIBLE);
						fragment.listLayout.setVisibility(View.GONE);
					} else {
						fragment.errorLayout.setVisibility(View.GONE);
						fragment.listLayout.setVisibility(View.VISIBLE);
						fragment.refreshLayout.setVisibility(View.VISIBLE);
					}
					fragment.historyAdapter.notifyDataSetChanged();
				} else {
					if (!fragment.fromDate.equalsIgnoreCase("") && !fragment.toDate.equalsIgnoreCase("")) {
						fragment.errorText.setText(fragment.toDate + " - " + fragment.fromDate + "\n(Data Not Found !)");
					} else {
						fragment.errorText.setText(fragment.getResources().getString(R.string.today_data_not_found_question_mark));
					}
					fragment.refreshLayout.setVisibility(View.GONE);
					fragment.errorLayout.setVisibility(View.VISIBLE);
					fragment.listLayout.setVisibility(View.GONE);
				}
			}
		} catch (final JSONException e) {
			fragment.refreshLayout.setRefreshing(false);
			e.printStackTrace();
		}
	}
}
