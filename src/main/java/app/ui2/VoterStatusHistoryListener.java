package app.ui2;

import android.view.View;

import app.model.TransactionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class VoterStatusHistoryListener implements Response.Listener {
    public final VoterCheckStatusFragment fragment;

    public VoterStatusHistoryListener(VoterCheckStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            JSONArray array = object.getJSONArray("History");
            if (array.length() > 0) {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.listLayout.setVisibility(View.VISIBLE);
                fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject request = array.getJSONObject(i);
                        TransactionRecord record = new TransactionRecord();
                        record.refNo = request.getString("REFID");
                        record.date = request.getString("DATE");
                        record.name = request.getString("FULLNAME");
                        fragment.voterList.add(record);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                fragment.adapter.notifyDataSetChanged();
            } else {
                fragment.swipeRefreshLayout.setRefreshing(false);
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.listLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.swipeRefreshLayout.setRefreshing(false);
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.listLayout.setVisibility(View.GONE);
        }
    }
}
