/*
 * On a Volley error, dismisses the fragment's progressDialog as it stands when the error arrives;
 * that field must be non-null by then.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OtpDialogDismissListener implements Response.ErrorListener{
    public final DateFragment fragment;
    public OtpDialogDismissListener(DateFragment fragment){

        this.fragment=fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressDialog.dismiss();
    }
}
