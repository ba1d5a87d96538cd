/*
 * Volley success callback for a token amount lookup. It dismisses the given progress dialog and,
 * when the first array element has Status "True", passes that element's Amount string and the
 * fragment's context to showTokenAmountDialog.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AmountStatusListener implements Response.Listener<JSONArray> {
   public final DistributorAddSelfTokenFragment fragment;
   public final ProgressDialog dialog;
   public AmountStatusListener(DistributorAddSelfTokenFragment distributorAddSelfTokenFragmentArg, ProgressDialog progressDialogArg){
      this.fragment = distributorAddSelfTokenFragmentArg;
      this.dialog = progressDialogArg;
   }
   @Override
   public void onResponse(JSONArray response) {
      JSONArray jsonarray = response;
      try {
         // Dismissed before any parsing, so the loader also closes for an empty array or a Status
         // other than "True", and neither case shows anything.
         dialog.dismiss();
         if (jsonarray.length() > 0) {
            JSONObject jsoninterface = jsonarray.getJSONObject(0);
            String status = jsoninterface.getString("Status");
            if (status.equalsIgnoreCase("True")) {
               String amt = jsoninterface.getString("Amount");
               fragment.showTokenAmountDialog(fragment.context, amt);
            }
         }
      } catch (JSONException e) {
         // A missing Status or Amount key ends here with only a stack trace and no dialog.
         e.printStackTrace();
         dialog.dismiss();
      }
   }
}
