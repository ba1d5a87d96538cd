package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the "add self bank" request of AddSelfBankFragment: the failure is dropped.
 */
public class RegisterErrorListener implements Response.ErrorListener {

    public RegisterErrorListener(AddSelfBankFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
