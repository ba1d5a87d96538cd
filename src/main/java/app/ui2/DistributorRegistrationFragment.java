/*
 * Shows a distributor registration form, fills its member-type and state pickers from two GET
 * requests sent while the view is built, and fetches a city list whenever a real state is picked.
 * Spinner callbacks copy the chosen values into the string fields. A click on the register button
 * re-reads the text fields, checks the values in a fixed order, and sends them URL-encoded in one
 * GET query. City and registration requests share one lazily built Volley queue, which onDestroy
 * stops and drops; each of the two start-up requests goes to a queue of its own.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.api.ApiConfig;
import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;

/**
 * Registered in onCreateView as the register button's click listener, so onClick only needs to
 * filter by view id.
 */
public class DistributorRegistrationFragment extends Fragment implements View.OnClickListener {
    public Button registerButton;
    /**
     * These start as empty strings, so the equalsIgnoreCase checks in onClick never meet null when
     * a picker has not fired yet. After a submit, the text-field ones hold their encoded form
     * until the next click re-reads them.
     */
    public String firstName = "", lastName = "", mobileNumber = "", email = "", state = "", stateId = "", city = "", pinCode = "";
    public String memberType = "";
    /**
     * The spinner callbacks read these by index. The state callback reads stateNames and stateIds
     * at the same position, so the two arrays must line up entry for entry and be filled before a
     * state is picked.
     */
    public String[] stateNames, cityNames, memberTypeValues, stateIds;
    public Context context;
    public TextInputLayout firstNameLayout, lastNameLayout, mobileLayout, emailLayout, pinCodeLayout;
    public TextInputEditText firstNameEdit, lastNameEdit, mobileEdit, emailEdit, pinCodeEdit;
    public SearchableSpinner memberTypeSpinner, stateSpinner, citySpinner;
    /**
     * Created on first use by getRequestQueue and cleared in onDestroy. Only the city and
     * registration requests go through it.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Builds the queue from the application context, so the queue does not hold the fragment's
     * activity. A call made after onDestroy nulls the field creates a fresh queue.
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

        // Kept for the rest of the class. The many (Activity) casts assume the host context is an
        // Activity; any other context would throw ClassCastException.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stopping the shared queue halts its dispatchers, so city or registration requests still
        // waiting in it are not processed after the fragment is gone. Nulling the field makes
        // getRequestQueue build a new one if needed.
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
            sharedRequestQueue = null;
        }
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_distributer_new_registration, container, false);

        firstNameLayout = view.findViewById(R.id.til_first_name_new_registration_dist);
        lastNameLayout = view.findViewById(R.id.til_last_name_new_registration_dist);
        mobileLayout = view.findViewById(R.id.til_mobile_number_new_registration_dist);
        emailLayout = view.findViewById(R.id.til_email_new_registration_dist);
        pinCodeLayout = view.findViewById(R.id.til_pin_code_new_registration_dist);

        firstNameEdit = view.findViewById(R.id.edt_first_name_new_registration_dist);
        lastNameEdit = view.findViewById(R.id.edt_last_name_new_registration_dist);
        mobileEdit = view.findViewById(R.id.edt_mobile_number_new_registration_dist);
        emailEdit = view.findViewById(R.id.edt_email_new_registration_dist);
        pinCodeEdit = view.findViewById(R.id.edt_pin_code_new_registration_dist);

        memberTypeSpinner = view.findViewById(R.id.sp_select_member_type_dist_new_register);
        stateSpinner = view.findViewById(R.id.sp_select_state_new_registration_dist);
        citySpinner = view.findViewById(R.id.sp_select_city_new_registration_dist);

        registerButton = view.findViewById(R.id.btn_new_register_dist);


        // Both start-up requests are sent before the spinner listeners below are set. This is
        // harmless because Volley delivers responses on the main thread, and that thread is busy
        // in this method until it returns.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            StringBuilder urlBuilder = new StringBuilder();

            // The login mobile number and transaction password from AppUtils are appended as they
            // are, without encodeQueryValue, unlike the form values in onClick.
            urlBuilder.append(ApiConfig.BASE_URL)
                    .append("mymembertype.aspx?")
                    .append("ClientIDs=")
                    .append("179")
                    .append("&MobileNo=")
                    .append(AppUtils.mobileNumber)
                    .append("&Tpass=")
                    .append(AppUtils.transactionPassword);

            String memberTypeUrl = urlBuilder.toString();

            // This local is named memberType but is scoped to this if block. The spinner callback
            // further down therefore writes to the field, not to this listener.
            MemberTypeListCallback memberType = new MemberTypeListCallback(DistributorRegistrationFragment.this);
            MemberErrorListener memberTypeError = new MemberErrorListener(DistributorRegistrationFragment.this);
            JsonObjectRequest jsonObjectRequestMemberType = new JsonObjectRequest(Request.Method.GET, memberTypeUrl, null, memberType, memberTypeError);

            // This is a new queue local to this method, separate from the shared one, so onDestroy
            // does not reach it.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // Volley's policy gives the first try 60 000 ms and allows one retry. With the default
            // backoff multiplier of 1, the retry's timeout grows by 60 000 × 1, so the second try
            // waits up to 120 000 ms.
            jsonObjectRequestMemberType.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequestMemberType);


            // The state list takes no query parameters and is read as a JSON array. Errors go to a
            // MemberErrorListener, like the member-type request.
            if (AppUtils.isNetworkAvailable((Activity) context)) {

                StringBuilder stateUrlBuilder = new StringBuilder();

                stateUrlBuilder.append(ApiConfig.BASE_URL)
                        .append("statebind.aspx?");

                String url = stateUrlBuilder.toString();

                StateListListener stateListener = new StateListListener(DistributorRegistrationFragment.this);
                MemberErrorListener creditScoreErrorListener = new MemberErrorListener(DistributorRegistrationFragment.this);
                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, stateListener, creditScoreErrorListener);

                RequestQueue requestQueue2 = Volley.newRequestQueue(context);
                jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue2.add(jsonArrayRequest);

            } else {

                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }

        } else {

            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        // Each pick stores memberTypeValues[position] into the memberType field. onClick later
        // rejects an empty value or the placeholder text.
        memberTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                memberType = memberTypeValues[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });



        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Both lookups use the same position. For example, position 3 takes the name at
                // stateNames[3] and the id at stateIds[3], so the arrays must share order with the
                // spinner's adapter.
                state = stateNames[position];
                stateId = stateIds[position];

                if (AppUtils.isNetworkAvailable((Activity) context)) {


                    // Load the cities of the selected state
                    if (!(state.equalsIgnoreCase("Select State"))) {


                        if (AppUtils.isNetworkAvailable((Activity) context)) {

                            // The city query is keyed by the state id, not its name. The id is
                            // encoded first, so a space in it becomes %20.
                            String stateIdSpaced = encodeQueryValue(stateId);

                            String url = ApiConfig.BASE_URL + "citybind.aspx?stateid=" + stateIdSpaced;

                            CityListListener cityList = new CityListListener(DistributorRegistrationFragment.this);
                            IgnoreErrorListenerV6 ignoreError = new IgnoreErrorListenerV6(DistributorRegistrationFragment.this);
                            JsonArrayRequest jsonArrayRequestCity = new JsonArrayRequest(Request.Method.GET, url, null, cityList, ignoreError);

                            // Uses the shared queue, so picking several states in a row adds
                            // several requests to one queue, and onDestroy can stop those still
                            // pending.
                            RequestQueue requestQueue2 = getRequestQueue();
                            jsonArrayRequestCity.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue2.add(jsonArrayRequestCity);

                        } else {

                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }


                    }

                } else {

                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                city = parentView.getItemAtPosition(position).toString();
                // This second assignment replaces the adapter's text, so the value kept is
                // cityNames[position]. That array must follow the adapter's order.
                city = cityNames[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        registerButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {

        // Only the register button is wired to this listener in onCreateView, so other ids fall
        // through with no effect.
        int id = view.getId();

        if (id == R.id.btn_new_register_dist) {


            if (AppUtils.isNetworkAvailable((Activity) context)) {


                // Reading the text fields again on every click replaces the encoded values left by
                // an earlier submit. For example, "New%20Delhi" is never encoded a second time
                // into "New%2520Delhi".
                firstName = app.ui.helpers.AppUtils.trimmedInputText(firstNameEdit);
                lastName = app.ui.helpers.AppUtils.trimmedInputText(lastNameEdit);
                mobileNumber = app.ui.helpers.AppUtils.trimmedInputText(mobileEdit);
                email = app.ui.helpers.AppUtils.trimmedInputText(emailEdit);
                pinCode = app.ui.helpers.AppUtils.trimmedInputText(pinCodeEdit);

                // The member type is checked before any text field. Failing it shows an alert
                // rather than a field error.
                if (!memberType.equalsIgnoreCase("") && !memberType.equalsIgnoreCase("Select Member Type")) {

                    // Each failed check follows one pattern: set the error on the failing field,
                    // turn off error display on the other four layouts, and move focus to the
                    // failing field. So only the first failing field in order is marked.
                    if (firstName.equalsIgnoreCase("")) {

                        firstNameLayout.setError("Please Enter First Name");

                        lastNameLayout.setErrorEnabled(false);
                        mobileLayout.setErrorEnabled(false);
                        emailLayout.setErrorEnabled(false);
                        pinCodeLayout.setErrorEnabled(false);

                        firstNameEdit.requestFocus();

                    } else {

                        if (lastName.equalsIgnoreCase("")) {

                            lastNameLayout.setError("Please Enter Last Name");

                            lastNameEdit.requestFocus();

                            firstNameLayout.setErrorEnabled(false);
                            mobileLayout.setErrorEnabled(false);
                            emailLayout.setErrorEnabled(false);
                            pinCodeLayout.setErrorEnabled(false);

                        } else {


                            if (mobileNumber.equalsIgnoreCase("")) {

                                mobileLayout.setError("Please Enter Mobile Number");

                                mobileEdit.requestFocus();

                                firstNameLayout.setErrorEnabled(false);
                                lastNameLayout.setErrorEnabled(false);
                                emailLayout.setErrorEnabled(false);
                                pinCodeLayout.setErrorEnabled(false);

                            } else {


                                // Only a lower bound is checked. For example, "98765" (5
                                // characters) fails, while 10 or more characters pass.
                                if (mobileNumber.length() < 10) {

                                    mobileLayout.setError("Please Enter 10-Digit Mobile Number");

                                    mobileEdit.requestFocus();

                                    firstNameLayout.setErrorEnabled(false);
                                    lastNameLayout.setErrorEnabled(false);
                                    emailLayout.setErrorEnabled(false);
                                    pinCodeLayout.setErrorEnabled(false);
                                } else {


                                    if (email.equalsIgnoreCase("")) {

                                        emailLayout.setError("Please Enter Email ID");

                                        emailEdit.requestFocus();

                                        firstNameLayout.setErrorEnabled(false);
                                        lastNameLayout.setErrorEnabled(false);
                                        mobileLayout.setErrorEnabled(false);
                                        pinCodeLayout.setErrorEnabled(false);

                                    } else {


                                        // State and city are checked only after the email. Their
                                        // failures show an alert and leave any field errors
                                        // already shown unchanged.
                                        if (!state.equalsIgnoreCase("") && !state.equalsIgnoreCase("Select State")) {

                                            if (!city.equalsIgnoreCase("") && !city.equalsIgnoreCase("Select City")) {

                                                if (pinCode.equalsIgnoreCase("")) {

                                                    pinCodeLayout.setError("Please Enter PIN Code");

                                                    pinCodeEdit.requestFocus();

                                                    firstNameLayout.setErrorEnabled(false);
                                                    lastNameLayout.setErrorEnabled(false);
                                                    mobileLayout.setErrorEnabled(false);
                                                    emailLayout.setErrorEnabled(false);

                                                } else {


                                                    // Like the mobile check, this is a minimum. "1100"
                                                    // fails and "110001" passes.
                                                    if (pinCode.length() < 6) {

                                                        pinCodeLayout.setError("Please Enter 6-Digit PIN Code");

                                                        pinCodeEdit.requestFocus();

                                                        firstNameLayout.setErrorEnabled(false);
                                                        lastNameLayout.setErrorEnabled(false);
                                                        mobileLayout.setErrorEnabled(false);
                                                        emailLayout.setErrorEnabled(false);

                                                    } else {


                                                        // All five layouts are cleared before sending, so a
                                                        // success leaves no leftover field error from an
                                                        // earlier failed attempt.
                                                        firstNameLayout.setErrorEnabled(false);
                                                        lastNameLayout.setErrorEnabled(false);
                                                        mobileLayout.setErrorEnabled(false);
                                                        emailLayout.setErrorEnabled(false);
                                                        pinCodeLayout.setErrorEnabled(false);


                                                        if (AppUtils.isNetworkAvailable((Activity) context)) {

                                                            // Shown indeterminate and not cancelable, then its
                                                            // content is replaced by the custom loader layout.
                                                            // setContentView works here because show() has
                                                            // already created the dialog's window.
                                                            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                                            progressDialog.setContentView(R.layout.custom_loader);

                                                            Window window = progressDialog.getWindow();
                                                            ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, window, progressDialog, R.id.gif_img_custom_loader);

                                                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(DistributorRegistrationFragment.this), imageView);


                                                            // Spaces are sent as %20 in the query string
                                                            firstName = encodeQueryValue(firstName);
                                                            lastName = encodeQueryValue(lastName);
                                                            mobileNumber = encodeQueryValue(mobileNumber);
                                                            email = encodeQueryValue(email);
                                                            String encodedState = encodeQueryValue(state);
                                                            String encodedCity = encodeQueryValue(city);
                                                            pinCode = encodeQueryValue(pinCode);
                                                            // The text-field calls overwrite those fields, so from here
                                                            // on they hold the encoded form. The spinner values stay raw
                                                            // and are encoded into locals. For example, "New
                                                            // Delhi" becomes "New%20Delhi".
                                                            String encodedMemberType = encodeQueryValue(memberType);

                                                            StringBuilder urlBuilder = new StringBuilder();

                                                            // The state goes by name here, not by the stateId
                                                            // used for the city query. The values encoded above
                                                            // join the two login values appended raw.
                                                            urlBuilder.append(ApiConfig.BASE_URL)
                                                                    .append("distibutornewregistration.aspx?")
                                                                    .append("MobileNo=")
                                                                    .append(AppUtils.mobileNumber)
                                                                    .append("&Tpass=")
                                                                    .append(AppUtils.transactionPassword)
                                                                    .append("&FirstName=")
                                                                    .append(firstName)
                                                                    .append("&LastName=")
                                                                    .append(lastName)
                                                                    .append("&Member_Mobileno=")
                                                                    .append(mobileNumber)
                                                                    .append("&EmailId=")
                                                                    .append(email)
                                                                    .append("&StateName=")
                                                                    .append(encodedState)
                                                                    .append("&CityName=")
                                                                    .append(encodedCity)
                                                                    .append("&ZipCode=")
                                                                    .append(pinCode)
                                                                    .append("&Member_Type=")
                                                                    .append(encodedMemberType);

                                                            String url = urlBuilder.toString();

                                                            FundRequestResponseListener fundRequestResponseListener = new FundRequestResponseListener(DistributorRegistrationFragment.this, progressDialog);
                                                            final IgnoreErrorListener4 ignoreErrorListener = new IgnoreErrorListener4(DistributorRegistrationFragment.this);
                                                            // Wraps the error path so the loader goes away
                                                            // before IgnoreErrorListener4 handles the error. The
                                                            // isShowing check avoids dismissing a dialog that is
                                                            // already closed.
                                                            Response.ErrorListener registrationErrorListener = new Response.ErrorListener() {
                                                                @Override
                                                                public void onErrorResponse(VolleyError error) {
                                                                    if (progressDialog.isShowing()) {
                                                                        progressDialog.dismiss();
                                                                    }
                                                                    ignoreErrorListener.onErrorResponse(error);
                                                                }
                                                            };
                                                            // The registration reply is parsed as a JSON array,
                                                            // and the progress dialog goes to
                                                            // FundRequestResponseListener together with this
                                                            // fragment.
                                                            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, fundRequestResponseListener, registrationErrorListener);

                                                            // Sent through the shared queue, so if the fragment
                                                            // is destroyed before the request runs, onDestroy's
                                                            // stop keeps it from being processed.
                                                            RequestQueue requestQueue = getRequestQueue();
                                                            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                                            requestQueue.add(jsonArrayRequest);


                                                        } else {

                                                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                                        }


                                                    }
                                                }
                                            } else {

                                                // Reached when the city is empty or still the
                                                // "Select City" placeholder. The same goes for state
                                                // and member type in the branches below.
                                                AppUtils.showWaitingAlert((Activity) context, "Select City");

                                            }

                                        } else {

                                            AppUtils.showWaitingAlert((Activity) context, "Select State");
                                        }


                                    }
                                }
                            }
                        }
                    }

                } else {

                    AppUtils.showWaitingAlert((Activity) context, "Select Member Type");

                }


            } else {

                // Shown when the device is offline at click time. No field is read or validated in
                // that case.
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * URLEncoder uses form encoding, which turns a space into "+". The replace turns that into
     * "%20", while a literal "+" was already encoded as "%2B" and stays so. For example, "a b+c"
     * becomes "a+b%2Bc" and then "a%20b%2Bc".
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this branch is not reached in practice.
            // Wrapping the checked exception keeps callers free of try blocks.
            throw new IllegalStateException(e);
        }
    }


}
