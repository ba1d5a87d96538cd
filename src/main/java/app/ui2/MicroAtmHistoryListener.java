package app.ui2;

import android.view.View;

import com.renrilio.renrilio.R;

import app.model.TransactionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Success callback for the history request; fills the summary views and the transaction list of
 * the given MicroAtmCashWithdrawalHistoryFragment.
 */
public class MicroAtmHistoryListener implements Response.Listener
{
    public final MicroAtmCashWithdrawalHistoryFragment fragment;

    public MicroAtmHistoryListener(MicroAtmCashWithdrawalHistoryFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response)
    {
        String response1 = (String) response;

        // Spinner and loading dialog are closed before parsing, so they close even when the body
        // is empty or not valid JSON.
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loadingDialog.dismiss();

        try {
            JSONObject responses;
            // An empty body leaves every view and the list as they were.
            if (response1.length() > 0)
            {
                responses = new JSONObject(response1);

                double totalSuccessCount = 0.0d;
                double totalFailCount = 0.0d;

                // The fail count is parsed before the success block because the success percentage
                // below needs it.
                if (!responses.getString("Total_Fail_Count").equalsIgnoreCase(""))
                {
                    totalFailCount = Double.parseDouble(responses.getString("Total_Fail_Count"));
                }

                if (!responses.getString("Total_Success_Count").equalsIgnoreCase(""))
                {
                    totalSuccessCount = Double.parseDouble(responses.getString("Total_Success_Count"));
                    // Example: success 30, fail 10 gives 30*100/40 = 75. If both are 0 the result
                    // is NaN, which the int cast turns into 0.
                    double percentageOfSuccess = (totalSuccessCount * 100) / (totalSuccessCount + totalFailCount);
                    fragment.successProgressBar.setProgress((int) percentageOfSuccess);
                }

                // Uses the success count parsed above; a blank success field counts as 0, so any
                // non-zero fail count shows 100.
                if (!responses.getString("Total_Fail_Count").equalsIgnoreCase(""))
                {
                    double percentageOfFail = (totalFailCount * 100) / (totalSuccessCount + totalFailCount);
                    fragment.failedProgressBar.setProgress((int) percentageOfFail);
                }

                if (!responses.getString("Total_Success_Amount").equalsIgnoreCase(""))
                {
                    fragment.totalSuccessText.setText(responses.getString("Total_Success_Amount") + "/-");
                }

                if (!responses.getString("Total_Success_Count").equalsIgnoreCase(""))
                {
                    fragment.successTransactionText.setText("Total Transaction : " + responses.getString("Total_Success_Count"));
                }

                if (!responses.getString("Total_Fail_Amount").equalsIgnoreCase(""))
                {
                    fragment.totalFailedText.setText(responses.getString("Total_Fail_Amount") + "/-");
                }
                if (!responses.getString("Total_Fail_Count").equalsIgnoreCase(""))
                {
                    fragment.failTransactionText.setText("Total Transaction : " + responses.getString("Total_Fail_Count"));
                }

                // A missing "History" key throws and ends in the catch below, after the summary
                // views have already been updated.
                JSONArray historyList = responses.getJSONArray("History");

                if (historyList.length() != 0)
                {

                    int count = 0;
                    for (int i = 0; i < historyList.length(); i++)
                    {

                        // Per-entry try, so one malformed entry is skipped without stopping the
                        // rest.
                        try
                        {
                            JSONObject individual = historyList.getJSONObject(i);
                            // Only "WDLS" entries are kept and counted. A non-empty history with
                            // none of them still shows the not-found message.
                            if (individual.getString("Trans_Type").equalsIgnoreCase("WDLS"))
                            {
                                TransactionRecord report = new TransactionRecord();


                                report.transAmount = individual.getString("Trans_Amount");
                                report.balanceAmount = individual.getString("Balance_Amount");
                                report.transType = individual.getString("Trans_Type");
                                report.transDate = individual.getString("Trans_date");
                                report.rrnNo = individual.getString("Rrn_no");
                                report.status = individual.getString("status");
                                report.bankName = individual.getString("BANK_NAME");
                                report.cardType = individual.getString("CARD_TYPE");
                                report.cardNum = individual.getString("CARD_NUM");
                                report.txnId = individual.getString("txnid");
                                report.dispute = individual.getString("Dispute");
                                report.srNo = individual.getString("srno");

                                // Appends to the fragment's existing list; nothing here clears it
                                // first.
                                fragment.historyList.add(report);
                                count++;
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                    fragment.totalCountText.setText("( Total Record's - " + count + " )");
                    if (count == 0)
                    {
                        fragment.errorNarrationText.setText(fragment.serviceLabel + " - " + fragment.statusFilter + "\n(Data Not Found !)");
                        fragment.swipeRefreshLayout.setVisibility(View.GONE);
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.historyListLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        fragment.errorLayout.setVisibility(View.GONE);
                        fragment.historyListLayout.setVisibility(View.VISIBLE);
                        fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }

                    fragment.historyAdapter.notifyDataSetChanged();
                    if (fragment.loadMode.equalsIgnoreCase("first"))
                    {
                        fragment.checkBluetooth();
                    }
                }
                else
                {
                    // With either label blank, the generic resource message is shown instead of
                    // the label pair.
                    if (fragment.statusFilter.equalsIgnoreCase("") || fragment.serviceLabel.equalsIgnoreCase(""))
                    {
                        fragment.errorNarrationText.setText(fragment.getResources().getString(R.string.today_data_not_found_question_mark));
                    }
                    else
                    {
                        fragment.errorNarrationText.setText(fragment.serviceLabel + " - " + fragment.statusFilter + "\n(Data Not Found !)");
                    }
                    fragment.swipeRefreshLayout.setVisibility(View.GONE);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.historyListLayout.setVisibility(View.GONE);
                }
            }

        }
        catch (JSONException e)
        {
            fragment.swipeRefreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
