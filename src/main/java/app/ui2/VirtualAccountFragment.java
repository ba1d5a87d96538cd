/*
 * Shows the member's virtual bank account. When the view is created, a GET request is built from
 * member credentials held in AppUtils. AccountLookupListener then fills the account number, bank
 * name and IFSC fields, and VirtualAccountErrorListener handles failures; both get this fragment
 * and the loading dialog. The request is sent again each time the view is recreated, through one
 * lazily created queue per fragment instance.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.api.ApiConfig;
import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

public class VirtualAccountFragment extends Fragment {
    //Widgets
    public LinearLayout accountCardLayout;
    /**
     * The response listener reads these public fields, so they are assigned in onCreateView before
     * the request is sent.
     */
    public TextView accountNumberText, bankNameText, ifscCodeText;

    //Context
    public Context context;

    private RequestQueue sharedRequestQueue;

    /**
     * Builds the queue on first use from the application context and returns that same queue
     * afterwards.
     */
    private RequestQueue getSharedRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public VirtualAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_virtual_account, container, false);
        accountCardLayout = view.findViewById(R.id.lay_card_virtual_account);
        accountNumberText = view.findViewById(R.id.txt_account_number_virtual_account);
        bankNameText = view.findViewById(R.id.txt_bank_name_virtual_account);
        ifscCodeText = view.findViewById(R.id.txt_ifsc_code_virtual_account);

        // context was set in onAttach, which runs before onCreateView.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            final Window window = progressDialog.getWindow();
            // A transparent background (color 0) leaves only the custom loader layout visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            final ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(imageView);
            StringBuilder urlBuilder = new StringBuilder();
            // Parameters are appended in a fixed order, giving BASE_URL +
            // "vanaccountopenapi.aspx?memberid=M&tpass=T&pass=P&type=First" for member M,
            // transaction password T and password P.
            urlBuilder.append(ApiConfig.BASE_URL).append("vanaccountopenapi.aspx?").append("memberid=");
            String url = urlBuilder.append(AppUtils.memberId).append("&tpass=").append(AppUtils.transactionPassword)
                    .append("&pass=").append(AppUtils.cPassword).append("&type=").append("First").toString();
            AccountLookupListener responseListener = new AccountLookupListener(this, progressDialog);
            VirtualAccountErrorListener errorListener = new VirtualAccountErrorListener(this, progressDialog);
            Request jsonObjectRequest;
            // JsonArrayRequest with a null body; the reply must parse as a JSON array, or Volley
            // hands a parse error to the error listener.
            jsonObjectRequest = new JsonArrayRequest(Request.Method.GET, url, null, responseListener, errorListener);

            RequestQueue requestQueue11;
            requestQueue11 = getSharedRequestQueue(context);
            // Same 60 s timeout and single retry as the ration card lookup, with Volley's default
            // backoff multiplier of 1.0, so the retry waits 120 s.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue11.add(jsonObjectRequest);

        } else {
            // When offline only a toast is shown; the account fields keep their layout defaults
            // and no retry is scheduled.
            Context appContext = context.getApplicationContext();
            Toast toast = Toast.makeText(appContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT);
            toast.show();
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only retailers get the toolbar title set here.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Virtual Account");
        }
    }

}
