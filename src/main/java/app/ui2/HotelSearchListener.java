/*
 * Turns a hotel search response into TransactionRecord items and shows them in HotelListFragment's
 * RecyclerView, or shows the fragment's error layout instead. The branch depends on ErrorCode in
 * the response's Error object, where "0" means success. On success, TraceId and SrdvType are
 * stored in AppUtils static fields, where other code can read them.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import app.ui.HotelListAdapter;
import app.util.AppUtils;
import com.android.volley.Response;

public class HotelSearchListener implements Response.Listener {
    public final HotelListFragment fragment;
    public final ProgressDialog progressDialog;

    public HotelSearchListener(HotelListFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        // Closed first, so it goes away on every path. That includes an empty response, which
        // changes nothing else.
        progressDialog.dismiss();
        try {
            if (response.length() > 0) {
                JSONObject ob = response.getJSONObject("Error");
                String errorCode = ob.getString("ErrorCode");
                String errorMessage = ob.getString("ErrorMessage");
                if (errorCode.equalsIgnoreCase("0")) {
                    fragment.errorLayout.setVisibility(View.GONE);
                    fragment.hotelRecycler.setVisibility(View.VISIBLE);
                    AppUtils.traceId = response.getInt("TraceId");
                    AppUtils.srdvType = response.getString("SrdvType");
                    JSONArray array = response.getJSONArray("Results");
                    // Each result is parsed inside its own try, so a malformed entry is skipped
                    // and the rest are still added. A record is added only if all its fields
                    // parse, since the add comes last.
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            //getting the json object of the particular index inside the array
                            JSONObject resultObject = array.getJSONObject(i);
                            TransactionRecord hotel = new TransactionRecord();
                            hotel.srdvIndex = resultObject.getString("SrdvIndex");
                            hotel.resultIndex = resultObject.getString("ResultIndex");
                            hotel.hotelCode = resultObject.getString("HotelCode");
                            hotel.hotelName = resultObject.getString("HotelName");
                            hotel.starRating = resultObject.getString("StarRating");
                            hotel.hotelPicture = resultObject.getString("HotelPicture");
                            hotel.hotelAddress = resultObject.getString("HotelAddress");
                            hotel.publishedPrice = array.getJSONObject(i).getJSONObject("Price").getInt("PublishedPriceRoundedOff");
                            // Hotels are appended to fragment.hotels, which is not cleared here.
                            fragment.hotels.add(hotel);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    fragment.hotelRecycler.setHasFixedSize(true);
                    //creating vertical orientation
                    fragment.hotelRecycler.setLayoutManager(new LinearLayoutManager(fragment.context));
                    // A new adapter is built over the same list on every successful response.
                    fragment.hotelAdapter = new HotelListAdapter(fragment.context, fragment.hotels);
                    fragment.hotelRecycler.setAdapter(fragment.hotelAdapter);
                    fragment.hotelAdapter.notifyDataSetChanged();
                } else {
                    AppUtils.showErrorAlert((Activity) fragment.context, errorMessage);
                    fragment.errorLayout.setVisibility(View.VISIBLE);
                    fragment.hotelRecycler.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // A missing Error, TraceId, SrdvType or Results key ends up here and shows the error
            // layout instead of the list.
            e.printStackTrace();
            fragment.errorLayout.setVisibility(View.VISIBLE);
            fragment.hotelRecycler.setVisibility(View.GONE);
        }
    }
}
