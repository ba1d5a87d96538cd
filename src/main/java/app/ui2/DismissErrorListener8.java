package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener8 implements Response.ErrorListener {
    public final LoaderFragment owner;
    public DismissErrorListener8(LoaderFragment owner) { this.owner = owner; }
    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
    }
}
