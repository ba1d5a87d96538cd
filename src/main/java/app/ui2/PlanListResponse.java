/*
 * Handles a JSON array of offers for OffersFragment. The loader is dismissed first. A non-empty
 * array shows the list and turns each entry's image, title and description into a
 * TransactionRecord appended to fragment.offers, then a fresh two-column grid and OffersAdapter
 * are installed. An empty array hides the list and shows the error view.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.model.TransactionRecord;
import app.ui.OffersAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class PlanListResponse implements Response.Listener {
    public final ProgressDialog dialog;
    public final OffersFragment fragment;

    public PlanListResponse(OffersFragment fragment, ProgressDialog dialog) {

        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object object) {
        JSONArray response = (JSONArray) object;

        try {
            // Dismissed before parsing, so the loader closes on every path; the catch dismisses it
            // again.
            dialog.dismiss();
            if (response.length() != 0) {
                fragment.offersList.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
                for (int i = 0; i < response.length(); i++) {

                    JSONObject jsonObject = response.getJSONObject(i);
                    TransactionRecord transactionRecord = new TransactionRecord();
                    transactionRecord.image = (jsonObject.getString("image"));
                    // Key names are matched exactly as spelled; changing them stops the fields
                    // from being read.
                    transactionRecord.title = (jsonObject.getString("Tital"));
                    transactionRecord.description = (jsonObject.getString("descripation"));
                    // Records are appended, so earlier offers in the list stay.
                    fragment.offers.add(transactionRecord);
                }

                // The layout manager and adapter are rebuilt on every reply rather than reused.
                fragment.offersList.setHasFixedSize(true);
                fragment.offersList.setLayoutManager(new GridLayoutManager(fragment.context, 2));
                fragment.offersAdapter = new OffersAdapter(fragment.context, fragment.offers);
                fragment.offersList.setAdapter(fragment.offersAdapter);
                fragment.offersAdapter.notifyDataSetChanged();

            } else {
                fragment.offersList.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A bad entry stops the loop. Records already added stay in offers, but no adapter is
            // installed.
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
