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
        double parseDouble;
        String str = (String) response;
        this.fragment.swipeRefreshLayout.setRefreshing(false);
        this.fragment.loadingDialog.dismiss();
        try {
            if (str.length() > 0) {
                JSONObject jSONObject = new JSONObject(str);
                if (!jSONObject.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    double parseDouble3 = Double.parseDouble(jSONObject.getString("Total_Success_Count"));
                    // Success share is taken of success plus failed transactions
                    String failCountText = jSONObject.getString("Total_Fail_Count");
                    double failCount = failCountText.equalsIgnoreCase("") ? 0.0d : Double.parseDouble(failCountText);
                    this.fragment.pbTotalSuccess.setProgress((int) ((parseDouble3 * 100.0d) / (failCount + parseDouble3)));
                    parseDouble = parseDouble3;
                } else {
                    parseDouble = 0.0d;
                }
                if (!jSONObject.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    double parseDouble4 = Double.parseDouble(jSONObject.getString("Total_Fail_Count"));
                    this.fragment.pbTotalFailed.setProgress((int) ((parseDouble4 * 100.0d) / (parseDouble + parseDouble4)));
                }
                if (!jSONObject.getString("Total_Success_Amount").equalsIgnoreCase("")) {
                    this.fragment.txtAmountSuccess.setText(jSONObject.getString("Total_Success_Amount"));
                }
                if (!jSONObject.getString("Total_Success_Count").equalsIgnoreCase("")) {
                    this.fragment.txtTotalSuccess.setText("Total Transcation : " + jSONObject.getString("Total_Success_Count"));
                }
                if (!jSONObject.getString("Total_Fail_Amount").equalsIgnoreCase("")) {
                    this.fragment.txtAmountFailed.setText(jSONObject.getString("Total_Fail_Amount"));
                }
                if (!jSONObject.getString("Total_Fail_Count").equalsIgnoreCase("")) {
                    this.fragment.txtTotalFailed.setText("Total Transcation : " + jSONObject.getString("Total_Fail_Count"));
                }
                JSONArray jSONArray = jSONObject.getJSONArray("History");
                if (jSONArray.length() != 0) {
                    this.fragment.layError.setVisibility(View.GONE);
                    this.fragment.listLayout.setVisibility(View.VISIBLE);
                    this.fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        try {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            TransactionRecord transactionRecord = new TransactionRecord();
                            transactionRecord.settleAmount = jSONObject2.getString("amount");
                            transactionRecord.settleTotalTransaction = jSONObject2.getString("totaltranscation");
                            transactionRecord.settleBatchNo = jSONObject2.getString("Batch_No");
                            transactionRecord.settleBatchDate = jSONObject2.getString("batch_Date");
                            transactionRecord.settledDate = jSONObject2.getString("Settled_Date");
                            transactionRecord.settleChargeAmount = jSONObject2.getString("ChargeAmount");
                            transactionRecord.settleGstAmount = jSONObject2.getString("GstAmount");
                            transactionRecord.actualSettleAmount = jSONObject2.getString("ActualSettleAmount");
                            transactionRecord.settledStatus = jSONObject2.getString("Settled_Status");
                            this.fragment.batchList.add(transactionRecord);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    this.fragment.adapter.notifyDataSetChanged();
                    if (this.fragment.filterMode.equalsIgnoreCase("first")) {
                        this.fragment.ensureBluetoothEnabled();
                        return;
                    }
                    return;
                }
                this.fragment.swipeRefreshLayout.setVisibility(View.GONE);
                this.fragment.layError.setVisibility(View.VISIBLE);
                this.fragment.listLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e2) {
            this.fragment.swipeRefreshLayout.setRefreshing(false);
            e2.printStackTrace();
        }
    }
}
