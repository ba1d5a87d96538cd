/*
 * Runs the gas-cylinder service screen: it shows service tiles, checks the consumer's mobile
 * number, and sends lookup, booking and payment requests through one lazily created Volley queue.
 * The Proceed button validates the number, asks for confirmation and sends a lookup that carries a
 * provider code. The booking tile builds a provider-specific JSON body in requestBody and posts it
 * for a bill fetch. showBillDialog shows amount and consumerName; its pay button adds Ref_Id,
 * Amount and Type to that same requestBody and posts it for payment, so a booking click must come
 * before pay. Most inputs come from static fields on AppUtils, chiefly the provider name, which
 * picks every provider-specific branch.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ApiConfig;
import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

public class GasServicesFragment extends Fragment implements View.OnClickListener {

    /**
     * Tiles found in onCreateView; every tile except serviceIntroView has this fragment as its
     * click listener.
     */
    public CutCornerView serviceIntroView, applyConnectionView, gasBookingView, profileDetailsView, distributorDetailsView, bookingReportView;
    public TextInputLayout mobileInputLayout;
    public TextInputEditText mobileInput;
    public Button proceedButton;
    public LinearLayout servicesLayout;
    public TextView greetingView;

    /**
     * Last trimmed text taken from the mobile field when Proceed is pressed; fetchScore also reads
     * it to build its URL.
     */
    public String mobileNumber = "";

    public GasProfileDetailsFragment profileFragment;
    public DistributorDetailsFragment distributorFragment;
    public BookingReportFragment bookingReportFragment;

    /**
     * Null until the booking tile is clicked; the pay handler adds keys to this same object, so it
     * depends on a booking click having built it first.
     */
    public JSONObject requestBody = null;

    /**
     * amount, consumerName and refId are read by showBillDialog but never assigned in this class;
     * gasTypeCode is set by the Proceed confirmation handler.
     */
    public String amount="", consumerName="", refId = "", gasTypeCode="";
    /**
     * Kept in a field so the cancel button's listener can dismiss it.
     */
    public Dialog billDialog;
    public TextView dialogConsumerNameView, amountView;
    public Button cancelButton,payButton;

    /**
     * Set in onAttach; every dialog, toast and the queue use it, and it is cast to Activity or
     * MainActivity, so the host must be a MainActivity.
     */
    public Context context;

    private RequestQueue sharedQueue;

    /**
     * Depends on onAttach having set context; it creates one queue per fragment instance from the
     * application context.
     */
    private RequestQueue getSharedQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gas_services_2, container, false);

        serviceIntroView = view.findViewById(R.id.lay_gas_service_2_1);
        servicesLayout = view.findViewById(R.id.lay_gas_service_2_2);

        mobileInputLayout = view.findViewById(R.id.til_mobile_number_gasService_2);
        mobileInput = view.findViewById(R.id.edt_mobile_number_gasService_2);
        proceedButton = view.findViewById(R.id.btn_proceed_gasService_2);
        greetingView = view.findViewById(R.id.txt_consumer_name_gasService_2);

        applyConnectionView = view.findViewById(R.id.lay_apply_gas_connection_gasService_2);
        gasBookingView = view.findViewById(R.id.lay_gas_booking_gasService_2);
        profileDetailsView = view.findViewById(R.id.lay_profile_details_gasService_2);
        distributorDetailsView = view.findViewById(R.id.lay_distributor_details_gasService_2);
        bookingReportView = view.findViewById(R.id.lay_booking_report_gasService_2);

        proceedButton.setOnClickListener(this);
        applyConnectionView.setOnClickListener(this);
        gasBookingView.setOnClickListener(this);
        profileDetailsView.setOnClickListener(this);
        distributorDetailsView.setOnClickListener(this);
        bookingReportView.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the "Retailer" role changes anything here; for any other role the toolbar and the
        // layout stay as inflated.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            MainActivity context = (MainActivity) this.context;
            context.toolbarTitle.setText(AppUtils.gasProviderName);
            // The text "True" in any letter case shows the tiles and the greeting; any other value
            // keeps the intro view visible.
            if (AppUtils.gasServiceEnabled.equalsIgnoreCase("True")) {
                serviceIntroView.setVisibility(View.GONE);
                servicesLayout.setVisibility(View.VISIBLE);

                // The font is loaded from assets on every resume.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ChunkFive_Regular.otf");
                greetingView.setTypeface(typeface);
                // Shows "Welcome - " followed by the stored consumer name, for example "Welcome -
                // " plus "Ravi".
                app.ui.helpers.AppUtils.appendAndSetText(app.ui.helpers.AppUtils.newInputBuilder("Welcome - "), AppUtils.gasConsumerName, greetingView);
            }
        }
    }

    /**
     * Looks up the consumer number for mobileNumber and stores it in AppUtils.gasConsumerNumber.
     * Only a response whose status.result is "success" changes it. Errors and other results leave
     * the earlier value; a request error shows a toast.
     */
    public void fetchScore() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            String URL = app.ui.helpers.AppUtils.newInputBuilder(ApiConfig.host("https://banking.example/score/paytm.php?number=")).append(mobileNumber).toString();
            Request objectRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    try {
                        // A missing key or a non-JSON body throws JSONException, which is only
                        // printed.
                        JSONObject jsonObject = new JSONObject((String) response);
                        String status = jsonObject.getJSONObject("status").getString("result");
                        if (status.equalsIgnoreCase("success")) {

                            // The consumer number is the fourth display value of the first cart item
                            AppUtils.gasConsumerNumber = jsonObject.getJSONObject("cart").getJSONArray("cart_items").getJSONObject(0)
                                    .getJSONObject("service_options").getJSONArray("actions").getJSONObject(0)
                                    .getJSONArray("displayValues").getJSONObject(3).getString("value");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            });

            RequestQueue queue = getSharedQueue();
            // With multiplier 1.0, the first try waits 60000 ms and the one retry waits 120000 ms.
            objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(objectRequest);

        } else {
            app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_proceed_gasService_2:
                // Written to AppUtils.gasMobileNumber before validation, so even empty or short
                // input replaces the shared number that later booking bodies use.
                mobileNumber = app.ui.helpers.AppUtils.trimmedInputText(mobileInput);
                AppUtils.gasMobileNumber = mobileNumber;
                if (mobileNumber.equalsIgnoreCase("")) {
                    mobileInputLayout.setError("Enter Consumer Mobile Number");
                    mobileInput.requestFocus();
                }else if (mobileNumber.length() < 10) {
                    mobileInputLayout.setError("Enter 10-Digit Consumer Mobile Number");
                    mobileInput.requestFocus();
                }else {
                    // Clears an error left from an earlier failed attempt.
                    mobileInputLayout.setErrorEnabled(false);

                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Checked again because the connection can change while
                                        // the confirmation dialog is open.
                                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                                            ProgressDialog mProgressDialog = ProgressDialog.show(context, null, null, true);
                                            // The returned window of the loader is used to find
                                            // the animated image view.
                                            Window mView = app.ui.helpers.AppUtils.setContentAndGetWindow(mProgressDialog, R.layout.custom_loader);
                                            ImageView gifImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, mView, mProgressDialog, R.id.gif_img_custom_loader);
                                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with((Activity) context), gifImage);

                                            // Provider code expected by the lookup service
                                            if (AppUtils.gasProviderName.equalsIgnoreCase("Indane Gas")) {
                                                gasTypeCode = "1";
                                            }else if (AppUtils.gasProviderName.equalsIgnoreCase("Bharat Gas")) {
                                                gasTypeCode = "2";
                                            }else if (AppUtils.gasProviderName.equalsIgnoreCase("HP Gas")) {
                                                gasTypeCode = "3";
                                            }

                                            // If the provider name matches none of the three
                                            // names, gasTypeCode keeps its previous value, which
                                            // is "" on a first use, and is sent as the type
                                            // parameter next to the mob parameter.
                                            String URL = app.ui.helpers.AppUtils.newInputBuilder(ApiConfig.host("https://banking.example/score/amazongas.php?type=")).append(gasTypeCode).append("&mob=").append(mobileNumber).toString();
                                            // BillFetchListener handles a successful reply and
                                            // ProgressDismisser handles errors; each gets this
                                            // fragment and the loader.
                                            Request objectRequest = new StringRequest(Request.Method.POST, URL, new BillFetchListener(GasServicesFragment.this, mProgressDialog), new ProgressDismisser(GasServicesFragment.this, mProgressDialog));

                                            RequestQueue queue = getSharedQueue();
                                            objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                                            queue.add(objectRequest);

                                        } else {
                                            app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                                        }
                                    }
                                });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.lay_apply_gas_connection_gasService_2:
                // Shows a fixed "coming soon" message; no request is made.
                AppUtils.showCommingSoonWithDateDialog((Activity) context,"Service comming soon befor\n 10 May 2021");
                break;

            case R.id.lay_gas_booking_gasService_2:
                // Unlike Proceed, booking asks for no confirmation; the loader appears before the
                // body is built.
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    ProgressDialog mProgressDialog = ProgressDialog.show(context, null, null, true);
                    mProgressDialog.setContentView(R.layout.custom_loader);
                    ImageView gifImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, mProgressDialog.getWindow(), mProgressDialog, R.id.gif_img_custom_loader);
                    app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(GasServicesFragment.this), gifImage);

                    // Each branch builds a body with Member_ID, Tpass, its own Biller_ID and a
                    // "tags" array of name/value pairs; the tag names and their order differ by
                    // provider. If no name matches, requestBody is left as it was and may still be
                    // null.
                    if (AppUtils.gasProviderName.equalsIgnoreCase("Indane Gas")) {

                        // A new object on each click drops any Ref_Id, Amount and Type that an
                        // earlier pay added.
                        requestBody = new JSONObject();
                        try {
                            requestBody.put("Member_ID", AppUtils.memberId);
                            requestBody.put("Tpass", AppUtils.transactionPassword);
                            requestBody.put("Biller_ID", "SOFTINDI00000NATT5");

                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("name", "Mobile Number");
                            jsonObject1.put("value", AppUtils.gasMobileNumber);

                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("name", "Consumer Number");
                            jsonObject2.put("value", AppUtils.gasConsumerNumber);

                            JSONObject jsonObject3 = new JSONObject();
                            jsonObject3.put("name", "Distributor Code");
                            jsonObject3.put("value", AppUtils.gasDistributorCode);

                            JSONObject jsonObject4 = new JSONObject();
                            jsonObject4.put("name", "Consumer ID");
                            jsonObject4.put("value", AppUtils.gasConsumerId);

                            // Tag order sent: mobile number, consumer number, distributor code,
                            // consumer ID.
                            JSONArray tags = new JSONArray();
                            tags.put(jsonObject1);
                            tags.put(jsonObject2);
                            tags.put(jsonObject3);
                            tags.put(jsonObject4);

                            requestBody.put("tags", tags);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (AppUtils.gasProviderName.equalsIgnoreCase("Bharat Gas")) {

                        // The second provider sends only two tags: the contact number, and the
                        // consumer ID under the "LPG ID" name.
                        requestBody = new JSONObject();
                        try {
                            requestBody.put("Member_ID", AppUtils.memberId);
                            requestBody.put("Tpass", AppUtils.transactionPassword);
                            requestBody.put("Biller_ID", "SOFTBHAR00000NATR4");

                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("name", "Registered Contact Number");
                            jsonObject1.put("value", AppUtils.gasMobileNumber);

                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("name", "LPG ID");
                            jsonObject2.put("value", AppUtils.gasConsumerId);

                            JSONArray tags = new JSONArray();
                            tags.put(jsonObject1);
                            tags.put(jsonObject2);

                            requestBody.put("tags", tags);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (AppUtils.gasProviderName.equalsIgnoreCase("HP Gas")) {

                        requestBody = new JSONObject();
                        try {
                            requestBody.put("Member_ID", AppUtils.memberId);
                            requestBody.put("Tpass", AppUtils.transactionPassword);
                            requestBody.put("Biller_ID", "SOFTHPCL00000NAT01");

                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("name", "Consumer Number");
                            jsonObject1.put("value", AppUtils.gasConsumerNumber);

                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("name", "Distributor ID");
                            jsonObject2.put("value", AppUtils.gasDistributorCode);

                            JSONObject jsonObject3 = new JSONObject();
                            jsonObject3.put("name", "Mobile Number");
                            jsonObject3.put("value", AppUtils.gasMobileNumber);

                            JSONObject jsonObject4 = new JSONObject();
                            jsonObject4.put("name", "Unique Consumer ID");
                            jsonObject4.put("value", AppUtils.gasConsumerId);

                            // Tag order sent: consumer number, distributor ID, mobile number,
                            // unique consumer ID.
                            JSONArray tags = new JSONArray();
                            tags.put(jsonObject1);
                            tags.put(jsonObject2);
                            tags.put(jsonObject3);
                            tags.put(jsonObject4);

                            requestBody.put("tags", tags);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    String URL = app.ui.helpers.AppUtils.newInputBuilder(ApiConfig.BASE_URL + "lpgfetch.aspx?").toString();
                    // AmountResponseListener handles the fetch reply and
                    // LoaderDismissErrorListener2 handles errors; both get the loader.
                    Request objectRequest = new JsonObjectRequest(Request.Method.POST, URL, requestBody, new AmountResponseListener(this, mProgressDialog), new LoaderDismissErrorListener2(this, mProgressDialog));

                    RequestQueue queue = getSharedQueue();
                    objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                    queue.add(objectRequest);

                }else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.lay_profile_details_gasService_2:
                // A new fragment is created on every click; the field keeps only the latest one.
                profileFragment = new GasProfileDetailsFragment();
                ((MainActivity) context).loadFragment(profileFragment, "Profile Detail's");
                break;

            case R.id.lay_distributor_details_gasService_2:
                distributorFragment = new DistributorDetailsFragment();
                ((MainActivity) context).loadFragment(distributorFragment, "Distributor Detail's");
                break;

            case R.id.lay_booking_report_gasService_2:
                // Only the first provider name opens the report; the other two show a "coming
                // soon" dialog, and any other name does nothing.
                if (AppUtils.gasProviderName.equalsIgnoreCase("Indane Gas")) {
                    bookingReportFragment = new BookingReportFragment();
                    ((MainActivity) context).loadFragment(bookingReportFragment, "Booking Report");
                }else if (AppUtils.gasProviderName.equalsIgnoreCase("Bharat Gas")) {
                    AppUtils.showCommingSoonDialog((Activity) context);
                }else if (AppUtils.gasProviderName.equalsIgnoreCase("HP Gas")) {
                    AppUtils.showCommingSoonDialog((Activity) context);
                }
                break;

        }
    }

    /**
     * Shows the fetched bill and offers to pay it: the views are bound to fields, the dialog is
     * shown, and then the amount and name are filled in.
     */
    public void showBillDialog() {

        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_lpg_booking_bill_details,null);
        dialogConsumerNameView = dialog.findViewById(R.id.txt_name_consumer_lpg_booking_dialog);
        amountView = dialog.findViewById(R.id.txt_amount_lpg_booking_dialog);
        cancelButton = dialog.findViewById(R.id.btn_cancel_lpg_booking_dialog);
        payButton = dialog.findViewById(R.id.btn_pay_lpg_booking_dialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        billDialog = app.ui.helpers.AppUtils.createDialogWithView(builder, dialog, false);
        billDialog.show();

        // The amount sits between a currency prefix and " /-", so an amount of "450" ends as "450
        // /-".
        app.ui.helpers.AppUtils.appendTwoAndSetText(app.ui.helpers.AppUtils.newInputBuilder("\u20a8 "), amount, " /-", amountView);
        dialogConsumerNameView.setText(consumerName);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billDialog.dismiss();
            }
        });

        // Pay asks for confirmation again and then sends the bill for payment; the bill dialog
        // stays open behind it.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            ProgressDialog mProgressDialog = ProgressDialog.show(context, null, null, true);
                            mProgressDialog.setContentView(R.layout.custom_loader);
                            ImageView gifImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, mProgressDialog.getWindow(), mProgressDialog, R.id.gif_img_custom_loader);
                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(GasServicesFragment.this), gifImage);

                            try {

                                // These puts change the shared requestBody in place; a second pay
                                // replaces the same three keys instead of adding more.
                                requestBody.put("Ref_Id", refId);
                                requestBody.put("Amount", amount);
                                requestBody.put("Type",  "LPG Gas");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String URL = app.ui.helpers.AppUtils.newInputBuilder(ApiConfig.BASE_URL + "lpgbillpay.aspx?").toString();
                            // AccountResponseListener handles the payment reply and
                            // DismissDialogOnErrorListener handles errors; both get the loader.
                            Request objectRequest = new JsonObjectRequest(Request.Method.POST, URL, requestBody, new AccountResponseListener(GasServicesFragment.this, mProgressDialog), new DismissDialogOnErrorListener(GasServicesFragment.this, mProgressDialog));

                            RequestQueue queue = getSharedQueue();
                            objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                            queue.add(objectRequest);

                        }else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // "No" closes only the confirmation dialog; the bill dialog and its values stay as
                // they are.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

}
