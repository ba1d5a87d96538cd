package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DistributorMemberErrorListener implements Response.ErrorListener {
    public final DistributorMemberFragment owner;

    public DistributorMemberErrorListener(DistributorMemberFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        owner.swipeRefresh.setRefreshing(false);
    }
}
