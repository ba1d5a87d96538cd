/*
 * Handles a news reply, which must be a JSONArray. Only the first element is read. When its Status
 * equals "True", ignoring case, a non-empty News text is copied to AppUtils.slotLw and shown in
 * the fragment's card, while an empty one hides the card.
 */
package app.ui2;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class NewsResponseListener implements Response.Listener {
    public final HomeDashboardFragment fragment;
    public NewsResponseListener(HomeDashboardFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        try {
            if(jsonArray.length()>0)
            {
                JSONObject object = jsonArray.getJSONObject(0);
                // Any other status, or an empty array, leaves the card as it was. A missing key
                // raises JSONException, which is only printed.
                if(object.getString("Status").equalsIgnoreCase("True"))
                {
                    if(!object.getString("News").equalsIgnoreCase(""))
                    {
                        AppUtils.slotLw = object.getString("News");
                        fragment.newsTitleText.setText(AppUtils.slotLw);
                        fragment.newsCardView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.newsCardView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
