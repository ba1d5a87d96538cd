package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TopupPlanErrorListener implements Response.ErrorListener {
   public final ProgressDialog dialog;
   public TopupPlanErrorListener(BrowsePlanTopupFragment tpFragmentArg, ProgressDialog progressDialogArg){
      this.dialog = progressDialogArg;
   }
   @Override
   public void onErrorResponse(VolleyError error) {
      dialog.dismiss();
   }
}
