package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Calendar;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class DlDownloadFormFragment extends Fragment {
    //  Initialization of Context
    public Context context;
    // Drawn the views for this fragment
    public Button downloadButton;
    public TextView dobView;
    public DatePickerDialog datePickerDialog;
    public TextInputLayout licenseNumberLayout;
    public TextInputEditText licenseNumberInput;
    // Initialization of inputs
    public String licenseNumber, dob;

    public DlDownloadFormFragment() {
        this.licenseNumber = "";
        this.dob = "";
    }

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View rootView = inflater.inflate(R.layout.fragment_dl_download, container, false);

        // Referencing and Initializing input fields
        licenseNumberLayout = (TextInputLayout) rootView.findViewById(R.id.til_driving_license_number_dlDownload);
        licenseNumberInput = (TextInputEditText) rootView.findViewById(R.id.edt_driving_license_number_dlDownload);
        dobView = (TextView) rootView.findViewById(R.id.txt_dob_dldownload);

        // Referencing and Initializing layouts and Buttons
        downloadButton = (Button) rootView.findViewById(R.id.btn_download_dlDownload);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrieving and validating form data
                licenseNumber = licenseNumberInput.getText().toString().trim().toUpperCase();

                dob = app.ui.helpers.AppUtils.trimmedText(dobView);

                if (licenseNumber.equalsIgnoreCase(""))
                {
                    licenseNumberLayout.setError("Enter Driving License Number");
                    licenseNumberInput.requestFocus();
                }
                else if (dob.equalsIgnoreCase("") || dob.equalsIgnoreCase("Date of Birth"))
                {
                    AppUtils.showErrorAlert(((Activity)context), "Select Date of birth (DOB)");
                }
                else
                {
                    //reset error
                    licenseNumberLayout.setErrorEnabled(false);

                    if (AppUtils.isNetworkAvailable(((Activity)context)))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (AppUtils.isNetworkAvailable((Activity)context)) {
                                    final ProgressDialog progressDialog = ProgressDialog.show(context,null, null,true);

                                    ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,
                                            app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog, R.layout.custom_loader),
                                            progressDialog, R.id.gif_img_custom_loader);

                                    Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

                                    StringBuilder urlBuilder = new StringBuilder();
                                    app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "dldownload.aspx?", "Memberid=");
                                    String Url = urlBuilder.append(AppUtils.memberId).append("&tpass=").append(AppUtils.transactionPassword)
                                            .append("&cpass=").append(AppUtils.cPassword).append("&dl_number=").append(licenseNumber)
                                            .append("&dob=").append(dob).toString();

                                    Request jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, Url, null,
                                            new LicenseResponseListener(DlDownloadFormFragment.this, progressDialog),
                                            new DismissDialogErrorListenerAlt(DlDownloadFormFragment.this, progressDialog));
                                    RequestQueue requestQueue = Volley.newRequestQueue(context);
                                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(jsonObjectRequest);
                                } else {
                                    Context applicationContext = context.getApplicationContext();
                                    app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, applicationContext, Toast.LENGTH_SHORT);
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();

                    } else {
                        Toast.makeText(getContext().getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        dobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mMonth = c.get(Calendar.MONTH);
                int mYear = c.get(Calendar.YEAR);

                // Launch Date Picker Dialog
                datePickerDialog = new DatePickerDialog(context, new DlDobDateSetListener(DlDownloadFormFragment.this, dobView), mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity)context).toolbarTitle.setText("Driving License Download");
        }
    }
}
