/*
 * Volley error callback built with a DistributorFundRequestFragment; it stores nothing and takes
 * no action on failure.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BankFormErrorListener implements Response.ErrorListener {
    public BankFormErrorListener(DistributorFundRequestFragment fundRequestFragment2) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
