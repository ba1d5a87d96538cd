/*
 * Parses the support-members reply for a HelpFragment and fills its public fields. After the given
 * progress dialog closes, a Status of True in any case leads to three parallel arrays of names,
 * labels and phone numbers. It also appends TransactionRecords to supportItems, which a new
 * SupportDataAdapter then shows in helpList. Any other Status shows an error alert.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import app.ui.SupportDataAdapter;
import app.util.AppUtils;

public class SupportMembersResponseListener implements Response.Listener<String> {
    public final HelpFragment fragment;
    public final ProgressDialog dialog;
    public SupportMembersResponseListener(HelpFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onResponse(String response) {
        int x;
        // Closed first, so it goes away even if the reply is empty or fails to parse.
        dialog.dismiss();
        try {
            if (response.length() > 0){
                JSONObject root = new JSONObject(response);
                if (root.getString("Status").equalsIgnoreCase("True")){
                    JSONArray data = root.getJSONArray("Support_Data");
                    // Each array is one slot longer than the data, with index 0 left null: two
                    // members give arrays of length 3 with slots 1 and 2 filled.
                    fragment.contactNames = new String[data.length()+1];
                    fragment.contactLabels = new String[data.length()+1];
                    fragment.phoneNumbers = new String[data.length()+1];

                    // An empty Support_Data leaves the arrays at length 1 and the list adapter
                    // untouched.
                    if (data.length() != 0){
                        for (x=0;x<data.length();x++){
                            try {
                                JSONObject object = data.getJSONObject(x);
                                fragment.contactNames[x+1]=object.getString("Member_Name");
                                fragment.contactLabels[x+1]=object.getString("Member_Type");
                                fragment.phoneNumbers[x+1]=object.getString("Mobile_Number");
                                TransactionRecord record = new TransactionRecord();
                                record.memberName = object.getString("Member_Name");
                                record.memberType = object.getString("Member_Type");
                                record.email = object.getString("Email_ID");
                                record.mobileNumber = object.getString("Mobile_Number");
                                // If a later key such as Email_ID is missing, the array slots for
                                // that entry are already set but no record is added, so the arrays
                                // and the list can differ in length.
                                fragment.supportItems.add(record);
                            } catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                        fragment.helpList.setHasFixedSize(true);
                        fragment.helpList.setLayoutManager(new LinearLayoutManager(fragment.context));
                        // A new adapter is built on each reply; supportItems is appended to, not
                        // cleared, here.
                        fragment.helpAdapter = new SupportDataAdapter(fragment.context, fragment.supportItems, (Activity) fragment.context);
                        fragment.helpList.setAdapter(fragment.helpAdapter);
                        fragment.helpAdapter.notifyDataSetChanged();
                    }
                } else{
                    AppUtils.showErrorAlert((Activity) fragment.context, fragment.getString(R.string.error));
                }
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }
}
