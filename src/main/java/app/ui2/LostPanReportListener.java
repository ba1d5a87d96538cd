package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.model.TransactionRecord;

public class LostPanReportListener implements Response.Listener<JSONObject> {

    public final LostNsdlPanReportFragment fragment;

    public LostPanReportListener(LostNsdlPanReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {

        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadingDialog.dismiss();
        try {


            JSONArray history = response.getJSONArray("History");

            if (history.length() <= 0) {
                fragment.swipeRefresh.setRefreshing(false);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.listLayout.setVisibility(View.GONE);
            } else {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.listLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);

                for (int j = 0; j < history.length(); j++) {

                    try {

                        JSONObject historyObj = history.getJSONObject(j);

                        TransactionRecord history1 = new TransactionRecord();

                        if (historyObj.has("PanNo"))
                            history1.panNumber = historyObj.getString("PanNo");

                        if (historyObj.has("OrderId"))
                            history1.orderId = historyObj.getString("OrderId");

                        if (historyObj.has("CreationDate"))
                            history1.date = historyObj.getString("CreationDate");

                        if (historyObj.has("Si"))
                            history1.si = historyObj.getString("Si");

                        if (historyObj.has("Random"))
                            history1.random4 = historyObj.getString("Random");

                        if (historyObj.has("TxnId"))
                            history1.txnId = historyObj.getString("TxnId");

                        if (historyObj.has("BankTxnId"))
                            history1.bankTxnId = historyObj.getString("BankTxnId");

                        if (historyObj.has("TxnDate"))
                            history1.txnDate = historyObj.getString("TxnDate");

                        if (historyObj.has("AckNo"))
                            history1.ackNo = historyObj.getString("AckNo");

                        if (historyObj.has("UniQueRefNo"))
                            history1.uniqueRefNo = historyObj.getString("UniQueRefNo");

                        if (historyObj.has("Sex"))
                            history1.sex = historyObj.getString("Sex");

                        if (historyObj.has("Sid"))
                            history1.sid = historyObj.getString("Sid");

                        if (historyObj.has("Dob"))
                            history1.dob = historyObj.getString("Dob");

                        fragment.historyItems.add(history1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                fragment.historyAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();

            fragment.swipeRefresh.setRefreshing(false);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.listLayout.setVisibility(View.GONE);
        }
    }
}
