/*
 * Shows the ration card menu of four cards. Apply goes straight to a government service request,
 * and the other three open detail screens only when AppUtils.rationCardAccess is "True". Without
 * access, a dialog asks for a ration card number, stores it in AppUtils.rationCardNumber, asks for
 * confirmation and sends a GET request. ProfileLoadListener and RationCardDetailsErrorListener
 * handle the reply, and both receive this fragment and the loading dialog. One lazily created
 * request queue is reused across lookups and stopped in onDestroy.
 */
package app.ui2;

import app.api.ApiConfig;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

public class RationCardFragment extends Fragment implements View.OnClickListener {

    //Widgets
    public TextView customerNameText;
    /**
     * All four cards route to onClick, with this fragment set as their listener.
     */
    public CutCornerView applyCard, verifyCard, familyDetailsCard, reportCard;

    //Alert Dialog
    public AlertDialog dialog;
    /**
     * Input views of the number dialog; they are reassigned on each call to showRationCardDialog,
     * so they point at the latest dialog.
     */
    public TextInputLayout rationCardNumberLayout;
    public TextInputEditText rationCardNumberInput;
    public Button cancelButton, proceedButton;

    //Fragment
    public RationCardVerifyFragment verifyFragment;
    /**
     * A new detail fragment is created on every click; each field holds only the latest instance.
     */
    public RationCardReportFragment rationCardReportFragment;
    public RationCardFamilyFragment familyDetailsFragment;

    //Context
    public Context context;

    //Request queue of this screen
    private RequestQueue requestQueue;

    public RationCardFragment() {
        // Required empty public constructor
    }

    /**
     * Each call inflates a fresh view and overwrites the dialog and input fields. Cancel dismisses
     * the dialog, and Proceed validates the number before the confirmation step.
     */
    public void showRationCardDialog() {
        //Alert Dialog
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_login_ration_card_layout, null);
        // Without this, a back press or an outside touch could close the dialog.
        alertdialog.setCancelable(false);
        alertdialog.setView(dialogView);

        rationCardNumberLayout = dialogView.findViewById(R.id.til_ration_card_number_rationCard_dia);
        rationCardNumberInput = dialogView.findViewById(R.id.edt_ration_card_number_rationCard_dia);

        cancelButton = dialogView.findViewById(R.id.btn_cancel_rationCard_dia);
        proceedButton = dialogView.findViewById(R.id.btn_proceed_rationCard_dia);

        dialog = alertdialog.create();
        dialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number goes into a static AppUtils field, so it stays visible to other
                // screens and to the response listeners after this dialog is gone.
                AppUtils.rationCardNumber = rationCardNumberInput.getText().toString();

                // Only an empty string is rejected; whitespace-only input passes and is sent as
                // typed.
                if (AppUtils.rationCardNumber.equalsIgnoreCase("")) {
                    rationCardNumberLayout.setError("Please Ration Card Number");
                    rationCardNumberInput.requestFocus();
                } else {
                    // Clears an earlier error once a non-empty number has been entered.
                    rationCardNumberLayout.setErrorEnabled(false);


                    // Connectivity is checked here and again when Yes is tapped, because the
                    // connection can drop while the confirmation dialog is open.
                    if (AppUtils.isNetworkAvailable(((Activity) context))) {
                        //Alert Dialog
                        AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
                        alertdialog.setMessage("Confirmation!!! \n Do you want to proceed");
                        alertdialog.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (AppUtils.isNetworkAvailable(((Activity) context))) {
                                            // Indeterminate loader; it is passed to both
                                            // listeners, and nothing in this fragment dismisses
                                            // it.
                                            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                            progressDialog.setContentView(R.layout.custom_loader);
                                            final Window window = progressDialog.getWindow();
                                            // A transparent ColorDrawable (color 0) removes the
                                            // default dialog frame so only the custom loader
                                            // layout shows.
                                            window.setBackgroundDrawable(new ColorDrawable(0));
                                            final ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                                            Glide.with((Activity) context).load(R.drawable.asclate_mini).into(imageView);
                                            Request jsonObjectRequest;
                                            // StringRequest delivers the raw reply body as a
                                            // String to ProfileLoadListener.
                                            jsonObjectRequest = new StringRequest(Request.Method.GET,
                                                    new StringBuilder(ApiConfig.host("https://api.example/ration/Personal_Details.php?id="))
                                                            .append(AppUtils.rationCardNumber).toString(),
                                                    new ProfileLoadListener(RationCardFragment.this, progressDialog),
                                                    new RationCardDetailsErrorListener(RationCardFragment.this, progressDialog));

                                            // Created on the first lookup and reused afterwards;
                                            // the application context keeps the queue from holding
                                            // on to the activity.
                                            if (requestQueue == null) {
                                                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                                            }
                                            RequestQueue requestQueue11;
                                            requestQueue11 = requestQueue;
                                            // One retry with backoff 1.0: the first attempt waits
                                            // 60 s and the retry waits 120 s (60000 + 60000 ×
                                            // 1.0), so the loader can stay up for about three
                                            // minutes.
                                            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                                            requestQueue11.add(jsonObjectRequest);

                                        } else {
                                            Context appContext = context.getApplicationContext();
                                            Toast toast = Toast.makeText(appContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT);
                                            toast.show();
                                        }
                                    }
                                });

                        alertdialog.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // This dialog is the confirmation dialog parameter, not
                                        // the number dialog field, which stays open.
                                        dialog.dismiss();
                                    }
                                });

                        AlertDialog alert = alertdialog.create();
                        alert.show();

                    } else {
                        Context appContext = context.getApplicationContext();
                        Toast toast = Toast.makeText(appContext, context.getString(R.string.offline_text), Toast.LENGTH_SHORT);
                        toast.show();
                    }


                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stored for the Activity and MainActivity casts used elsewhere; it is null until the
        // fragment is attached.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ration_card, container, false);
        customerNameText = view.findViewById(R.id.txt_customer_name_rationCard);
        applyCard = view.findViewById(R.id.lay_apply_ration_card_rationCard);
        verifyCard = view.findViewById(R.id.lay_verify_ration_card_rationCard);
        familyDetailsCard = view.findViewById(R.id.lay_family_details_report_rationCard);
        reportCard = view.findViewById(R.id.lay_ration_card_report_rationCard);

        applyCard.setOnClickListener(this);
        verifyCard.setOnClickListener(this);
        familyDetailsCard.setOnClickListener(this);
        reportCard.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_apply_ration_card_rationCard:
                // Depends on GovernmentServicesFragment.instance having been set before this card
                // is tapped.
                GovernmentServicesFragment.instance.requestService("Ration Card Apply", "1");

                break;
            case R.id.lay_verify_ration_card_rationCard:

                // The three detail cards share one rule: with access "True" (case ignored) the
                // screen opens, otherwise the user is asked for a ration card number first.
                if (AppUtils.rationCardAccess.equalsIgnoreCase("True")) {
                    verifyFragment = new RationCardVerifyFragment();
                    ((MainActivity) context).loadFragment(verifyFragment, "Ration Card Detail's");
                } else {

                    showRationCardDialog();
                }
                break;
            case R.id.lay_family_details_report_rationCard:
                if (AppUtils.rationCardAccess.equalsIgnoreCase("True")) {
                    familyDetailsFragment = new RationCardFamilyFragment();
                    ((MainActivity) context).loadFragment(familyDetailsFragment, "Family Details");
                } else {

                    showRationCardDialog();
                }

                break;
            case R.id.lay_ration_card_report_rationCard:
                if (AppUtils.rationCardAccess.equalsIgnoreCase("True")) {
                    rationCardReportFragment = new RationCardReportFragment();
                    ((MainActivity) context).loadFragment(rationCardReportFragment, "Ration Card Report");
                } else {

                    showRationCardDialog();
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only retailers get the toolbar title updated here; other roles keep the title already
        // set.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Ration Card");
        }
        /*Condition to check ration card access is true or false*/
        if (AppUtils.rationCardAccess.equalsIgnoreCase("True")) {
            customerNameText.setVisibility(View.VISIBLE);
            // The font is loaded from assets again on every resume.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ChunkFive_Regular.otf");
            customerNameText.setTypeface(typeface);
            // Populate welcome text with current user name
            customerNameText.setText(new StringBuilder("Welcome - ").append(AppUtils.welcomeName).toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers so pending lookups are not processed after the fragment is
        // gone; nulling the field lets a new queue be built if one is needed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

}
