package app.util;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import app.ui.ImageSliderAdapter;

/**
 * Fills the distributor home's banner slider from distibutorbanner.aspx
 * ({"Banner": [{"Image": url, "Title": text}, ...]}); the slider card shows only when there is a banner.
 */
public class HistoryListListener implements Response.Listener<JSONObject> {
    public final CardView sliderCard;
    public final ImageSliderAdapter sliderAdapter;

    public HistoryListListener(CardView sliderCard, ImageSliderAdapter sliderAdapter) {
        this.sliderCard = sliderCard;
        this.sliderAdapter = sliderAdapter;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray banners = response.getJSONArray("Banner");
            sliderAdapter.items.clear();
            for (int i = 0; i < banners.length(); i++) {
                JSONObject banner = banners.getJSONObject(i);
                TransactionRecord record = new TransactionRecord();
                record.sliderImageUrl = banner.getString("Image");
                record.sliderTitle = banner.getString("Title");
                sliderAdapter.items.add(record);
            }
            sliderAdapter.notifyDataSetChanged();
            sliderCard.setVisibility(banners.length() > 0 ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            sliderCard.setVisibility(View.GONE);
        }
    }
}
