/*
 * Fills MainDistributerActivity's service menu from the DeshboardDetail array inside a JSON object
 * reply. Each entry whose Isactive is True becomes a DistributerItem, and its Name and Icon are
 * copied into the activity's serviceNames and serviceCode arrays. A new adapter over menuItems is
 * then set on the recycler view.
 */
package app.aeps.handlers;

import app.ui.DistributerAdapter;
import app.model.DistributerItem;

import com.renrilio.renrilio.activity.MainDistributerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class DashboardResponseListener implements Response.Listener {
    private final MainDistributerActivity activity;

    public DashboardResponseListener(MainDistributerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        try {
            if (result.length() > 0) {
                JSONArray deshboardDetail = result.getJSONArray("DeshboardDetail");
                // Both arrays are sized to the whole list and indexed by position, so inactive
                // entries leave null slots: for entries A, B (inactive), C they become [A, null,
                // C] while menuItems gains two items.
                activity.serviceNames = new String[deshboardDetail.length()];
                activity.serviceCode = new String[deshboardDetail.length()];
                for (int i = 0; i < deshboardDetail.length(); i++) {
                    JSONObject service = deshboardDetail.getJSONObject(i);
                    if (service.getString("Isactive").equalsIgnoreCase("True")) {
                        // Items are appended to menuItems as it stands; the list is not cleared
                        // first.
                        activity.menuItems.add(new DistributerItem(service.getString("Name"),
                                service.getString("Icon")));
                        activity.serviceNames[i] = service.getString("Name");
                        activity.serviceCode[i] = service.getString("Icon");
                    }
                }
                activity.servicesAdapter = new DistributerAdapter(activity, activity.menuItems);
                activity.recyclerViewService.setAdapter(activity.servicesAdapter);
                activity.servicesAdapter.notifyDataSetChanged();
            }
        } catch (JSONException ex) {
            // On a parse error the adapter is not replaced, but items added before the failure
            // stay in menuItems.
            ex.printStackTrace();
        }
    }
}
