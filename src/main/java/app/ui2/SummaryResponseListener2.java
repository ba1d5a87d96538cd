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
        progressDialog.dismiss();

        try {

            if (array.length() > 0) {


                JSONObject obj = array.getJSONObject(0);


                String Aeps = obj.getString("Aeps");
                String Dmt = obj.getString("Dmt");
                String Cashdeposit = obj.getString("Cashdeposit");
                String aadharpay = obj.getString("aadharpay");
                String microatm = obj.getString("microatm");
                String billapy = obj.getString("billapy");
                String recharge = obj.getString("recharge");
                String mpos = obj.getString("m-pos");


                // Each amount as a percentage of its service's fixed scale
                float p1 = (Float.parseFloat(Aeps) * 100) / 300000;
                float p2 = (Float.parseFloat(Dmt) * 100) / 300000;

                float p3 = (Float.parseFloat(Cashdeposit) * 100) / 100000;
                float p4 = (Float.parseFloat(aadharpay) * 100) / 100000;

                float p5 = (Float.parseFloat(microatm) * 100) / 50000;
                float p6 = (Float.parseFloat(billapy) * 100) / 50000;

                float p7 = (Float.parseFloat(recharge) * 100) / 50000;
                float p8 = (Float.parseFloat(mpos) * 100);


                fragment.txtTodayAmountAeps.setText(Aeps);
                fragment.txtTodayAmountDMT.setText(Dmt);
                fragment.txtTodaymountCashDeposit.setText(Cashdeposit);
                fragment.txtTodayAmountAadharPay.setText(aadharpay);
                fragment.txtTodayAmountMAtm.setText(microatm);
                fragment.txtTodayAmountBbps.setText(billapy);
                fragment.txtTodayAmountRecharge.setText(recharge);
                fragment.txtTodayAmountMPos.setText(mpos);


                p8 = (p8 / 100000);
                fragment.startProgressAnimations((int) p1, (int) p2, (int) p3, (int) p4, (int) p5, (int) p6, (int) p7, (int) p8);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
