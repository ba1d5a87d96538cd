/*
 * Shows a complaint form where the user picks a service type and a date, fills in optional
 * transaction details and a description, and attaches a document image, then submits it as a
 * ticket. onCreateView inflates the form and requests the member's service types. It also makes
 * this fragment the click listener for the date field, the image button and the submit button.
 * Picked images arrive through onActivityResult and are kept in imageData as a Base64 JPEG string.
 * On submit, onClick copies trimmed input into the String fields, validates it and asks for
 * confirmation. It then hands the fragment itself to the request, together with listeners that
 * share one progress dialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class DocumentFormFragment extends Fragment
        implements View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Set in onAttach and used as the Activity, the dialog owner and the Glide and Volley context.
     * Every view method below relies on attach having already happened.
     */
    public Context context;

    public Button browseButton, submitButton;
    public TextInputLayout dateLayout, descriptionLayout;
    public TextInputEditText amountInput, dateInput, rrnInput, bankNameInput, tokenCountInput, oldMappingInput, newMappingInput, descriptionInput;
    public SearchableSpinner serviceTypeSpinner;
    /**
     * Form values as last read on submit. They are public fields because the request and listener
     * objects receive the fragment rather than separate values. Each starts as an empty string,
     * which validation treats as not provided.
     */
    public String amountText = "", dateText = "", rrnText = "", bankNameText = "", tokenCountText = "", oldMappingText = "", newMappingText = "", descriptionText = "", imageData = "", actionType = "", serviceType = "";
    /**
     * The item listener reads this array at the selected spinner position, so it must be filled in
     * the same order as the spinner's items before any selection.
     */
    public String[] serviceTypes;
    public DatePickerDialog datePicker;
    public CircleImageView docImageView;
    public Bitmap docBitmap;
    private RequestQueue sharedRequestQueue;

    public DocumentFormFragment() {
    }

    /**
     * Creates the queue on first use and reuses it for both requests this fragment sends. Using
     * the application context keeps the queue from holding on to the activity.
     */
    private RequestQueue getSharedRequestQueue(Context context) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Compresses the image at JPEG quality 100 into memory and encodes the bytes with NO_WRAP, so
     * the result is one line with no newline characters. A null image throws.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reads the full image behind the returned content URI. Request code 2
        // takes the Bitmap stored in the result's "data" extra. Other codes are ignored, and a
        // null Intent keeps the previous image and imageData.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    try {
                        docBitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                        docImageView.setImageBitmap(docBitmap);
                        imageData = encodeBitmapToBase64(docBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 2:
                if (data != null) {
                    try {
                        // Catching Exception here also covers missing extras, where a null
                        // getExtras() throws NullPointerException, and a failed cast. Both end in
                        // the "Failed!" toast.
                        docBitmap = (Bitmap) data.getExtras().get("data");
                        docImageView.setImageBitmap(docBitmap);
                        imageData = encodeBitmapToBase64(docBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                        app.ui.helpers.AppUtils.showAppToast(context, "Failed!", Toast.LENGTH_SHORT);
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_date_raise_issue:
                final Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                // The picker opens on today's date. ComplaintFormDateSetListener receives
                // dateInput, the field that the chosen date belongs to.
                datePicker = new DatePickerDialog(context, new ComplaintFormDateSetListener(this, dateInput),
                        year, month, day);
                datePicker.show();
                break;
            case R.id.btn_browser_img_doc_raise_issue:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Select Action");
                // setItems passes the tapped index to the listener, so 0 means gallery and 1 means
                // camera, in this array order.
                String[] options = {"Select photo from gallery", "Capture photo from camera"};
                builder.setItems(options, new ImagePickerClickListener(this));
                builder.show();
                break;
            case R.id.btn_submit_raise_issue:
                // Every field is re-read and trimmed on each tap, which overwrites any %20-escaped
                // values left from an earlier submission.
                amountText = app.ui.helpers.AppUtils.trimmedInputText(amountInput);
                dateText = app.ui.helpers.AppUtils.trimmedInputText(dateInput);
                rrnText = app.ui.helpers.AppUtils.trimmedInputText(rrnInput);
                bankNameText = app.ui.helpers.AppUtils.trimmedInputText(bankNameInput);
                tokenCountText = app.ui.helpers.AppUtils.trimmedInputText(tokenCountInput);
                oldMappingText = app.ui.helpers.AppUtils.trimmedInputText(oldMappingInput);
                newMappingText = app.ui.helpers.AppUtils.trimmedInputText(newMappingInput);
                descriptionText = app.ui.helpers.AppUtils.trimmedInputText(descriptionInput);

                // Checks run in a fixed order (service type, then date, then description), and
                // only the first failure is reported. An empty serviceType or the text "Select
                // Service Type" both count as no choice.
                if (serviceType.equalsIgnoreCase("") || serviceType.equalsIgnoreCase("Select Service Type")) {
                    AppUtils.showErrorDialog((Activity) context, "Select Service Type");
                } else {
                    if (dateText.equalsIgnoreCase("")) {
                        // Setting one layout's error disables the other's, so at most one field
                        // error shows at a time.
                        dateLayout.setError("Please Select Date");
                        descriptionLayout.setErrorEnabled(false);
                        dateInput.setFocusable(true);
                    } else {
                        if (descriptionText.equalsIgnoreCase("")) {
                            descriptionLayout.setError("Please Enter Any Description");
                            dateLayout.setErrorEnabled(false);
                            descriptionInput.setFocusable(true);
                        } else {
                            dateLayout.setErrorEnabled(false);
                            descriptionLayout.setErrorEnabled(false);
                            // Connectivity is checked here before the confirmation dialog and
                            // again when Yes is tapped, since the connection can drop while the
                            // dialog is open.
                            if (AppUtils.isNetworkAvailable((Activity) context)) {

                                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                alertDialog.setMessage("Confirmation!!! \n Do you want to proceed");
                                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        actionType = "Insert";
                                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                                            // The dialog has no title or message, and its content
                                            // is replaced by the custom loader layout. This one
                                            // instance is passed to both the response listener and
                                            // the error listener.
                                            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                            progressDialog.setContentView(R.layout.custom_loader);

                                            ImageView loaderImageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);

                                            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini,
                                                    Glide.with(context), loaderImageView);

                                            // Spaces in every value sent become %20, e.g. "State
                                            // Bank" becomes "State%20Bank". The fields themselves
                                            // are overwritten, so the fragment holds the escaped
                                            // values when it is handed to TransactionRequest.
                                            amountText = amountText.replaceAll(" ", "%20");
                                            dateText = dateText.replaceAll(" ", "%20");
                                            rrnText = rrnText.replaceAll(" ", "%20");
                                            bankNameText = bankNameText.replaceAll(" ", "%20");
                                            tokenCountText = tokenCountText.replaceAll(" ", "%20");
                                            oldMappingText = oldMappingText.replaceAll(" ", "%20");
                                            newMappingText = newMappingText.replaceAll(" ", "%20");
                                            descriptionText = descriptionText.replaceAll(" ", "%20");
                                            actionType = actionType.replaceAll(" ", "%20");
                                            imageData = imageData.replaceAll(" ", "%20");
                                            serviceType = serviceType.replaceAll(" ", "%20");

                                            Request insertPostFormRequest = new TransactionRequest(DocumentFormFragment.this,
                                                    1,
                                                    app.ui.helpers.AppUtils.appendTwoStrings(new StringBuilder(),
                                                            ApiConfig.BASE_URL,
                                                            "raiseticketapi.aspx?"),
                                                    new FormResetResponseListener(DocumentFormFragment.this,
                                                            progressDialog),
                                                    new DocumentFormProgressDismissListener(DocumentFormFragment.this, progressDialog));
                                            RequestQueue requestQueue = getSharedRequestQueue(context);
                                            // A 60-second initial timeout with one retry. With the
                                            // default backoff multiplier of 1, the retry's timeout
                                            // grows to 120 seconds.
                                            int socketTimeout = 60000;
                                            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                            insertPostFormRequest.setRetryPolicy(policy);
                                            requestQueue.add(insertPostFormRequest);

                                        } else {
                                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });

                                // No only closes the dialog, so the form keeps its input.
                                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                alertDialog.create().show();
                            } else {
                                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Retailer role retitles the toolbar, and that path casts context to
        // MainActivity. For that role, the fragment must be hosted by MainActivity.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Complaints & Enquiry");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_raise_issue, viewGroup, false);
        serviceTypeSpinner = (SearchableSpinner) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(view, R.id.sp_service_type_raise_issue);
        dateLayout = view.findViewById(R.id.til_date_raise_issue);
        descriptionLayout = view.findViewById(R.id.til_description_raise_issue);
        amountInput = view.findViewById(R.id.edt_amount_raise_issue);
        dateInput = view.findViewById(R.id.edt_date_raise_issue);
        rrnInput = view.findViewById(R.id.edt_rrn_txn_number_raise_issue);
        bankNameInput = view.findViewById(R.id.edt_bank_name_raise_issue);
        tokenCountInput = view.findViewById(R.id.edt_number_of_token_raise_issue);
        oldMappingInput = view.findViewById(R.id.edt_old_mapping_user_raise_issue);
        newMappingInput = view.findViewById(R.id.edt_new_mapping_user_raise_issue);
        descriptionInput = view.findViewById(R.id.edt_description_raise_issue);
        docImageView = view.findViewById(R.id.img_doc_raise_issue);
        browseButton = view.findViewById(R.id.btn_browser_img_doc_raise_issue);
        submitButton = view.findViewById(R.id.btn_submit_raise_issue);

        // Service types are requested while the view is built. The member id goes in the query
        // string, and the transaction password is passed as "Tpass". With no network, only the
        // offline toast appears and no request is sent.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            StringBuilder builder = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(builder, ApiConfig.BASE_URL,
                    "raaiseservice.aspx?",
                    "Memberid=");
            Request networkServiceRequest = new FormJsonArrayRequest(
                    builder.append(AppUtils.memberId)
                            .toString(),
                    new ServiceSuccessListener(this),
                    new DocumentFormNoOpErrorListener(this), "Tpass", AppUtils.transactionPassword);
            RequestQueue requestQueue = getSharedRequestQueue(context);
            int socketTimeout = 60000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            networkServiceRequest.setRetryPolicy(policy);
            requestQueue.add(networkServiceRequest);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
        dateInput.setOnClickListener(this);
        browseButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        serviceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the chosen entry by position, so i must be a valid index into
                // serviceTypes.
                serviceType = serviceTypes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return view;
    }

}
