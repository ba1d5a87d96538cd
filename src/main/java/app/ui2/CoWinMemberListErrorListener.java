package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CoWinMemberListErrorListener implements Response.ErrorListener {
   public final ProgressDialog dialog;
   public CoWinMemberListErrorListener(CoWinMemberListFragment coWinMemberListFragmentArg, ProgressDialog progressDialogArg){
      this.dialog = progressDialogArg;
   }
   @Override
   public void onErrorResponse(VolleyError error) {
      dialog.dismiss();
   }
}
