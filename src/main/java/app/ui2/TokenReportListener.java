package app.ui2;

import android.view.View;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.TransactionRecord;
import com.android.volley.Response;

/**
 * Handles the token history response for TokenReportFragment. It fills the fragment's list, or
 * shows its empty view.
 */
public class TokenReportListener implements Response.Listener {

    public final TokenReportFragment fragment;

    public TokenReportListener(TokenReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {

        // The response must be a String; any other type fails this cast.
        String body = (String) response;
        // The refresh indicator and dialog are stopped before parsing, so they end on every
        // outcome, including malformed JSON.
        fragment.swipeRefresh.setRefreshing(false);
        fragment.progressDialog.dismiss();
        try {
            // An empty body changes nothing else, and the views keep their previous state.
            if (body.length() > 0) {
                JSONObject reply = new JSONObject(body);
                if (reply.getString("Status").equalsIgnoreCase("True")) {
                    JSONArray history = reply.getJSONArray("History");
                    if (history.length() != 0) {
                        fragment.errorView.setVisibility(View.GONE);
                        fragment.distributorLayout.setVisibility(View.VISIBLE);
                        fragment.swipeRefresh.setVisibility(View.VISIBLE);

                        // This counts every array entry, including any skipped below. Three
                        // entries give "( Record's : 3 )".
                        String recordCount = "( Record's : " + history.length() + " )";
                        fragment.recordCountText.setText(recordCount);

                        for (int i = 0; i < history.length(); i++) {
                            // A malformed entry is skipped and the rest still load.
                            try {
                                JSONObject item = history.getJSONObject(i);
                                TransactionRecord tokenModel = new TransactionRecord();
                                tokenModel.tokenMemberId = item.getString("Member_Id");
                                tokenModel.availableToken = item.getString("Available_Token");
                                tokenModel.tokenDateTime = item.getString("Date");
                                // Entries are appended, so earlier contents of tokenReports are
                                // kept.
                                fragment.tokenReports.add(tokenModel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Tell the list that its data changed
                        fragment.adapter.notifyDataSetChanged();
                        return;
                    }
                    // Status is true but History is empty: hide the list, show the error view and
                    // clear the count.
                    fragment.swipeRefresh.setVisibility(View.GONE);
                    fragment.errorView.setVisibility(View.VISIBLE);
                    fragment.distributorLayout.setVisibility(View.GONE);
                    fragment.recordCountText.setText("");
                    return;
                }
                // Any Status other than "True" (case ignored) gets the same empty view.
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.distributorLayout.setVisibility(View.GONE);
                fragment.recordCountText.setText("");
            }
        } catch (JSONException e) {
            // A missing key or bad JSON lands here. Visibility is left as it was, and only the
            // refresh indicator is reset.
            fragment.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
