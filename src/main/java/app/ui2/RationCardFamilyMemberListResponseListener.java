package app.ui2;

import android.view.View;

import app.model.TransactionRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public class RationCardFamilyMemberListResponseListener implements Response.Listener {
    public final RationCardFamilyFragment owner;

    public RationCardFamilyMemberListResponseListener(RationCardFamilyFragment owner) { this.owner = owner; }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        owner.swipeLayout.setRefreshing(false);
        owner.loadingDialog.dismiss();

        try {
            JSONObject jsonObject = response.getJSONObject("pd");
            if (jsonObject.length() > 2) {
                owner.errorLayout.setVisibility(View.GONE);
                owner.listLayout.setVisibility(View.VISIBLE);
                owner.swipeLayout.setVisibility(View.VISIBLE);
                JSONArray jsonArray = jsonObject.getJSONArray("memberDetailsList");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            TransactionRecord member = new TransactionRecord();
                            member.memberId = jsonObject1.getString("memberId");
                            member.memberName = jsonObject1.getString("memberName");
                            member.uid = jsonObject1.getString("uid");
                            member.relationshipName = jsonObject1.getString("releationship_name");
                            owner.members.add(member);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    owner.adapter.notifyDataSetChanged();
                } else {
                    owner.swipeLayout.setRefreshing(false);
                    owner.errorLayout.setVisibility(View.VISIBLE);
                    owner.listLayout.setVisibility(View.GONE);
                }
            } else {
                owner.swipeLayout.setRefreshing(false);
                owner.errorLayout.setVisibility(View.VISIBLE);
                owner.listLayout.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.swipeLayout.setRefreshing(false);
            owner.errorLayout.setVisibility(View.VISIBLE);
            owner.listLayout.setVisibility(View.GONE);
        }
    }
}
