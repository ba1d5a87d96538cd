/*
 * Runs a two-step phone verification screen: the mobile number is validated and sent in one GET
 * request, then the entered OTP is sent with txnId in a second. fetchBeneficiaries loads the
 * member list for the stored number and opens either a list screen or an add-member screen. All
 * three requests go through one lazily created Volley queue with the same timeout and retry
 * policy. State is shared with the rest of the app through static AppUtils fields and with the
 * separate listener classes through this fragment's public fields. fetchBeneficiaries dismisses
 * progressDialog and cancels countDownTimer, so both must be assigned before its response arrives,
 * and the host activity must be a MainActivity.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Handles both buttons itself through onClick, and the listener classes it builds receive this
 * fragment, so they can reach its public fields.
 */
public class PinHostFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public LinearLayout mobileContainer, otpContainer;
    public TextView registerTitle, otpSentText, otpVerifyTitle, otpNumberTitle, timerText;
    public TextInputLayout mobileNumberLayout, otpLayout;
    public TextInputEditText mobileNumberEdit, otpEdit;
    public Button getOtpButton, verifyButton;
    /**
     * Cancelled by fetchBeneficiaries on a parsed response or a parse failure, but not on a
     * network error; it has to be assigned before that response arrives.
     */
    public CountDownTimer countDownTimer;
    /**
     * Sent as the txnId query value of the verify request; it starts empty and this class only
     * reads it.
     */
    public String txnId = "";
    public String mobileNumber = "";
    public String otp = "";
    /**
     * Holds the loader of the verify step; both listeners in fetchBeneficiaries dismiss this
     * field, while the Get-OTP loader stays a local handed to its own listeners.
     */
    public ProgressDialog progressDialog;
    private RequestQueue sharedRequestQueue;

    /**
     * Builds the queue on first use and reuses it for every later request from this fragment; the
     * application context keeps the queue from holding the activity. It reads context, so it can
     * only run after onAttach.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_co_win, container, false);

        // Clears the shared last-action marker each time the view is built.
        AppUtils.lastCoWinAction = "";

        mobileContainer = view.findViewById(R.id.lay_mobile_number_coWin);
        otpContainer = view.findViewById(R.id.lay_otp_coWin);
        registerTitle = view.findViewById(R.id.txt_title_register_or_sign_in_for_vaccination_coWin);
        otpSentText = view.findViewById(R.id.txt_title_an_otp_will_be_sent_to_your_mobile_number_for_verification_coWin);
        otpVerifyTitle = view.findViewById(R.id.txt_title_otp_verification_coWin);
        otpNumberTitle = view.findViewById(R.id.txt_title_otp_number_coWin);
        timerText = view.findViewById(R.id.txt_timer_coWin);
        mobileNumberLayout = view.findViewById(R.id.til_mobile_number_coWin);
        otpLayout = view.findViewById(R.id.til_otp_coWin);
        mobileNumberEdit = view.findViewById(R.id.edt_mobile_number_coWin);
        otpEdit = view.findViewById(R.id.edt_otp_coWin);
        getOtpButton = view.findViewById(R.id.btn_get_otp_coWin);
        verifyButton = view.findViewById(R.id.btn_verify_coWin);

        // Both typefaces are loaded from assets on every view creation; titles and the timer get
        // the bold face, the explanatory texts the regular one.
        Typeface arialNorm = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
        Typeface arialLite = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");

        registerTitle.setTypeface(arialNorm);
        otpSentText.setTypeface(arialLite);
        otpVerifyTitle.setTypeface(arialNorm);
        otpNumberTitle.setTypeface(arialLite);
        timerText.setTypeface(arialNorm);

        getOtpButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; only the two buttons registered above reach this
        // method.
        int id = view.getId();
        switch (id) {
            case R.id.btn_get_otp_coWin:
                // The raw text is copied into AppUtils before validation, so even rejected input
                // replaces the number that fetchBeneficiaries later sends.
                mobileNumber = mobileNumberEdit.getText().toString();
                AppUtils.coWinMobileNumber = mobileNumber;
                //Validate
                if (mobileNumber.equalsIgnoreCase("")) {
                    mobileNumberLayout.setError("Enter Mobile Number");
                    mobileNumberEdit.requestFocus();
                } else if (mobileNumber.length() < 10) {
                    mobileNumberLayout.setError("Enter 10-Digit Mobile Number");
                    mobileNumberEdit.requestFocus();
                } else {
                    // Disabling the error also removes any message left by an earlier failed
                    // attempt.
                    mobileNumberLayout.setErrorEnabled(false);
                    if (AppUtils.isNetworkAvailable(((Activity) context))) {

                        if (AppUtils.isNetworkAvailable(((Activity) context))) {
                            // The loader is a local here and is passed, along with this fragment,
                            // to both listeners of the request.
                            final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                            dialog.setContentView(R.layout.custom_loader);
                            Window window = dialog.getWindow();
                            // A transparent window background leaves only the custom loader layout
                            // visible.
                            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final ImageView gifImg = dialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(context).load(R.drawable.asclate_mini).into(gifImg);
                            // ApiConfig.host builds the base address, and the mobile number
                            // becomes the mob query value.
                            String url = new StringBuilder(ApiConfig.host("http://203.0.113.10/cowin/index.php?mob=")).append(mobileNumber).toString();
//                            Otp Sent
                            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                                    new OtpSentListener(this, dialog), new DismissOnErrorListener20(this, dialog));

                            RequestQueue requestQueue = getRequestQueue();

                            // A 60 s initial timeout with one retry; with Volley's default
                            // multiplier of 1 the retry waits up to 120 s, so an unresponsive
                            // server can hold the loader for about three minutes.
                            objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                            requestQueue.add(objectRequest);
                        } else {
                            Context applicationContext = context.getApplicationContext();
                            Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_verify_coWin:
                // The OTP is only checked for being non-empty; its length and content are not
                // validated.
                otp = otpEdit.getText().toString();
                //validate
                if (otp.equalsIgnoreCase("")) {
                    otpLayout.setError("Enter OTP");
                    otpEdit.requestFocus();
                } else {
                    otpLayout.setErrorEnabled(false);
                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                        if (AppUtils.isNetworkAvailable(((Activity) context))) {
                            // Stored in the field rather than a local: the two listeners below get
                            // only this fragment, and fetchBeneficiaries dismisses this same
                            // field.
                            progressDialog = ProgressDialog.show(context, null, null, true);
                            progressDialog.setContentView(R.layout.custom_loader);
                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView gifImg = progressDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(context)
                                    .load(R.drawable.asclate_mini)
                                    .into(gifImg);

                            // txnId and the entered otp become the two query values of the verify
                            // request.
                            String url = new StringBuilder(ApiConfig.host("http://203.0.113.10/cowin/otp.php?txnId=")).append(txnId).append("&otp=").append(otp).toString();
//                            Otp verification
                            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new TokenResponseHandler(this),
                                    new OwnerDialogErrorListener(this));

                            RequestQueue requestQueue = getRequestQueue();
                            objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(objectRequest);
                        } else {
                            Context applicationContext = context.getApplicationContext();
                            Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The role match ignores case; for other roles the toolbar title is left as it was. The
        // cast needs the host to be a MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {

            ((MainActivity) context).toolbarTitle.setText("Co-WIN");
        }
    }

    /**
     * Requests the member list for the stored mobile number, authenticated by the shared auth
     * token and member id, and picks the next screen from the size of the returned array.
     */
    public void fetchBeneficiaries() {
        if (AppUtils.isNetworkAvailable(((Activity) context))) {
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL).append("cowinbenefi_list.aspx?").append("authtoken=");
            // All three values come from AppUtils and are appended as they are, so they must
            // already be set when this runs.
            String url = sb.append(AppUtils.authToken).append("&memberid=").append(AppUtils.memberId).append("&mobile=").append(AppUtils.coWinMobileNumber).toString();


            final Response.Listener<JSONObject> mResponseListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject result) {
                    // Dismissed first, so the loader closes whatever the payload holds.
                    progressDialog.dismiss();
                    try {
                        // An empty object is ignored: the loader closes, but the timer keeps
                        // running and no screen changes.
                        if (result.length() > 0) {
                            // getJSONArray throws if the key is missing or not an array, which
                            // lands in the catch below.
                            JSONArray beneficiaries = result.getJSONArray("beneficiaries");
                            countDownTimer.cancel();
                            if (beneficiaries.length() > 0) {
                                Bundle bundle = new Bundle();
                                // The array is passed on as its JSON text under the MEMBER_LIST
                                // key.
                                bundle.putString("MEMBER_LIST", String.valueOf(beneficiaries));

                                CoWinMemberListFragment memberListFragment = new CoWinMemberListFragment();
                                ((MainActivity) context).loadFragment(memberListFragment, "Co-WIN", bundle);
                            } else {
                                // With no members, the add-member screen replaces uiContainer
                                // under the same tag; the network is checked again first, and when
                                // offline only a toast is shown.
                                AddMemberFragment addMemberFragment = new AddMemberFragment();
                                MainActivity mainActivity = (MainActivity) context;
                                if (AppUtils.isNetworkAvailable(mainActivity)) {
                                    mainActivity.toolbarTitle.setText("Co-WIN");
                                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);
                                    transaction.replace(R.id.uiContainer, addMemberFragment, "Co-WIN");
                                    transaction.commit();
                                } else {
                                    Toast.makeText(mainActivity.getApplicationContext(),
                                            mainActivity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure stops the timer and shows the shared error alert instead
                        // of changing the screen.
                        e.printStackTrace();
                        countDownTimer.cancel();
                        AppUtils.showErrorAlert((Activity) context);
                    }
                }
            };
            final Response.ErrorListener mErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {
                    // A network failure only closes the loader; the timer is not cancelled and no
                    // message is shown.
                    progressDialog.dismiss();
                }
            };
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, mResponseListener, mErrorListener);

            RequestQueue requestQueue = getRequestQueue();

            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(jsonRequest);
        } else {
            Context applicationContext = context.getApplicationContext();
            Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
