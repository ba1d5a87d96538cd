/*
 * Credit score entry screen: Proceed validates the mobile number, asks for confirmation, shows a
 * loader and sends an OTP request for that number. checkCreditScore sends a second request using
 * AppUtils.creditAuthToken and picks the next screen from the reply. Registration opens for an
 * unknown customer, a message-only reply becomes a toast, and a full profile is saved to
 * AppUtils.creditScoreData before the loan screen opens. Both requests share one lazily created
 * Volley queue and the same 60-second, one-retry policy. Shared values move through AppUtils
 * rather than arguments.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class CreditScoreFragment extends Fragment {

    public String otpCode = "", otpNumber = "";
    public Context context;
    public TextInputLayout mobileLayout;
    public TextInputEditText mobileEditText;
    public Button proceedButton;
    public Button cancelButton;
    public Button okButton;
    public AlertDialog alertDialog;
    public TextInputLayout otpLayout;
    public TextInputEditText otpEditText;
    /**
     * checkCreditScore's callbacks dismiss this dialog and alertDialog, so both must be assigned
     * before that method runs.
     */
    public ProgressDialog progressDialog;
    /**
     * Created on first use by requestQueue(); both requests reuse it.
     */
    private RequestQueue sharedQueue;

    public CreditScoreFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because the handlers below cast it to Activity and MainActivity, so the host must
        // be a MainActivity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_score_loan, container, false);
        mobileLayout = view.findViewById(R.id.til_mobile_number_credit_score_loan);
        mobileEditText = view.findViewById(R.id.edt_mobile_number_credit_score_loan);
        proceedButton = view.findViewById(R.id.btn_proceed_credit_score_loan);
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed number is written to AppUtils before validation, and the OTP URL
                // below reads it from there.
                AppUtils.creditMobileNumber = mobileEditText.getText().toString().trim();
                if (AppUtils.creditMobileNumber.equalsIgnoreCase("")) {
                    mobileLayout.setError("Enter Mobile Number");
                    mobileEditText.requestFocus();
                } else if (AppUtils.creditMobileNumber.length() < 10) {
                    mobileLayout.setError("Enter 10-Digit Mobile Number");
                    mobileEditText.requestFocus();
                } else {
                    mobileLayout.setErrorEnabled(false);
                    // Connectivity is checked here and again when Yes is tapped, since it can
                    // change while the confirmation dialog is open.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                if (AppUtils.isNetworkAvailable((Activity) context)) {

                                    // An indeterminate dialog with no title or message; its
                                    // content is then swapped for the custom loader layout.
                                    final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);

                                    // Custom loader layout on a transparent dialog window
                                    dialog.setContentView(R.layout.custom_loader);
                                    // Colour 0 is fully transparent, so only the loader layout is
                                    // visible.
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    ImageView gifImageView = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);

                                    Glide.with((Activity) context).load(R.drawable.asclate_mini).into(gifImageView);

                                    // ApiConfig.host maps the base URL and the number is appended,
                                    // e.g. "...otpsend.php?mob=9876543210". Both listeners get the
                                    // loader dialog so they can close it.
                                    Request request = new StatusCodeStringRequest(CreditScoreFragment.this, Request.Method.GET, new StringBuilder(ApiConfig.host("https://credit.example/score/otpsend.php?mob="))
                                            .append(AppUtils.creditMobileNumber).toString(), new CreditScoreOtpResponseListener(CreditScoreFragment.this, dialog), new CreditScoreOtpSendErrorListener(CreditScoreFragment.this, dialog));
                                    RequestQueue queue = requestQueue(context);
                                    // 60000 ms timeout with one retry; with the default backoff
                                    // multiplier of 1, the retry timeout grows to 60000 + 60000 ×
                                    // 1 = 120000 ms.
                                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    queue.add(request);

                                } else {
                                    Context applicationContext = context.getApplicationContext();
                                    Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                // "No" only closes the dialog; nothing is sent.
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();


                    } else {
                        Toast.makeText(getContext().getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return view;
    }


    /**
     * Lazily creates one queue on the application context and reuses it for every later request
     * from this fragment.
     */
    private RequestQueue requestQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * Requires context and AppUtils.creditAuthToken to be set; the token is appended unencoded to
     * the URL.
     */
    public void checkCreditScore() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            System.out.println("ahksgdhjgasdhgjasdasd-https://credit.example/score/dcs.php?auth=");

            Request request = new StringRequest(Request.Method.GET, new StringBuilder(ApiConfig.host("https://credit.example/score/dcs.php?auth="))
                    .append(AppUtils.creditAuthToken).toString(), new Response.Listener() {
                @Override
                public void onResponse(Object object) {
                    String response = (String) object;
                    System.out.println("ahksgdhjgasdhgjasdasd-" + response);

                    // The loader is closed before parsing, so it closes even when the reply is
                    // malformed.
                    progressDialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = "";
                        System.out.println("ahksgdhjgasdhgjasdasd-" + jsonObject);
                        // A reply with exactly one key, e.g. {"message":"..."}, is treated as a
                        // message. Any other object is stored whole in AppUtils.creditScoreData as
                        // its string form.
                        if (jsonObject.length() == 1) {
                            message = jsonObject.getString("message");
                        } else {
                            AppUtils.creditScoreData = String.valueOf(jsonObject);
                        }
                        // Only this exact text, ignoring case, routes to registration. Any other
                        // non-empty message is shown as a toast.
                        if (message.equalsIgnoreCase("Internal Server Error: No such customer")) {
                            alertDialog.dismiss();
                            CreditScoreRegisterFragment fragment = new CreditScoreRegisterFragment();
                            ((MainActivity) context).loadFragment(fragment, "Registration");
                        } else if (!message.equalsIgnoreCase("")) {
                            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        } else {

                            // A profile without a "firstName" key throws into the catch. An empty
                            // firstName keeps the user on this screen.
                            if (!jsonObject.getString("firstName").equalsIgnoreCase("")) {
                                alertDialog.dismiss();

                                CreditScoreLoanFragment fragment = new CreditScoreLoanFragment();
                                ((MainActivity) context).loadFragment(fragment, "Credit Score & Loan");
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Failures only close the loader; no message is shown.
                    progressDialog.dismiss();
                }
            });
            RequestQueue queue = requestQueue(context);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);

        } else {
            Context applicationContext = context.getApplicationContext();
            Toast.makeText(applicationContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only for the "Retailer" role.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer"))
            ((MainActivity) context).toolbarTitle.setText("Credit Score & Loan");
    } 
}
