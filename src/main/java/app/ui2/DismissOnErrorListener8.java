package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListener8 implements Response.ErrorListener {
    public final UtiPanCardFragment host;
    public DismissOnErrorListener8(UtiPanCardFragment host){
        this.host = host;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        host.progressDialog.dismiss();
    }

}
