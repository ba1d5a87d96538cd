package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Fills the owner's state spinner from a JSON array. Names and ids stay paired by index.
 */
public class AyushmanStateListResponseListener implements Response.Listener {
    public final AyushmanCardDownloadFragment owner;

    public AyushmanStateListResponseListener(AyushmanCardDownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray ayushmanStateListResponse = (JSONArray) response;
        try {
            if (ayushmanStateListResponse.length() > 0) {
                // Slot 0 holds the "Select State" placeholder with id "0", so server row i lands
                // at index i + 1. An empty array keeps the previous arrays and adapter.
                owner.stateNames = new String[ayushmanStateListResponse.length() + 1];
                owner.stateIds = new String[ayushmanStateListResponse.length() + 1];
                owner.stateNames[0] = "Select State";
                owner.stateIds[0] = "0";
                for (int i = 0; i < ayushmanStateListResponse.length(); i++) {
                    JSONObject jsonObject = ayushmanStateListResponse.getJSONObject(i);
                    owner.stateNames[i + 1] = jsonObject.getString("state");
                    owner.stateIds[i + 1] = jsonObject.getString("stateid");
                }
                owner.stateSpinner.setAdapter(new ArrayAdapter<>(owner.context, android.R.layout.simple_spinner_dropdown_item,
                        owner.stateNames));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
