/*
 * Fills the member-type spinner on the city selection screen from a JSON array reply. Each
 * element's type name and id go into two parallel arrays on the screen, shifted by one so that
 * index 0 holds a placeholder prompt. The names then become the spinner's adapter.
 */
package app.ui2;

import android.widget.ArrayAdapter;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberTypeListener implements Response.Listener {
    public final CitySelectScreen fragment;

    public MemberTypeListener(CitySelectScreen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        try {
            // An empty reply leaves the arrays and the spinner as they were.
            if (jsonArray.length() > 0) {
                // Both arrays get one extra slot for the prompt. For example, a reply of 3 items
                // gives arrays of length 4 with the items at 1..3, so a spinner position is also
                // the matching index into memberTypeIds.
                fragment.billerNames = new String[jsonArray.length() + 1];
                fragment.memberTypeIds = new String[jsonArray.length() + 1];
                fragment.billerNames[0] = "Select Member Type *";
                fragment.memberTypeIds[0] = "0";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    fragment.billerNames[i + 1] = jsonObj.getString("Member_Type");
                    fragment.memberTypeIds[i + 1] = jsonObj.getString("Member_id");
                }
                fragment.memberTypeSpinner.setAdapter(new ArrayAdapter(
                    fragment.context,
                    android.R.layout.simple_spinner_dropdown_item,
                    fragment.billerNames));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
