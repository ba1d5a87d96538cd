package app.ui2;

import android.view.View;

import app.model.TransactionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Fills the ration-card report list from a JSON object reply whose "pd" array holds one sale entry
 * per element. It first stops the refresh indicator and closes the progress dialog. It then shows
 * the list with one TransactionRecord per parsable entry, or shows the error layout when the array
 * is empty or missing.
 */
public class SaleReportListener implements Response.Listener {
    public final RationCardReportFragment fragment;

    public SaleReportListener(RationCardReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The reply must be a JSONObject; the raw listener type passes it in as Object.
        JSONObject reply = (JSONObject) response;
        fragment.refreshLayout.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            JSONArray array = reply.getJSONArray("pd");
            if (array.length() > 0) {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.cardListLayout.setVisibility(View.VISIBLE);
                fragment.refreshLayout.setVisibility(View.VISIBLE);
                // New records are appended to the existing items list.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        // Each entry is parsed in its own try, so an entry missing a key is
                        // skipped while the rest are still added.
                        JSONObject item = array.getJSONObject(i);
                        TransactionRecord record = new TransactionRecord();
                        record.updatedOn = item.getString("updated_on");
                        record.homeStateName = item.getString("home_state_name");
                        // sale_fps_id must be present for the entry to be kept, though its value
                        // is not stored.
                        item.getString("sale_fps_id");
                        record.receiptId = item.getString("receipt_id");
                        record.memberName = item.getString("member_name");
                        record.rice = item.getString("rice");
                        record.schemeName = item.getString("scheme_name");
                        record.saleStateName = item.getString("sale_state_name");
                        record.wheat = item.getString("wheat");
                        fragment.items.add(record);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
                // One notify after the loop redraws all the added rows at once.
                fragment.rationCardAdapter.notifyDataSetChanged();
            } else {
                fragment.refreshLayout.setRefreshing(false);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.cardListLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A reply without a "pd" array ends here and is shown the same way as an empty result.
            e.printStackTrace();
            fragment.refreshLayout.setRefreshing(false);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.cardListLayout.setVisibility(View.GONE);
        }
    }
}
