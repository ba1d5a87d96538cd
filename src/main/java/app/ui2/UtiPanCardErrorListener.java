/*
 * On a Volley error, closes the host's progressDialog and shows an error alert, but only while the
 * fragment is still attached to an activity.
 */
package app.ui2;

public class UtiPanCardErrorListener implements com.android.volley.Response.ErrorListener {
    public final UtiPanCardFragment host;

    public UtiPanCardErrorListener(UtiPanCardFragment host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        host.progressDialog.dismiss();
        if (host.getActivity() != null) {
            app.util.AppUtils.showErrorAlert(host.getActivity());
        }
    }
}
