/*
 * Ignores Volley errors; both the AddMoneyFragment argument and the error are discarded.
 */
package app.ui2;

public class NoOpErrorListener19 implements com.android.volley.Response.ErrorListener {
    public NoOpErrorListener19(AddMoneyFragment fragment) {
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
