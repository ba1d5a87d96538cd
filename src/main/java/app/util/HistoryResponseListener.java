/*
 * Fills the HistoryActivity report grid from a reply whose Reportdetail array lists report types.
 * Entries whose Isactive is True are appended to the activity's historyItems, with their names
 * stored in historyTypes. A new ReportTitleAdapter over historyItems is then set on the grid.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.HistoryActivity;

import app.model.HistoryItem;
import app.ui.ReportTitleAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryResponseListener implements Response.Listener {
    public final ProgressDialog progressDialog;
    public final Activity activity;

    public HistoryResponseListener(ProgressDialog progressDialog, Activity activity) {
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        // Closed before parsing, so a malformed reply still removes the loader; a JSONException is
        // only printed.
        progressDialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONArray reportArray = response.getJSONArray("Reportdetail");

                ((HistoryActivity) activity).historyTypes = new String[reportArray.length()];
                // Counts active entries and marks the next free slot in historyTypes, which is
                // sized to all entries: with 5 entries of which 3 are active, slots 0 to 2 get
                // names and slots 3 and 4 stay null.
                int shown = 0;

                for (int i = 0; i < reportArray.length(); i++) {
                    JSONObject childObj = reportArray.getJSONObject(i);

                    if (childObj.getString("Isactive").equalsIgnoreCase("True")) {
                        ((HistoryActivity) activity).historyItems.add(new HistoryItem(childObj.getString("Name"), childObj.getString("Icon")));
                        ((HistoryActivity) activity).historyTypes[shown++] = childObj.getString("Name");
                    }
                }

                ((HistoryActivity) activity).historyAdapter = new ReportTitleAdapter(activity,
                        ((HistoryActivity) activity).historyItems);
                ((HistoryActivity) activity).historyGrid.setAdapter(((HistoryActivity) activity).historyAdapter);

                ((HistoryActivity) activity).historyAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
