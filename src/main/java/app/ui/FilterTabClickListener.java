/*
 * Handles a tap on one filter tab by marking it selected in the adapter, rebuilding adapter.items
 * from filterJson, and asking the movie list adapter to redraw. The title "All" (in any case)
 * copies every row. Any other title keeps only rows whose language equals the title, ignoring
 * case. A row missing a key is skipped and logged.
 */
package app.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

public class FilterTabClickListener implements View.OnClickListener {

    public final FilterTabAdapter adapter;
    public final int position;

    public FilterTabClickListener(FilterTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String title = adapter.titles.get(position).toString();
        adapter.selectedPosition = position;

        // Redraws the tabs so the old highlight clears and the new one shows.
        adapter.notifyDataSetChanged();

        // Cleared in place rather than replaced, so any holder of this same list object sees the
        // new contents.
        adapter.items.clear();
        JSONObject movieJson;

        // Example: with title "Hindi" and rows in languages Hindi, English and hindi, the first
        // and third rows are kept in their JSON order.
        for (int i = 0; i < adapter.filterJson.length(); i++) {
            try {
                movieJson = adapter.filterJson.getJSONObject(i);

                if (title.equalsIgnoreCase("All")) {
                    TransactionRecord movie = new TransactionRecord();
                    movie.edgeBanner = movieJson.getString("edge_banner");
                    movie.title = movieJson.getString("title");
                    movie.language = movieJson.getString("language");
                    movie.screenFormat = movieJson.getString("screenFormat");
                    movie.censor = movieJson.getString("censor");
                    adapter.items.add(movie);
                } else if (movieJson.getString("language").equalsIgnoreCase(title)) {
                    TransactionRecord movie = new TransactionRecord();
                    movie.edgeBanner = movieJson.getString("edge_banner");
                    movie.title = movieJson.getString("title");
                    movie.language = movieJson.getString("language");
                    movie.screenFormat = movieJson.getString("screenFormat");
                    movie.censor = movieJson.getString("censor");
                    adapter.items.add(movie);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Called after the loop so the list redraws once, with the finished items.
        adapter.listener.notifyDataSetChanged();
    }
}
