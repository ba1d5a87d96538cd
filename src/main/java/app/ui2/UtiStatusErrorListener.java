package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.util.AppUtils;

public class UtiStatusErrorListener implements Response.ErrorListener {
    public final UtiPanCardFragment host;
    public UtiStatusErrorListener(UtiPanCardFragment host){
        this.host = host;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        host.progressDialog.dismiss();
        if (host.getActivity() != null) {
            AppUtils.showErrorAlert(host.getActivity());
        }
    }

}
