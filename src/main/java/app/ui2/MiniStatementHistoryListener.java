package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.model.TransactionRecord;
import app.ui.MiniStatementAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class MiniStatementHistoryListener implements Response.Listener {

    public final MiniStatementFragment mFragment;

    public MiniStatementHistoryListener(MiniStatementFragment fragment) {

        mFragment = fragment;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;

        try {
            mFragment.swipeRefresh.setRefreshing(false);
            mFragment.progressDialog.dismiss();
            if (response.length() > 0) {

                JSONObject reply = new JSONObject(response);
                mFragment.totalCountText.setText("( Total Record's - " + reply.getString("Total_Count") + " )");
                JSONArray jsonArray = reply.getJSONArray("History");

                if (jsonArray.length() != 0) {

                    mFragment.errorView.setVisibility(View.GONE);
                    mFragment.contentLayout.setVisibility(View.VISIBLE);
                    mFragment.swipeRefresh.setVisibility(View.VISIBLE);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject item = jsonArray.getJSONObject(i);
                            TransactionRecord mMiniStatement = new TransactionRecord();
                            mMiniStatement.bankName = item.getString("Bank_Name");
                            mMiniStatement.aadhaarNumber = item.getString("Aadhar_Number");
                            mMiniStatement.merchantTxnId = item.getString("Merchant_TxnId");
                            mMiniStatement.bankRrn = item.getString("Bank_RRN");
                            mMiniStatement.balanceAmount = item.getString("Balance_Amount");
                            mMiniStatement.statementDate = item.getString("Last_update");
                            mMiniStatement.statementTime = item.getString("Time");
                            mMiniStatement.transactionsJson = item.getString("json");
                            mMiniStatement.bankLogoName = item.getString("Aeps_Type");
                            mFragment.transactions.add(mMiniStatement);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    mFragment.recyclerView.setHasFixedSize(true);
                    mFragment.recyclerView.setLayoutManager(new LinearLayoutManager(mFragment.context));
                    mFragment.adapter = new MiniStatementAdapter(mFragment.context, mFragment.transactions);
                    mFragment.recyclerView.setAdapter(mFragment.adapter);
                    mFragment.adapter.notifyDataSetChanged();
                } else {
                    mFragment.swipeRefresh.setVisibility(View.GONE);
                    mFragment.errorView.setVisibility(View.VISIBLE);
                    mFragment.contentLayout.setVisibility(View.GONE);
                }
            }

        } catch (JSONException e) {
            mFragment.swipeRefresh.setRefreshing(false);
            mFragment.swipeRefresh.setVisibility(View.GONE);
            mFragment.errorView.setVisibility(View.VISIBLE);
            mFragment.contentLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }
}
