package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener12 implements Response.ErrorListener {

    public NoOpErrorListener12(ForgotPasswordFragment owner) {
    }


    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
