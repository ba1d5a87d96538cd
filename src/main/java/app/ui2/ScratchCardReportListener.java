package app.ui2;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class ScratchCardReportListener implements Response.Listener<JSONObject> {
    public final ScratchCardReportFragment host;

    public ScratchCardReportListener(ScratchCardReportFragment scratchCardReportFragment) {
        this.host = scratchCardReportFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject jsonObject = response;
        // The refresh spinner and progress dialog are stopped before parsing, so they end even
        // when "History" is missing.
        host.refreshLayout.setRefreshing(false);
        host.progressDialog.dismiss();
        try {
            JSONArray jArray = jsonObject.getJSONArray("History");
            if (jArray.length() > 0) {
                host.errorLayout.setVisibility(View.GONE);
                host.listLayout.setVisibility(View.VISIBLE);
                host.refreshLayout.setVisibility(View.VISIBLE);
                // A malformed row is logged and skipped while the rest still load; rows are
                // appended to host.items, which this listener never clears.
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        JSONObject jsonObject1 = jArray.getJSONObject(i);
                        TransactionRecord recordModel = new TransactionRecord();
                        recordModel.scratchCardNumber = jsonObject1.getString("scratchcardno");
                        recordModel.amount = jsonObject1.getString("amount");
                        recordModel.entryDate = jsonObject1.getString("entryDate");
                        host.items.add(recordModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is notified once, after every row has been added.
                host.adapter.notifyDataSetChanged();
            } else {
                host.refreshLayout.setRefreshing(false);
                host.errorLayout.setVisibility(View.VISIBLE);
                host.listLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A missing or non-array "History" shows the error layout, the same as an empty list.
            e.printStackTrace();
            host.refreshLayout.setRefreshing(false);
            host.errorLayout.setVisibility(View.VISIBLE);
            host.listLayout.setVisibility(View.GONE);
        }
    }
}
