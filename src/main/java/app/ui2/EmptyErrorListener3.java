/*
 * Error listener for a LoanFragment request that ignores the fragment passed in and every error.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyErrorListener3 implements Response.ErrorListener {

    public EmptyErrorListener3(LoanFragment loanFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
