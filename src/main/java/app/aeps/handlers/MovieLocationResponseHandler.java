/*
 * Fills the city selection list from a reply array. Each element supplies a city name and its
 * provider id, and the finished arrays replace the activity's cityNames, cityIds and list adapter.
 * The progress dialog is dismissed first, so it closes whether or not parsing succeeds. An empty
 * reply leaves the current list unchanged.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;
import android.widget.ArrayAdapter;

import com.renrilio.renrilio.activity.Movie_Select_LocationActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class MovieLocationResponseHandler implements Response.Listener {

    private final Movie_Select_LocationActivity activity;
    private final ProgressDialog progressDialog;

    public MovieLocationResponseHandler(Movie_Select_LocationActivity activity,
                                        ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray responseArray = (JSONArray)response;
        progressDialog.dismiss();
        try {
            if (responseArray.length() > 0){
                // Both arrays share indices, so cityIds[i] belongs to the city shown at list
                // position i. If an element lacks either key, the previous arrays and adapter
                // are kept.
                String[] cityNames = new String[responseArray.length()];
                String[] cityIds = new String[responseArray.length()];
                for (int i=0;i<responseArray.length();i++){
                    JSONObject jsonObject = responseArray.getJSONObject(i);
                    cityNames[i] = jsonObject.getString("City");
                    cityIds[i] = jsonObject.getString("ProviderId");
                }
                activity.cityNames = cityNames;
                activity.cityIds = cityIds;
                // The adapter wraps activity.cityNames, so a reply with three elements gives list
                // rows 0 to 2, which match cityIds[0] to cityIds[2].
                activity.cityAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_list_item_1,activity.cityNames);
                activity.cityListView.setAdapter(activity.cityAdapter);
                activity.cityAdapter.notifyDataSetChanged();
            }
        }catch (JSONException e){ e.printStackTrace(); }
    }
}
