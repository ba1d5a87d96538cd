package app.ui2;

import android.view.View;

import app.model.TransactionRecord;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Same parsing as HistoryPageResponseListener, but writes the TransactionRecord fields ending in 2
 * for a ProfileEditFragment.
 */
public class RecentHistoryResponseListener implements Response.Listener {
    public final ProfileEditFragment host;

    public RecentHistoryResponseListener(ProfileEditFragment host) {
        this.host = host;
    }

    /**
     * The response is cast to String. Spinner and dialog are stopped first, so a failed or empty
     * reply never leaves them showing.
     */
    @Override
    public void onResponse(Object response) {
        String str = (String) response;
        host.swipeRefreshLayout.setRefreshing(false);
        host.loadingDialog.dismiss();
        try {
            // A zero-length body leaves totals, list and visibility as they were.
            if (str.length() > 0) {
                // Any absent top-level key throws JSONException, ending the parse; the handler
                // below just stops refreshing.
                JSONObject jSONObject = new JSONObject(str);
                if (!jSONObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    double parseDouble = Double.parseDouble(jSONObject.getString("Total_Amount"));
                    host.successProgressBar.setProgress((int) (100.0d * parseDouble / parseDouble));
                }
                if (!jSONObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    host.totalSuccessText.setText(jSONObject.getString("Total_Amount") + "/-");
                }
                if (!jSONObject.getString("Total_Count").equalsIgnoreCase("")) {
                    host.totalSuccessTransactionText.setText("Total Transcation : " + jSONObject.getString("Total_Count"));
                }
                // Rows accumulate in host.historyList across pages; this listener never empties it.
                JSONArray jSONArray = jSONObject.getJSONArray("History");
                if (jSONArray.length() != 0) {
                    host.errorView.setVisibility(View.GONE);
                    host.historyLayout.setVisibility(View.VISIBLE);
                    host.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Per-row try: a row lacking one key is dropped while later rows still
                        // load.
                        try {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                            TransactionRecord history_details = new TransactionRecord();
                            history_details.field1Name2 = jSONObject2.getString("Field1_Name");
                            history_details.field2Name2 = jSONObject2.getString("Field2_Name");
                            history_details.field3Name2 = jSONObject2.getString("Field3_Name");
                            history_details.field4Name2 = jSONObject2.getString("Field4_Name");
                            history_details.field1Value2 = jSONObject2.getString("Field1_Value");
                            history_details.field2Value2 = jSONObject2.getString("Field2_Value");
                            history_details.field3Value2 = jSONObject2.getString("Field3_Value");
                            history_details.field4Value2 = jSONObject2.getString("Field4_Value");
                            history_details.customerName2 = jSONObject2.getString("Coustomer_Name");
                            history_details.txnId2 = jSONObject2.getString("Txn_ID");
                            history_details.billerName2 = jSONObject2.getString("Biller_Name");
                            history_details.amount2 = jSONObject2.getString("Amount");
                            history_details.dateTime2 = jSONObject2.getString("Date_Time");
                            history_details.status2 = jSONObject2.getString("Status");
                            history_details.dispute2 = jSONObject2.getString("Dispute");
                            history_details.srNo2 = jSONObject2.getString("srno");
                            host.historyList.add(history_details);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // refresh the list shown by the adapter
                    host.adapter.notifyDataSetChanged();
                    // On the first load a non-empty page checks the printer's Bluetooth.
                    if (host.loadMode.equalsIgnoreCase("first")) {
                        host.enableBluetooth();
                    }
                    return;
                }
                // No rows: list hidden, error view shown; items from earlier pages remain in
                // host.historyList.
                host.swipeRefreshLayout.setVisibility(View.GONE);
                host.errorView.setVisibility(View.VISIBLE);
                host.historyLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e2) {
            host.swipeRefreshLayout.setRefreshing(false);
            e2.printStackTrace();
        }
    }
}
