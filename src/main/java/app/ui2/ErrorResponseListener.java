/*
 * Volley error callback whose constructor ignores its HospitalBillFragment argument and whose
 * handler does nothing.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorResponseListener implements Response.ErrorListener {
    public ErrorResponseListener(HospitalBillFragment parent) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
