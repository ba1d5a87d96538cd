/*
 * Handles a JSON reply to a CoWinScheduleFragment2 slot search. The progress dialog closes first.
 * If "centers" holds entries, the whole array is passed as text in the "Slot_Data" bundle entry to
 * a new CoWinScheduleFragment loaded through MainActivity. Otherwise a "Slot not available" error
 * appears.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.android.volley.Response;
import com.renrilio.renrilio.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class SlotSearchCallback implements Response.Listener {
    public final CoWinScheduleFragment2 host;
    public final ProgressDialog dialog;

    public SlotSearchCallback(CoWinScheduleFragment2 fragment, ProgressDialog progressDialog) {
        this.host = fragment;
        this.dialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        dialog.dismiss();
        try {
            // A missing "centers" key throws and is only logged: no alert appears, and the dialog
            // is already closed.
            JSONArray jArray = jsonResponse.getJSONArray("centers");
            if(jArray.length()>0){
                Bundle bn= new Bundle();
                // String.valueOf calls JSONArray.toString, which gives the array as compact JSON
                // text.
                bn.putString("Slot_Data",String.valueOf(jArray));
                CoWinScheduleFragment resultFragment=new CoWinScheduleFragment();
                ((MainActivity) host.context).loadFragment(resultFragment, "Co-WIN",bn);
            }else {
                AppUtils.showErrorAlert((Activity)host.context,"Slot not available");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
