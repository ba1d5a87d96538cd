/*
 * Shows a gas consumer's profile for the provider named in AppUtils.gasProviderName. When online,
 * onCreateView binds the text views and branches on that name. For Indane Gas it posts a
 * consumer-detail request keyed by AppUtils.gasConsumerId; replies go to DthDetailsListener and
 * errors to ProgressHideErrorListener, each given this fragment and the loader. For Bharat Gas and
 * HP Gas it calls loadProfileDetails, which parses the JSON string already stored in
 * AppUtils.gasBillResponse without a network call. Each outcome of loadProfileDetails makes either
 * the content card or the error layout visible and hides the other.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import com.android.volley.toolbox.Volley;

public class GasProfileDetailsFragment extends Fragment {

    /**
     * Set in onAttach and cast to Activity for the network check and Glide, so an Activity host is
     * required.
     */
    public Context context;

    /**
     * Created only by the Indane Gas path. onDestroy stops it and sets it to null.
     */
    private RequestQueue requestQueue;

    /**
     * Card holding the profile fields, shown or hidden opposite errorLayout.
     */
    public CutCornerView contentView;
    public RelativeLayout errorLayout;

    /**
     * Bound in onCreateView. loadProfileDetails fills them, putting fixed text in the fields the
     * stored bill response does not supply.
     */
    public TextView consumerNameText, consumerIdText, consumerNumberText, relationshipTypeText, categoryText, productNameText, currentRspText, statusText, addressTitleText, addressText, cityDistrictText, stateText, pincodeText;

    // fills the profile from the bill response already stored for Bharat Gas and HP Gas
    public void loadProfileDetails() {
        // Offline, only a toast is shown and neither layout's visibility changes.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Local loader that each branch below dismisses before switching layouts.
            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with((Activity) context).load(R.drawable.asclate_mini).into(gifImageView);
            String proData = AppUtils.gasBillResponse;
            // An empty string or the literal text "null", in any case, counts as no stored
            // response and shows the error layout.
            if (proData.equalsIgnoreCase("") || proData.equalsIgnoreCase("null")) {
                progressDialog.dismiss();
                contentView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            } else {
                try {
                    // Expects status plus bill.additionalDetails and bill.customerDetails. A
                    // missing key throws JSONException, and the catch then shows the error layout.
                    JSONObject jsonObject = new JSONObject(proData);
                    String status = jsonObject.getString("status");
                    // Any status other than success, ignoring case, shows the error layout.
                    if (status.equalsIgnoreCase("success")) {
                        JSONObject billObject = jsonObject.getJSONObject("bill");
                        JSONObject additionalDetailsObject = billObject.getJSONObject("additionalDetails");
                        JSONObject customerDetailsObject = billObject.getJSONObject("customerDetails");
                        String customerName = customerDetailsObject.getString("customerName");
                        String customerAddress = customerDetailsObject.getString("customerAddress");
                        String retailSalePrice = additionalDetailsObject.getString("RetailSalePrice");
                        consumerNameText.setTypeface(null, Typeface.BOLD);
                        statusText.setTypeface(null, Typeface.BOLD);
                        addressTitleText.setTypeface(null, Typeface.BOLD);
                        // Each of the three fields read from the response falls back to N.A when
                        // empty or "null" in any case. For example, a customerName of "NULL" shows
                        // N.A.
                        if (customerName.equalsIgnoreCase("") || customerName.equalsIgnoreCase("null")) {
                            consumerNameText.setText("N.A");
                        } else {
                            consumerNameText.setText(customerName);
                        }
                        if (retailSalePrice.equalsIgnoreCase("") || retailSalePrice.equalsIgnoreCase("null")) {
                            currentRspText.setText("N.A");
                        } else {
                            currentRspText.setText(retailSalePrice);
                        }
                        if (customerAddress.equalsIgnoreCase("") || customerAddress.equalsIgnoreCase("null")) {
                            addressText.setText("N.A");
                        } else {
                            addressText.setText(customerAddress);
                        }
                        // These fields are not read from the response. They get N.A placeholders,
                        // with LPG, Domestic and Active as fixed values.
                        consumerIdText.setText("N.A");
                        consumerNumberText.setText("N.A");
                        relationshipTypeText.setText("LPG");
                        categoryText.setText("Domestic");
                        productNameText.setText("N.A");
                        statusText.setText("Active");
                        cityDistrictText.setText("N.A");
                        stateText.setText("N.A");
                        pincodeText.setText("N.A");
                        progressDialog.dismiss();
                        contentView.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    } else {
                        progressDialog.dismiss();
                        contentView.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A malformed response is handled the same way as a non-success status.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    contentView.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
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
    public void onDestroy() {
        super.onDestroy();
        // Null unless the Indane Gas path ran.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gas_services_2_profile_details, container, false);

        contentView = view.findViewById(R.id.lay_gas_service_2_profileDetails);
        errorLayout = view.findViewById(R.id.lay_error_view_gasService2ProfileDetails);

        consumerNameText = view.findViewById(R.id.txt_consumer_name_gasService2ProfileDetails);
        consumerIdText = view.findViewById(R.id.txt_consumer_id_gasService2ProfileDetails);
        consumerNumberText = view.findViewById(R.id.txt_consumer_number_gasService2ProfileDetails);
        relationshipTypeText = view.findViewById(R.id.txt_consumer_relationship_type_gasService2ProfileDetails);
        categoryText = view.findViewById(R.id.txt_consumer_category_gasService2ProfileDetails);
        productNameText = view.findViewById(R.id.txt_product_name_gasService2ProfileDetails);
        currentRspText = view.findViewById(R.id.txt_current_rsp_gasService2ProfileDetails);
        statusText = view.findViewById(R.id.txt_status_gasService2ProfileDetails);
        addressTitleText = view.findViewById(R.id.txt_address_title_gasService2ProfileDetails);
        addressText = view.findViewById(R.id.txt_address_gasService2ProfileDetails);
        cityDistrictText = view.findViewById(R.id.txt_city_and_district_gasService2ProfileDetails);
        stateText = view.findViewById(R.id.txt_state_gasService2ProfileDetails);
        pincodeText = view.findViewById(R.id.txt_pincode_gasService2ProfileDetails);

        // Connectivity is checked before branching, so an offline start shows one toast and loads
        // nothing.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Provider names are matched ignoring case. A name outside these three leaves the view
            // as inflated, with no loader.
            if (AppUtils.gasProviderName.equalsIgnoreCase("Indane Gas")) {
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    // This loader is passed to both listeners below together with this fragment.
                    ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                    progressDialog.setContentView(R.layout.custom_loader);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    ImageView gifImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                    Glide.with((Activity) context).load(R.drawable.asclate_mini).into(gifImageView);
                    // For example, consumer id 12345 gives the address returned by ApiConfig.host
                    // followed directly by 12345.
                    StringBuilder v5Url = new StringBuilder();
                    v5Url.append(ApiConfig.host("https://api.gateway.example/score/umangcuconsdetail.php?consumerId="));
                    v5Url.append(AppUtils.gasConsumerId);
                    // Sent as POST, with the consumer id carried only in the query string.
                    StringRequest profileDetailRequestV5 = new StringRequest(Request.Method.POST, v5Url.toString(), new DthDetailsListener(this, progressDialog), new ProgressHideErrorListener(this, progressDialog));
                    if (requestQueue == null) {
                        // Created on first use and kept so onDestroy can stop it.
                        requestQueue = Volley.newRequestQueue(context);
                    }
                    // 60 s timeout, one retry, backoff multiplier 1, so the retry waits 120 s.
                    profileDetailRequestV5.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1f));
                    requestQueue.add(profileDetailRequestV5);
                } else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            } else if (AppUtils.gasProviderName.equalsIgnoreCase("Bharat Gas")) {
                // Bharat Gas and HP Gas both read the stored bill response instead of sending a
                // request.
                loadProfileDetails();
            } else if (AppUtils.gasProviderName.equalsIgnoreCase("HP Gas")) {
                loadProfileDetails();
            }
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        return view;
    }
}
