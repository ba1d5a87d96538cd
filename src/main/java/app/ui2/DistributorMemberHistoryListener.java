package app.ui2;

import android.widget.ArrayAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class DistributorMemberHistoryListener implements Response.Listener {
    public final DistributorMemberFragment owner;

    public DistributorMemberHistoryListener(DistributorMemberFragment distributorMemberFragment) {
        owner=distributorMemberFragment;
    }

    @Override
    public void onResponse(Object OB) {

        JSONObject response = (JSONObject) OB;
        try {
            if (response.length() > 0) {

                JSONArray historyArray = response.getJSONArray("History");
                // Each array is one longer than the history so index 0 can hold "ALL". Member i
                // lands at index i+1 in both arrays.
                owner.memberLabels = new String[historyArray.length()+1];
                owner.memberValues = new String[historyArray.length()+1];
                owner.memberLabels[0]="ALL";
                owner.memberValues[0]="all";
                // With an empty history both arrays hold only "ALL", but the spinner adapter is
                // not replaced.
                if(historyArray.length()!=0) {
                    for (int i = 0; i < historyArray.length(); i++) {
                        JSONObject historyObject = historyArray.getJSONObject(i);
                        // The label shows the name with the ID in parentheses. The value at the
                        // same index keeps the bare ID.
                        owner.memberLabels[i+1]=historyObject.getString("Member_Name")+" ("+historyObject.getString("Member_ID")+")";
                        owner.memberValues[i+1]=historyObject.getString("Member_ID");
                    }

                        ArrayAdapter<String> memberAdapter=new ArrayAdapter<String>(owner.context, android.R.layout.simple_spinner_dropdown_item, owner.memberLabels);
                        owner.memberSpinner.setAdapter(memberAdapter);
                        owner.memberSpinner.setTitle("Select Member");
                    }
                }
            } catch (JSONException e) {
            // A missing "History" key or member field throws and is only logged.
            e.printStackTrace();
        }
    }
}
