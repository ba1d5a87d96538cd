package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DialogErrorDismissListener implements Response.ErrorListener{


    // Fields
    public final ConfirmFragment fragment;


    //Public Constructor
    public DialogErrorDismissListener(ConfirmFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void onErrorResponse(VolleyError error) {

        this.fragment.progressDialog.dismiss();

    }
}
