/*
 * Parses a JSON string of orders into TransactionRecord objects for BookingReportFragment, adds
 * them to host.bookings and refreshes the adapter once. It switches the host between the list
 * views and the error layout depending on the reply.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class OrderListListener implements Response.Listener<String> {
    public final BookingReportFragment host;

    public OrderListListener(BookingReportFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(String response) {
        // Both the refresh spinner and the loader are stopped first, so they close on every path,
        // including parse failures.
        host.swipeRefreshLayout.setRefreshing(false);
        host.progressDialog.dismiss();
        try {

            // An empty string changes no visibility and adds nothing.
            if (response.length() > 0) {


                JSONObject jsonObject = new JSONObject(response);
                // The case-insensitive check accepts "S" or "s"; any other value shows the error
                // layout.
                if (jsonObject.getString("rs").equalsIgnoreCase("S")) {
                    jsonObject = jsonObject.getJSONObject("pd");
                    JSONArray orderJsonArray = jsonObject.getJSONArray("OrderDetails");

                    if (orderJsonArray.length() != 0) {

                        host.errorLayout.setVisibility(View.GONE);
                        host.bookingListLayout.setVisibility(View.VISIBLE);
                        host.swipeRefreshLayout.setVisibility(View.VISIBLE);
                        for (int count = 0; count < orderJsonArray.length(); count++) {
                            // The inner try means a record with a missing key is logged and
                            // skipped while the rest are still added; for example, if record 2 of
                            // 5 lacks "OrderDate", 4 records are added.
                            try {
                                jsonObject = orderJsonArray.getJSONObject(count);

                                TransactionRecord map = new TransactionRecord();

                                map.status = jsonObject.getString("Status");
                                map.bankName = jsonObject.getString("BankName");
                                map.bookingPrice = jsonObject.getString("BookingPrice");
                                map.orderNo = jsonObject.getString("OrderNo");
                                map.bankAccount = jsonObject.getString("BankAccount");
                                map.deliveryDate = jsonObject.getString("DeliveryDate");
                                map.subsidyAmount = jsonObject.getString("SubsidyAmount");
                                map.orderDate = jsonObject.getString("OrderDate");
                                map.noOfCylinder = jsonObject.getString("NoOfCylinder");
                                // read but not stored; a missing key does not skip this order
                                jsonObject.optString("SubsidyTransferStatus");


                                map.invoiceNumber = jsonObject.getString("InvoiceNumber");
                                map.accountName = jsonObject.getString("AccountName");

                                // Records are added to the existing host.bookings without clearing
                                // it first.
                                host.bookings.add(map);


                            } catch (JSONException exception) {
                                exception.printStackTrace();
                            }

                        }


                        // The adapter is notified once, after the loop, rather than for each
                        // record.
                        host.bookingAdapter.notifyDataSetChanged();
                    } else {
                        // An empty OrderDetails array shows the error layout in place of the list.
                        host.swipeRefreshLayout.setVisibility(View.GONE);
                        host.errorLayout.setVisibility(View.VISIBLE);
                        host.bookingListLayout.setVisibility(View.GONE);
                    }

                } else {
                    host.swipeRefreshLayout.setVisibility(View.GONE);
                    host.errorLayout.setVisibility(View.VISIBLE);
                    host.bookingListLayout.setVisibility(View.GONE);
                }
            }
        } catch (JSONException exception) {
            // A reply that is not valid JSON, or lacks "rs", "pd" or "OrderDetails", ends here and
            // shows the error layout.
            host.swipeRefreshLayout.setRefreshing(false);
            host.errorLayout.setVisibility(View.VISIBLE);
            host.bookingListLayout.setVisibility(View.GONE);
            exception.printStackTrace();
        }
    }
}
