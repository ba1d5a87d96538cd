package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

/**
 * Parses the transaction history response, fills the total amount and count views, and appends
 * rows to the fragment's item list.
 */
public class RoomBookingHistoryListener implements Response.Listener {

    public final RoomBookingFragment historyScreen;

    public RoomBookingHistoryListener(RoomBookingFragment historyScreen) {
        this.historyScreen = historyScreen;
    }

    @Override
    public void onResponse(Object response) {
        String responseData = (String) response;
        RoomBookingFragment s = historyScreen;
        // The spinner and progress dialog close before parsing, so they also close when the body
        // is empty or malformed.
        s.refreshLayout.setRefreshing(false);
        s.progressDialog.dismiss();
        try {
            // An empty body leaves every view and the list unchanged.
            if (responseData.length() > 0) {
                JSONObject jsonObject = new JSONObject(responseData);

                /* progressbar */
                if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    double amountTotal = Double.parseDouble(jsonObject.getString("Total_Amount"));
                    int progress = (int) ((amountTotal * 100.0) / amountTotal);
                    s.successProgress.setProgress(progress);
                }
                // An empty Total_Amount or Total_Count keeps the text the view already had.
                if (!jsonObject.getString("Total_Amount").equalsIgnoreCase("")) {
                    String text = jsonObject.getString("Total_Amount") + "/-";
                    s.totalSuccessText.setText(text);
                }
                if (!jsonObject.getString("Total_Count").equalsIgnoreCase("")) {
                    String bottomText = "Total Transcation : " + jsonObject.getString("Total_Count");
                    s.totalSuccessTransactionText.setText(bottomText);
                }

                // A missing "History" key throws to the outer catch after the summary views were
                // already updated.
                JSONArray jsonArray = jsonObject.getJSONArray("History");
                if (jsonArray.length() != 0) {
                    s.errorView.setVisibility(View.GONE);
                    s.historyLayout.setVisibility(View.VISIBLE);
                    s.refreshLayout.setVisibility(View.VISIBLE);
                    // Rows are appended to the existing items, not replacing them. A row missing
                    // any key throws before add, so only that row is dropped.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject historyObject = jsonArray.getJSONObject(i);
                            TransactionRecord item = new TransactionRecord();
                            RoomBookingFragment owner = s;

                            item.field1Name = historyObject.getString("Field1_Name");
                            item.field2Name = historyObject.getString("Field2_Name");
                            item.field3Name = historyObject.getString("Field3_Name");
                            item.field4Name = historyObject.getString("Field4_Name");
                            item.field1Value = historyObject.getString("Field1_Value");
                            item.field2Value = historyObject.getString("Field2_Value");
                            item.field3Value = historyObject.getString("Field3_Value");
                            item.field4Value = historyObject.getString("Field4_Value");
                            item.customerName = historyObject.getString("Coustomer_Name");
                            item.txnId = historyObject.getString("Txn_ID");
                            item.billerName = historyObject.getString("Biller_Name");
                            item.amount = historyObject.getString("Amount");
                            item.dateTime = historyObject.getString("Date_Time");
                            item.status = historyObject.getString("Status");
                            item.dispute = historyObject.getString("Dispute");
                            item.srNo = historyObject.getString("srno");

                            owner.items.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    s.adapter.notifyDataSetChanged();
                    // In "first" mode, the Bluetooth check runs once this batch has been added.
                    if (s.loadMode.equalsIgnoreCase("first")) {
                        s.checkBluetoothAdapter();
                    }
                } else {
                    // An empty History array shows the error view and hides the list.
                    s.refreshLayout.setVisibility(View.GONE);
                    s.errorView.setVisibility(View.VISIBLE);
                    s.historyLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // A parse failure only stops the refresh spinner and leaves visibility as it was.
            historyScreen.refreshLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
