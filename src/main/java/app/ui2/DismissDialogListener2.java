package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogListener2 implements Response.ErrorListener {
    public final DistributorMemberFragment owner;

    public DismissDialogListener2(DistributorMemberFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        owner.swipeRefresh.setRefreshing(false);
    }
}
