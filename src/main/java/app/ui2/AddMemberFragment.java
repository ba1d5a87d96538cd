/*
 * Shows a form for registering one member against a photo ID, fetches the list of ID types from
 * the server when the view is built, and sends the registration as a GET request once every field
 * passes validation and the user confirms. The listeners fill shared fields: the spinner sets
 * idProofType and idProofTypeCode, the year box sets age, and the radio group sets genderCode.
 * onClick then reads the three text boxes, checks every field in a fixed order, and builds the
 * query URL from all of these values. Responses go to separate listener classes, each given this
 * fragment.
 */
package app.ui2;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

public class AddMemberFragment extends Fragment implements View.OnClickListener {
    public Context context;
    public TextView titleText, subtitleText;
    public SearchableSpinner idTypeSpinner;
    public TextInputLayout idProofLayout, nameLayout, dobLayout;
    public TextInputEditText idProofInput, nameInput, dobInput;
    public RadioGroup genderGroup;
    public Button registerButton;
    /**
     * Form state shared between the listeners and onClick. An empty string means nothing has been
     * chosen yet, which is what onClick tests for idProofType and genderCode.
     */
    public String idProofNumber = "", memberName = "", yearOfBirth = "", genderCode = "", idProofType = "", idProofTypeCode = "";
    /**
     * Parallel arrays read by spinner position. Names choose the hints and codes go into the
     * photo_id_type parameter, so entry i of both must describe the same ID type.
     */
    public String[] idTypeNames, idTypeCodes;
    /**
     * Age from the last 4-character year that was typed. It starts at 0, so onClick rejects the
     * form until a year has been parsed.
     */
    public int age = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for fonts, dialogs, toasts and request queues, all of which run after attach. Later
        // casts to Activity and MainActivity assume the host is a MainActivity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_co_win_add_member, container, false);

        titleText = view.findViewById(R.id.txt_title_register_for_vaccination_coWinAddMember);
        subtitleText = view.findViewById(R.id.txt_title_2_coWinAddMember);
        idTypeSpinner = view.findViewById(R.id.sp_photo_id_proof_coWinAddMember);
        idProofLayout = view.findViewById(R.id.til_id_proof_number_coWinAddMember);
        nameLayout = view.findViewById(R.id.til_name_coWinAddMember);
        dobLayout = view.findViewById(R.id.til_dob_coWinAddMember);
        idProofInput = view.findViewById(R.id.edt_id_proof_number_coWinAddMember);
        nameInput = view.findViewById(R.id.edt_name_coWinAddMember);
        dobInput = view.findViewById(R.id.edt_dob_coWinAddMember);
        genderGroup = view.findViewById(R.id.radioGroup_coWinAddMember);
        registerButton = view.findViewById(R.id.btn_register_coWinAddMember);

        // Both font files must exist under assets/fonts, or createFromAsset fails while the view
        // is being created.
        Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/arial_bold.ttf");
        Typeface regularTypeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/arial.ttf");

        //set TextView Font
        titleText.setTypeface(boldTypeface);
        subtitleText.setTypeface(regularTypeface);

        // Fetches the ID type list with GET. Success goes to IdTypesResponseListener and failure
        // to SilentErrorListener3.
        String url = ApiConfig.host("http://203.0.113.10/cowin/id_type.php?");
        Request jsonObjectRequest
                = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new IdTypesResponseListener(this),
                new SilentErrorListener3(this));

        // A new queue is built for this one request. The policy sets a 60000 ms timeout and keeps
        // Volley's default retry count and backoff multiplier.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);

        // Generic hints, the same ones restored when the placeholder entry is selected.
        idProofLayout.setHint("Photo ID Number");
        nameLayout.setHint("Name");
        dobLayout.setHint("Year of Birth");

        dobInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Age is recomputed whenever the text is exactly 4 characters long, e.g. typing 1,
                // 9, 9, 0 runs the check once, on "1990". Shorter or cleared text leaves the
                // previous age in place.
                int yearLength = s.length();
                if (yearLength == 4) {
                    String year = ""+s;
                    // calculateAge hands back a string that is parsed to an int here, so a
                    // non-numeric result would make Integer.parseInt throw.
                    age = Integer.parseInt(AppUtils.calculateAge(year));
                    // Under 18 shows the same message onClick uses; otherwise
                    // setErrorEnabled(false) removes any earlier error.
                    if (age < 18)
                        dobLayout.setError("Registration is open only for individuals with age 18 years or older");
                    else dobLayout.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        idTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //get Selected Identity Type And Code
                idProofType = idTypeNames[position];
                idProofTypeCode = idTypeCodes[position];

                // The placeholder entry restores the generic hints, and each real type sets its
                // own three hints. Names are compared ignoring case, and a name that matches no
                // branch keeps whatever hints were last set.
                if (idProofType.equalsIgnoreCase("Photo ID Proof")) {
                    idProofLayout.setHint("Photo ID Number");
                    nameLayout.setHint("Name");
                    dobLayout.setHint("Year of Birth");
                } else if (idProofType.equalsIgnoreCase("Aadhaar Card")) {
                    idProofLayout.setHint("Aadhar Number");
                    nameLayout.setHint("Name (as in Aadhar Number)");
                    dobLayout.setHint("Year of Birth (as in Aadhar Card in YYYY format)");
                } else if (idProofType.equalsIgnoreCase("Driving License")) {
                    idProofLayout.setHint("Driving Licence Number");
                    nameLayout.setHint("Name (as in Driving Licence)");
                    dobLayout.setHint("Year of Birth (as in Driving License in YYYY format)");
                } else if (idProofType.equalsIgnoreCase("PAN Card")) {
                    idProofLayout.setHint("PAN Card Number");
                    nameLayout.setHint("Name (as in PAN Card)");
                    dobLayout.setHint("Year of Birth (as in PAN Card in YYYY format)");
                } else if (idProofType.equalsIgnoreCase("Passport")) {
                    idProofLayout.setHint("Passport Number");
                    nameLayout.setHint("Name (as in Passport)");
                    dobLayout.setHint("Year of Birth (as in Passport in YYYY format)");
                } else if (idProofType.equalsIgnoreCase("Pension Passbook")) {
                    idProofLayout.setHint("Pension Passbook NUmber");
                    nameLayout.setHint("Name (as in Pension Passbook)");
                    dobLayout.setHint("Year of Birth (as in Pension Passbook in YYYY format)");
                } else if (idProofType.equalsIgnoreCase("NPR Smart Card")) {
                    idProofLayout.setHint("NPR Smart Card Number");
                    nameLayout.setHint("Name (as in NPR Smart Card)");
                    dobLayout.setHint("Year of Birth (as in NPR Smart Card in YYYY format)");
                } else if (idProofType.equalsIgnoreCase("Voter ID")) {
                    idProofLayout.setHint("Voter ID Number");
                    nameLayout.setHint("Name (as in Voter ID)");
                    dobLayout.setHint("Year of Birth (as in Voter ID in YYYY format)");
                } else if (idProofType.equalsIgnoreCase("Unique Disability ID (Unique ID for Persons with Disabilities)")) {
                    idProofLayout.setHint("Unique Disability ID (Unique ID for Persons with Disabilities) Number");
                    nameLayout.setHint("Name (as in Unique Disability ID (Unique ID for Persons with Disabilities))");
                    dobLayout.setHint("Year of Birth (as in Unique Disability ID (Unique ID for Persons with Disabilities) in YYYY format)");
                } else if (idProofType.equalsIgnoreCase("Ration Card with Photo")) {
                    idProofLayout.setHint("Ration Card with Photo Number");
                    nameLayout.setHint("Name (as in Ration Card with Photo)");
                    dobLayout.setHint("Year of Birth (as in Ration Card with Photo in YYYY format)");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the three radio buttons to the codes sent as gender_id: male 1, female 2,
                // others 3. Any other id leaves genderCode unchanged.
                switch (checkedId) {
                    case R.id.rb_male_coWinAddMember:
                        genderCode = "1";
                        break;
                    case R.id.rb_female_coWinAddMember:
                        genderCode = "2";
                        break;
                    case R.id.rb_others_coWinAddMember:
                        genderCode = "3";
                        break;
                }
            }
        });

        // The fragment handles the click itself and dispatches on the view id in onClick.
        registerButton.setOnClickListener(AddMemberFragment.this);
        return view;
    }

    @Override
    public void onResume() {
        // The toolbar title changes only for the Retailer role. The cast requires the host to be
        // MainActivity with an accessible toolbarTitle.
        super.onResume();
        // Main Menu Title Name Set
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Co-WIN");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the register button is handled; any other id falls through the switch with no
        // effect.
        switch (v.getId()) {
            case R.id.btn_register_coWinAddMember:
                //get Data
                idProofNumber = idProofInput.getText().toString();
                memberName = nameInput.getText().toString();
                yearOfBirth = dobInput.getText().toString();

                // Checks stop at the first failure, in this order: ID type, ID number, name,
                // gender, year present, year length, age. An empty idProofType means the spinner
                // never fired, and "Photo ID Proof" is the placeholder, so both count as no
                // selection.
                if (idProofType.equalsIgnoreCase("Photo ID Proof") || idProofType.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog((Activity) context, "Select Photo ID Proof");
                } else if (idProofNumber.equalsIgnoreCase("")) {
                    // Each field error clears the other two layouts' errors so only one message
                    // shows at a time, and focus moves to the field at fault.
                    idProofLayout.setError("Enter ID Proof Number");
                    nameLayout.setErrorEnabled(false);
                    dobLayout.setErrorEnabled(false);
                    idProofInput.requestFocus();
                } else if (memberName.equalsIgnoreCase("")) {
                    nameLayout.setError("Enter Name");
                    idProofLayout.setErrorEnabled(false);
                    dobLayout.setErrorEnabled(false);
                    nameInput.requestFocus();
                } else if (genderCode.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog((Activity) context, "Select Gender");
                } else if (yearOfBirth.equalsIgnoreCase("")) {
                    dobLayout.setError("Enter Year of Birth");
                    idProofLayout.setErrorEnabled(false);
                    nameLayout.setErrorEnabled(false);
                    dobInput.requestFocus();
                } else if (yearOfBirth.length() < 4) {
                    dobLayout.setError("Enter 4-Digit Year of Birth");
                    idProofLayout.setErrorEnabled(false);
                    nameLayout.setErrorEnabled(false);
                    dobInput.requestFocus();
                }else if (age < 18) {
                    dobLayout.setError("Registration is open only for individuals with age 18 years or older");
                    idProofLayout.setErrorEnabled(false);
                    nameLayout.setErrorEnabled(false);
                    dobInput.requestFocus();
                } else {
                    // All checks passed, so every field error is cleared before asking for
                    // confirmation.
                    idProofLayout.setErrorEnabled(false);
                    nameLayout.setErrorEnabled(false);
                    dobLayout.setErrorEnabled(false);
                    // Connectivity is checked before the dialog is shown and again when Yes is
                    // pressed, because it can change while the dialog is open.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setMessage("Confirmation!!! \n Do you want to proceed");
                        alertDialogBuilder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                                            // The loader's content is replaced with the custom
                                            // layout, its window background is made transparent,
                                            // and Glide loads the animated drawable into its image
                                            // view.
                                            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                            progressDialog.setContentView(R.layout.custom_loader);
                                            // transparent loader background
                                            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                            ImageView loaderImageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
                                            Glide.with(context).load(R.drawable.asclate_mini).into(loaderImageView);
                                            // Parameter
                                            StringBuilder stringBuilder = new StringBuilder(ApiConfig.host("http://203.0.113.10/cowin/benefi_add.php?auth="));
                                            stringBuilder.append(AppUtils.authToken);
                                            stringBuilder.append("&name=");

                                            // Append values with spaces encoded
                                            stringBuilder.append(memberName.replace(" ", "%20"));
                                            stringBuilder.append("&photo_id_number=");
                                            stringBuilder.append(idProofNumber.replace(" ", "%20"));
                                            stringBuilder.append("&photo_id_type=");
                                            stringBuilder.append(idProofTypeCode.replace(" ", "%20"));
                                            stringBuilder.append("&gender_id=");
                                            stringBuilder.append(genderCode.replace(" ", "%20"));
                                            stringBuilder.append("&birth_year=");
                                            stringBuilder.append(yearOfBirth.replace(" ", "%20"));
                                            String url = stringBuilder.toString();
                                            // The loader is passed to both the success and the
                                            // error listener; nothing in this method dismisses it.
                                            Request jsonObjectRequest
                                                    = new JsonObjectRequest(
                                                    Request.Method.GET,
                                                    url, null,
                                                    new MemberRegisterListener(AddMemberFragment.this, progressDialog), new ProgressErrorListener3(AddMemberFragment.this, progressDialog));
                                            // Uses the same one-off queue and 60000 ms policy as
                                            // the ID type request.
                                            RequestQueue requestQueue = Volley.newRequestQueue(context);
                                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                                                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                            requestQueue.add(jsonObjectRequest);
                                        } else {
                                            // Offline when Yes is pressed: a short toast with the
                                            // offline string is shown, and no loader or request is
                                            // created.
                                            Context applicationContext = context.getApplicationContext();
                                            Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        // No closes the dialog without sending anything.
                        alertDialogBuilder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
