package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

// browseplan.aspx answer for the "Popular" tab: {"Status":"True","History":[{"Category_Name",
// "Description","Talktime","Validity","Plan"}, ...]}; the rows of that category are listed.
public class PlansResponseListener implements Response.Listener<String> {
    public final BrowsePlanFragment fragment;
    public final ProgressDialog dialog;

    public PlansResponseListener(BrowsePlanFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (response.length() > 0) {
                JSONObject serverResponse = new JSONObject(response);
                String status = serverResponse.getString("Status");
                if (status.equalsIgnoreCase("True")) {
                    JSONArray historyArray = serverResponse.getJSONArray("History");
                    for (int i = 0; i < historyArray.length(); i++) {
                        try {
                            JSONObject jsonObject = historyArray.getJSONObject(i);
                            if (jsonObject.getString("Category_Name").equalsIgnoreCase("Popular")) {
                                TransactionRecord record = new TransactionRecord();
                                record.description = jsonObject.getString("Description");
                                record.validity = jsonObject.getString("Validity");
                                record.plan = jsonObject.getString("Plan");
                                fragment.planList.add(record);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    fragment.adapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        } catch (JSONException e) {
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
