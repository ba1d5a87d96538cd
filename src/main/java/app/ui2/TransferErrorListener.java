/*
 * Volley error callback built with a HealthInsuranceFragment; it stores nothing and takes no
 * action on failure.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TransferErrorListener implements Response.ErrorListener {
    public TransferErrorListener(HealthInsuranceFragment healthInsuranceFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
