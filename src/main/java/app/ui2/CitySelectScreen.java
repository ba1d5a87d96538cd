/*
 * Collects a member's registration details through text fields and three searchable spinners,
 * keeping every value in public fields that the spinner listeners and the submit handler share.
 * Response listeners built with this fragment handle the member-type, state, city and amount
 * replies, and the parallel id arrays they use are indexed by spinner position. A state selection
 * triggers the city request, and a member-type selection triggers the amount request, so the
 * amount can change while the confirmation dialog is open. Every request goes through one lazily
 * created queue, which onDestroy stops and drops.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;

import java.util.regex.Pattern;

/**
 * Registration form. On view creation it loads member types and states. On submit it validates the
 * fields in a fixed order, asks for confirmation, then either registers directly or opens
 * RegistrationPaymentFragment, depending on registrationAmount.
 */
public class CitySelectScreen extends Fragment implements View.OnClickListener {
    /**
     * Written both by the email field's focus-loss check and by submit, so it reflects whichever
     * ran last.
     */
    public boolean emailValid;
    public TextInputEditText nameField;
    public TextInputEditText lastNameField;
    public TextInputEditText zipField;
    public TextInputEditText emailField;
    public TextInputEditText mobileField;
    public TextInputLayout nameLayout;
    public TextInputLayout lastNameLayout;
    public TextInputLayout zipLayout;
    public TextInputLayout emailLayout;
    public Button submitButton;
    public SearchableSpinner stateSpinner;
    /**
     * Parallel to the state spinner's items: the listener reads stateIds[position] for the selected
     * position, so it must be at least as long as the spinner's item list.
     */
    public String[] stateIds;
    /**
     * Empty until a member type is selected; passed to direct registration or to the payment
     * screen.
     */
    public String memberId = "";
    public SearchableSpinner districtSpinner;
    public String[] cityNames;
    public SearchableSpinner memberTypeSpinner;
    /**
     * Parallel to the district spinner's items and indexed by the selected position.
     */
    public String[] districtIds;
    public LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * firstName, lastName, zipCode and email are re-read, trimmed, on each click of button1.
     * phoneNumber comes only from the "Phone" argument, so edits to mobileField are not picked up.
     */
    public String firstName = "", lastName = "", phoneNumber = "", email = "", zipCode = "";
    /**
     * stateName and cityName hold the selected spinner text; submit treats the placeholders
     * "Select State *" and "Select City *" the same as empty.
     */
    public String stateName = "", stateId = "", cityName = "";
    public TextView aadharErrorView;
    /**
     * registrationAmount is cleared on every member-type selection. Until it holds an integer string,
     * Yes only shows "Amount Not Found".
     */
    public String memberTypeName = "", registrationAmount = "";
    public String[] billerParams;
    /**
     * Parallel to the member-type spinner's items: memberId is taken from memberTypeIds[position].
     */
    public String[] memberTypeIds;
    public String[] billerNames;
    public Context context;
    /**
     * Null until the first request, and null again after onDestroy; reach it only through
     * getSharedRequestQueue.
     */
    private RequestQueue sharedRequestQueue;


    public CitySelectScreen() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every later use casts this to Activity, so the fragment must be attached to an Activity.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Only button1 is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.button1) {
            firstName = AppUtils.trimmedInputText(nameField);
            lastName = AppUtils.trimmedInputText(lastNameField);
            zipCode = AppUtils.trimmedInputText(zipField);
            email = AppUtils.trimmedInputText(emailField);

            // Checks run in a fixed order: member type, first name, last name, state, city, zip,
            // email presence, then email format. The first failure stops the rest, and each later
            // branch clears the errors of the fields that already passed.
            if (memberTypeName.equalsIgnoreCase("Null") || memberTypeName.equalsIgnoreCase("")) {
                app.util.AppUtils.showErrorDialog((Activity) this.context, "Member Type Not Found");
            } else if (firstName.length() == 0) {
                nameLayout.setError("*Please Fill in First Name");
                nameField.requestFocus();
            } else if (lastName.length() == 0) {
                nameLayout.setErrorEnabled(false);
                lastNameLayout.setError("*Please Fill in Last Name");
                lastNameField.requestFocus();
            } else if (stateName.equalsIgnoreCase("Select State *") || stateName.equalsIgnoreCase("")) {
                app.util.AppUtils.showErrorDialog((Activity) context, "Select State *");
                nameLayout.setErrorEnabled(false);
                lastNameLayout.setErrorEnabled(false);

            } else if (cityName.equalsIgnoreCase("Select City *") || cityName.equalsIgnoreCase("")) {
                app.util.AppUtils.showErrorDialog((Activity) context, "Select District *");
                nameLayout.setErrorEnabled(false);
                lastNameLayout.setErrorEnabled(false);

            } else if (zipCode.length() < 6) {
                nameLayout.setErrorEnabled(false);
                lastNameLayout.setErrorEnabled(false);
                zipLayout.setError("*Please Fill in Zip Code");
                zipField.requestFocus();
            } else if (email.length() == 0) {
                nameLayout.setErrorEnabled(false);
                lastNameLayout.setErrorEnabled(false);
                zipLayout.setErrorEnabled(false);
                emailLayout.setError("Please Enter Email-Id");
                emailField.requestFocus();
            } else {
                String emailPattern = "^([A-Za-z0-9_\\-\\.]){1,}\\@([A-Za-z0-9_\\-\\.]){1,}\\.([A-Za-z]){2,4}$";
                String mail = email;
                emailValid = Pattern.compile(emailPattern).matcher(mail).matches();
                if (!emailValid) {
                    emailLayout.setError("*Invalid Mail");
                } else if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Confirmation!!! \n Do you want to proceed");
                    // registrationAmount is read when Yes is clicked, not when the dialog opened,
                    // so an amount that arrives in between is the one used.
                    builder.setPositiveButton("Yes", (dialog, which) -> {
                        try {
                            // This first parse exists only to reject non-integer text: "" or
                            // "100.00" shows "Amount Not Found" and stops here.
                            Integer.parseInt(registrationAmount);
                        } catch (NumberFormatException e) {
                            app.util.AppUtils.showErrorDialog((Activity) this.context, "Amount Not Found");
                            return;
                        }
                        if (Integer.parseInt(registrationAmount) <= 0) {
                            // A zero or negative amount registers directly, with the three
                            // trailing arguments empty. memberTypeName may hold the escaped form,
                            // for example "Gold%20Plan".
                            app.util.AppUtils.registerMember((Activity) this.context, firstName,lastName, stateName, cityName, zipCode, phoneNumber, email, memberId, memberTypeName,"","","");

                        }
                        else if (Integer.parseInt(registrationAmount) > 0) {
                            // A registration fee is due, so continue on the payment screen
                            FragmentManager manager = (getFragmentManager());
                            // The payment fragment replaces this one in relativeLayout1 and is
                            // added to the back stack, so Back returns to this form.
                            FragmentTransaction transaction = manager.beginTransaction();
                            // The bundle passes every collected value under "regi_" keys, with the
                            // amount as the received string, for example "250".
                            Bundle bundle = new Bundle();
                            bundle.putString("regi_name",firstName);
                            bundle.putString("regi_last_name",lastName);
                            bundle.putString("regi_str_state_name",stateName);
                            bundle.putString("regi_str_city_name",cityName);
                            bundle.putString("regi_zip",zipCode);
                            bundle.putString("regi_number",phoneNumber);
                            bundle.putString("regi_mail",email);
                            bundle.putString("regi_str_member_id", memberId);
                            bundle.putString("regi_str_member_type_name", memberTypeName);
                            bundle.putString("regi_amount", registrationAmount);
                            Fragment fragment = new RegistrationPaymentFragment();
                            fragment.setArguments(bundle);
                            transaction.replace(R.id.relativeLayout1,fragment, "Registration Payment");
                            transaction.addToBackStack("Registration Payment");
                            transaction.commit();

                        }
                    });
                    // No only closes the dialog; nothing is sent.
                    builder.setNegativeButton("No", (dialog, which) -> {

                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // Offline: only a toast appears, and no dialog or request is made.
                    Toast.makeText(this.context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_registration, container, false);

        nameLayout = view.findViewById(R.id.nameLayout);
        lastNameLayout = view.findViewById(R.id.last_nameLayout);
        zipLayout = view.findViewById(R.id.zipLayout);
        emailLayout = view.findViewById(R.id.emailLayout);

        nameField = view.findViewById(R.id.nameField);
        lastNameField = view.findViewById(R.id.last_nameField);
        zipField = view.findViewById(R.id.zipField);
        mobileField = view.findViewById(R.id.edt_mobile_number);
        emailField = view.findViewById(R.id.emailField);
        TextView textView = view.findViewById(R.id.text_title);
        submitButton = view.findViewById(R.id.button1);
        ScrollView scrollView = view.findViewById(R.id.scroll_view);

        // The casts require these ids to be SearchableSpinner views in fragment_registration.
        memberTypeSpinner = (SearchableSpinner) view.findViewById(R.id.sp_member_type_register);


        stateSpinner = (SearchableSpinner) view.findViewById(R.id.sp_state_register);
        districtSpinner = (SearchableSpinner) view.findViewById(R.id.sp_dist_register);

        submitButton.setOnClickListener(this);

        // If arguments exist but have no "Phone" key, Bundle.getString returns null, so
        // phoneNumber becomes null instead of "".
        if (getArguments() != null) {
            phoneNumber = getArguments().getString("Phone");
            mobileField.setText(phoneNumber);
        }
        aadharErrorView = new TextView(context);
        aadharErrorView.setLayoutParams(layoutParams);
        aadharErrorView.setText(getResources().getString(R.string.star_invalid_aadhar_number));
        // Opaque color with red 255, green 61 and blue 0.
        aadharErrorView.setTextColor(Color.argb(255, 255, 61, 0));
        aadharErrorView.setTextSize(12);

        // Typing in the first-name field clears the error that submit set on it.
        nameField.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameLayout.setErrorEnabled(false);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Typing in the zip field clears its "*Please Fill in Zip Code" error.
        zipField.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                zipLayout.setErrorEnabled(false);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    email = emailField.getText().toString();
                    String emailPattern = "^([A-Za-z0-9_\\-\\.]){1,}\\@([A-Za-z0-9_\\-\\.]){1,}\\.([A-Za-z]){2,4}$";
                    String mail = email;
                    emailValid = Pattern.compile(emailPattern).matcher(mail).matches();
                    if (!emailValid) {
                        emailLayout.setError("*Invalid Email");
                    }
                }
            }
        });
        // Any edit clears the email error, whether focus loss or submit set it.
        emailField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailLayout.setErrorEnabled(false);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Member types and states load in parallel on the screen's request queue. Each request
        // gets a 60000 ms timeout and one retry with backoff multiplier 1.0, so it takes at most
        // two attempts before the error listener runs.
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {


            // Member-type URL is BASE_URL followed by "membertypeapi.aspx?".
            String url = AppUtils.appendTwoStrings(new StringBuilder(), ApiConfig.BASE_URL, "membertypeapi.aspx?");
            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                    new MemberTypeListener(this), new CitySelectMemberTypeNoOpErrorListener( this));
            RequestQueue requestQueue = getSharedRequestQueue();
            jsonArrayRequest.setRetryPolicy(
                    new DefaultRetryPolicy(
                            60000,
                            1,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonArrayRequest);
            // Repeated check: if the network drops between the two requests, only the state
            // request is skipped and a toast is shown.
            if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

                String statBind = AppUtils.appendTwoStrings(new StringBuilder(), ApiConfig.BASE_URL, "statebind.aspx?");
                JsonArrayRequest stateJsonRequest = new JsonArrayRequest(Request.Method.GET, statBind, null, new StateResponseListener(this), new CitySelectStateNoOpErrorListener(this));
                // Returns the same queue as the member-type request, so both requests run on one
                // queue.
                RequestQueue stateRequestQueue = getSharedRequestQueue();
                stateJsonRequest.setRetryPolicy(
                        new DefaultRetryPolicy(
                                60000,
                                1,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stateRequestQueue.add(stateJsonRequest);
            } else {
                Toast.makeText(this.context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

            }

        } else {
            Toast.makeText(this.context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();

        }

        // Selecting a member type stores its name and id, then fetches data for that type.
        // registrationAmount is cleared first so a value left from the previous type is never used.
        memberTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The stored name is the adapter item's toString at the selected position.
                memberTypeName = parent.getItemAtPosition(position).toString();
                // memberTypeIds must be non-null and cover every spinner position, or this throws.
                memberId = memberTypeIds[position];
                registrationAmount = "";

                if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                    // Spaces are escaped for the query string
                    memberTypeName = memberTypeName.replaceAll(" ", "%20");
                    StringBuilder builder = new StringBuilder();
                    AppUtils.appendThree(builder, ApiConfig.BASE_URL, "registrationupi.aspx?", "package=");
                    // Gives BASE_URL +
                    // "registrationupi.aspx?package=Gold%20Plan&type=300&UPI_ID=", with UPI_ID
                    // left empty.
                    String statBind = AppUtils.appendTwoStrings(builder, memberTypeName, "&type=300&UPI_ID=");
                    JsonArrayRequest stateJsonRequest = new JsonArrayRequest(Request.Method.GET, statBind, null, new RegistrationAmountListener(CitySelectScreen.this), new CitySelectNoOpErrorListener(CitySelectScreen.this));
                    RequestQueue stateRequestQueue = getSharedRequestQueue();
                    stateJsonRequest.setRetryPolicy(
                            new DefaultRetryPolicy(
                                    60000,
                                    1,
                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    stateRequestQueue.add(stateJsonRequest);
                } else {
                    // Offline: memberTypeName keeps its spaces, and registrationAmount stays
                    // cleared, so Yes reports "Amount Not Found".
                    AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stateName = parent.getItemAtPosition(position).toString();
                // stateIds is read before the placeholder check, so the placeholder position must
                // also have an entry.
                stateId = stateIds[position];
                if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

                    // Choosing the placeholder sends no city request, and the district spinner
                    // keeps its previous items.
                    if (!stateName.equalsIgnoreCase("Select State *")){
                        String resultedUrl = stateId;
                        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                            resultedUrl = resultedUrl.replaceAll(" ","%20");
                            // Gives BASE_URL + "citybind.aspx?stateid=" + stateId with spaces
                            // escaped, for example "citybind.aspx?stateid=12".
                            String url = ApiConfig.BASE_URL + "citybind.aspx?stateid=" + resultedUrl;
                            // The city list reply goes to RegistrationCityListListener; failures
                            // go to a listener holding this fragment.
                            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new RegistrationCityListListener(CitySelectScreen.this), new SilentErrorListener(CitySelectScreen.this));
                            RequestQueue requestQueue = getSharedRequestQueue();
                            jsonArrayRequest.setRetryPolicy(
                                    new DefaultRetryPolicy(
                                            60000,
                                            1,
                                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            requestQueue.add(jsonArrayRequest);
                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the value submit compares with "Select City *".
                cityName = parent.getItemAtPosition(position).toString();
                // Indexing still requires districtIds to cover the selected position, or this
                // throws.
                String districtId = districtIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so pending replies are not delivered to this
        // fragment's listeners. Clearing the field lets a later call build a new queue.
        if (sharedRequestQueue != null) {
            sharedRequestQueue.stop();
            sharedRequestQueue = null;
        }
    }

    /**
     * Creates the queue on first use and reuses it, so every request in this fragment shares one
     * queue.
     */
    private RequestQueue getSharedRequestQueue() {
        if (sharedRequestQueue == null) {
            // Built from the application context, so the queue does not reference the fragment's
            // activity.
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
