/*
 * Parses a plan-list reply given as a JSON string, keeps only entries in the Full Talktime
 * category, and appends them to the plan fragment's list as TransactionRecords before refreshing
 * its adapter. The loader is dismissed after the try block and also inside each catch, so it may
 * be dismissed more than once.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class TalktimePlanResponseListener implements Response.Listener {

    public final PlanListFragment owner;
    public final ProgressDialog loading;

    public TalktimePlanResponseListener(PlanListFragment owner, ProgressDialog loading) {
        this.owner = owner;
        this.loading = loading;
    }


    @Override
    public void onResponse(Object response) {
        String resultReceived = (String) response;

        try {
            // An empty reply skips parsing; only the final dismiss runs.
            if (resultReceived.length() > 0) {
                JSONObject jsonRootObjectFull;
                JSONArray jsonArray;
                String strStatusFull, strResponseFull, strValidity, strPlan;
                jsonRootObjectFull = new JSONObject(resultReceived);

                strStatusFull = jsonRootObjectFull.getString("Status");
                // The empty-string test adds nothing to the case-insensitive match; any status
                // other than True leaves the list and recycler view untouched.
                if (!strStatusFull.equalsIgnoreCase("") && strStatusFull.equalsIgnoreCase("True")) {
                    jsonArray = jsonRootObjectFull.getJSONArray("History");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);


                            // Category matching ignores case; entries in other categories are
                            // skipped before their other fields are read.
                            if (jsonObject.getString("Category_Name").equalsIgnoreCase("Full Talktime")) {

                                strResponseFull = jsonObject.getString("Description");
                                // Read but not stored; a missing field still skips the item.
                                jsonObject.getString("Talktime");
                                strValidity = jsonObject.getString("Validity");
                                strPlan = jsonObject.getString("Plan");
                                // Reading the category again has no effect on the stored record.
                                jsonObject.getString("Category_Name");

                                TransactionRecord tr_DTH_History = new TransactionRecord();
                                tr_DTH_History.description = strResponseFull;
                                tr_DTH_History.validity = strValidity;
                                tr_DTH_History.plan = strPlan;

                                // Appends without clearing, so plans from an earlier reply stay in
                                // the list.
                                owner.plans.add(tr_DTH_History);
                            }

                        } catch (JSONException e) {
                            // A malformed entry is skipped and the loader is closed, but the loop
                            // carries on with the remaining entries.
                            e.printStackTrace();
                            loading.dismiss();
                        }
                    }

                    // Shown only after a True status, even when no entry matched the category.
                    owner.recyclerView.setVisibility(View.VISIBLE);
                    owner.adapter.notifyDataSetChanged();
                    loading.dismiss();
                }
            }

        } catch (JSONException e) {
            loading.dismiss();
            e.printStackTrace();
        }
        loading.dismiss();
    }


}
