package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.api.ApiConfig;
import app.util.AppUtils;

/**
 * Fund request form. The two bank lists come from the server, the payment modes from a fixed
 * array, and an optional image is picked from the gallery or the camera. The form is validated
 * before it is posted to FundRequest.aspx.
 */
public class DistributorFundRequestFragment extends Fragment implements OnClickListener {


    public SearchableSpinner fromBankSpinner, toBankSpinner, paymentModeSpinner;
    public TextInputEditText transactionNumberEdit, amountEdit, dateEdit, remarkEdit;
    public TextInputLayout transactionNumberLayout, amountLayout, dateLayout, remarkLayout;
    public CircleImageView attachmentImage;
    public Button browseButton, submitButton;

    public DatePickerDialog datePicker;


    /**
     * An empty string means nothing has been selected or entered yet. Submit treats "" the same as
     * a placeholder label.
     */
    public String fromBank = "", toBank = "", paymentMode = "";
    public String transactionNumber = "", amount = "", fundDate = "", remark = "";
    public Context context;

    public String[] fromBankNames, toBankNames;
    /**
     * Index 0 is a placeholder that submit rejects. The spinner adapter is built from this array,
     * so a spinner position is also an index here.
     */
    public String[] paymentModes = {"Select Payment Mode", "CASH", "CHEQUE", "IMPS", "NEFT", "RTGS", "UPI", "ONLINE"};
    /**
     * Stays empty until an image is picked. Submit does not check it, so a request can go out
     * without an attachment.
     */
    public String attachmentBase64 = "";


    public Bitmap attachmentBitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_distributer_fund_request, container, false);


        fromBankSpinner = (SearchableSpinner) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(view, R.id.sp_from_bank_name_fund_request);
        toBankSpinner = (SearchableSpinner) view.findViewById(R.id.sp_to_bank_name_fund_request);
        paymentModeSpinner = (SearchableSpinner) view.findViewById(R.id.sp_payment_mode_fund_request);

        transactionNumberLayout = (TextInputLayout) view.findViewById(R.id.til_transcation_number_fund_request);
        amountLayout = (TextInputLayout) view.findViewById(R.id.til_amount_fund_request);
        dateLayout = (TextInputLayout) view.findViewById(R.id.til_date_fund_request);
        remarkLayout = (TextInputLayout) view.findViewById(R.id.til_remark_fund_request);

        transactionNumberEdit = (TextInputEditText) view.findViewById(R.id.edt_transcation_number_fund_request);
        amountEdit = (TextInputEditText) view.findViewById(R.id.edt_amount_fund_request);
        dateEdit = (TextInputEditText) view.findViewById(R.id.edt_date_fund_request);
        remarkEdit = (TextInputEditText) view.findViewById(R.id.edt_remark_fund_request);


        attachmentImage = (CircleImageView) view.findViewById(R.id.img_attachment_fund_request);
        browseButton = (Button) view.findViewById(R.id.btn_browser_attachment_fund_request);
        submitButton = (Button) view.findViewById(R.id.btn_submit_fund_request);

        // context is set in onAttach, which the fragment lifecycle runs before onCreateView. The
        // cast assumes the host is an Activity.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Type=1 and Type=2 request two separate bank lists. Each request gets its own
            // listener pair; both go through one shared queue.
            String BANK_LIST_URL = app.ui.helpers.AppUtils.appendThreeStrings(new StringBuilder(), ApiConfig.BASE_URL, "BankListAddFund.aspx?", "Type=1");
            JsonArrayRequest bankListRequest = new JsonArrayRequest(Request.Method.GET,
                    BANK_LIST_URL, null, new BankListResponseListener(this),
                    new NoOpErrorListener17(this));
            RequestQueue requestQueue = getSharedQueue(context);
            // 60 s timeout (60000 ms) with Volley's default retry count and backoff multiplier.
            bankListRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(60),
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(bankListRequest);
        } else {
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            String BANK_LIST_URL = app.ui.helpers.AppUtils.appendThreeStrings(new StringBuilder(), ApiConfig.BASE_URL, "BankListAddFund.aspx?", "Type=2");
            JsonArrayRequest bankListRequest = new JsonArrayRequest(Request.Method.GET,
                    BANK_LIST_URL, null, new BankListCallback(this),
                    new BankFormErrorListener(this));
            RequestQueue requestQueue = getSharedQueue(context);
            bankListRequest.setRetryPolicy(new DefaultRetryPolicy(
                    (int) TimeUnit.SECONDS.toMillis(60),
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(bankListRequest);
        } else {
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }


        // Because this adapter wraps paymentModes directly, the position in onItemSelected maps
        // one to one onto the array.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                context, android.R.layout.simple_spinner_dropdown_item,
                paymentModes);
        paymentModeSpinner.setAdapter(spinnerArrayAdapter);
        paymentModeSpinner.setTitle("Select Payment Mode");

        fromBankSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // position indexes fromBankNames, so that array must hold the same items in the
                // same order as this spinner's adapter.
                fromBank = fromBankNames[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        toBankSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Same rule as the from-bank spinner: toBankNames must line up with the adapter
                // positions.
                toBank = toBankNames[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        paymentModeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                paymentMode = paymentModes[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dateEdit.setOnClickListener(this);
        browseButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_browser_attachment_fund_request:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Select Action");
                String[] options = {"Select photo from gallery",
                        "Capture photo from camera"};
                // setItems passes the tapped index to the listener: 0 is the gallery and 1 is the
                // camera, in the order of options.
                builder.setItems(options, new FundRequestImageSourceListener(this));
                builder.show();
                break;

            case R.id.btn_submit_fund_request:
                // Text fields are read only at submit time, trimmed. The spinner fields are
                // already set by the selection listeners.
                transactionNumber = app.ui.helpers.AppUtils.trimmedInputText(transactionNumberEdit);
                amount = app.ui.helpers.AppUtils.trimmedInputText(amountEdit);
                fundDate = app.ui.helpers.AppUtils.trimmedInputText(dateEdit);
                remark = app.ui.helpers.AppUtils.trimmedInputText(remarkEdit);
                // Checks run in a fixed order: from bank, to bank, payment mode, then transaction
                // number, amount and date. Missing selections show an alert. Missing text shows an
                // inline error on the first empty field only.
                if (!fromBank.equalsIgnoreCase("") && !fromBank.equalsIgnoreCase("Select From Bank")) {
                    if (!toBank.equalsIgnoreCase("") && !toBank.equalsIgnoreCase("Select To Bank")) {
                        if (!paymentMode.equalsIgnoreCase("") && !paymentMode.equalsIgnoreCase("Select Payment Mode")) {
                            // Each branch clears the errors on the other layouts so that only one
                            // error is visible at a time. Remark is never required.
                            if (transactionNumber.equalsIgnoreCase("")) {
                                transactionNumberLayout.setError("Please Enter Transcation Number");
                                amountLayout.setErrorEnabled(false);
                                dateLayout.setErrorEnabled(false);
                                remarkLayout.setErrorEnabled(false);

                                transactionNumberEdit.requestFocus();
                            } else if (amount.equalsIgnoreCase("")) {
                                amountLayout.setError("Please Enter Fund Amount");
                                transactionNumberLayout.setErrorEnabled(false);
                                dateLayout.setErrorEnabled(false);
                                remarkLayout.setErrorEnabled(false);

                                amountEdit.requestFocus();
                            } else if (fundDate.equalsIgnoreCase("")) {
                                dateLayout.setError("Please Select Date");
                                transactionNumberLayout.setErrorEnabled(false);
                                amountLayout.setErrorEnabled(false);
                                remarkLayout.setErrorEnabled(false);
                                dateEdit.requestFocus();
                            } else {
                                transactionNumberLayout.setErrorEnabled(false);
                                amountLayout.setErrorEnabled(false);
                                dateLayout.setErrorEnabled(false);
                                remarkLayout.setErrorEnabled(false);


                                // Network is checked again when Yes is tapped, because the
                                // connection can drop while the confirmation dialog is open.
                                if (AppUtils.isNetworkAvailable((Activity) context)) {
                                    AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(context);
                                    confirmBuilder.setMessage("Confirmation!!! \n Do you want to proceed");
                                    confirmBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int id) {
                                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                                final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                                                dialog.setContentView(R.layout.custom_loader);

                                                ImageView loaderView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, dialog.getWindow(), dialog, R.id.gif_img_custom_loader);
                                                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(DistributorFundRequestFragment.this), loaderView);

                                                // Only spaces are escaped. "%20" contains no space,
                                                // so running this again on a later submit leaves the
                                                // values unchanged. The spinner fields keep the
                                                // escaped form until the next selection.
                                                fromBank = fromBank.replaceAll(" ", "%20");
                                                toBank = toBank.replaceAll(" ", "%20");
                                                paymentMode = paymentMode.replaceAll(" ", "%20");
                                                transactionNumber = transactionNumber.replaceAll(" ", "%20");
                                                fundDate = fundDate.replaceAll(" ", "%20");
                                                amount = amount.replaceAll(" ", "%20");
                                                remark = remark.replaceAll(" ", "%20");


                                                String FUND_REQUEST_URL = app.ui.helpers.AppUtils.appendTwoStrings(new StringBuilder(), ApiConfig.BASE_URL, "FundRequest.aspx?");
                                                // The loader dialog is handed to both the success
                                                // listener and the error listener.
                                                FundTransferRequest request = new FundTransferRequest(DistributorFundRequestFragment.this, Request.Method.POST,
                                                        FUND_REQUEST_URL, new FormResetListener(DistributorFundRequestFragment.this, dialog),
                                                        new DismissErrorListener4(DistributorFundRequestFragment.this, dialog));
                                                RequestQueue requestqueue = getSharedQueue(context);
                                                request.setRetryPolicy(new DefaultRetryPolicy(
                                                        (int) TimeUnit.SECONDS.toMillis(60),
                                                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                                requestqueue.add(request);
                                            } else {
                                                Toast.makeText(DistributorFundRequestFragment.this.context.getApplicationContext(),
                                                        DistributorFundRequestFragment.this.getString(R.string.offline_text),
                                                        Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                    confirmBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    confirmBuilder.create().show();
                                } else {
                                    Toast.makeText(context.getApplicationContext(),
                                            getString(R.string.offline_text),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            AppUtils.showWaitingAlert((Activity) context, "Please Select Payment Mode");
                        }
                    } else {
                        AppUtils.showWaitingAlert((Activity) context, "Please Select To Bank");
                    }
                } else {
                    AppUtils.showWaitingAlert((Activity) context, "Please Select From Bank");
                }
                break;

            case R.id.edt_date_fund_request:
                final TextView textView = (TextView) dateEdit;

                // The picker opens on today's date. Calendar.MONTH is zero-based, which is the
                // form DatePickerDialog expects.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);

                datePicker = new DatePickerDialog(context, new EditTextDateListener(this, dateEdit), year, month, day);
                datePicker.show();
                break;

        }
    }

    /**
     * Request code 1 carries a gallery image URI in data. Code 2 means a camera photo was written
     * to AppUtils.photoPath.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // For the gallery, only a null data is skipped; resultCode is not checked.
            if (data != null) {
                try {
                    attachmentBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                    attachmentImage.setImageBitmap(attachmentBitmap);
                    attachmentBase64 = AppUtils.bitmapToBase64(attachmentBitmap);
                } catch (IOException exception) {
                    exception.printStackTrace();
                    app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                }
            }
        } else if (requestCode == 2) {
            // For the camera, only a cancel is skipped. The photo is read from the shared
            // photoPath, not from data.
            if (resultCode != Activity.RESULT_CANCELED) {
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    attachmentBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);
                    Matrix matrix = new Matrix();
                    // Rotates by a fixed 90 degrees; the file's own orientation is not read. A
                    // 4000x3000 image becomes 3000x4000.
                    matrix.postRotate(90);
                    attachmentBitmap = Bitmap.createBitmap(attachmentBitmap, 0, 0, attachmentBitmap.getWidth(), attachmentBitmap.getHeight(), matrix, true);
                    attachmentImage.setImageBitmap(attachmentBitmap);
                    attachmentBase64 = AppUtils.bitmapToBase64(attachmentBitmap);
                    // The temporary file is deleted only after the Base64 string is built. A
                    // failure earlier in this block leaves the file in place.
                    AppUtils.deletePhotoFile(context, AppUtils.photoPath);
                } catch (Exception exception) {
                    app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every other method reads this field, so none of them may run before the fragment is
        // attached.
        this.context = context;
    }

    private RequestQueue sharedQueue;

    private RequestQueue getSharedQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
