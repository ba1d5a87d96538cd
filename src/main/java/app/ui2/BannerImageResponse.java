package app.ui2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerImageResponse implements d.a.b.q_2.b_2 {
    public final ServicesFragment2 owner;

    public BannerImageResponse(ServicesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object object) {
        JSONArray response = (JSONArray) object;
        try {
            JSONObject jsonObject = response.getJSONObject(0);
            if (jsonObject.getString("Status").equalsIgnoreCase("True")) {
                if (!jsonObject.getString("Image").equalsIgnoreCase("")) {
                    d.y.a.u.d().e(jsonObject.getString("Image")).b(owner.profileImage, new ImageLoadCallback4(this));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
