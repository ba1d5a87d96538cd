/*
 * Screen where the user picks one of four payment options from a radio group, enters a mobile
 * number or UPI ID, confirms, and sends the ID to the server's upitoname endpoint before
 * AfterQrScanActivity opens. The radio listener shows one input section and clears the others.
 * onClick validates the chosen input into the shared upiId, mobileNumber and paymentApp fields.
 * showConfirmation gates sendUpiRequest, which appends a fixed handle for three of the options.
 * For the two options with attempt counters, a false status retries with the next handle before
 * the server's message is shown.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AfterQrScanActivity;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;

public class UpiTransferFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach. Every listener and request below uses it and casts it to Activity or
     * MainActivity.
     */
    public Context context;
    public Button googlePayButton,phonepeButton,paytmButton,otherUpiButton;
    public LinearLayout googlePayLayout,phonepeLayout,paytmLayout,otherUpiLayout;
    public RadioGroup paymentTypeGroup;
    public TextInputEditText googlePayInput,phonepeInput,paytmInput,otherUpiInput;
    public TextInputLayout googlePayLayoutInput,phonepeLayoutInput,paytmLayoutInput,otherUpiLayoutInput;
    /**
     * State shared by onClick, sendUpiRequest and its response listener. sendUpiRequest rewrites
     * upiId in place on every attempt.
     */
    public String upiId = "",paymentApp = "",mobileNumber = "";
    /**
     * One-based indexes into the handle lists in sendUpiRequest: googlePayAttempt runs from 1 to 4
     * and phonepeAttempt from 1 to 3. Both go back to 1 on success, on the final failure and on a
     * network error.
     */
    public int googlePayAttempt = 1,phonepeAttempt = 1;
    /**
     * Created lazily by getRequestQueue and reused for every request this fragment sends.
     */
    private RequestQueue requestQueue;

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
        View root = inflater.inflate(R.layout.fragment_upi_transfer, container, false);

        //Initializing Ui Components
        paymentTypeGroup = root.findViewById(R.id.radioGroup_upi_transfer);
        googlePayLayout = root.findViewById(R.id.lay_google_pay);
        phonepeLayout = root.findViewById(R.id.lay_phonepe);
        paytmLayout = root.findViewById(R.id.lay_paytm);
        otherUpiLayout = root.findViewById(R.id.lay_other_upi);

        googlePayLayoutInput = root.findViewById(R.id.til_upi_id_upi_transfer_google_pay);
        phonepeLayoutInput = root.findViewById(R.id.til_upi_id_upi_transfer_phonepe);
        paytmLayoutInput = root.findViewById(R.id.til_upi_id_upi_transfer_paytm);
        otherUpiLayoutInput = root.findViewById(R.id.til_upi_id_upi_transfer_other_upi);

        googlePayInput = root.findViewById(R.id.edt_upi_id_upi_transfer_google_pay);
        phonepeInput = root.findViewById(R.id.edt_upi_id_upi_transfer_phonepe);
        paytmInput =  root.findViewById(R.id.edt_upi_id_upi_transfer_paytm);
        otherUpiInput = root.findViewById(R.id.edt_upi_id_upi_transfer_other_upi);

        googlePayButton = root.findViewById(R.id.btn_proceed_upi_transfer_google_pay);
        phonepeButton = root.findViewById(R.id.btn_proceed_upi_transfer_phonepe);
        paytmButton = root.findViewById(R.id.btn_proceed_upi_transfer_paytm);
        otherUpiButton = root.findViewById(R.id.btn_proceed_upi_transfer_other_upi);

        paymentTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case empties the other three inputs and upiId, so a value typed under an
                // earlier option can't be sent under the new one. It then shows only the chosen
                // section and slides it in.
                switch (i){
                    case R.id.rb_google_pay:{
                        phonepeInput.setText("");
                        paytmInput.setText("");
                        otherUpiInput.setText("");
                        upiId = "";

                        googlePayLayout.setVisibility(View.VISIBLE);
                        phonepeLayout.setVisibility(View.GONE);
                        paytmLayout.setVisibility(View.GONE);
                        otherUpiLayout.setVisibility(View.GONE);

                        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        googlePayLayout.startAnimation(loadAnimation);
                        break;
                    }
                    case R.id.rb_phonepe:{
                        googlePayInput.setText("");
                        paytmInput.setText("");
                        otherUpiInput.setText("");
                        upiId = "";

                        googlePayLayout.setVisibility(View.GONE);
                        phonepeLayout.setVisibility(View.VISIBLE);
                        paytmLayout.setVisibility(View.GONE);
                        otherUpiLayout.setVisibility(View.GONE);

                        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        phonepeLayout.startAnimation(loadAnimation);
                        break;
                    }

                    case R.id.rb_paytm:{
                        googlePayInput.setText("");
                        phonepeInput.setText("");
                        otherUpiInput.setText("");
                        upiId = "";

                        googlePayLayout.setVisibility(View.GONE);
                        phonepeLayout.setVisibility(View.GONE);
                        paytmLayout.setVisibility(View.VISIBLE);
                        otherUpiLayout.setVisibility(View.GONE);

                        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        paytmLayout.startAnimation(loadAnimation);
                        break;
                    }
                    case R.id.rb_other_upi:{
                        googlePayInput.setText("");
                        phonepeInput.setText("");
                        paytmInput.setText("");

                        upiId = "";
                        googlePayLayout.setVisibility(View.GONE);
                        phonepeLayout.setVisibility(View.GONE);
                        paytmLayout.setVisibility(View.GONE);
                        otherUpiLayout.setVisibility(View.VISIBLE);

                        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        otherUpiLayout.startAnimation(loadAnimation);
                        break;
                    }
                }
            }
        });

        // One click handler serves all four proceed buttons and branches on the view ID.
        googlePayButton.setOnClickListener(this);
        phonepeButton.setOnClickListener(this);
        paytmButton.setOnClickListener(this);
        otherUpiButton.setOnClickListener(this);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On a "Second_time" beneficiary flow the toolbar title is left as it is. Otherwise the
        // cast assumes a MainActivity host for the "Retailer" role.
        if (!AppUtils.beneficiaryType.equalsIgnoreCase("Second_time")){
            if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
                (((MainActivity) context).toolbarTitle).setText("UPI Transfer");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_proceed_upi_transfer_google_pay:{

                // For the three app options the same input fills both upiId and mobileNumber: a
                // mobile number is typed there, and sendUpiRequest later turns it into an ID by
                // adding a handle.
                upiId = googlePayInput.getText().toString().trim();
                mobileNumber = googlePayInput.getText().toString().trim();
                if (upiId.equalsIgnoreCase("")){
                    googlePayLayoutInput.setError("Please Enter Mobile Number");
                    googlePayInput.requestFocus();
                }else {
                    googlePayLayoutInput.setErrorEnabled(false);
                    // The network is checked here, before the confirmation dialog, and again in
                    // sendUpiRequest, which runs only after the user answers.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        // paymentApp selects the handle list in sendUpiRequest and the retry
                        // branch in its listener, so this text must match the strings compared
                        // there.
                        paymentApp = "Google Pay";
                        showConfirmation();
                    }else {
                        Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case R.id.btn_proceed_upi_transfer_phonepe:{
                upiId = phonepeInput.getText().toString().trim();
                mobileNumber = phonepeInput.getText().toString().trim();
                if (upiId.equalsIgnoreCase("")){
                    phonepeLayoutInput.setError("Please Enter Mobile Number");
                    phonepeInput.requestFocus();
                }else {
                    phonepeLayoutInput.setErrorEnabled(false);
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        paymentApp = "Phonepe";
                        showConfirmation();
                    }else {
                        Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case R.id.btn_proceed_upi_transfer_paytm:{
                upiId = paytmInput.getText().toString().trim();
                mobileNumber = paytmInput.getText().toString().trim();
                if (upiId.equalsIgnoreCase("")){
                    paytmLayoutInput.setError("Please Enter Mobile Number");
                    paytmInput.requestFocus();
                }else {
                    paytmLayoutInput.setErrorEnabled(false);
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        paymentApp = "Paytm";
                        showConfirmation();
                    }else {
                        Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case R.id.btn_proceed_upi_transfer_other_upi:{
                upiId = otherUpiInput.getText().toString().trim();
                // Here the typed value is a full UPI ID sent as is, so the mobile number comes
                // from AppUtils instead.
                mobileNumber = AppUtils.mobileNumber;
                if (upiId.equalsIgnoreCase("")){
                    otherUpiLayoutInput.setError("Please Enter UPI ID");
                    otherUpiInput.requestFocus();
                }else {
                    otherUpiLayoutInput.setErrorEnabled(false);
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        paymentApp = "Other UPI";
                        showConfirmation();
                    }else {
                        Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    public void showConfirmation(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Confirmation!!! \n Do you want to proceed");
        // Only the positive button sends the request. The negative one just closes the dialog and
        // leaves the entered values in place for another try.
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        sendUpiRequest();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Lazily builds one Volley queue from the application context and returns that same instance
     * afterwards.
     */
    private RequestQueue getRequestQueue(){
        if (requestQueue == null){
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public void sendUpiRequest(){
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            // Each call, including each retry, shows its own loader. The response and error
            // listeners dismiss it before doing anything else.
            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);

            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            // A zero color is fully transparent, so only the custom loader layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            ImageView loaderImage = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);

            Glide.with(this).load(Integer.valueOf(R.drawable.asclate_mini)).into(loaderImage);

            // Any text from "@" on is dropped first, so a retry replaces the handle added by the
            // previous attempt instead of stacking a second one. For example, with
            // googlePayAttempt at 2, "abc" plus the first handle becomes "abc", then "abc" plus
            // the second handle.
            if (!paymentApp.equalsIgnoreCase("Other UPI")){
                if (upiId.contains("@")){
                    upiId = upiId.substring(0,upiId.indexOf("@"));
                }
                // each retry tries the next handle of the chosen app
                if (paymentApp.equalsIgnoreCase("Google Pay")){
                    // The attempt number alone decides which handle is appended.
                    if (googlePayAttempt == 1){
                        upiId = new StringBuilder().append(upiId).append("@okaxis").toString();
                    }else if (googlePayAttempt == 2){
                      upiId = new StringBuilder().append(upiId).append("@okhdfcbank").toString();
                    }else if (googlePayAttempt == 3){
                        upiId = new StringBuilder().append(upiId).append("@okicici").toString();
                    }else if (googlePayAttempt == 4){
                        upiId = new StringBuilder().append(upiId).append("@oksbi").toString();
                    }
                }else if (paymentApp.equalsIgnoreCase("Phonepe")){
                    if (phonepeAttempt == 1){
                        upiId = new StringBuilder().append(upiId).append("@ybl").toString();
                    }else if (phonepeAttempt == 2){
                        upiId = new StringBuilder().append(upiId).append("@ibl").toString();
                    }else if (phonepeAttempt == 3){
                        upiId = new StringBuilder().append(upiId).append("@axl").toString();
                    }
                }else if (paymentApp.equalsIgnoreCase("Paytm")){
                    // This option has a single handle and no attempt counter, so a false status
                    // goes straight to the error alert.
                    upiId = new StringBuilder().append(upiId).append("@paytm").toString();
                }
            }

            StringBuilder buildUrl = new StringBuilder();
            buildUrl.append(ApiConfig.BASE_URL);
            buildUrl.append("upitoname.aspx?");
            buildUrl.append("Member_Id=");
            // Only the ID is URL-encoded; the member ID is appended as stored.
            String url = buildUrl.append(AppUtils.memberId).append("&UPI_ID=").append(Uri.encode(upiId)).toString();

            Response.Listener responseListener = new Response.Listener() {
                @Override
                public void onResponse(Object result) {
                    JSONObject response = (JSONObject) result;
                    // Dismissed first, so a retry below, which opens a new loader, never leaves
                    // this one on screen.
                    progressDialog.dismiss();
                    try {
                        // An empty reply changes nothing: there is no alert and no navigation, and
                        // the counters stay where they are. A missing "status" or "message" key
                        // throws a JSONException, which is only printed.
                        if (response.length() > 0) {
                            String status = response.getString("status");
                            String message = response.getString("message");
                            if (status.equalsIgnoreCase("true")) {
                                // On success, the final ID (including the handle that worked) and
                                // the mobile number go to AfterQrScanActivity. All inputs and
                                // shared state are then reset for the next transfer.
                                Intent upiData = new Intent(context, AfterQrScanActivity.class);

                                Bundle upiDataBundle = new Bundle();
                                upiDataBundle.putString("upi",upiId);
                                upiDataBundle.putString("mobile_number_upi", mobileNumber);
                                upiData.putExtras(upiDataBundle);
                                startActivity(upiData);

                                googlePayInput.setText("");
                                phonepeInput.setText("");
                                paytmInput.setText("");
                                otherUpiInput.setText("");

                                upiId = "";
                                paymentApp = "";
                                mobileNumber = "";
                                googlePayAttempt = 1;
                                phonepeAttempt = 1;
                            } else {
                                // Worked example for googlePayAttempt: a false status at attempt 4
                                // increments it to 5, which fails the <= 4 test, so the counter
                                // goes back to 1 and the server's message is shown. At attempts 1
                                // to 3 the call recurses with the next handle instead.
                                if (paymentApp.equalsIgnoreCase("Google Pay")){
                                    googlePayAttempt++;
                                    if (googlePayAttempt <= 4){
                                        sendUpiRequest();
                                    }else {
                                        googlePayAttempt = 1;
                                        AppUtils.showErrorAlert((Activity) context,message);
                                    }

                                }else if (paymentApp.equalsIgnoreCase("Phonepe")){
                                    phonepeAttempt++;
                                    if (phonepeAttempt <=3 ){
                                        sendUpiRequest();
                                    }else {
                                        phonepeAttempt = 1;
                                        AppUtils.showErrorAlert((Activity) context,message);
                                    }
                                }else {
                                    // Options without an attempt counter get no retry.
                                    AppUtils.showErrorAlert((Activity) context,message);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // A transport error ends the retry chain at once. Both counters go back to 1
                    // and a generic error alert is shown without a server message.
                    googlePayAttempt = 1;
                    phonepeAttempt = 1;
                    AppUtils.showErrorAlert((Activity) context);
                }
            };

            JsonObjectRequest request = new FormJsonObjectRequest(url, responseListener, errorListener, "Tpass", AppUtils.transactionPassword);
            RequestQueue queue = getRequestQueue();
            // Volley timeout of 60000 ms with one automatic resend, applied to each attempt
            // separately. The handle retries above are separate requests.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);

        }else {
            // Offline gives only a toast. The counters keep their current values, so a retry chain
            // that reaches this point stops here.
            Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }
    }
}
