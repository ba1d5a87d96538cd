package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class TokenMemberListListener implements Response.Listener {
    public final TokenDetailFragment fragment;
    public TokenMemberListListener(TokenDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            if(jsonObject.length()>0)
            {
                JSONArray jsonArray = jsonObject.getJSONArray("History");
                fragment.memberNames = new String[jsonArray.length() + 1];
                fragment.memberIds = new String[jsonArray.length() + 1];
                fragment.memberNames[0] = "ALL";
                fragment.memberIds[0] = "all";

                if(jsonArray.length()!=0)
                {
                    for(int i=0; i<jsonArray.length(); i++)
                    {
                        JSONObject object = jsonArray.getJSONObject(i);
                        fragment.memberNames[i+1] = object.getString("Member_Name")+" (" + object.getString("Member_ID") + ")";
                        fragment.memberIds[i+1] = object.getString("Member_ID");
                    }

                    ArrayAdapter mAdapter = new ArrayAdapter<String>(fragment.context, android.R.layout.simple_spinner_dropdown_item, fragment.memberNames);
                    fragment.memberSpinner.setAdapter(mAdapter);
                    fragment.memberSpinner.setTitle("Select Member");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
