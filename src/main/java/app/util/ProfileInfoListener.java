package app.util;

import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.renrilio.renrilio.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the T-PIN screen's header from the profile reply (first element: Status, Name, Id, Image).
 */
public final class ProfileInfoListener implements Response.Listener {
    public final TextView nameText;
    public final TextView memberIdText;
    public final ImageView profileImage;

    public ProfileInfoListener(TextView nameText, TextView memberIdText, ImageView profileImage) {
        this.nameText = nameText;
        this.memberIdText = memberIdText;
        this.profileImage = profileImage;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        try {
            if (array.length() > 0) {
                JSONObject reply = array.getJSONObject(0);
                if (reply.getString("Status").equalsIgnoreCase("True")) {
                    nameText.setText(reply.getString("Name"));
                    memberIdText.setText(reply.getString("Id"));
                    if (!reply.getString("Image").equalsIgnoreCase("")) {
                        Picasso.get().load(reply.getString("Image")).error(R.drawable.user).into(profileImage);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
