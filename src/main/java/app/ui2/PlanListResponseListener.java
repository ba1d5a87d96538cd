package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.model.TransactionRecord;

/**
 * Handles the JSON response with the data plan list.
 */
public class PlanListResponseListener implements Response.Listener<String> {
    public final PlanDataFragment historyFragment;
    public final ProgressDialog progressDialog;

    public PlanListResponseListener(PlanDataFragment historyFragment, ProgressDialog progressDialog) {
        this.historyFragment = historyFragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (response.length() > 0) {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("Status");
                if (!status.equalsIgnoreCase("")) {

                    if (status.equalsIgnoreCase("True")) {
                        JSONArray historyArray = jsonObject.getJSONArray("History");

                        for (int i = 0; i < historyArray.length(); i++) {
                            try {
                                //getting the json object from the json array
                                JSONObject history = historyArray.getJSONObject(i);

                                if (history.getString("Category_Name").equalsIgnoreCase("2G/3G/4G Data")) {

                                    TransactionRecord record = new TransactionRecord();
                                    record.description = history.getString("Description");
                                    String talktime = history.getString("Talktime");

                                    record.validity = history.getString("Validity");

                                    record.plan = history.getString("Plan");

                                    String category_name = history.getString("Category_Name");
                                    historyFragment.planList.add(record);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }

                        historyFragment.recyclerView.setVisibility(View.VISIBLE);
                        historyFragment.adapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }
            }
        } catch (JSONException e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
        progressDialog.dismiss();

    }
}
