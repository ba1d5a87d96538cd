/*
 * Volley listener for a JSON array reply that loads the dashboard's profileImage with Picasso when
 * the first element has Status "True" and a non-empty Image URL. Any parse failure is only logged.
 */
package app.ui2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.squareup.picasso.Picasso;
import com.android.volley.Response;

public class BannerImageResponse implements Response.Listener {
    public final HomeDashboardFragment owner;

    public BannerImageResponse(HomeDashboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object object) {
        JSONArray response = (JSONArray) object;
        try {
            // Only element 0 is read, so an empty array throws JSONException and ends in the catch
            // below.
            JSONObject jsonObject = response.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                if (!jsonObject.getString("Image").equalsIgnoreCase("")) {
                    // ImageLoadCallback4 gets this listener so it can reach the owning fragment
                    // when the load finishes.
                    Picasso.get().load(jsonObject.getString("Image")).into(owner.profileImage, new ImageLoadCallback4(this));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
