/*
 * Volley error callback built with an EducationFeesFragment; it stores nothing and takes no action
 * on failure.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ReportErrorListener2 implements Response.ErrorListener {
    public ReportErrorListener2(EducationFeesFragment educationFeesFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
