package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AddTokenErrorListener implements Response.ErrorListener{

    public final UtiPanCardFragment fragment;

    public AddTokenErrorListener(UtiPanCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.progressDialog.dismiss();
    }

}
