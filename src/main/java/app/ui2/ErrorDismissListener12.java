package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorDismissListener12 implements Response.ErrorListener {
    public final UtiPanCardFragment host;

    public ErrorDismissListener12(UtiPanCardFragment host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On any request error, only the progress dialog closes, and no message is shown.
        host.progressDialog.dismiss();
    }
}
