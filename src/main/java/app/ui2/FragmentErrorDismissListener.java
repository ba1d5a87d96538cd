/*
 * Volley error callback for the balance enquiry screen that only dismisses the fragment's loading
 * dialog, leaving the rest of the screen unchanged.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FragmentErrorDismissListener implements Response.ErrorListener{

    //Fields
    public final BalanceEnquiryFragment fragment;

    //Public Constructor
    public FragmentErrorDismissListener(BalanceEnquiryFragment fragment){

        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.fragment.loadingDialog.dismiss();
    }
}
