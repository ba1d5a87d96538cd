/*
 * Success callback for the movie list request. It hides the progress dialog and checks errorcode.
 * On "200" it fills the activity's movies and language filters from moviedetail, removes duplicate
 * languages, and binds a new filter adapter before refreshing both adapters. A malformed entry is
 * skipped on its own, but failing to read errorcode or moviedetail abandons the whole update.
 */
package app.aeps.handlers;

import android.view.View;

import com.renrilio.renrilio.activity.MovieListActivity;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import app.ui.FilterTabAdapter;
import com.android.volley.Response;

public class MovieListHandler implements Response.Listener {
public final MovieListActivity activity;

    public MovieListHandler(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject responseObject = (JSONObject) response;
        // Dismissed before parsing, so the dialog closes even for an empty or malformed response.
        activity.progressDialog.dismiss();
        try {
            if (responseObject.length() > 0) {
                // HTTP_OK is 200, so errorcode must be the string "200"; any other code leaves the
                // screen unchanged and shows no message.
                if (responseObject.getString("errorcode").equalsIgnoreCase(String.valueOf(HttpURLConnection.HTTP_OK))) {
                    activity.filterLayout.setVisibility(View.VISIBLE);
                    activity.jsonArray = responseObject.getJSONArray("moviedetail");
                    // "All" goes first, so after de-duplication it stays at index 0.
                    // selectedFilters and movies are appended to and never cleared here, so a
                    // second response adds to the earlier entries.
                    activity.selectedFilters.add("All");
                    for (int position = 0; position < activity.jsonArray.length(); position++) {
                        try {
                            JSONObject jsonObject = activity.jsonArray.getJSONObject(position);
                            // The language is added before the item fields are read, so an entry
                            // missing a later key still adds a filter tab but no movie.
                            activity.selectedFilters.add(jsonObject.getString("language"));
                            TransactionRecord item = new TransactionRecord();
                            item.edgeBanner = jsonObject.getString("edge_banner");
                            item.title = jsonObject.getString("title");
                            item.language = jsonObject.getString("language");
                            item.screenFormat = jsonObject.getString("screenFormat");
                            item.censor = jsonObject.getString("censor");
                            item.code = jsonObject.getString("code");
                            activity.movies.add(item);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    // drop duplicate language entries
                    for (Object tab : activity.selectedFilters.toArray()) {
                        if (activity.selectedFilters.indexOf(tab) != activity.selectedFilters.lastIndexOf(tab)) {
                            activity.selectedFilters.remove(activity.selectedFilters.lastIndexOf(tab));
                        }
                    }
                    activity.filterTabAdapter = new FilterTabAdapter(activity, activity.selectedFilters, activity.jsonArray, activity.adapter, activity
                            .movies);
                    activity.filterListView.setAdapter(activity.filterTabAdapter);
                    activity.filterTabAdapter.notifyDataSetChanged();
                    activity.adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
