/*
 * Dismisses the settings fragment's progressDialog when a Volley request fails. That dialog must
 * have been shown before the request went out.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ReportErrorListener3 implements Response.ErrorListener {
    public final SettingsFragment fragment;

    public ReportErrorListener3(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
    }
}
