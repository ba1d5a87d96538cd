package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class TokenReportMemberHistoryListener implements Response.Listener {

    public final TokenReportFragment owner;

    public TokenReportMemberHistoryListener(TokenReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;

        try {
            if (jsonObject.length() > 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("History");
                owner.memberNames = new String[jsonArray.length() + 1];
                owner.memberIds = new String[jsonArray.length() + 1];
                owner.memberNames[0] = "ALL";
                owner.memberIds[0] = "all";

                if (jsonArray.length() != 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        owner.memberNames[i + 1] = jsonObject1.getString("Member_Name") + " (" +
                                jsonObject1.getString("Member_ID") + ")";

                        owner.memberIds[i + 1] = jsonObject1.getString("Member_ID");
                    }

                    owner.memberSpinner.setAdapter(new ArrayAdapter(owner.context,
                            android.R.layout.simple_spinner_dropdown_item, owner.memberNames));
                    owner.memberSpinner.setTitle("Select Member");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
