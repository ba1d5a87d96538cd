/*
 * Handles the slot-search reply for CoWinScheduleFragment2. It dismisses the loader, then reads
 * the "centers" array. A non-empty array is placed in a Bundle as text under "Slot_Data", and
 * MainActivity is asked to load a new CoWinScheduleFragment, passing "Co-WIN" and that bundle. An
 * empty array shows "Slot not available". A missing "centers" key only prints the JSONException.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.renrilio.renrilio.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class SlotSearchResponseListener implements Response.Listener {
    public final CoWinScheduleFragment2 slotFragment;
    public final ProgressDialog progressDialog;

    public SlotSearchResponseListener(CoWinScheduleFragment2 coWinScheduleFragment2, ProgressDialog progressDialog) {
        this.slotFragment = coWinScheduleFragment2;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        this.progressDialog.dismiss();
        try {
            JSONArray centers = reply.getJSONArray("centers");
            if (centers.length() > 0) {
                Bundle bundle = new Bundle();
                // String.valueOf gives the array's JSON text, so the receiving fragment must parse
                // it back into JSON.
                bundle.putString("Slot_Data", String.valueOf(centers));
                CoWinScheduleFragment coWinResultFragment = new CoWinScheduleFragment();
                ((MainActivity) this.slotFragment.context).loadFragment(coWinResultFragment, "Co-WIN", bundle);
                return;
            }
            AppUtils.showErrorAlert((Activity) this.slotFragment.context, "Slot not available");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
