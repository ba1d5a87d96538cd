/*
 * Fills the village picker of an UpBhulekhSearchFragment from a JSON reply. It dismisses the
 * dialog it was given, then reads a data array into three parallel arrays of display labels,
 * census village codes and pargana codes, and stores them on the owner. An empty array stores
 * empty arrays and hides the village layout. Otherwise the layout is shown and the spinner gets an
 * adapter over the labels.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VillageListListener implements Response.Listener {

    public final UpBhulekhSearchFragment owner;
    public final ProgressDialog dialog;

    public VillageListListener(UpBhulekhSearchFragment owner,ProgressDialog pd) {
        this.owner = owner;
        dialog = pd;
    }

    @Override
    public void onResponse(Object response) {
        dialog.dismiss();
        JSONObject jObj = (JSONObject) response;
        JSONArray data = null;
        try {
            if (jObj.length() > 0) {
                data = jObj.getJSONArray("data");
                // The three arrays share indexes, so spinner position i maps to villageCodes[i]
                // and paraganaCodes[i].
                String[] names = new String[data.length()];
                String[] codes = new String[data.length()];
                String[] paraganas = new String[data.length()];
                if(data.length()==0){
                    owner.villageNames = names;
                    owner.villageCodes = codes;
                    owner.paraganaCodes = paraganas;
                    owner.villageLayout.setVisibility(View.GONE);
                }
                else{
                    owner.villageLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = (JSONObject) data.getJSONObject(i);
                        // The label joins four fields with " | "; for example, values A, B, C and
                        // 123 give "A | B | C | 123".
                        names[i] = jsonObject.getString("vname") +" | "+jsonObject.getString("vname_eng")+" | "+jsonObject.getString("pname") +" | "+jsonObject.getString("village_code_census");
                        codes[i] = jsonObject.getString("village_code_census");
                        paraganas[i] = jsonObject.getString("pargana_code_new");
                    }
                    // The arrays are stored only after the loop finishes, so a missing key during
                    // the loop leaves the owner's previous arrays in place.
                    owner.villageNames = names;
                    owner.villageCodes = codes;
                    owner.paraganaCodes = paraganas;
                    owner.villageSpinner.setAdapter(new ArrayAdapter(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.villageNames));
                    // A fixed title is set on the picker each time it is filled.
                    owner.villageSpinner.setTitle("ग्राम का नाम / ग्राम कोड चुने");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
