package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class NoOpErrorListener18 implements Response.ErrorListener {
    public NoOpErrorListener18(OtpVerificationFragment otpVerificationFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
