/*
 * Runs when the user confirms a fancy alert dialog and registers a customer on the server, using
 * the name, mobile number, city and pin code held by owner.settlementFragment. With a network it
 * shows the loader and sends a GET. The plain-text response goes to ErrorCodeCallback and failures
 * go to SettlementProgressDismissErrorListener, both given the loader. Without a network it only
 * shows the offline toast.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class PaytmAddCustomerCallback implements FancyAlertDialogListener {
    public final SettlementFragmentHolder owner;
    /**
     * Built on the first send and kept for later confirmations handled by this callback instance.
     */
    private RequestQueue requestQueue;

    public PaytmAddCustomerCallback(SettlementFragmentHolder settlementFragmentHolder) {
        owner = settlementFragmentHolder;
    }

    @Override
    public void OnClick() {
        ProgressDialog progressDialog;
        if (AppUtils.isNetworkAvailable((Activity) owner.settlementFragment.context)) {
            progressDialog = ProgressDialog.show(owner.settlementFragment.context, null,
                    null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            View view = app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog,
                    R.id.gif_img_custom_loader);
            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(owner.settlementFragment.context), ((ImageView) view));
            // Uri.encode escapes each user field fully, spaces and reserved characters alike, so a
            // value such as "A&B" cannot split the query; the member id is appended without
            // escaping.
            String url = ApiConfig.BASE_URL + "paytmaddcoustomer.aspx?Memberid=" + AppUtils.memberId +
                    "&Coustomer_Name=" + Uri.encode(owner.settlementFragment.userName) + "&Mobile_Number=" + Uri.encode(owner.settlementFragment.userMobile) +
                    "&City_Name=" + Uri.encode(owner.settlementFragment.cityName) + "&Pin_Code=" + Uri.encode(owner.settlementFragment.zipCode);
            StringRequest jsonObject = new StringRequest(Request.Method.GET, url,
                    new ErrorCodeCallback(owner.settlementFragment, progressDialog),
                    new SettlementProgressDismissErrorListener(owner.settlementFragment, progressDialog));
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(owner.settlementFragment.context.getApplicationContext());
            }
            RequestQueue requstQue = requestQueue;
            // 60-second timeout with one retry.
            jsonObject.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requstQue.add(jsonObject);
        } else {
            Toast.makeText(owner.settlementFragment.context.getApplicationContext(), owner.settlementFragment.getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
