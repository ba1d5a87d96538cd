package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ForgotPasswordOtpErrorListener implements Response.ErrorListener {

    public ForgotPasswordOtpErrorListener(ForgotPasswordFragment owner) {
    }


    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
