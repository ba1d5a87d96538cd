package app.util;

import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the first news line of News.aspx ([{"News": "..."}]) in the distributor home's scrolling news text.
 */
public class NewsTickerListener implements Response.Listener<JSONArray> {
    public final TextView newsTicker;

    public NewsTickerListener(TextView newsTicker) {
        this.newsTicker = newsTicker;
    }

    @Override
    public void onResponse(JSONArray array) {
        try {
            if (array.length() > 0) {
                newsTicker.setText(array.getJSONObject(0).getString("News"));
                newsTicker.setSelected(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
