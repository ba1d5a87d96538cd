/*
 * Handles the JSON reply to a family-list request for an AyushmanCardListFragment. It first stops
 * the fragment's refresh spinner and progress dialog, then reads status, message and a data array.
 * On a "Success" status with entries, each entry becomes a TransactionRecord appended to the
 * owner's cards list, and the adapter is told to redraw. An empty array swaps the list for the
 * error layout, and any other status shows the message in an alert.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

import app.model.TransactionRecord;
import app.util.AppUtils;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyListListener implements Response.Listener
{
    /**
     * The fragment whose views, dialog, list and adapter this listener updates; its progressDialog
     * must already exist when a response arrives, because it is dismissed unconditionally.
     */
    public final AyushmanCardListFragment owner;
    public FamilyListListener(AyushmanCardListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResponse(Object response) {
        owner.swipeRefresh.setRefreshing(false);

        owner.progressDialog.dismiss();
        // The cast assumes the request delivered a JSONObject; an empty object skips everything
        // past the spinner and dialog, leaving the layouts untouched.
        JSONObject jObject=(JSONObject) response;
        String status ="";
        String message = "";


        try
        {
            if (jObject.length() > 0)
            {
                // A missing status or message key throws here and jumps to the outer catch, so no
                // layout changes and no alert is shown.
                status = "" + jObject.getString("status");
                message = "" + jObject.getString("message");

                /////////////////////if is for check status
                if(status.equalsIgnoreCase("Success"))
                {
                    JSONArray data = jObject.getJSONArray("data");

                    if(data.length()!=0)
                    {
                        owner.errorLayout.setVisibility(View.GONE);
                        owner.listLayout.setVisibility(View.VISIBLE);
                        owner.swipeRefresh.setVisibility(View.VISIBLE);
                        for (int i = 0; i < data.length(); i++) {
                            // This per-entry catch skips only an entry lacking one of the four
                            // fields, so one bad record does not drop the rest of the list.
                            try {
                                JSONObject jsonObject = (JSONObject) data.getJSONObject(i);
                                TransactionRecord card = new TransactionRecord();
                                card.hhid = jsonObject.getString("hhid");
                                card.userName=jsonObject.getString("userName");
                                card.fatherName=jsonObject.getString("fatherName");
                                card.pmrssmid=jsonObject.getString("pmrssmid");
                                // The state id comes from the fragment, not from the reply.
                                card.stateId = owner.stateId;
                                // Records are appended to whatever owner.cards already holds; this
                                // listener does not clear it.
                                owner.cards.add(card);

                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        owner.progressDialog.dismiss();
                        owner.adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        owner.swipeRefresh.setVisibility(View.GONE);
                        owner.errorLayout.setVisibility(View.VISIBLE);
                        owner.listLayout.setVisibility(View.GONE);
                    }
                }
                else
                {
                    owner.swipeRefresh.setRefreshing(false);
                    // owner.context is cast to Activity, so the fragment's context must be an
                    // Activity for the alert to show.
                    AppUtils.showErrorAlert((Activity) owner.context,message);
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            owner.swipeRefresh.setRefreshing(false);
        }



    }
}
