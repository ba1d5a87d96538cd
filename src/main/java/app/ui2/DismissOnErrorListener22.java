/*
 * On any Volley error, closes the progress dialog held by the fragment, reading it when the
 * failure arrives rather than capturing it at construction.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListener22 implements Response.ErrorListener {

    public final SelfTokenReportFragment holder;

    public DismissOnErrorListener22(SelfTokenReportFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        holder.progressDialog.dismiss();
    }
}
