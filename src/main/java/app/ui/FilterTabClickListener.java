package app.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;

/**
 * Click handler for one filter tab. It rebuilds adapter.items from filterJson for that tab's
 * title.
 */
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
        // selectedPosition is set before notifyDataSetChanged, so the rebind highlights the tapped
        // tab.
        adapter.selectedPosition = position;

        adapter.notifyDataSetChanged();

        // The list is cleared and refilled in place, so anything holding this same list instance
        // sees the new rows.
        adapter.items.clear();
        JSONObject res2;

        for (int i = 0; i < adapter.filterJson.length(); i++) {
            try {
                res2 = adapter.filterJson.getJSONObject(i);

                // "All" (any case) keeps every row. Otherwise only rows whose "language" equals
                // the title, ignoring case, are kept.
                if (title.equalsIgnoreCase("All")) {
                    // Each key is read before add, so a row missing any key throws before add and
                    // is skipped whole.
                    TransactionRecord HTRArray = new TransactionRecord();
                    HTRArray.edgeBanner = res2.getString("edge_banner");
                    HTRArray.title = res2.getString("title");
                    HTRArray.language = res2.getString("language");
                    HTRArray.screenFormat = res2.getString("screenFormat");
                    HTRArray.censor = res2.getString("censor");
                    adapter.items.add(HTRArray);
                } else if (res2.getString("language").equalsIgnoreCase(title)) {
                    TransactionRecord HTRArray = new TransactionRecord();
                    HTRArray.edgeBanner = res2.getString("edge_banner");
                    HTRArray.title = res2.getString("title");
                    HTRArray.language = res2.getString("language");
                    HTRArray.screenFormat = res2.getString("screenFormat");
                    HTRArray.censor = res2.getString("censor");
                    adapter.items.add(HTRArray);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        adapter.listener.notifyDataSetChanged();
    }
}
