/*
 * Handles the daily summary response. It dismisses the loader, then reads eight service amounts as
 * strings from the first JSON object. It shows each amount as text and passes each one, as a
 * whole-number percentage of a fixed per-service scale, to the fragment's progress animations.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SummaryResponseListener2 implements Response.Listener {
    public final DailyReportFragment fragment;
    public final ProgressDialog progressDialog;

    public SummaryResponseListener2(DailyReportFragment fragment, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;

    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        // Dismissed before any parsing, so the loader closes even when the array is empty or a
        // JSONException is thrown.
        progressDialog.dismiss();

        try {

            if (array.length() > 0) {


                // Only the first object is read; any further entries are ignored.
                JSONObject summary = array.getJSONObject(0);


                // All eight keys are read before any view is touched, so a missing key aborts
                // without updating any text.
                String aeps = summary.getString("Aeps");
                String dmt = summary.getString("Dmt");
                String cashDeposit = summary.getString("Cashdeposit");
                String aadharPay = summary.getString("aadharpay");
                String microAtm = summary.getString("microatm");
                String billPay = summary.getString("billapy");
                String recharge = summary.getString("recharge");
                String mpos = summary.getString("m-pos");


                // Each amount as a percentage of its service's fixed scale
                float p1 = (Float.parseFloat(aeps) * 100) / 300000;
                // Scale is 300000, so an amount of 150000 gives 50; amounts above the scale give
                // values over 100.
                float p2 = (Float.parseFloat(dmt) * 100) / 300000;

                float p3 = (Float.parseFloat(cashDeposit) * 100) / 100000;
                float p4 = (Float.parseFloat(aadharPay) * 100) / 100000;

                float p5 = (Float.parseFloat(microAtm) * 100) / 50000;
                float p6 = (Float.parseFloat(billPay) * 100) / 50000;

                float p7 = (Float.parseFloat(recharge) * 100) / 50000;
                // Unlike the others, m-pos is only multiplied here; the division by 100000 happens
                // after the texts are set.
                float p8 = (Float.parseFloat(mpos) * 100);


                fragment.txtTodayAmountAeps.setText(aeps);
                fragment.txtTodayAmountDMT.setText(dmt);
                fragment.txtTodaymountCashDeposit.setText(cashDeposit);
                fragment.txtTodayAmountAadharPay.setText(aadharPay);
                fragment.txtTodayAmountMAtm.setText(microAtm);
                fragment.txtTodayAmountBbps.setText(billPay);
                fragment.txtTodayAmountRecharge.setText(recharge);
                fragment.txtTodayAmountMPos.setText(mpos);


                p8 = (p8 / 100000);
                // The int casts truncate; for example, an aeps value of 149999 gives about
                // 49.9997, passed as 49.
                fragment.startProgressAnimations((int) p1, (int) p2, (int) p3, (int) p4, (int) p5, (int) p6, (int) p7, (int) p8);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
