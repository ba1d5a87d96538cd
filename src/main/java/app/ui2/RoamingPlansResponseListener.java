/*
 * Parses a plans response string and adds each History entry whose Category_Name equals "Roaming",
 * ignoring case, to the host fragment's plans list. It then makes the host's recycler view visible
 * and refreshes its adapter. The progress dialog is dismissed at the end even when the body is
 * empty, Status is blank or not "True", or parsing fails.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

public class RoamingPlansResponseListener implements Response.Listener {
    public final RoamingPlanFragment host;
    public final ProgressDialog dialog;

    public RoamingPlansResponseListener(RoamingPlanFragment host, ProgressDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        String responseBody = (String) response;
        try {
            // An empty body skips all parsing, leaving the list and views unchanged.
            if (responseBody.length() > 0) {
                JSONObject json = new JSONObject(responseBody);
                String status = json.getString("Status");
                // A missing Status key throws and is caught below. Only "True", ignoring case,
                // fills the list; any other value is ignored.
                if (!status.equalsIgnoreCase("")) {
                    if (status.equalsIgnoreCase("True")) {
                        JSONArray history = json.getJSONArray("History");
                        for (int i = 0; i < history.length(); i++) {
                            // Each entry has its own try block, so one malformed entry is skipped,
                            // with the dialog dismissed, while the loop continues with the
                            // remaining entries.
                            try {
                                JSONObject jsonObject = history.getJSONObject(i);
                                String categoryName = jsonObject.getString("Category_Name");
                                if (categoryName.equalsIgnoreCase("Roaming")) {
                                    TransactionRecord record = new TransactionRecord();
                                    record.description = jsonObject.getString("Description");
                                    // Every getString throws when its key is missing. The record
                                    // is added only after all these reads succeed, so an entry
                                    // lacking Talktime, Validity or Plan is never added.
                                    jsonObject.getString("Talktime");
                                    record.validity = jsonObject.getString("Validity");
                                    record.plan = jsonObject.getString("Plan");
                                    jsonObject.getString("Category_Name");
                                    // Appends to the host's existing list without clearing it
                                    // first, so plans from an earlier response remain.
                                    host.plans.add(record);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dialog.dismiss();
                            }
                        }
                        host.recyclerView.setVisibility(View.VISIBLE);
                        host.roamingAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
            }
        } catch (JSONException e) {
            dialog.dismiss();
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
