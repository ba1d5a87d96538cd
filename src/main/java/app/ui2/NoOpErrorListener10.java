package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class NoOpErrorListener10 implements Response.ErrorListener {
    public NoOpErrorListener10(MunicipalTaxesFragment municipalTaxesFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
