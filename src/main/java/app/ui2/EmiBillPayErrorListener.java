package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmiBillPayErrorListener implements Response.ErrorListener {
   public final ProgressDialog dialog;
   public EmiBillPayErrorListener(EmiBillPayFragment emiBillPayFragmentArg, ProgressDialog progressDialogArg){
      this.dialog = progressDialogArg;
   }
   @Override
   public void onErrorResponse(VolleyError error) {
      dialog.dismiss();
   }
}
