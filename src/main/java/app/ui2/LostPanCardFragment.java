/*
 * Runs a multi-step server exchange that recovers a lost PAN card from a form holding the PAN
 * number, month and year of birth, Aadhaar number and a captcha. Each step is a Volley GET, and
 * its JSON reply chooses the next step. The steps run as loadCaptcha, then the proceed handler,
 * then either showOtpDialog or showPaytmNumberDialog, then showPaytmOtpDialog, verifyTransaction
 * and fetchPanStatus, and finally requestPanDownload and downloadPanFile. Tokens returned by one
 * step are kept in this fragment's string fields and in the static AppUtils.panSi, panSid and
 * panPaam, and later URLs send them back, so the steps only work in that order. resetForm clears
 * all of this state and starts again with a fresh captcha.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.maskedittext.MaskEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

/**
 * Handles the refresh and proceed buttons itself through onClick. Every other listener is an
 * anonymous class that reads and writes the public fields below, so those fields are the shared
 * state of the whole flow.
 */
public class LostPanCardFragment extends Fragment implements View.OnClickListener {

    public ImageView refreshButton,captchaImage;
    public Context context;
    /**
     * Created anew on each refresh click and set to repeat without end, so only the clearAnimation
     * calls in loadCaptcha's reply and error callbacks stop the spin.
     */
    public RotateAnimation refreshAnimation;
    public TextView titleText;
    public TextInputLayout panNumberLayout,monthOfBirthLayout,yearOfBirthLayout,captchaLayout;
    public TextInputEditText panNumberEdit,monthOfBirthEdit,yearOfBirthEdit,captchaEdit;
    public MaskEditText aadhaarEdit;
    public ProgressBar captchaProgress;
    public Button proceedButton;

    /**
     * Form values copied from the inputs on each proceed click. dobMonth may gain a leading zero
     * before it is sent, and requestPanDownload later rewrites panNumber in place.
     */
    public String panNumber="",dobMonth="",dobYear="",captcha="",aadhaarNumber="";

    /**
     * Holds the dialog built by showOtpDialog; the OTP verify reply dismisses it through this
     * field before opening the number dialog.
     */
    public AlertDialog captchaDialog;

    /**
     * otp and paytmOtp take the codes typed into the two OTP dialogs; paytmNumber takes the number
     * typed into the number dialog.
     */
    public String otp="",paytmNumber="",paytmOtp="";
    /**
     * fetchPanStatus dismisses both of these together, so both must have been created before that
     * step runs.
     */
    public AlertDialog paytmOtpDialog,paytmNumberDialog;

    /**
     * Server tokens carried from step to step. random4, userId and urn come from the proceed reply
     * and feed the number and OTP steps. checksumHash is URL-encoded in place each time a later
     * step uses it. paytmToken comes from the status 00 reply to the number submit.
     */
    public String random4="",userId="",urn="",orderId="",checksumHash="",paytmToken="";
    /**
     * Transaction values first stored by the proceed reply's status 01 branch and refreshed by
     * verifyTransaction when present. fetchPanStatus and requestPanDownload then send them, and
     * both rewrite some of them in place before building their URLs.
     */
    public String bankTxnId="",txnDate="",txnId="",ackNo="",uniqueRefNo="",sex="",dob="",random="",siCode="";

    /**
     * Fetched from the host activity each time downloadPanFile runs.
     */
    public DownloadManager downloadManager;
    /**
     * The id that DownloadManager.enqueue returned for the latest download; the completion
     * receiver compares each broadcast's id against it.
     */
    public long downloadId;
    /**
     * Shared by showPaytmOtpDialog, verifyTransaction and fetchPanStatus, which all dismiss this
     * same instance. The OTP verify click in showPaytmOtpDialog must therefore assign it before
     * either of the other two runs.
     */
    public ProgressDialog loadingDialog;
    /**
     * Spinner shown while DownloadManager fetches the file. The completion receiver dismisses it
     * on either of its branches.
     */
    public ProgressDialog downloadProgressDialog;
    /**
     * Created lazily by getRequestQueue and reused by every request in this fragment.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Builds the Volley queue on first use and returns the same queue after that. It reads
     * context, which is only set in onAttach, so it must not be called before the fragment is
     * attached.
     */
    private RequestQueue getRequestQueue()
    {
        if (sharedRequestQueue==null)
        {
            // The application context lets the queue outlive the host activity instead of holding
            // a reference to it.
            sharedRequestQueue=Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Keeps the host context for every later call. The request handlers cast it to Activity, and
     * onResume casts it to MainActivity, so the host must be of those types.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binds the form views, starts the first captcha load immediately and registers the download
     * receiver on the host activity. onDetach unregisters that same receiver.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView=inflater.inflate(R.layout.fragment_lost_nsdl_pan_card,container,false);
        titleText=rootView.findViewById(R.id.txt_title_e_pan_downloa);
        panNumberLayout=rootView.findViewById(R.id.til_pan_number_lostNSDLPanCard);
        monthOfBirthLayout=rootView.findViewById(R.id.til_month_of_birth_lostNSDLPanCard);
        yearOfBirthLayout=rootView.findViewById(R.id.til_year_of_birth_lostNSDLPanCard);
        captchaLayout=rootView.findViewById(R.id.til_captcha_lostNSDLPanCard);
        panNumberEdit=rootView.findViewById(R.id.edt_pan_number_lostNSDLPanCard);
        monthOfBirthEdit=rootView.findViewById(R.id.edt_month_of_birth_lostNSDLPanCard);
        yearOfBirthEdit=rootView.findViewById(R.id.edt_year_of_birth_lostNSDLPanCard);
        captchaEdit=rootView.findViewById(R.id.edt_captcha_lostNSDLPanCard);
        aadhaarEdit=rootView.findViewById(R.id.edt_aadahr_number_lostNSDLPanCard);
        captchaProgress=rootView.findViewById(R.id.progressBar_captcha_lostNSDLPanCard);
        captchaImage=rootView.findViewById(R.id.img_captcha_lostNSDLPanCard);
        refreshButton=rootView.findViewById(R.id.img_refresh_lostNSDLPanCard);
        proceedButton=rootView.findViewById(R.id.btn_proceed_lostNSDLPanCard);

        titleText.setTypeface(null,Typeface.BOLD);
        // The captcha reply also fills AppUtils.panSi and panPaam, which the proceed request
        // copies into its URL.
        loadCaptcha();
        proceedButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // The system sends ACTION_DOWNLOAD_COMPLETE for every finished download.
        // downloadCompleteReceiver tells them apart by comparing the broadcast's id with
        // downloadId.
        getActivity().registerReceiver(downloadCompleteReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Matches the registration in onCreateView.
        getActivity().unregisterReceiver(downloadCompleteReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only for the Retailer role, matched without regard to case.
        // That path casts the context to MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer"))
        {
            ((MainActivity)context).toolbarTitle.setText("Lost NSDL PAN Card");
        }
    }


    /**
     * Fetches a new captcha along with the si and paam session values in one GET. A value replaces
     * AppUtils.panSi or panPaam only when it is present and non-empty, so an empty field keeps the
     * previous session value. When the reply has a cap entry, the refresh spin stops and the image
     * at that URL loads into captchaImage. Without cap, the spin started by a refresh click keeps
     * running. When the device is offline, only a toast is shown and no request is sent.
     */
    public  void loadCaptcha()
    {
        if (AppUtils.isNetworkAvailable((Activity) context))
        {
            // An indeterminate loader with the custom animated layout. The success and error
            // callbacks each dismiss it as their first step.
            ProgressDialog progressDialog=ProgressDialog.show(context,null,null,true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView=progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

            //set parameters
            String url=ApiConfig.host("http://203.0.113.10/e_pan/fisrt.php?");

            //packaging and sending request
            Request jsonObjectRequest = new JsonObjectRequest
                    (0, url,null, new Response.Listener() {
                        @Override
                        public void onResponse(Object result) {
                            // The raw Response.Listener is used, so the result is cast back to the
                            // JSONObject that JsonObjectRequest delivers.
                            JSONObject response=(JSONObject) result;
                            progressDialog.dismiss();
                            try {
                                // An empty JSON object changes no state and shows nothing.
                                if (response.length()>0)
                                {
                                    if (response.has("si"))
                                    {
                                        if (!response.getString("si").equalsIgnoreCase(""))
                                        {
                                            AppUtils.panSi=response.getString("si");
                                        }
                                    }
                                    if (response.has("paam"))
                                    {
                                        if (!response.getString("paam").equalsIgnoreCase(""))
                                        {
                                            AppUtils.panPaam=response.getString("paam");
                                        }
                                    }
                                    if (response.has("cap"))
                                    {
                                        // The spin stops as soon as cap is present, even when its
                                        // value is empty and no image is then loaded.
                                        refreshButton.clearAnimation();
                                        if (!response.getString("cap").equalsIgnoreCase(""))
                                        {
                                            // The picture loads asynchronously, and the outcome is
                                            // handed to CaptchaLoadCallback together with this
                                            // fragment.
                                            Picasso.get().load(response.getString("cap")).into(captchaImage, new CaptchaLoadCallback(LostPanCardFragment.this));
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed field is only logged. The loader is already gone,
                                // and any values read before the failure stay stored.
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            // Stops the refresh spin, which would otherwise repeat without end
                            // after a failed load.
                            refreshButton.clearAnimation();
                            AppUtils.showErrorAlert((Activity) context);
                        }
                    });
            // The request above uses method 0, which is Volley's GET, and a null body, so nothing
            // is posted. Every request in this fragment uses this shared queue.
            RequestQueue requestQueue=getRequestQueue();
            // Sixty-second timeout with one retry. With a multiplier of 1.0, Volley grows the
            // timeout by its own size, so the retry waits 60000 + 60000 = 120000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0F));
            requestQueue.add(jsonObjectRequest);
        }
        else {
            // Offline: no request is made, so the stored session values and the captcha image stay
            // as they were.
            Toast.makeText(context.getApplicationContext(),context.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches on the clicked view's id. Only the refresh icon and the proceed button register
     * this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.img_refresh_lostNSDLPanCard:
                // Spins the refresh icon about its own centre (pivot 0.5, 0.5 relative to itself),
                // one full turn per 2000 ms, until loadCaptcha's reply or error clears it.
                refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                refreshAnimation.setInterpolator(new LinearInterpolator());
                refreshAnimation.setRepeatCount(Animation.INFINITE);
                refreshAnimation.setDuration(2000);
                refreshButton.startAnimation(refreshAnimation);
                // Sends a new captcha request. Any earlier request that is still running is not
                // cancelled, so its reply can also arrive and update the image.
                loadCaptcha();
                break;

            case R.id.btn_proceed_lostNSDLPanCard:
                //getting inputted strings
                panNumber=panNumberEdit.getText().toString().trim();
                // All values are trimmed, so input made only of spaces counts as empty in the
                // checks below.
                dobMonth=monthOfBirthEdit.getText().toString().trim();
                dobYear=yearOfBirthEdit.getText().toString().trim();
                // The Aadhaar value comes from the masked field's getRawText, and the length
                // checks below apply to that returned text.
                aadhaarNumber=aadhaarEdit.getRawText().trim();
                captcha=captchaEdit.getText().toString().trim();

                //validating them
                if (panNumber.equalsIgnoreCase(""))
                {
                    // The checks run in field order and stop at the first failure. That field
                    // shows its message and takes focus, and the other form layouts have their
                    // errors turned off.
                    panNumberLayout.setError("Enter PAN Card Number.");
                    monthOfBirthLayout.setErrorEnabled(false);
                    yearOfBirthLayout.setErrorEnabled(false);
                    captchaLayout.setErrorEnabled(false);
                    panNumberEdit.requestFocus();
                }
                else if (panNumber.length()<10)
                {
                    // Only a minimum length is checked. A nine-character entry such as ABCDE1234
                    // fails here, and any entry of ten or more characters passes.
                    panNumberLayout.setError("Enter 10-Digit PAN Card Number.");
                    monthOfBirthLayout.setErrorEnabled(false);
                    yearOfBirthLayout.setErrorEnabled(false);
                    captchaLayout.setErrorEnabled(false);
                    panNumberEdit.requestFocus();
                }
                else if (dobMonth.equalsIgnoreCase(""))
                {
                    // The month has only an emptiness check here. Its width is fixed later, just
                    // before sending.
                    monthOfBirthLayout.setError("Enter Month Of Birth");
                    panNumberLayout.setErrorEnabled(false);
                    yearOfBirthLayout.setErrorEnabled(false);
                    captchaLayout.setErrorEnabled(false);
                    monthOfBirthEdit.requestFocus();
                }
                else if (dobYear.equalsIgnoreCase(""))
                {
                    yearOfBirthLayout.setError("Enter Year Of Birth");
                    panNumberLayout.setErrorEnabled(false);
                    monthOfBirthLayout.setErrorEnabled(false);
                    captchaLayout.setErrorEnabled(false);
                    yearOfBirthEdit.requestFocus();
                }
                else if (dobYear.length()<4)
                {
                    // A three-digit year such as 199 fails. 1990 passes, and so does any longer
                    // entry.
                    yearOfBirthLayout.setError("Enter 4-Digit Year Of Birth");
                    panNumberLayout.setErrorEnabled(false);
                    monthOfBirthLayout.setErrorEnabled(false);
                    captchaLayout.setErrorEnabled(false);
                    yearOfBirthEdit.requestFocus();
                }
                else if (aadhaarNumber.equalsIgnoreCase(""))
                {
                    // The masked field has no TextInputLayout, so the error goes on the view
                    // itself.
                    aadhaarEdit.setError("Enter Aadhar Number");
                    panNumberLayout.setErrorEnabled(false);
                    monthOfBirthLayout.setErrorEnabled(false);
                    captchaLayout.setErrorEnabled(false);
                    aadhaarEdit.requestFocus();
                }
                else if (aadhaarNumber.length()<12)
                {
                    // Eleven raw characters fail, and twelve or more pass.
                    aadhaarEdit.setError("Enter 12-Digit Aadhar Number");
                    panNumberLayout.setErrorEnabled(false);
                    monthOfBirthLayout.setErrorEnabled(false);
                    captchaLayout.setErrorEnabled(false);
                    aadhaarEdit.requestFocus();
                }
                else if (captcha.equalsIgnoreCase(""))
                {
                    // The captcha is only checked for emptiness. The server decides whether it
                    // matches the image.
                    captchaLayout.setError("Enter Captcha");
                    panNumberLayout.setErrorEnabled(false);
                    monthOfBirthLayout.setErrorEnabled(false);
                    yearOfBirthLayout.setErrorEnabled(false);
                    captchaEdit.requestFocus();
                }
                else {
                    // Every check passed, so all layout errors are cleared before sending.
                    panNumberLayout.setErrorEnabled(false);
                    monthOfBirthLayout.setErrorEnabled(false);
                    yearOfBirthLayout.setErrorEnabled(false);
                    captchaLayout.setErrorEnabled(false);

                    if (AppUtils.isNetworkAvailable((Activity) context))
                    {
                        if(AppUtils.isNetworkAvailable((Activity) context))
                        {
                            // A local loader, dismissed by this request's own reply or error
                            // callback.
                            ProgressDialog progressDialog=ProgressDialog.show(context,null,null,true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView imageView=progressDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

                            // Pads a one-character month to two, so 5 becomes 05, while 12 is sent
                            // unchanged. In the URL below, user inputs go through Uri.encode, but
                            // AppUtils.panSi and panPaam are appended as they are stored.
                            if(dobMonth.length()<2)
                            {
                                dobMonth="0"+dobMonth;
                            }
                            //set parameters
                            String url=ApiConfig.host("http://203.0.113.10/e_pan/second.php?si=")+AppUtils.panSi+"&paam="+ AppUtils.panPaam+
                                    "&captcha="+Uri.encode(captcha)+"&pan="+Uri.encode(panNumber)+"&aadhaar="+Uri.encode(aadhaarNumber)+"&DobMonth="+Uri.encode(dobMonth)+"&DobYear="+Uri.encode(dobYear);
                            //packaging and sending request
                            Request jsonObjectRequest = new JsonObjectRequest
                                    (0, url,null, new Response.Listener() {
                                        @Override
                                        public void onResponse(Object result) {
                                            // The loader is dismissed before parsing, so every
                                            // branch below runs with it already closed.
                                            JSONObject response=(JSONObject) result;
                                            progressDialog.dismiss();
                                            try {
                                                if (response.length()>0)
                                                {
                                                    // Dispatch order: errorMessage takes precedence over
                                                    // status. Then status error shows erndesc, 00 shows
                                                    // body, and 01 leads to showOtpDialog. Any other
                                                    // status value leads to showPaytmNumberDialog, and a
                                                    // reply with neither key shows the generic alert.
                                                    if (response.has("errorMessage"))
                                                    {
                                                        if (!response.getString("errorMessage").equalsIgnoreCase(""))
                                                        {
                                                            // An errorMessage that is present but empty shows
                                                            // nothing at all.
                                                            AppUtils.showErrorAlert((Activity) context,response.getString("errorMessage"));
                                                        }
                                                    }
                                                    else if (response.has("status"))
                                                    {
                                                        if (response.getString("status").equalsIgnoreCase("error"))
                                                        {
                                                            if (response.has("ernst"))
                                                            {
                                                                // Both branches show erndesc the same way. If
                                                                // erndesc is absent, getString throws and the catch
                                                                // below shows the generic alert.
                                                                if (response.getString("ernst").equalsIgnoreCase("Relogin"))
                                                                {
                                                                    AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                                }
                                                                else {
                                                                    AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                                }
                                                            }
                                                            else if (response.has("erndesc"))
                                                            {
                                                                AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                            }
                                                        }
                                                        else if (response.getString("status").equalsIgnoreCase("00"))
                                                        {
                                                            // Under 00, a non-empty body is shown in the alert
                                                            // and the flow stops there.
                                                            if (response.has("body"))
                                                            {
                                                                if (!response.getString("body").equalsIgnoreCase(""))
                                                                {
                                                                    AppUtils.showErrorAlert((Activity) context,response.getString("body"));
                                                                }
                                                            }
                                                        }
                                                        else if (response.getString("status").equalsIgnoreCase("01"))
                                                        {
                                                            // All thirteen keys must be present and non-empty. A
                                                            // single missing or empty value shows the generic
                                                            // alert and stores nothing, so a partial set is
                                                            // never kept.
                                                            if (response.has("msg") && response.has("random4")
                                                                    && response.has("sid") && response.has("sitcode")
                                                                    && response.has("TXNID") && response.has("orderId")
                                                                    && response.has("BANKTXNID") && response.has("TXNDATE")
                                                                    && response.has("AckNo") && response.has("unique_ref_no")
                                                                    && response.has("sex") && response.has("dob")
                                                                    && response.has("random"))
                                                            {
                                                                if (!response.getString("msg").equalsIgnoreCase("") && !response.getString("random4").equalsIgnoreCase("")
                                                                        && !response.getString("sid").equalsIgnoreCase("") && !response.getString("sitcode").equalsIgnoreCase("")
                                                                        && !response.getString("TXNID").equalsIgnoreCase("") && !response.getString("orderId").equalsIgnoreCase("")
                                                                        && !response.getString("BANKTXNID").equalsIgnoreCase("") && !response.getString("TXNDATE").equalsIgnoreCase("")
                                                                        && !response.getString("AckNo").equalsIgnoreCase("") && !response.getString("unique_ref_no").equalsIgnoreCase("")
                                                                        && !response.getString("sex").equalsIgnoreCase("") && !response.getString("dob").equalsIgnoreCase("") && !response.getString("random").equalsIgnoreCase(""))
                                                                {
                                                                    // otp is reset before the OTP dialog opens. sid goes
                                                                    // to the shared AppUtils.panSid and the rest to this
                                                                    // fragment's fields, for verifyTransaction,
                                                                    // fetchPanStatus and requestPanDownload to send
                                                                    // later.
                                                                    otp="";
                                                                    random4=response.getString("random4");
                                                                    AppUtils.panSid=response.getString("sid");
                                                                    siCode=response.getString("sitcode");
                                                                    txnId=response.getString("TXNID");
                                                                    orderId=response.getString("orderId");
                                                                    bankTxnId=response.getString("BANKTXNID");
                                                                    txnDate=response.getString("TXNDATE");
                                                                    ackNo=response.getString("AckNo");
                                                                    uniqueRefNo=response.getString("unique_ref_no");
                                                                    sex=response.getString("sex");
                                                                    dob=response.getString("dob");
                                                                    random=response.getString("random");
                                                                    // The server's msg becomes the prompt text in the
                                                                    // OTP dialog.
                                                                    showOtpDialog(response.getString("msg"));
                                                                }
                                                                else {
                                                                    AppUtils.showErrorAlert((Activity) context);
                                                                }
                                                            }
                                                            else {
                                                                AppUtils.showErrorAlert((Activity) context);
                                                            }
                                                        }
                                                        else {
                                                            // Any status other than error, 00 and 01 must carry
                                                            // random4, userID and urn. These feed the URLs built
                                                            // by showPaytmNumberDialog and by the OTP verify
                                                            // step.
                                                            if (response.has("random4") && response.has("userID")
                                                                    && response.has("urn"))
                                                            {
                                                                if (!response.getString("random4").equalsIgnoreCase("") && !response.getString("userID").equalsIgnoreCase("") && !response.getString("urn").equalsIgnoreCase(""))
                                                                {
                                                                    random4=response.getString("random4");
                                                                    userId=response.getString("userID");
                                                                    urn=response.getString("urn");
                                                                    // The number dialog opens straight away, skipping
                                                                    // the first OTP dialog on this path.
                                                                    showPaytmNumberDialog();
                                                                }
                                                                else {
                                                                    AppUtils.showErrorAlert((Activity) context);
                                                                }
                                                            }
                                                            else {
                                                                AppUtils.showErrorAlert((Activity) context);
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        AppUtils.showErrorAlert((Activity) context);
                                                    }
                                                }
                                                else {
                                                    AppUtils.showErrorAlert((Activity) context);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                // A malformed reply here also shows the generic
                                                // alert, whereas loadCaptcha only logs it.
                                                AppUtils.showErrorAlert((Activity) context);
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            // A network failure or timeout, including after the
                                            // one retry, closes the loader and shows the generic
                                            // alert. The form keeps what was typed.
                                            progressDialog.dismiss();
                                            AppUtils.showErrorAlert((Activity) context);
                                        }
                                    });
                            RequestQueue requestQueue=getRequestQueue();
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0F));
                            requestQueue.add(jsonObjectRequest);
                        }
                        else {
                            Toast.makeText(context.getApplicationContext(),context.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, holding the server's message and an OTP field. The
     * verify button sends the code along with si, random4, userId, urn and paam. A successful
     * reply replaces AppUtils.panSid, AppUtils.panSi and siCode, then moves on to
     * showPaytmNumberDialog. Callers are the proceed reply's status 01 branch and the number
     * submit's fallback branch, and each call stores a new dialog in captchaDialog.
     */
    public void showOtpDialog(String message)
    {
        LayoutInflater inflater=LayoutInflater.from(context);
        View dialogView=inflater.inflate(R.layout.dialog_otp_nsdlpancard_layout,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);

        ImageView closeImage=dialogView.findViewById(R.id.img_close_NSDL_dialog);
        TextView titleText=dialogView.findViewById(R.id.txt_title_verify_NSDL_dialog);
        TextView otpMessage=dialogView.findViewById(R.id.txt_msg_otp_verify_NSDL_dialog);
        TextInputLayout otpLayout=dialogView.findViewById(R.id.til_otp_NSDL_dialog);
        TextInputEditText otpEdit=dialogView.findViewById(R.id.edt_otp_NSDL_dialog);
        Button verifyButton=dialogView.findViewById(R.id.btn_verify_NSDL_dialog);

        builder.setCancelable(false);
        // Stored in the field so the verify reply can dismiss this exact dialog.
        captchaDialog=builder.create();
        captchaDialog.show();

        // The message is set after show(), which is fine because the view was inflated into the
        // builder before create().
        otpMessage.setText(message);
        titleText.setTypeface(null,Typeface.BOLD);
        otpMessage.setTypeface(null,Typeface.BOLD);

        // Closing only dismisses the dialog. The stored tokens stay, so the user can proceed again
        // from the form.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaDialog.dismiss();
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh from the input on every click, so a retry after an error sends the
                // newly typed code.
                otp=otpEdit.getText().toString().trim();
                if (otp.equalsIgnoreCase(""))
                {
                    otpLayout.setError("Enter OTP");
                    otpEdit.requestFocus();
                }
                else {
                    // The dialog stays open while the request runs, so a failed attempt can be
                    // retried from the same dialog.
                    otpLayout.setErrorEnabled(false);


                    if (AppUtils.isNetworkAvailable((Activity) context))
                    {
                        if(AppUtils.isNetworkAvailable((Activity) context))
                        {
                            ProgressDialog progressDialog=ProgressDialog.show(context,null,null,true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView imageView=progressDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

                            //set parameters
                            String url=ApiConfig.host("http://203.0.113.10/e_pan/third.php?si=")+AppUtils.panSi+"&random="+random4+"&id="+userId+
                                    "&urn="+urn+"&paam="+AppUtils.panPaam+"&otp="+Uri.encode(otp);
                            //packaging and sending request
                            Request jsonObjectRequest = new JsonObjectRequest
                                    (0, url,null, new Response.Listener() {
                                        @Override
                                        public void onResponse(Object result) {
                                            // The loader is dismissed first, so each branch below
                                            // runs with only the OTP dialog still on screen.
                                            JSONObject response=(JSONObject) result;
                                            progressDialog.dismiss();
                                            try {
                                                if (response.length()>0)
                                                {
                                                    // Same error precedence as the proceed reply:
                                                    // errorMessage first, then status error with
                                                    // erndesc.
                                                    if (response.has("errorMessage"))
                                                    {
                                                        if (!response.getString("errorMessage").equalsIgnoreCase(""))
                                                        {
                                                            AppUtils.showErrorAlert((Activity) context,response.getString("errorMessage"));
                                                        }
                                                    }
                                                    else if (response.has("status"))
                                                    {
                                                        if (response.getString("status").equalsIgnoreCase("error"))
                                                        {
                                                            if (response.has("ernst"))
                                                            {
                                                                if (response.getString("ernst").equalsIgnoreCase("Relogin"))
                                                                {
                                                                    AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                                }
                                                                else {
                                                                    AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                                }
                                                            }
                                                            else if (response.has("erndesc"))
                                                            {
                                                                AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                            }
                                                        }
                                                        else
                                                        {
                                                            // Any status other than error counts as success when
                                                            // sid, si, sitcode and examtime are all present.
                                                            // examtime is required but not stored. These values
                                                            // are copied even when empty, whereas the guarded
                                                            // copies elsewhere skip empty values.
                                                            if (response.has("sid") && response.has("si") &&
                                                                    response.has("sitcode") && response.has("examtime"))
                                                            {
                                                                AppUtils.panSid=response.getString("sid");
                                                                AppUtils.panSi=response.getString("si");
                                                                siCode=response.getString("sitcode");
                                                                // The OTP dialog closes only on this success path.
                                                                // On every error it stays open for another attempt.
                                                                captchaDialog.dismiss();
                                                                showPaytmNumberDialog();
                                                            }
                                                            else {
                                                                // Missing keys show the generic alert and leave the
                                                                // dialog open.
                                                                AppUtils.showErrorAlert((Activity) context);
                                                            }
                                                        }
                                                    }
                                                    else {
                                                        AppUtils.showErrorAlert((Activity) context);
                                                    }
                                                }
                                                else {
                                                    AppUtils.showErrorAlert((Activity) context);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                AppUtils.showErrorAlert((Activity) context);
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            progressDialog.dismiss();
                                            AppUtils.showErrorAlert((Activity) context);
                                        }
                                    });
                            RequestQueue requestQueue=getRequestQueue();
                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0F));
                            requestQueue.add(jsonObjectRequest);
                        }
                        else {
                            Toast.makeText(context.getApplicationContext(),context.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }


    /**
     * Opens the number dialog and sends a background request to the Fourth endpoint with no
     * loader. If that reply has a non-empty msg, it replaces AppUtils.panPaam. On errorMessage the
     * dialog closes with an alert, and a network error shows nothing. The submit button then
     * validates the typed number and sends it with random4, orderId, urn and checksumHash. The
     * reply's status then chooses showPaytmOtpDialog, showOtpDialog or an alert.
     */
    public void showPaytmNumberDialog()
    {
        LayoutInflater inflater=LayoutInflater.from(context);
        View dialogView=inflater.inflate(R.layout.dialog_paytm_number_nsdlpancard_layout,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);

        ImageView closeImage=dialogView.findViewById(R.id.img_close_paytmMobileNumber_dialog);
        TextView titleText=dialogView.findViewById(R.id.txt_title_paytmMobileNumber_dialog);
        TextInputLayout paytmNumberLayout=dialogView.findViewById(R.id.til_mobile_number_paytmMobileNumber_dialog);
        TextInputEditText paytmNumberEdit=dialogView.findViewById(R.id.edt_mobile_number_paytmMobileNumber_dialog);
        Button submitButton=dialogView.findViewById(R.id.btn_submit_paytmMobileNumber_dialog);

        builder.setCancelable(false);
        // Kept in a field so fetchPanStatus can close it at the very end of the flow.
        paytmNumberDialog=builder.create();
        paytmNumberDialog.show();

        // This request runs while the dialog is already on screen, so the user can press submit
        // before its reply arrives.
        if (AppUtils.isNetworkAvailable((Activity) context))
        {
            //set parameters
            String url=ApiConfig.host("http://203.0.113.10/e_pan/Fourth.php?si=")+ AppUtils.panSi+"&random3="+random4+"&id="+userId+"&urn="+urn+"&paam="+AppUtils.panPaam;

            //packaging and sending request
            Request jsonObjectRequest = new JsonObjectRequest
                    (0, url, null, new Response.Listener() {
                        @Override
                        public void onResponse(Object result){
                            JSONObject response=(JSONObject) result;
                            try {
                                // This reply only updates AppUtils.panPaam or closes the dialog;
                                // it never opens another step.
                                if (response.length()>0)
                                {
                                    if (response.has("errorMessage"))
                                    {
                                        if (!response.getString("errorMessage").equalsIgnoreCase(""))
                                        {
                                            AppUtils.showErrorAlert((Activity) context,response.getString("errorMessage"));
                                            // The alert comes first, then the dialog closes,
                                            // ending this path. The user returns to the form.
                                            paytmNumberDialog.dismiss();
                                        }
                                    }
                                    else {
                                        if (response.has("paymobile") && response.has("msg"))
                                        {
                                            if (!response.getString("paymobile").equalsIgnoreCase("") && !response.getString("msg").equalsIgnoreCase(""))
                                            {
                                                // Stored only when both paymobile and msg are
                                                // non-empty. paymobile itself is checked but not
                                                // kept.
                                                AppUtils.panPaam=response.getString("msg");
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        // A failed request leaves the dialog open and shows nothing.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });
            RequestQueue requestQueue=getRequestQueue();
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0F));
            requestQueue.add(jsonObjectRequest);
        }
        else {
            Toast.makeText(context.getApplicationContext(),context.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }

        titleText.setTypeface(null,Typeface.BOLD);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing keeps every stored token, so proceeding again from the form builds a new
                // dialog.
                paytmNumberDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytmNumber=paytmNumberEdit.getText().toString().trim();
                // The number is validated before any network check. An empty value and one shorter
                // than ten characters get separate messages.
                if (paytmNumber.equalsIgnoreCase(""))
                {
                    paytmNumberLayout.setError("Enter Paytm Mobile Number");
                    paytmNumberEdit.requestFocus();
                }
                else if (paytmNumber.length()<10)
                {
                    // A nine-digit entry such as 987654321 fails, and ten or more characters pass.
                    paytmNumberLayout.setError("Enter 10-Digit Paytm Mobile Number");
                    paytmNumberEdit.requestFocus();
                }
                else {
                    paytmNumberLayout.setErrorEnabled(false);
                    if (AppUtils.isNetworkAvailable((Activity) context))
                    {
                        if(AppUtils.isNetworkAvailable((Activity) context))
                        {
                            // Local loader, closed by this request's reply, its error callback or
                            // the encoding failure below.
                            ProgressDialog progressDialog=ProgressDialog.show(context,null,null,true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView imageView=progressDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

                            //set parameters
                            try {
                                // The field itself is overwritten with its URL-encoded form, so
                                // later steps read the encoded text.
                                checksumHash=URLEncoder.encode(checksumHash,"utf-8");
                                // paytmNumber and the stored tokens are appended without encoding;
                                // only checksumHash was encoded just above.
                                String url=ApiConfig.host("http://203.0.113.10/e_pan/six.php?si=")+ AppUtils.panSi+"&random4="+random4+"&order_id="+
                                        orderId+"&urn="+urn+"&checksumhash="+checksumHash+"&paytm_number="+paytmNumber;

                                //packaging and sending request
                                Request jsonObjectRequest = new JsonObjectRequest
                                        (0, url, null, new Response.Listener() {
                                            @Override
                                            public void onResponse(Object result){
                                                JSONObject response=(JSONObject) result;
                                                progressDialog.dismiss();
                                                try {
                                                    if (response.length()>0)
                                                    {
                                                        // The errorMessage text is stored in
                                                        // AppUtils.panPaam, and only the generic alert is
                                                        // shown, not the message itself.
                                                        if (response.has("errorMessage"))
                                                        {
                                                            if (!response.getString("errorMessage").equalsIgnoreCase(""))
                                                            {
                                                                AppUtils.panPaam=response.getString("errorMessage");
                                                                AppUtils.showErrorAlert((Activity) context);
                                                            }
                                                        }
                                                        else if (response.has("status"))
                                                        {
                                                            if (response.getString("status").equalsIgnoreCase("error"))
                                                            {
                                                                if (response.has("ernst"))
                                                                {
                                                                    if (response.getString("ernst").equalsIgnoreCase("Relogin"))
                                                                    {
                                                                        AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                                    }
                                                                    else {
                                                                        AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                                    }
                                                                }
                                                                else if (response.has("erndesc"))
                                                                {
                                                                    // With erndesc but no ernst, this step shows the
                                                                    // generic alert rather than the erndesc text.
                                                                    AppUtils.showErrorAlert((Activity) context);
                                                                }
                                                            }
                                                            else if (response.getString("status").equalsIgnoreCase("00"))
                                                            {
                                                                // Status 00 needs both paytmToken and msg. The token
                                                                // is kept for the URL built by showPaytmOtpDialog.
                                                                // If either key is absent, nothing is shown.
                                                                if (response.has("paytmToken") && response.has("msg"))
                                                                {
                                                                    if (!response.getString("paytmToken").equalsIgnoreCase("") && !response.getString("msg").equalsIgnoreCase(""))
                                                                    {
                                                                        paytmToken=response.getString("paytmToken");
                                                                        AppUtils.panPaam=response.getString("msg");
                                                                        // Each 00 or 01 reply opens a new OTP dialog and
                                                                        // stores it in paytmOtpDialog.
                                                                        showPaytmOtpDialog();
                                                                    }
                                                                    else {
                                                                        AppUtils.showErrorAlert((Activity) context);

                                                                    }
                                                                }
                                                            }
                                                            else if (response.getString("status").equalsIgnoreCase("01"))
                                                            {
                                                                // Under 01 no token is read, so the second OTP
                                                                // dialog uses whatever paytmToken an earlier 00
                                                                // reply stored, or an empty string.
                                                                if (response.has("msg"))
                                                                {
                                                                    if (!response.getString("msg").equalsIgnoreCase(""))
                                                                    {
                                                                        AppUtils.panPaam=response.getString("msg");
                                                                        showPaytmOtpDialog();
                                                                    }
                                                                    else {
                                                                        AppUtils.showErrorAlert((Activity) context);
                                                                    }
                                                                }
                                                            }
                                                            else if (response.getString("status").equalsIgnoreCase("02"))
                                                            {
                                                                // Status 02 only stores msg, with no dialog or
                                                                // message. If msg is absent, getString throws and
                                                                // the catch shows the generic alert.
                                                                AppUtils.panPaam=response.getString("msg");
                                                            }
                                                            else if (response.getString("status").equalsIgnoreCase("03"))
                                                            {
                                                                AppUtils.showErrorAlert((Activity) context);
                                                            }
                                                            else {
                                                                // Any other status reopens the first OTP dialog when
                                                                // commethod and mobileno are both non-empty, using
                                                                // msg as its prompt. If msg is absent, the catch
                                                                // below shows the alert.
                                                                if (response.has("commethod") && response.has("mobileno"))
                                                                {
                                                                    if (!response.getString("commethod").equalsIgnoreCase("") && !response.getString("mobileno").equalsIgnoreCase(""))
                                                                    {
                                                                        showOtpDialog(response.getString("msg"));
                                                                    }
                                                                    else {
                                                                        AppUtils.showErrorAlert((Activity) context);
                                                                    }
                                                                }
                                                                else {
                                                                    AppUtils.showErrorAlert((Activity) context);
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            AppUtils.showErrorAlert((Activity) context);
                                                        }
                                                    }
                                                    else {
                                                        AppUtils.showErrorAlert((Activity) context);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    AppUtils.showErrorAlert((Activity) context);
                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error){
                                                progressDialog.dismiss();
                                                AppUtils.showErrorAlert((Activity) context);
                                            }
                                        });
                                RequestQueue requestQueue=getRequestQueue();
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0F));
                                requestQueue.add(jsonObjectRequest);
                            } catch (UnsupportedEncodingException e) {
                                // UTF-8 is a charset every Java platform must support, so this
                                // path should not be reached. It only logs and closes the loader.
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                        else {
                            Toast.makeText(context.getApplicationContext(),context.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Shows the second OTP dialog and sends the typed code with random4, orderId, paytmToken and
     * checksumHash. Status 03 closes the dialog and continues to verifyTransaction, 02 stores msg,
     * and 01 clears paytmToken and panPaam and shows msg. Any other status, or a reply with msg
     * but no status, shows msg as the field's error so the user can retry. Unlike the other steps,
     * its failures show the alert5_message toast rather than an alert dialog.
     */
    public void showPaytmOtpDialog()
    {
        LayoutInflater inflater=LayoutInflater.from(context);
        View dialogView=inflater.inflate(R.layout.dialog_otp_paytmnumber_nsdlpancard_layout,null);
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);

        ImageView closeImage=dialogView.findViewById(R.id.img_close_otpverify_paytmnumberNSDL_dialog);
        TextView titleText=dialogView.findViewById(R.id.txt_title_otpverify_paytmnumberNSDL_dialog);
        TextView otpMessage=dialogView.findViewById(R.id.txt_msg_otpverify_paytmnumberNSDL_dialog);
        TextInputLayout otpLayout=dialogView.findViewById(R.id.til_otp_otpverify_paytmnumberNSDL_dialog);
        TextInputEditText otpEdit=dialogView.findViewById(R.id.edt_otp_otpverify_paytmnumberNSDL_dialog);
        Button verifyButton=dialogView.findViewById(R.id.btn_verify_otpverify_paytmnumberNSDL_dialog);

        builder.setCancelable(false);
        // Kept in a field so status 03 and fetchPanStatus can both close it.
        paytmOtpDialog=builder.create();
        paytmOtpDialog.show();

        // A fixed prompt; this dialog takes no server message.
        otpMessage.setText("Send OTP Your Paytm Number");
        titleText.setTypeface(null,Typeface.BOLD);
        otpMessage.setTypeface(null,Typeface.BOLD);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytmOtpDialog.dismiss();
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read on every click, so each retry sends what is currently typed.
                paytmOtp=otpEdit.getText().toString().trim();
                if (paytmOtp.equalsIgnoreCase(""))
                {
                    otpLayout.setError("Enter OTP");
                    otpEdit.requestFocus();
                }
                else {
                    otpLayout.setErrorEnabled(false);

                    if (AppUtils.isNetworkAvailable((Activity) context))
                    {
                        if(AppUtils.isNetworkAvailable((Activity) context))
                        {
                            // Assigned to the field rather than a local because verifyTransaction
                            // and fetchPanStatus dismiss this same dialog later.
                            loadingDialog=ProgressDialog.show(context,null,null,true);
                            loadingDialog.setContentView(R.layout.custom_loader);
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView imageView=loadingDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

                            try {
                                // checksumHash is encoded in place again. Each step that reaches
                                // this line encodes the value the field already holds.
                                checksumHash=URLEncoder.encode(checksumHash,"utf-8");
                                // Only the typed OTP goes through Uri.encode; the tokens are
                                // appended as stored.
                                String url=ApiConfig.host("http://203.0.113.10/e_pan/seventh.php?si=")+AppUtils.panSi+"&random4="+random4+"&order_id="+orderId+
                                        "&token="+paytmToken+"&checksumhash="+checksumHash+"&otp="+Uri.encode(paytmOtp);
                                //packaging and sending request
                                Request jsonObjectRequest = new JsonObjectRequest
                                        (0, url,null, new Response.Listener() {
                                            @Override
                                            public void onResponse(Object result) {
                                                JSONObject response=(JSONObject) result;
                                                // The loader closes here, before verifyTransaction
                                                // runs. The later dismiss calls on this field then
                                                // act on a dialog that is no longer showing, which
                                                // Android treats as doing nothing.
                                                loadingDialog.dismiss();
                                                try {
                                                    if (response.length()>0)
                                                    {
                                                        if (response.has("errorMessage"))
                                                        {
                                                            if (!response.getString("errorMessage").equalsIgnoreCase(""))
                                                            {
                                                                // The message is kept in AppUtils.panPaam and shown
                                                                // as a short toast; the OTP dialog stays open.
                                                                AppUtils.panPaam=response.getString("errorMessage");
                                                                Toast.makeText(context.getApplicationContext(),response.getString("errorMessage"),Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                        else if (response.has("msg"))
                                                        {
                                                            // msg must be present for any status handling.
                                                            // Without msg, the generic toast below is shown.
                                                            if (response.has("status"))
                                                            {
                                                                if (response.getString("status").equalsIgnoreCase("error"))
                                                                {
                                                                    if (response.has("ernst"))
                                                                    {
                                                                        if (response.getString("ernst").equalsIgnoreCase("Relogin"))
                                                                        {
                                                                            AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                                        }
                                                                        else {
                                                                            AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                                        }
                                                                    }
                                                                    else if (response.has("erndesc"))
                                                                    {
                                                                        AppUtils.showErrorAlert((Activity) context,response.getString("erndesc"));
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    if (response.getString("status").equalsIgnoreCase("03"))
                                                                    {
                                                                        // Closes only this OTP dialog. The number dialog
                                                                        // stays open until fetchPanStatus closes both.
                                                                        paytmOtpDialog.dismiss();
                                                                        AppUtils.panPaam=response.getString("msg");
                                                                        Toast.makeText(context.getApplicationContext(),context.getString(R.string.alert4_message),Toast.LENGTH_SHORT).show();
                                                                        // Continues straight into payment verification
                                                                        // without a new loader of its own.
                                                                        verifyTransaction();
                                                                    }
                                                                    else {
                                                                        if (response.getString("status").equalsIgnoreCase("02"))
                                                                        {
                                                                            // Status 02 only updates panPaam; the dialog stays
                                                                            // open with no message.
                                                                            AppUtils.panPaam=response.getString("msg");
                                                                        }
                                                                        else {
                                                                            if (response.getString("status").equalsIgnoreCase("01"))
                                                                            {
                                                                                // Status 01 wipes the token and panPaam, so
                                                                                // verifying again needs a new 00 reply from the
                                                                                // number dialog's submit before a token is
                                                                                // available.
                                                                                paytmToken="";
                                                                                AppUtils.panPaam="";
                                                                                AppUtils.showErrorAlert((Activity) context,response.getString("msg"));
                                                                            }
                                                                            else
                                                                            {
                                                                                // Any unrecognised status puts the server's text on
                                                                                // the OTP field so the user can correct the code.
                                                                                otpLayout.setError(response.getString("msg"));
                                                                                otpEdit.requestFocus();
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            else {
                                                                otpLayout.setError(response.getString("msg"));
                                                                otpEdit.requestFocus();
                                                            }
                                                        }
                                                        else {
                                                            // A reply with neither errorMessage nor msg shows
                                                            // the generic toast and leaves the dialog open.
                                                            Toast.makeText(context.getApplicationContext(),context.getString(R.string.alert5_message),Toast.LENGTH_SHORT).show();

                                                        }
                                                    }
                                                    else {
                                                        Toast.makeText(context.getApplicationContext(),context.getString(R.string.alert5_message),Toast.LENGTH_SHORT).show();

                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(context.getApplicationContext(),context.getString(R.string.alert5_message),Toast.LENGTH_SHORT).show();

                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                // A network failure closes the loader and shows a
                                                // toast, leaving the OTP dialog open for another
                                                // try.
                                                loadingDialog.dismiss();
                                                Toast.makeText(context.getApplicationContext(),context.getString(R.string.alert5_message),Toast.LENGTH_SHORT).show();

                                            }
                                        });
                                RequestQueue requestQueue=getRequestQueue();
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0F));
                                requestQueue.add(jsonObjectRequest);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                loadingDialog.dismiss();
                            }
                        }
                        else {
                            Toast.makeText(context.getApplicationContext(),context.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(context.getApplicationContext(),getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Confirms the payment by sending the stored TXNID, order id, BANKTXNID, TXNDATE and
     * checksumHash. A reply counts as success only when it has a non-empty unique_ref_no. Each
     * other returned field then replaces its stored value only when present and non-empty, and
     * fetchPanStatus is called. The only caller is showPaytmOtpDialog's status 03 branch, and the
     * error paths here dismiss the loadingDialog set there.
     */
    public void verifyTransaction()
    {
        if (AppUtils.isNetworkAvailable((Activity) context))
        {
            try {
                // Encodes the field in place once more before it is appended.
                checksumHash=URLEncoder.encode(checksumHash,"utf-8");
                // txnDate is encoded into a local, so the field keeps its raw value here.
                // fetchPanStatus later encodes the field itself.
                String encodedTxnDate=URLEncoder.encode(txnDate,"utf-8");
                String url=ApiConfig.host("http://203.0.113.10/e_pan/eight.php?si=")+AppUtils.panSi+"&random4="+random4+
                        "&TXNID="+txnId+"&order_id="+orderId+"&BANKTXNID="+bankTxnId+
                        "&TXNDATE="+encodedTxnDate+"&CHECKSUMHASH="+checksumHash;
                //packaging and sending request
                Request jsonObjectRequest = new JsonObjectRequest
                        (0, url,null, new Response.Listener() {
                            @Override
                            public void onResponse(Object result) {
                                JSONObject response=(JSONObject) result;
                                try {
                                    if (response.length()>0)
                                    {
                                        // unique_ref_no is the gate for this reply. When it is
                                        // missing or empty, the generic alert is shown and the
                                        // chain stops before fetchPanStatus.
                                        if (response.has("unique_ref_no"))
                                        {
                                            if (!response.getString("unique_ref_no").equalsIgnoreCase(""))
                                            {
                                                // From here on, a missing or empty key keeps the
                                                // value stored by the proceed reply. For example, a
                                                // reply without dob leaves the earlier dob in place.
                                                if (response.has("sid"))
                                                {
                                                    if (!response.getString("sid").equalsIgnoreCase(""))
                                                    {
                                                        AppUtils.panSid=response.getString("sid");
                                                    }
                                                }
                                                if (response.has("si"))
                                                {
                                                    if (!response.getString("si").equalsIgnoreCase(""))
                                                    {
                                                        AppUtils.panSi=response.getString("si");
                                                    }
                                                }
                                                if (response.has("random4"))
                                                {
                                                    if (!response.getString("random4").equalsIgnoreCase(""))
                                                    {
                                                        random4=response.getString("random4");
                                                    }
                                                }
                                                if (response.has("TXNID"))
                                                {
                                                    if (!response.getString("TXNID").equalsIgnoreCase(""))
                                                    {
                                                        txnId=response.getString("TXNID");
                                                    }
                                                }
                                                // This reply uses the key order_id, while the
                                                // proceed reply used orderId.
                                                if (response.has("order_id"))
                                                {
                                                    if (!response.getString("order_id").equalsIgnoreCase(""))
                                                    {
                                                        orderId=response.getString("order_id");
                                                    }
                                                }
                                                if (response.has("BANKTXNID"))
                                                {
                                                    if (!response.getString("BANKTXNID").equalsIgnoreCase(""))
                                                    {
                                                        bankTxnId=response.getString("BANKTXNID");
                                                    }
                                                }
                                                if (response.has("TXNDATE"))
                                                {
                                                    if (!response.getString("TXNDATE").equalsIgnoreCase(""))
                                                    {
                                                        txnDate=response.getString("TXNDATE");
                                                    }
                                                }
                                                if (response.has("AckNo"))
                                                {
                                                    if (!response.getString("AckNo").equalsIgnoreCase(""))
                                                    {
                                                        ackNo=response.getString("AckNo");
                                                    }
                                                }
                                                // The gate above already guarantees this key is
                                                // non-empty, so uniqueRefNo is always refreshed.
                                                if (response.has("unique_ref_no"))
                                                {
                                                    if (!response.getString("unique_ref_no").equalsIgnoreCase(""))
                                                    {
                                                        uniqueRefNo=response.getString("unique_ref_no");
                                                    }
                                                }
                                                if (response.has("sex"))
                                                {
                                                    if (!response.getString("sex").equalsIgnoreCase(""))
                                                    {
                                                        sex=response.getString("sex");
                                                    }
                                                }
                                                if (response.has("dob"))
                                                {
                                                    if (!response.getString("dob").equalsIgnoreCase(""))
                                                    {
                                                        dob=response.getString("dob");
                                                    }
                                                }
                                                // Reached only on the success path, with every
                                                // refreshed value already stored.
                                                fetchPanStatus();
                                            }
                                            else {
                                                AppUtils.showErrorAlert((Activity) context);
                                            }
                                        }
                                        else {
                                            AppUtils.showErrorAlert((Activity) context);
                                        }
                                    }
                                    else {
                                        // An empty reply shows the generic alert and leaves the
                                        // number dialog open.
                                        AppUtils.showErrorAlert((Activity) context);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AppUtils.showErrorAlert((Activity) context);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // loadingDialog was already dismissed by showPaytmOtpDialog's
                                // reply, so this call has no visible effect. Only the alert is
                                // shown.
                                loadingDialog.dismiss();
                                AppUtils.showErrorAlert((Activity) context);
                            }
                        });
                RequestQueue requestQueue=getRequestQueue();
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0F));
                requestQueue.add(jsonObjectRequest);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // Same charset reasoning as in the earlier steps: this should not be reached. It
                // only logs and closes the loader.
                loadingDialog.dismiss();
            }
        }
        else {
            Toast.makeText(context.getApplicationContext(),context.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends every stored transaction value plus AppUtils.panSi and panSid, and asks for the file
     * path. On any non-empty reply it first queues requestPanDownload. It then downloads pan_path
     * if that is non-empty, or shows a pending notice if it is empty, and finally closes both the
     * number and OTP dialogs. An empty reply closes nothing and shows nothing.
     */
    public void fetchPanStatus()
    {
        if (AppUtils.isNetworkAvailable((Activity) context))
        {
            try {
                // txnDate is replaced by its URL-encoded form in the field itself, and
                // requestPanDownload later sends that encoded form.
                txnDate=URLEncoder.encode(txnDate,"utf-8");
                String url=ApiConfig.host("http://203.0.113.10/e_pan/nine.php?TXNID=")+txnId+
                        "&order_id="+orderId+"&BANKTXNID="+bankTxnId+"&TXNDATE="+txnDate+"&AckNo="+ackNo+
                        "&order_id="+orderId+"&unique_ref_no="+uniqueRefNo+"&si="+AppUtils.panSi+
                        "&random4="+random4+"&sex="+sex+"&sid="+AppUtils.panSid+"&dob="+dob;


                //packaging and sending request
                Request jsonObjectRequest = new JsonObjectRequest
                        (0, url,null, new Response.Listener() {
                            @Override
                            public void onResponse(Object result) {
                                JSONObject response=(JSONObject) result;
                                // Closing the loader again has no visible effect, because
                                // showPaytmOtpDialog's reply already closed it.
                                loadingDialog.dismiss();
                                try {
                                    if (response.length()>0)
                                    {
                                        // Queued before the path check, so it is sent whether or
                                        // not pan_path exists. Volley delivers responses on the
                                        // main thread, so its resetForm cannot run until this
                                        // callback returns. downloadPanFile below therefore still
                                        // sees the current panNumber.
                                        requestPanDownload();
                                        if (response.has("pan_path"))
                                        {
                                            if (!response.getString("pan_path").equalsIgnoreCase(""))
                                            {
                                                // A non-empty path starts the system download. The
                                                // completion receiver then reports the result and
                                                // resets the form.
                                                downloadPanFile(response.getString("pan_path"));
                                            }
                                            else {

                                                // An empty pan_path means the file is not ready yet,
                                                // so this notice is shown instead of a download. If
                                                // the key is absent, neither branch runs.
                                                AppUtils.showPendingAlert((Activity) context,"Your request is under process. please wait 30 miniuts and after then download your NSDL Pan Card from History section.\n\n\u0906\u092a\u0915\u093e \u0905\u0928\u0941\u0930\u094b\u0927 \u092a\u094d\u0930\u0915\u094d\u0930\u093f\u092f\u093e\u0927\u0940\u0928 \u0939\u0948\u0964 \u0915\u0943\u092a\u092f\u093e 30 \u092e\u093f\u0928\u091f \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0947\u0902 \u0914\u0930 \u0909\u0938\u0915\u0947 \u092c\u093e\u0926 History section \u0938\u0947 \u0905\u092a\u0928\u093e \u090f\u0928\u090f\u0938\u0921\u0940\u090f\u0932 \u092a\u0948\u0928 \u0915\u093e\u0930\u094d\u0921 \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902\u0964");
                                            }
                                        }
                                        // Both dialogs close after the download is started or the
                                        // notice is shown. paytmNumberDialog must already exist
                                        // from the earlier number step.
                                        paytmOtpDialog.dismiss();
                                        paytmNumberDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply here is only logged. The dialogs then stay
                                    // open, because closing them comes after the failing read.
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network failure shows the generic alert. The request to
                                // requestPanDownload is not sent on this path.
                                loadingDialog.dismiss();
                                AppUtils.showErrorAlert((Activity) context);
                            }
                        });
                RequestQueue requestQueue=getRequestQueue();
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0F));
                requestQueue.add(jsonObjectRequest);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                loadingDialog.dismiss();
            }
        }
        else {
            Toast.makeText(context.getApplicationContext(),context.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the final details, with AppUtils.memberId, to the app's own BASE_URL endpoint. The
     * tpass and transactionPassword pair goes through FormJsonArrayRequest. A success calls
     * resetForm, and a failure shows the generic alert. Before the URL is built, spaces in each
     * value are replaced with %20 in the fields themselves. For example, a siCode of A B becomes
     * A%20B, and the change lasts until resetForm.
     */
    public void requestPanDownload()
    {
        if (AppUtils.isNetworkAvailable((Activity) context))
        {
            // The rewrites are stored back into the fields, so later reads of panNumber, such as
            // the download title, see the %20 form.
            panNumber=panNumber.replaceAll(" ","%20");
            siCode=siCode.replaceAll(" ","%20");
            random=random.replaceAll(" ","%20");
            txnId=txnId.replaceAll(" ","%20");
            orderId=orderId.replaceAll(" ","%20");
            bankTxnId=bankTxnId.replaceAll(" ","%20");
            txnDate=txnDate.replaceAll(" ","%20");
            ackNo=ackNo.replaceAll(" ","%20");
            uniqueRefNo=uniqueRefNo.replaceAll(" ","%20");
            sex=sex.replaceAll(" ","%20");
            // The shared AppUtils.panSid is rewritten too, so other readers of it see the %20 form
            // as well.
            AppUtils.panSid=AppUtils.panSid.replaceAll(" ","%20");
            dob=dob.replaceAll(" ","%20");

            //set parameters
            String url= ApiConfig.BASE_URL+"EPanDownload.aspx?"+
                    "MemberId="+AppUtils.memberId+"&PanNo="+panNumber+"&Si="+siCode+"&Random="+random+"&TxnId="+txnId+
                    "&OrderId="+orderId+"&BankTxnId="+bankTxnId+"&TxnDate="+txnDate+"&AckNo="+ackNo+"&UniQueRefNo="+uniqueRefNo+
                    "&Sex="+sex+"&Sid="+AppUtils.panSid+"&Dob="+dob;

            //packaging and sending request
            Request jsonArrayRequest = new FormJsonArrayRequest
                    (url, new Response.Listener() {
                        @Override
                        public void onResponse(Object result) {
                            // A reply with any content counts as success. It clears the whole form
                            // and loads a new captcha.
                            resetForm();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failure only shows the alert; the form and stored values stay as
                            // they were.
                            AppUtils.showErrorAlert((Activity) context);
                        }
                    }, "tpass", AppUtils.transactionPassword);
            RequestQueue requestQueue=getRequestQueue();
            // Uses the same 60-second timeout and single retry as every other request here.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000,1,1.0F));
            requestQueue.add(jsonArrayRequest);
        }
        else {
            Toast.makeText(context.getApplicationContext(),context.getString(R.string.offline_text),Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Empties the five inputs and every stored value, including the three shared AppUtils fields,
     * then calls loadCaptcha, whose reply refills panSi and panPaam. Callers are
     * requestPanDownload's success and the download receiver's matching branch, and each call
     * loads a new captcha.
     */
    public void resetForm()
    {
        panNumberEdit.setText("");
        monthOfBirthEdit.setText("");
        yearOfBirthEdit.setText("");
        aadhaarEdit.setText("");
        captchaEdit.setText("");
        panNumber="";
        dobMonth="";
        dobYear="";
        captcha="";
        aadhaarNumber="";
        otp="";
        paytmNumber="";
        paytmOtp="";
        random4="";
        userId="";
        urn="";
        orderId="";
        checksumHash="";
        paytmToken="";
        bankTxnId="";
        txnDate="";
        txnId="";
        ackNo="";
        uniqueRefNo="";
        sex="";
        dob="";
        random="";
        siCode="";
        // These static values are also read outside this fragment's own fields, so clearing them
        // resets them for any other reader of AppUtils.
        AppUtils.panSi="";
        AppUtils.panSid="";
        AppUtils.panPaam="";
        // A new session starts at once. Proceeding needs this reply so that panSi and panPaam are
        // filled again.
        loadCaptcha();
    }

    /**
     * Hands the file URL to the system DownloadManager for Wi-Fi or mobile data, titled with
     * panNumber, and shows a spinner until the completion receiver fires. Spaces become %20 first,
     * so .../my file.pdf is requested as .../my%20file.pdf. Any exception, such as DownloadManager
     * rejecting the URL, is shown as a toast with its message.
     */
    public void downloadPanFile(String url)
    {
        try {
            url=url.replaceAll(" ","%20");
            // The replacement runs before this check, but it cannot turn an empty string into a
            // non-empty one, so an empty path still reaches the toast below.
            if (!url.equalsIgnoreCase(""))
            {
                // The spinner is created before enqueueing. If enqueue throws, the catch shows a
                // toast while this spinner stays on screen.
                downloadProgressDialog=new ProgressDialog(getContext());
                downloadProgressDialog.setMessage("Downloading File...");
                downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                downloadProgressDialog.show();
                downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(url);
                DownloadManager.Request request= new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                // Carries the PAN number as rewritten by requestPanDownload; spaces, if any, are
                // already %20.
                request.setTitle(panNumber);
                request.setDescription("Downloading File....");
                // The system notification also stays visible after the download completes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The returned id is stored so the receiver can tell this download's broadcast
                // from others.
                downloadId=downloadManager.enqueue(request);
            }
            else {
                // Shown only when the path is empty. No spinner or download is started.
                Toast.makeText(getActivity().getApplicationContext(),"File not available for downloading.",Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity().getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs for every ACTION_DOWNLOAD_COMPLETE broadcast while it is registered. A matching id
     * dismisses the spinner, reports completion and resets the form. Any other id dismisses the
     * spinner and reports failure.
     */
    public BroadcastReceiver downloadCompleteReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the value used when the broadcast carries no id.
            long id=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
            // downloadId holds only the latest enqueue, so a broadcast for an earlier or unrelated
            // download takes the else branch.
            if (downloadId==id)
            {
                downloadProgressDialog.dismiss();
                Toast.makeText(context.getApplicationContext(),"Download Completed",Toast.LENGTH_SHORT).show();
                // Clears everything and loads a new captcha. requestPanDownload's success callback
                // also calls resetForm.
                resetForm();
            }
            else {
                // The spinner is dismissed on this branch too. downloadProgressDialog must already
                // have been created by downloadPanFile before any broadcast arrives here.
                downloadProgressDialog.dismiss();
                Toast.makeText(context.getApplicationContext(),"Download Failed",Toast.LENGTH_SHORT).show();
            }
        }
    };

}
