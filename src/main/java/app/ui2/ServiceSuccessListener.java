package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

/**
 * Response handler that populates the service-type spinner with the returned service names,
 * preceded by a placeholder entry.
 */
public class ServiceSuccessListener implements Response.Listener {
    public final DocumentFormFragment owner;

    /**
     * Constructs the listener bound to the given fragment.
     *
     * @param owner         the fragment whose spinner and name array
     *                      will be populated on response.
     */
    public ServiceSuccessListener(DocumentFormFragment owner) {
        this.owner = owner;
    }

    /**
     * Parses the service array, builds the name array, and sets the spinner adapter.
     *
     * @param responseObject Array of service JSON objects, each with a "Service_Name" field
     */
    @Override
    public void onResponse(Object responseObject) {
        JSONArray response = (JSONArray) responseObject;
        try {
            if (response.length() != 0) {
                owner.serviceTypes = new String[(response.length() + 1)];
                owner.serviceTypes[0] = "Select Service Type";
                for (int i = 0; i < response.length(); i++) {
                    JSONObject responseObj = response.getJSONObject(i);
                    owner.serviceTypes[i + 1] = responseObj.getString("Service_Name");
                }
                owner.serviceTypeSpinner.setAdapter(new ArrayAdapter<>(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.serviceTypes));
                owner.serviceTypeSpinner.setTitle("Select Service Type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
