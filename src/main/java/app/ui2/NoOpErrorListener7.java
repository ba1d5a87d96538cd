package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class NoOpErrorListener7 implements Response.ErrorListener {
    public NoOpErrorListener7(AddTokenFragment addTokenFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
