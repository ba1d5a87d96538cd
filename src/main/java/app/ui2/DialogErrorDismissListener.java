/*
 * Volley error callback that only dismisses the dispute fragment's loading dialog, so a failed
 * request ends the spinner without showing any message.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogErrorDismissListener implements Response.ErrorListener{


    // Fields
    public final DisputeFragment fragment;


    //Public Constructor
    public DialogErrorDismissListener(DisputeFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        this.fragment.loadingDialog.dismiss();

    }
}
