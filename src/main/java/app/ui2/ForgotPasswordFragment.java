/*
 * Runs the first step of password recovery: the user types a phone number or gets it prefilled and
 * locked from the "Phone" argument. Submit sends it as a GET query to the Forgetpassword.aspx
 * endpoint under ApiConfig.BASE_URL through a lazily created Volley queue. The reply goes to
 * TransferStatusListener, which also receives the loader dialog, and errors go to
 * NoOpErrorListener9. showOtpDialog builds the full-screen second-step dialog, stores its views on
 * this fragment's public fields and attaches the OTP submit and close listeners. onDestroy stops
 * and drops the queue.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;

public class ForgotPasswordFragment extends Fragment {

    /**
     * stepTwoText and the OTP-related buttons are assigned only by showOtpDialog; until it runs
     * they are null.
     */
    public TextView stepOneText,stepTwoText;
    public Button submitButton,otpProcessButton,otpCancelButton;

    public TextInputLayout phoneInputLayout;
    public TextInputEditText phoneEditText;

    public Context context;
    public ImageCarousel sliderCarousel,otpSliderCarousel;

    /**
     * Holds the number as typed; it is encoded only where a query string is built. It stays
     * empty until submit is pressed.
     */
    public String phoneNumber = "";

    /**
     * Kept on the fragment, together with the OTP views, so the listeners built in showOtpDialog,
     * which receive the fragment, can reach them.
     */
    public AlertDialog otpDialog;
    public TextInputLayout otpInputLayout,passwordInputLayout;
    public TextInputEditText otpEditText,passwordEditText;

    public String otpCode = "";
    public String newPassword = "";
    public String confirmPassword = "";

    /**
     * Created on the first submit and reused by later ones; onDestroy stops it and sets it back to
     * null.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);


        //Find ID's
        phoneInputLayout=(TextInputLayout)view.findViewById(R.id.textInputLayout_3);
        phoneEditText=(TextInputEditText)view.findViewById(R.id.textInputEditText_3);
        stepOneText=(TextView)view.findViewById(R.id.txt_step_1_forgot_password);
        TextView textViewHeader=(TextView)view.findViewById(R.id.txt_header_3);
        TextView textViewDetails=(TextView)view.findViewById(R.id.txt_context_details_3);
        submitButton=(Button) view.findViewById(R.id.btn_forgot_pass_3);
        sliderCarousel=view.findViewById(R.id.imageSlider_retailer_forgot_password);
        // Html.fromHtml renders any markup held in the string resource instead of showing it as
        // text.
        stepOneText.setText(Html.fromHtml(getResources().getString(R.string.step_1_of_2)));

        //Implement Main Slider
        AppUtils.setupOfferCarousel(context,sliderCarousel,"outer");


        // A "Phone" argument fills the number and disables the field, so submit sends the supplied
        // value unchanged.
        if(getArguments() != null) {
            phoneEditText.setText(getArguments().getString("Phone"));
            phoneEditText.setTextColor(Color.parseColor("#546e7a"));
            phoneEditText.setEnabled(false);
            phoneEditText.setFocusable(false);
        }

        //Button Click Listener
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phoneNumber = phoneEditText.getText().toString();
                // Only an empty string is rejected; spaces or letters still go on to the request.
                if(phoneNumber.equals("")){
                    phoneInputLayout.setError("Invalid Phone Number");
                }//Show Error Message on invalid Entry
                else if(AppUtils.isNetworkAvailable((Activity) context)){
                    if(AppUtils.isNetworkAvailable((Activity) context)) {
                        // The indeterminate dialog is handed to TransferStatusListener; nothing in
                        // this handler dismisses it.
                        ProgressDialog progress = ProgressDialog.show(context, null, null, true);
                        progress.setContentView(R.layout.custom_loader);

                        //Load Custom Loader GIF Image
                        ImageView loaderImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progress.getWindow(), progress, R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), loaderImage);

                        // The number is percent-encoded in the query string, e.g. "98 76" becomes
                        // "98%2076" and "+91" becomes "%2B91".
                        StringBuilder urlBuilder = new StringBuilder();
                        // The base address, the page name and the fixed ClientIDs value are joined
                        // first, then the mobile number is added as the last parameter.
                        app.ui.helpers.AppUtils.appendFour(urlBuilder, ApiConfig.BASE_URL, "Forgetpassword.aspx?", "ClientIDs=", "179");
                        String forgotPasswordURL = urlBuilder.append("&mobileno=").append(Uri.encode(phoneNumber)).toString();
                        TransferStatusListener responseListener = new TransferStatusListener(ForgotPasswordFragment.this,progress);
                        NoOpErrorListener9 errorListener = new NoOpErrorListener9(ForgotPasswordFragment.this);
                        // A null body makes this a plain GET, and Volley parses the reply as a
                        // JSON array before the listener receives it.
                        Request jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, forgotPasswordURL, null, responseListener, errorListener);
                        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
                        // A 60000 ms timeout, one retry and a backoff multiplier of 1 give the
                        // retry 60000 + 60000 × 1 = 120000 ms, so an unanswered call can take
                        // about 180 seconds before the error listener runs.
                        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                                60000,
                                1,
                                1f));
                        requestQueue.add(jsonArrayRequest);
                    }else{
                        Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();

                    }
                }else{
                    Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();

                }
            }
        });
        return view;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Setting it to null after stop keeps the lazy check in the click handler from reusing a
        // stopped queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Static and given the fragment explicitly; the fragment must still be attached, since its
     * context and getResources are used.
     */
    public static void showOtpDialog(ForgotPasswordFragment forgotPasswordFragment) {

        // The full-screen light theme makes the dialog cover the whole screen instead of floating.
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(
                forgotPasswordFragment.context,
                android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        View view = LayoutInflater.from(forgotPasswordFragment.context).inflate(R.layout.otp_dialog_layout, null);



        // These assignments replace any views from an earlier call, so the fragment fields point
        // into the most recently built dialog.
        forgotPasswordFragment.stepTwoText=(TextView) view.findViewById(R.id.txt_step_2_otp_dialog);
        forgotPasswordFragment.otpInputLayout=(TextInputLayout)view.findViewById(R.id.textInputLayout_otp);
        forgotPasswordFragment.passwordInputLayout=(TextInputLayout)view.findViewById(R.id.inputLayout_password);
        forgotPasswordFragment.otpEditText=(TextInputEditText)view.findViewById(R.id.textInputEditText_otp);
        forgotPasswordFragment.passwordEditText=(TextInputEditText)view.findViewById(R.id.inputEditText_password);
        forgotPasswordFragment.otpProcessButton=(Button)view.findViewById(R.id.btn_otp_process);
        forgotPasswordFragment.otpCancelButton=(Button)view.findViewById(R.id.btn_otp_cancel);
        forgotPasswordFragment.otpSliderCarousel=view.findViewById(R.id.imageSlider_retailer_otp_dialog);

        forgotPasswordFragment.otpDialog=app.ui.helpers.AppUtils.createDialogWithView(alertDialogBuilderUserInput,view,false);
        forgotPasswordFragment.otpDialog.show();


        forgotPasswordFragment.stepTwoText.setText(Html.fromHtml(forgotPasswordFragment.getResources().getString(R.string.step_2_of_2)));

        //Implement Main Slider
        AppUtils.setupOfferCarousel(forgotPasswordFragment.context,forgotPasswordFragment.otpSliderCarousel,"outer");



        // Both listeners get the fragment itself, through which the views assigned above are
        // reachable at click time.
        forgotPasswordFragment.otpProcessButton.setOnClickListener(new ForgotPasswordOtpSubmitClickListener(forgotPasswordFragment));




        forgotPasswordFragment.otpCancelButton.setOnClickListener(new ForgotPasswordOtpCloseListener(forgotPasswordFragment));

    }
}
