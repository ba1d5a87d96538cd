/*
 * Parses the plan reply text for BrowsePlanTopupFragment and appends each Topup-category entry of
 * its History array to the fragment's plans list, then shows the fragment's RecyclerView and
 * notifies its adapter. Entries are added to the existing list without clearing it, and the
 * progress dialog is dismissed at the end on every path.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

import app.model.TransactionRecord;

public class TopupResponseListener implements Response.Listener<String>
{

    public final BrowsePlanTopupFragment planFragment;
    public final ProgressDialog dialog;

    public TopupResponseListener(BrowsePlanTopupFragment planFragment, ProgressDialog dialog)
    {

        this.planFragment = planFragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            // An empty reply skips parsing; only the final dismiss runs.
            if (response.length() > 0)
            {
                JSONObject serverResponse = new JSONObject(response);
                String status = serverResponse.getString("Status");
                // Only a Status of True, in any letter case, fills the list; any other status
                // leaves the list and the RecyclerView's visibility unchanged.
                if (!status.equalsIgnoreCase("") && status.equalsIgnoreCase("True"))
                {
                    JSONArray historyArray = serverResponse.getJSONArray("History");
                    for (int i = 0; i < historyArray.length(); i++)
                    {
                        try {
                            JSONObject jsonObject = historyArray.getJSONObject(i);
                            // Entries whose Category_Name is not Topup, compared ignoring case,
                            // are skipped.
                            if(jsonObject.getString("Category_Name").equalsIgnoreCase("Topup"))
                            {
                                TransactionRecord record = new TransactionRecord();
                                record.description = jsonObject.getString("Description");
                                // Talktime and Category_Name are read without being stored, so an
                                // entry missing either key throws and is not added, just like one
                                // missing Description, Validity or Plan.
                                jsonObject.getString("Talktime");
                                record.validity = jsonObject.getString("Validity");
                                record.plan = jsonObject.getString("Plan");
                                jsonObject.getString("Category_Name");
                                planFragment.plans.add(record);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            dialog.dismiss();
                        }
                    }
                    planFragment.recyclerView.setVisibility(View.VISIBLE);
                    planFragment.adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        } catch (JSONException e) {
            dialog.dismiss();
            e.printStackTrace();
        }
        // This dismiss also covers the paths that reach no earlier one, such as an empty reply or
        // a status other than True.
        dialog.dismiss();
    }
}
