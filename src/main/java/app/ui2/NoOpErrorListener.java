/*
 * Volley error callback that does nothing, so a failed request produces no message and no state
 * change.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener implements Response.ErrorListener {
   public NoOpErrorListener(FundTransferFragment fundTransferFragmentArg){}
   @Override
   public void onErrorResponse(VolleyError error) {
   }
}
