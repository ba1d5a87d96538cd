package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class NoOpErrorListener13 implements Response.ErrorListener {

    public NoOpErrorListener13(final InsuranceFragment fragment) {
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
    }
}
