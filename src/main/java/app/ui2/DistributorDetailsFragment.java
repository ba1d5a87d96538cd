/*
 * Shows a gas distributor's name, code, mobile and address, or an error view when none can be
 * found. onCreateView binds the text views and then branches on AppUtils.gasProviderName. One
 * provider triggers a POST lookup by AppUtils.gasConsumerId, whose reply goes to
 * DistributorDetailsListener. Two others parse the bill already held in AppUtils.gasBillResponse
 * through fillDistributorDetails. Everything relies on the context saved in onAttach; the request
 * queue is stopped in onDestroyView.
 */
package app.ui2;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.toolbox.Volley;

public class DistributorDetailsFragment extends Fragment {
    /**
     * Each parse branch of fillDistributorDetails sets one of detailsView and errorView visible
     * and the other gone.
     */
    public CutCornerView detailsView;
    public RelativeLayout errorView;
    public TextView nameText,codeText,mobileText,addressText,cityText,stateText,pincodeText;
    /**
     * Set in onAttach. onCreateView and fillDistributorDetails cast it to Activity, so the host
     * must be an Activity.
     */
    public Context context;
    /**
     * Null until a lookup is sent; it is kept so onDestroyView can stop it.
     */
    private RequestQueue requestQueue;
     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_gas_services_2_distributer_details, container, false);
        detailsView=view.findViewById(R.id.lay_gas_service_2_distributerDetails);
        errorView=view.findViewById(R.id.lay_error_view_gasService2DistributerDetails);
        nameText=view.findViewById(R.id.txt_name_gasService2DistributerDetails);
        codeText=view.findViewById(R.id.txt_distributer_code_gasService2DistributerDetails);
        mobileText=view.findViewById(R.id.txt_mobile_number_gasService2DistributerDetails);
        TextView addressTitleText = view.findViewById(R.id.txt_address_title_gasService2DistributerDetails);
        addressText=view.findViewById(R.id.txt_address_gasService2DistributerDetails);
        cityText=view.findViewById(R.id.txt_city_and_district_gasService2DistributerDetails);
        stateText=view.findViewById(R.id.txt_state_gasService2DistributerDetails);
        pincodeText=view.findViewById(R.id.txt_pincode_gasService2DistributerDetails);

        // With no network, only an offline toast appears, and the detail and error views keep
        // their layout state.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Provider names are compared case-insensitively; a name that matches none of the
            // three branches loads nothing.
            if (AppUtils.gasProviderName.equalsIgnoreCase("Indane Gas")) {
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    // The dialog is indeterminate and has no title or message. Its content is
                    // replaced by custom_loader on a transparent window (ColorDrawable(0)), so
                    // only the image that Glide loads is visible.
                    ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                    dialog.setContentView(R.layout.custom_loader);
                    Window dialog_window = dialog.getWindow();
                    dialog_window.setBackgroundDrawable(new ColorDrawable(0));
                    ImageView loader_image = dialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with((Activity) context).load(R.drawable.asclate_mini).into(loader_image);
                    // The consumer id is appended unencoded to the query string of the URL that
                    // ApiConfig.host returns.
                    String url = ApiConfig.host("https://banking.api.example/score/umangcuconsdetail.php?consumerId=") + AppUtils.gasConsumerId;
                    // Success goes to DistributorDetailsListener and failure to
                    // LoaderDismissErrorListener; each receives this fragment and the loader.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new DistributorDetailsListener(this, dialog), new LoaderDismissErrorListener(this, dialog));
                    // A fresh queue is created for each lookup and stored so onDestroyView can
                    // stop it.
                    requestQueue = Volley.newRequestQueue(context);
                    int timeoutMs = 60000;
                    // The first attempt times out after 60,000 ms; the retry count and backoff
                    // multiplier are Volley's defaults.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);
                } else {
                    Context ctx = context.getApplicationContext();
                    Toast.makeText(ctx, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }

            } else if (AppUtils.gasProviderName.equalsIgnoreCase("Bharat Gas")) {
                 // For these providers no request is sent; the bill fetched earlier is parsed in
                 // place.
                 fillDistributorDetails();
            } else if (AppUtils.gasProviderName.equalsIgnoreCase("HP Gas")) {
                fillDistributorDetails();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }
        return view;
    }
    /**
     * Parses AppUtils.gasBillResponse into the text views, and shows the error view when there is
     * no usable bill.
     */
    public void fillDistributorDetails(){
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // The loader is shown and dismissed on every branch of this synchronous parse.
            ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            Window dialog_window = dialog.getWindow();
            dialog_window.setBackgroundDrawable(new ColorDrawable(0));
            ImageView loader_image = dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with((Activity) context).load(R.drawable.asclate_mini).into(loader_image);
            try {
                // Both an empty string and the literal text "null" count as no bill and lead to
                // the error view.
                if (!AppUtils.gasBillResponse.equalsIgnoreCase("") && !AppUtils.gasBillResponse.equalsIgnoreCase("null")) {
                    JSONObject jsonResponse = new JSONObject(AppUtils.gasBillResponse);
                    // Any "status" other than "success" (case-insensitive) shows the error view.
                    // The path bill → additionalDetails must hold all four Distributor keys, or a
                    // JSONException sends control to the catch.
                    if (jsonResponse.getString("status").equalsIgnoreCase("success")) {
                        JSONObject jsonObject = jsonResponse.getJSONObject("bill");
                        JSONObject additionalDetailsJson = jsonObject.getJSONObject("additionalDetails");
                        String distributorCode = additionalDetailsJson.getString("DistributorCode");
                        String distributorName = additionalDetailsJson.getString("DistributorName");
                        String distributorMobile = additionalDetailsJson.getString("DistributorMobile");
                        String distributorAddress = additionalDetailsJson.getString("DistributorAddress");
                        nameText.setTypeface(null, Typeface.BOLD);
                        // Each field shows "N.A" when its value is empty or "null". For example,
                        // DistributorMobile "" becomes "N.A", while a name "X" is shown as "X".
                        if (distributorName.equalsIgnoreCase("") || distributorName.equalsIgnoreCase("null")) {
                            nameText.setText("N.A");
                        } else
                            nameText.setText(distributorName);
                        if (distributorCode.equalsIgnoreCase("") || distributorCode.equalsIgnoreCase("null")) {
                            codeText.setText("N.A");
                        } else
                            codeText.setText(distributorCode);
                        if (distributorMobile.equalsIgnoreCase("") || distributorMobile.equalsIgnoreCase("null")) {
                            mobileText.setText("N.A");
                        } else
                            mobileText.setText(distributorMobile);
                        if (distributorAddress.equalsIgnoreCase("") || distributorAddress.equalsIgnoreCase("null")) {
                            addressText.setText("N.A");
                        } else
                            addressText.setText(distributorAddress);
                        // This path reads no city, state or pincode, so these three views are
                        // fixed to "N.A".
                        cityText.setText("N.A");
                        stateText.setText("N.A");
                        pincodeText.setText("N.A");

                        dialog.dismiss();
                        detailsView.setVisibility(View.VISIBLE);
                        errorView.setVisibility(View.GONE);
                    } else {
                        dialog.dismiss();
                        detailsView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                    }
                } else {
                    dialog.dismiss();
                    detailsView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
                detailsView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        } else {
            Context ctx = context.getApplicationContext();
            Toast.makeText(ctx, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // stop() halts the queue's dispatcher threads; nulling the field makes a repeated
        // onDestroyView skip the stop.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved here because onCreateView, which runs after onAttach, needs it.
        this.context=context;
    }
}
