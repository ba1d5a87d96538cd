/*
 * Volley error callback that only dismisses the batch report fragment's loading dialog. The error
 * itself is neither shown nor logged.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorDismissListener2 implements Response.ErrorListener {

    public final BatchReportFragment fragment;

    public ErrorDismissListener2(BatchReportFragment batchReportFragment) {
        this.fragment = batchReportFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.fragment.loadingDialog.dismiss();
    }
}
