/*
 * Volley error listener that ignores every error; the fragment passed in is not kept.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener10 implements Response.ErrorListener {
    public NoOpErrorListener10(MunicipalTaxesFragment municipalTaxesFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
