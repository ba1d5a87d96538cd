/*
 * Collects an ATM machine installation request through eight text fields and checks them in a
 * fixed order. After a Yes confirmation it builds the values into the query string of a URL and
 * sends it through a shared Volley queue. onAttach must run first, because the stored context
 * drives the dialogs, network checks, fonts and request queue. onCreateView inflates the form,
 * shows a terms dialog that cannot be cancelled, and wires the submit button to onClick.
 * Validation, confirmation and sending all happen inside onClick, and the response and error
 * listeners receive this fragment and the loader dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;

/**
 * Serves as the click listener for the submit button, so every validation and network step starts
 * from onClick.
 */
public class AtmMachineInstallationFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach; it is cast to Activity for network checks and to MainActivity in onResume,
     * so the host must be that activity for those paths.
     */
    public Context context;

    public TextView installationChargeView;

    public TextInputLayout nameLayout;
    public TextInputLayout mobileLayout;
    public TextInputLayout shopNameLayout;
    public TextInputLayout accountHolderLayout;
    public TextInputLayout bankNameLayout;
    public TextInputLayout accountNumberLayout;
    public TextInputLayout ifscLayout;
    public TextInputLayout addressLayout;

    public TextInputEditText nameInput;
    public TextInputEditText mobileInput;
    public TextInputEditText shopNameInput;
    public TextInputEditText accountHolderInput;
    public TextInputEditText bankNameInput;
    public TextInputEditText accountNumberInput;
    public TextInputEditText ifscInput;
    public TextInputEditText addressInput;

    public Button submitButton;

    /**
     * Trimmed copies of the inputs taken on each submit; after Yes they are overwritten with
     * URI-encoded forms until the next submit or clearForm.
     */
    public String nameText = "";
    public String mobileText = "";
    public String shopNameText = "";
    public String accountHolderText = "";
    public String bankNameText = "";
    public String accountNumberText = "";
    public String ifscText = "";
    public String addressText = "";

    /**
     * Created and shown in every onCreateView, and public so other objects given this fragment can
     * reach it.
     */
    public AlertDialog termsDialog;

    /**
     * Created lazily on the first confirmed submit and reused for later submissions from this
     * fragment instance.
     */
    private RequestQueue sharedRequestQueue;

    @Override
    public void onClick(View view) {

        // Only the submit button's id has a case; clicks from any other view fall through and do
        // nothing.
        switch (view.getId()){

            case R.id.btn_submit_atmMachineInstallation:
                // All eight fields are read up front, so validation and the URL use the values as
                // they were at this click with surrounding whitespace removed; a name of only
                // spaces counts as empty.
                nameText = nameInput.getText().toString().trim();
                mobileText = mobileInput.getText().toString().trim();
                shopNameText = shopNameInput.getText().toString().trim();
                accountHolderText = accountHolderInput.getText().toString().trim();
                bankNameText = bankNameInput.getText().toString().trim();
                accountNumberText = accountNumberInput.getText().toString().trim();
                ifscText = ifscInput.getText().toString().trim();
                addressText = addressInput.getText().toString().trim();

                // Checks run in field order and stop at the first failure: that layout gets its
                // message and focus, and every other layout has its error turned off so only one
                // message shows. For example, name "Asha" with mobile "98765" passes the name
                // check and the empty-mobile check, has length 5, fails the length check and shows
                // the 10-digit message.
                if(nameText.equalsIgnoreCase("")){
                    nameLayout.setError("Enter Name");
                    mobileLayout.setErrorEnabled(false);
                    shopNameLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    nameInput.requestFocus();
                }else if(mobileText.equalsIgnoreCase("")){
                    mobileLayout.setError("Enter Mobile Number");
                    nameLayout.setErrorEnabled(false);
                    shopNameLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    mobileInput.requestFocus();
                }else if(mobileText.length() < 10){
                    mobileLayout.setError("Enter 10-Digit Mobile Number");
                    nameLayout.setErrorEnabled(false);
                    shopNameLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    mobileInput.requestFocus();
                }else if(shopNameText.equalsIgnoreCase("")){
                    shopNameLayout.setError("Enter Shop Name");
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    shopNameInput.requestFocus();
                }else if(accountHolderText.equalsIgnoreCase("")){
                    accountHolderLayout.setError("Enter Account Holder Name");
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    shopNameLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    accountHolderInput.requestFocus();
                }else if(bankNameText.equalsIgnoreCase("")){
                    bankNameLayout.setError("Enter Bank Name");
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    shopNameLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    bankNameInput.requestFocus();
                }else if(accountNumberText.equalsIgnoreCase("")){
                    accountNumberLayout.setError("Enter Account Number");
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    shopNameLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    accountNumberInput.requestFocus();
                }else if(ifscText.equalsIgnoreCase("")){
                    ifscLayout.setError("Enter IFSC Code");
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    shopNameLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);
                    ifscInput.requestFocus();
                }else if(addressText.equalsIgnoreCase("")){
                    addressLayout.setError("Enter Address");
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    shopNameLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    addressInput.requestFocus();
                }else {
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    shopNameLayout.setErrorEnabled(false);
                    accountHolderLayout.setErrorEnabled(false);
                    bankNameLayout.setErrorEnabled(false);
                    accountNumberLayout.setErrorEnabled(false);
                    ifscLayout.setErrorEnabled(false);
                    addressLayout.setErrorEnabled(false);

                    // Connectivity is checked here before the confirmation and again on Yes,
                    // because the dialog can stay open while the connection drops.
                    if(AppUtils.isNetworkAvailable((Activity)context)){

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setMessage("Confirmation!!! \n Do you want to proceed");
                        dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(AppUtils.isNetworkAvailable((Activity)context)) {

                                    // Indeterminate loader with no title or message whose content
                                    // is replaced by a custom layout; it is handed to both
                                    // listeners below.
                                    ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                    progressDialog.setContentView(R.layout.custom_loader);
                                    // ColorDrawable(0) is fully transparent, so only the custom
                                    // layout is visible.
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                                    // Glide loads the drawable resource into the loader's image
                                    // view.
                                    Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);

                                    // Each value is percent-encoded so spaces, ampersands and
                                    // other reserved characters don't break the query string; for
                                    // example "A & B" becomes "A%20%26%20B". The fields keep these
                                    // encoded forms afterwards.
                                    nameText = Uri.encode(nameText);
                                    mobileText = Uri.encode(mobileText);
                                    shopNameText = Uri.encode(shopNameText);
                                    accountHolderText = Uri.encode(accountHolderText);
                                    bankNameText = Uri.encode(bankNameText);
                                    accountNumberText = Uri.encode(accountNumberText);
                                    ifscText = Uri.encode(ifscText);
                                    addressText = Uri.encode(addressText);

                                    // The form values follow the member id in a fixed order;
                                    // AppUtils.memberId is appended as it stands, without the
                                    // encoding applied to the form values.
                                    String serviceUrl = new StringBuilder().append(ApiConfig.BASE_URL).append("atminstallationapi.aspx?").append("memberid=")
                                            .append(AppUtils.memberId)
                                            .append("&name=").append(nameText)
                                            .append("&mobileno=").append(mobileText).append("&shopname=").append(shopNameText)
                                            .append("&accountholdename=").append(accountHolderText).append("&bankname=").append(bankNameText)
                                            .append("&accountno=").append(accountNumberText).append("&ifsccode=").append(ifscText)
                                            .append("&address=").append(addressText).toString();

                                    // Built from the application context rather than the activity,
                                    // and kept in the field so repeated submissions share one
                                    // queue.
                                    if (sharedRequestQueue == null)
                                        sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                                    RequestQueue requestQueue = sharedRequestQueue;

                                    // The response listener and error listener both receive this
                                    // fragment and the loader; the trailing arguments are two
                                    // name/value pairs, "tpass" and "cpass", taken from AppUtils.
                                    Request<String> atmMachineInstallationRequest = new FormStringRequest(serviceUrl, new ErrorCodeResponseListener(AtmMachineInstallationFragment.this, progressDialog),
                                            new DismissOnErrorListener10(AtmMachineInstallationFragment.this, progressDialog), "tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);
                                    // 60000 ms timeout with one retry; with the default multiplier
                                    // of 1 the retry's timeout grows to 120000 ms, so a slow
                                    // server can keep the loader up for about three minutes before
                                    // the error listener runs.
                                    atmMachineInstallationRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(atmMachineInstallationRequest);
                                }else {
                                    // Pressing Yes while offline only shows a toast: no loader
                                    // appears, nothing is encoded and the form keeps its values.
                                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }
                        });
                        // No closes the dialog without sending; the fields keep their trimmed,
                        // unencoded values.
                        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.show();
                    }else {
                        // Offline at submit time: a toast replaces the confirmation, so no dialog
                        // appears.
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Empties all eight inputs and resets the cached strings, including any URI-encoded values
     * left from the last send; error states on the layouts are left as they are.
     */
    public void clearForm(){
        nameInput.setText("");
        mobileInput.setText("");
        shopNameInput.setText("");
        accountHolderInput.setText("");
        bankNameInput.setText("");
        accountNumberInput.setText("");
        ifscInput.setText("");
        addressInput.setText("");

        nameText = "";
        mobileText = "";
        shopNameText = "";
        accountHolderText = "";
        bankNameText = "";
        accountNumberText = "";
        ifscText = "";
        addressText = "";
    }

    /**
     * Empty public constructor: the framework recreates fragments through it, so any setup must
     * come from arguments or lifecycle methods.
     */
    public AtmMachineInstallationFragment() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored before onCreateView runs, which uses it for the inflater, fonts and terms dialog.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_atm_machine_installation, container, false);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The dialog layout is inflated with no parent since AlertDialog supplies its own window.
        View dialogLayout = layoutInflater.inflate(R.layout.dialog_show_term_conditions_atmmachineinstallation_layout, null);
        final ImageView closeDialogImageView = (ImageView) dialogLayout.findViewById(R.id.img_close_atmMachineInstallation_ad);
        TextView titleHindiTextView = (TextView) dialogLayout.findViewById(R.id.txt_title_terms_and_conditions_atmMachineInstallation_ad);
        TextView termsHindiTextView = (TextView) dialogLayout.findViewById(R.id.txt_terms_and_conditions_atmMachineInstallation_ad);

        // Both fonts load from the app's assets on each view creation; createFromAsset throws if a
        // file is not found under fonts.
        Typeface arialBoldTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
        Typeface arialTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
        titleHindiTextView.setTypeface(arialBoldTypeFace);
        termsHindiTextView.setTypeface(arialTypeFace);

        // Fixed Hindi terms text made of three numbered points separated by blank lines.
        termsHindiTextView.setText("1.अपनी दुकान पे ATM मशीन लगवाने के लिए दी गयी जानकारी भरे.\n\n2.ATM मशीन लगाने का चार्ज 2 lakh रूपये है जो की आपके वॉलेट से काट लिया जायेगा अगर आपके वॉलेट में बैलेंस न हो एवं आप मशीन लगाने के इच्छुक हो तो भी फॉर्म को भरकर सबमिट कर दे हमारी टीम के द्वारा आपसे संपर्क कर लिया जायेगा .\n\n3.रजिस्ट्रेशन के बाद हमारी टीम द्वारा आपसे संपर्क करके बाकि सारी जानकारी आपको दे दी जाएगी।");

        // setCancelable(false) blocks dismissal by back press or outside touch, so the close image
        // is the shown way out; the dialog appears every time the view is created, including on
        // return from the back stack.
        termsDialog = new AlertDialog.Builder(context).setView(dialogLayout).setCancelable(false).create();
        termsDialog.show();

        // The close listener receives this fragment rather than the dialog itself.
        closeDialogImageView.setOnClickListener(new CloseDialogClickListener(this));

        installationChargeView = (TextView) v.findViewById(R.id.txt_installation_charge);
        nameLayout = (TextInputLayout) v.findViewById(R.id.til_name_atmMachineInstallation);
        mobileLayout = (TextInputLayout) v.findViewById(R.id.til_mobile_number_atmMachineInstallation);
        shopNameLayout = (TextInputLayout) v.findViewById(R.id.til_shop_name_atmMachineInstallation);
        accountHolderLayout = (TextInputLayout) v.findViewById(R.id.til_account_holder_name_atmMachineInstallation);
        bankNameLayout = (TextInputLayout) v.findViewById(R.id.til_bank_name_atmMachineInstallation);
        accountNumberLayout = (TextInputLayout) v.findViewById(R.id.til_account_number_atmMachineInstallation);
        ifscLayout = (TextInputLayout) v.findViewById(R.id.til_ifsc_code_atmMachineInstallation);
        addressLayout = (TextInputLayout) v.findViewById(R.id.til_address_atmMachineInstallation);

        nameInput = (TextInputEditText) v.findViewById(R.id.edt_name_atmMachineInstallation);
        mobileInput = (TextInputEditText) v.findViewById(R.id.edt_mobile_number_atmMachineInstallation);
        shopNameInput = (TextInputEditText) v.findViewById(R.id.edt_shop_name_atmMachineInstallation);
        accountHolderInput = (TextInputEditText) v.findViewById(R.id.edt_account_holder_name_atmMachineInstallation);
        bankNameInput = (TextInputEditText) v.findViewById(R.id.edt_bank_name_atmMachineInstallation);
        accountNumberInput = (TextInputEditText) v.findViewById(R.id.edt_account_number_atmMachineInstallation);
        ifscInput = (TextInputEditText) v.findViewById(R.id.edt_ifsc_code_atmMachineInstallation);
        addressInput = (TextInputEditText) v.findViewById(R.id.edt_address_atmMachineInstallation);

        submitButton = (Button) v.findViewById(R.id.btn_submit_atmMachineInstallation);

        installationChargeView.setTypeface(null, Typeface.BOLD);
        // Without arguments the charge view keeps its layout text; if the bundle lacks the key,
        // getString returns null and StringBuilder appends it as "null".
        if(getArguments() != null)
            installationChargeView.setText(new StringBuilder("Atm Machine Installation Charges\n₹ ").append(getArguments().getString("ATM_MACHINE_INSTALLATION_CHARGE")).toString());

        submitButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only for the Retailer role, matched case-insensitively; other
        // roles keep whatever title is showing.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer"))
            ((MainActivity)context).toolbarTitle.setText("Atm Machine Installation");
    }
}
