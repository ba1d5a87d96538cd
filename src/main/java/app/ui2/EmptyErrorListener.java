package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Ignores a failed change-mobile OTP request; the fragment is not used. */
public class EmptyErrorListener implements Response.ErrorListener {

    public EmptyErrorListener(ChangeMobileNumberFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
