/*
 * Volley success callback that fills the distributor dashboard's shortcut menu from a
 * DeshboardDetail array. Active entries become DashboardItems in the activity's shared list, and a
 * fresh ShortcutMenuAdapter is attached. An empty array hides the menu; JSON errors are only
 * logged.
 */
package app.aeps.handlers;

import android.view.View;

import app.model.DashboardItem;
import app.ui.ShortcutMenuAdapter;

import com.renrilio.renrilio.activity.MainDistributerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class DashboardResponseListener2 implements Response.Listener {

    public final MainDistributerActivity activity;

    public DashboardResponseListener2(MainDistributerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        JSONObject reply = (JSONObject) result;
        try {
            // An empty reply object changes nothing and leaves the menu's visibility as it was.
            if (reply.length() > 0) {
                JSONArray response = reply.getJSONArray("DeshboardDetail");
                if (response.length() != 0) {
                    this.activity.recyclerViewShortcutMenu.setVisibility(View.VISIBLE);
                    // Sized for every entry, but only active ones are written, so names keep the
                    // reply's indexes. For Name A, B, C with B inactive, the array is [A, null, C]
                    // while the list holds A and C.
                    this.activity.shortcutName = new String[response.length()];
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject item = response.getJSONObject(i);
                        if (item.getString("Isactive").equalsIgnoreCase("true")) {
                            // Appends to the existing list without clearing it, so a repeated
                            // reply adds its items after the earlier ones.
                            this.activity.serviceModelArrayList.add(new DashboardItem(item.getString("Name"), item.getString("Icon")));
                            this.activity.shortcutName[i] = item.getString("Name");
                        }
                    }
                    this.activity.shortcutMenuAdapter = new ShortcutMenuAdapter(this.activity, this.activity.serviceModelArrayList);
                    this.activity.recyclerViewShortcutMenu.setAdapter(this.activity.shortcutMenuAdapter);
                    // notify the adapter of the new items
                    this.activity.shortcutMenuAdapter.notifyDataSetChanged();
                    return;
                }
                this.activity.recyclerViewShortcutMenu.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
