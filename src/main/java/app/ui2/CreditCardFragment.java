/*
 * Shows a credit-card payment form, checks its fields in a fixed order and, once the user
 * confirms, sends the payment to the server through Volley. onAttach stores the context that every
 * later step uses. onCreateView binds the views, applies optional colours and texts from
 * app.util.AppUtils, and wires the bank spinner, whose selection writes ifscCode by index from
 * arrBankCode. onClick copies the inputs into the string fields, validates them, asks for
 * confirmation, then builds the request URL and form values. Responses and errors go to
 * CreditCardPaymentResponseListener and ProgressDismissListener5, and both receive the progress
 * dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.santalu.maskedittext.MaskEditText;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.api.ApiConfig;
import app.util.FormStringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * A simple {@link Fragment} subclass.
 */
public class CreditCardFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used for the adapter, dialogs, toasts, the network check and the request
     * queue, so that code assumes the fragment is attached.
     */
    public Context context;
    public TextView titleView;
    public LinearLayout parentLayout;
    /**
     * View references are assigned in onCreateView and stay null until it has run.
     */
    public TextInputLayout nameLayout, emailLayout, mobileLayout, amountLayout;
    public MaskEditText cardNumberInput;
    public TextInputEditText nameInput, emailInput, mobileInput, amountInput;
    public SearchableSpinner bankSpinner;

    public Button payButton;

    /**
     * Created on the first confirmed payment from the application context, then reused for later
     * payments from this fragment instance.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * Spinner entries, where index 0 is a prompt and not a bank. This array must keep the same
     * length and order as arrBankCode, because the selected position indexes both.
     */
    public String[] arrBankName = new String[]{"Select Bank *", "HDFC Bank", "SBI Bank", "ICICI Bank", "Citi Bank", "HSBC Bank", "Axis Bank", "YES Bank",
            "Standard Chartered Bank", "IndusInd Bank", "RBL Bank", "Bank of Baroda", "Kotak Mahindra", "Bank of India",
            "Bank of Maharashtra", "Dhanlaxmi Bank", "Allahabad Bank", "Federal Bank", "UCO Bank", "Bajaj Finserv",
            "Andhra Bank", "Canara Bank", "Central Bank of India", "Corporation Bank", "IDBI Bank", "Oriental Bank of Commerce",
            "Punjab National Bank", "Union Bank of India", "Vijaya Bank", "DCB Bank"};

    /**
     * Codes that line up with arrBankName by position. The "0" at index 0 pairs with the prompt,
     * and onClick rejects it as no bank chosen. For example, picking "SBI Bank" at position 2 sets
     * ifscCode to "SBIN00CARDS".
     */
    public String[] arrBankCode = new String[]{"0", "HDFC0000128", "SBIN00CARDS", "ICIC0000103", "CITI0000003", "HSBC0400002", "UTIB0000400",
            "YESB0CMSNOC", "SCBL0036001", "INDB0000018", "RATN0CRCARD", "BARB0COLABA", "KKBK0000958", "BKID0000101",
            "MAHB0123456", "DLXB0000999", "ALLA0210048", "FDRL0000001", "UCBA0000009", "RATN0CRCARD",
            "ANDB0000782", "CNRB0001912", "CBIN0280301", "COPR0001206", "IBKL0NEFT01", "ORBC0100001",
            "PUNB0645400", "UBIN0580104", "VIJB0001001", "DCBL0000VAA"};

    /**
     * Form values copied on each pay click, except ifscCode, which the spinner listener writes.
     */
    public String cardNumber, customerName, emailId, mobileNumber, ifscCode, amountValue;

    // Required empty public constructor
    public CreditCardFragment() {
        // Every value starts as an empty string, so the equalsIgnoreCase checks in onClick never
        // call through null, even before the spinner has fired.
        cardNumber = "";
        customerName = "";
        emailId = "";
        mobileNumber = "";
        ifscCode = "";
        amountValue = "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is kept for later callbacks. onResume casts it to MainActivity and the
        // network check casts it to Activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_credit_card, container,
                false);

        titleView = v.findViewById(R.id.txt_title);

        parentLayout = v.findViewById(R.id.linear_layout_credit_card_1);
        payButton = v.findViewById(R.id.btn_pay);

        nameLayout = v.findViewById(R.id.til_name);
        emailLayout = v.findViewById(R.id.til_email);
        mobileLayout = v.findViewById(R.id.til_mobile_number);

        amountLayout = v.findViewById(R.id.til_amount);

        cardNumberInput = v.findViewById(R.id.edt_card_number);
        nameInput = v.findViewById(R.id.edt_name);
        emailInput = v.findViewById(R.id.edt_email);
        mobileInput = v.findViewById(R.id.edt_mobile_number);

        bankSpinner = v.findViewById(R.id.sp_select_bank);

        amountInput = v.findViewById(R.id.edt_amount);

        // Custom theming applies only when creditStatus equals "True", ignoring case. Each colour
        // or text is applied only if it is non-empty, so an empty value keeps the layout default.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // colour values must be in a form such as "#RRGGBB".
        if (!(app.util.AppUtils.creditStatus.equalsIgnoreCase(""))) {
            if (app.util.AppUtils.creditStatus.equalsIgnoreCase("True")) {

                if (!(app.util.AppUtils.creditBgColor1.equalsIgnoreCase(""))) {
                    parentLayout.setBackgroundColor(Color.parseColor(app.util.AppUtils.creditBgColor1));
                }

                if (!(app.util.AppUtils.creditHeadBottomTextColor.equalsIgnoreCase(""))) {
                    titleView.setTextColor(Color.parseColor(app.util.AppUtils.creditHeadBottomTextColor));
                }

                if (!(app.util.AppUtils.creditHeadBottomText.equalsIgnoreCase(""))) {
                    titleView.setText(app.util.AppUtils.creditHeadBottomText);
                }

                if (!(app.util.AppUtils.creditSubmitButtonText.equalsIgnoreCase(""))) {
                    payButton.setText(app.util.AppUtils.creditSubmitButtonText);
                }
            }
        }

        // The fragment handles its own clicks, and onClick dispatches on the view id.
        payButton.setOnClickListener(this);

        // The spinner shows arrBankName with the platform dropdown item layout. setTitle sets the
        // heading of the searchable picker.
        bankSpinner.setAdapter(new ArrayAdapter<String>(context, android
                .R.layout.simple_spinner_dropdown_item, arrBankName));
        bankSpinner.setTitle("Select Bank");
        bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                       long id) {

                // The position maps straight into arrBankCode. Choosing the prompt at position 0
                // stores "0", which validation treats the same as no selection.
                ifscCode = arrBankCode[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title changes only for the Retailer role. In that case the host must be a
        // MainActivity, because the context is cast to reach its toolbarTitle.
        if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Creditcard");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // getRawText returns the card text without the mask characters, so the 16-digit
                // check counts only what the user typed. The other fields are read trimmed.
                cardNumber = cardNumberInput.getRawText();
                customerName = app.ui.helpers.AppUtils.trimmedInputText(nameInput);
                emailId = app.ui.helpers.AppUtils.trimmedInputText(emailInput);
                mobileNumber = app.ui.helpers.AppUtils.trimmedInputText(mobileInput);
                amountValue = app.ui.helpers.AppUtils.trimmedInputText(amountInput);

                // Checks run in a fixed order and stop at the first failure: card empty, card
                // shorter than 16, name, email, mobile empty, mobile shorter than 10, bank,
                // amount. Each branch shows one error and disables the error state on the other
                // layouts. For example, a 15-digit card stops at the second branch even when every
                // other field is blank. The length checks set only a lower bound, and the email is
                // checked only for being non-empty.
                if (cardNumber.equalsIgnoreCase("")) {
                    cardNumberInput.setError("Enter Card Number");
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    cardNumberInput.requestFocus();
                } else if (cardNumber.length() < 16) {
                    cardNumberInput.setError("Enter 16-Digit Card Number");
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    cardNumberInput.requestFocus();
                } else if (customerName.equalsIgnoreCase("")) {
                    nameLayout.setError("Enter Name");
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    nameInput.requestFocus();
                } else if (emailId.equalsIgnoreCase("")) {
                    emailLayout.setError("Enter Email");
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    emailInput.requestFocus();
                } else if (mobileNumber.equalsIgnoreCase("")) {
                    mobileLayout.setError("Enter Mobile Number");
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    mobileInput.requestFocus();
                } else if (mobileNumber.length() < 10) {
                    mobileLayout.setError("Enter 10-Digit Mobile Number");
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                    mobileInput.requestFocus();
                } else if (ifscCode.equalsIgnoreCase("") || ifscCode.equalsIgnoreCase("0")) {
                    app.util.AppUtils.showErrorDialog(getActivity(), "Select Bank Name");
                    nameLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);
                } else if (amountValue.equalsIgnoreCase("")) {
                    amountLayout.setError("Enter Amount");
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountInput.requestFocus();
                } else {
                    // All checks passed, so any error states left over are cleared before the
                    // network step.
                    nameLayout.setErrorEnabled(false);
                    emailLayout.setErrorEnabled(false);
                    mobileLayout.setErrorEnabled(false);
                    amountLayout.setErrorEnabled(false);

                    // On an offline device the user gets a toast instead of the confirmation
                    // dialog, and no request is built.
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The request is built only after "Yes". An indeterminate
                                        // progress dialog appears, then its content is replaced
                                        // with custom_loader, and Glide loads the loader image
                                        // into that layout's image view.
                                        final ProgressDialog progress = ProgressDialog.show(context,
                                                null, null, true);
                                        progress.setContentView(R.layout.custom_loader);

                                        View view = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progress.getWindow(), progress,
                                                R.id.gif_img_custom_loader);

                                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(CreditCardFragment.this), (ImageView) view);

                                        // Encode every query value so that '&', '=' and the like cannot break the URL
                                        customerName = Uri.encode(customerName);
                                        // The encoded values are written back into the fields
                                        // themselves. cardNumber is not encoded because it goes
                                        // through FormStringRequest rather than the URL.
                                        emailId = Uri.encode(emailId);
                                        mobileNumber = Uri.encode(mobileNumber);
                                        ifscCode = Uri.encode(ifscCode);
                                        amountValue = Uri.encode(amountValue);

                                        StringBuilder sb;

                                        sb = new StringBuilder();
                                        // The URL takes the form BASE_URL +
                                        // "creditapi.aspx?memberid=" + memberId +
                                        // "&Coustomer_Name=…&Email_Id=…&Mobile_No=…&Ifsc_Code=…&Amount=…".
                                        // The parameter names must match exactly what the server
                                        // reads. memberId is appended without encoding.
                                        app.ui.helpers.AppUtils.appendThree(sb, ApiConfig.BASE_URL, "creditapi.aspx?", "memberid=");
                                        sb.append(app.util.AppUtils.memberId);
                                        sb.append("&Coustomer_Name=").append(customerName);
                                        sb.append("&Email_Id=").append(emailId);
                                        sb.append("&Mobile_No=").append(mobileNumber);
                                        sb.append("&Ifsc_Code=").append(ifscCode);
                                        sb.append("&Amount=").append(amountValue);

                                        String requestUrl = sb.toString();
                                        // Both listeners hold the fragment and the progress
                                        // dialog, so the loader stays on screen until one of them
                                        // handles the outcome.
                                        CreditCardPaymentResponseListener responseListener = new CreditCardPaymentResponseListener(CreditCardFragment.this,
                                                progress);

                                        ProgressDismissListener5 errorListener = new ProgressDismissListener5(CreditCardFragment.this, progress);

                                        // The transaction password and the raw card number go to
                                        // FormStringRequest as name-value pairs ("tpass" and
                                        // "Credit_Card_No") and are not put into the URL.
                                        Request request = new FormStringRequest(
                                                requestUrl, responseListener,
                                                errorListener, "tpass", app.util.AppUtils.transactionPassword, "Credit_Card_No", cardNumber);
                                        // The queue is created once per fragment instance from the
                                        // application context, so repeated payments share one
                                        // queue.
                                        if (sharedRequestQueue == null) {
                                            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                                        }
                                        RequestQueue requestQueue = sharedRequestQueue;
                                        // Volley's DefaultRetryPolicy adds the timeout times the
                                        // backoff multiplier on each retry. With a 60000 ms
                                        // timeout, one retry and the default multiplier of 1, the
                                        // second attempt waits 120000 ms, so the loader can stay
                                        // up for about three minutes.
                                        request.setRetryPolicy(new DefaultRetryPolicy(60000,
                                                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                        requestQueue.add(request);
                                    }
                                }
                        );

                        // "No" only lets the dialog close, and nothing is sent.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }
                        );

                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        // The message comes from the offline_text string resource and is shown
                        // through the application context.
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
