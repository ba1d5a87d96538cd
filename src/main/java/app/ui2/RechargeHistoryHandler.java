/*
 * Volley success callback that parses a plan list from a raw JSON string and fills the browse-plan
 * screen. Only replies whose Status is True are read, and from the History array only entries in
 * the Special Recharge category become TransactionRecord items in fragment.plans. After the loop
 * the list is made visible and the adapter refreshed. The progress dialog is dismissed at the end
 * on every path.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.model.TransactionRecord;

public class RechargeHistoryHandler implements Response.Listener {
    public final BrowsePlanFragment2 fragment;
    public final ProgressDialog dialog;
    public RechargeHistoryHandler(BrowsePlanFragment2 fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        String jsonObject = (String) response;
        try {
            // An empty body skips parsing entirely and falls through to the final dismiss.
            if (jsonObject.length() > 0) {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                String status = jsonObject1.getString("Status");
                // An empty Status or any value other than True adds nothing and leaves the list as
                // it was.
                if (!status.equalsIgnoreCase("")) {
                    if (status.equalsIgnoreCase("True")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("History");
                        // Each entry has its own try, so one malformed entry is skipped and the
                        // loop goes on with the next.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                String categoryName = jsonObject2.getString("Category_Name");
                                // Entries in other categories are ignored; for example, with three
                                // entries where one is Special Recharge, one record is added.
                                if (categoryName.equalsIgnoreCase("Special Recharge")) {
                                    TransactionRecord reportObject = new TransactionRecord();
                                    reportObject.description = jsonObject2.getString("Description");
                                    jsonObject2.getString("Talktime");
                                    reportObject.validity = jsonObject2.getString("Validity");
                                    reportObject.plan = jsonObject2.getString("Plan");
                                    jsonObject2.getString("Category_Name");
                                    // Records are appended to the fragment's existing list, not a
                                    // fresh one, so repeated replies add to what is already shown.
                                    fragment.plans.add(reportObject);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                            }
                        }
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
            }
        } catch (JSONException e) {
            dialog.dismiss();
            e.printStackTrace();
        }
        // Reached after both the success path and the outer catch, so the dialog closes even when
        // the Status check fails.
        dialog.dismiss();
    }
}
