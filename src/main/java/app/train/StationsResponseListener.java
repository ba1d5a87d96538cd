/*
 * Turns the station search reply into CityItem rows for TrainCityListFragment. It reads the array
 * at data.r and builds one item per entry. It then refills the fragment's stations list and
 * attaches a new CityListAdapter whose click listener is the fragment.
 */
package app.train;

import android.view.View;

import com.android.volley.Response;

import app.adapter.CityListAdapter;
import app.model.CityItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class StationsResponseListener implements Response.Listener<JSONObject> {

    public final TrainCityListFragment fragment;

    public StationsResponseListener(TrainCityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {

        // The progress bar is hidden first, so it is hidden even when parsing fails.
        fragment.progressBar.setVisibility(View.INVISIBLE);

        JSONArray array;

        try {

            // length counts top-level keys, so an empty object {} skips all work.
            if (response.length() > 0) {

                ArrayList<CityItem> parsed = new ArrayList<>();

                // A missing key throws JSONException. The list then stays as it was, and no new
                // adapter is set.
                array = response.getJSONObject("data").getJSONArray("r");
                JSONObject object;
                JSONObject xtr;

                int count = array.length();

                for (int i = 0; i < count; i++) {
                    object = array.getJSONObject(i);
                    xtr = object.getJSONObject("xtr");

                    CityItem item = new CityItem();
                    item.stationName = xtr.getString("st_n");
                    item.cityName = xtr.getString("cn");
                    // Example: the entry {"irctc_code":"ABC","xtr":{"st_n":"Abc Jn","cn":"Abc"}}
                    // gives stationName "Abc Jn", cityName "Abc" and stationCode "ABC".
                    item.stationCode = object.getString("irctc_code");

                    parsed.add(item);
                }

                // The list is refilled in place, so the fragment keeps the same list object that
                // loadStations empties on the next search.
                fragment.stations.clear();
                fragment.stations.addAll(parsed);

                fragment.adapter = new CityListAdapter(fragment.stations, fragment.context);
                fragment.recyclerView.setAdapter(fragment.adapter);
                fragment.adapter.clickListener = fragment;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
