/*
 * Runs the registration-fee payment screen: fragment arguments supply the member's details, and
 * registerUpi starts either a UPI-ID payment (type "100") or a QR payment (type "200"). A
 * successful registration reply stores the transaction id and hands over to checkPaymentStatus.
 * That method dismisses the loader and, on the first pending reply, opens the matching bottom
 * sheet and starts pollTimer. When a status reply reports success, both timers stop, the sheet
 * closes, AppUtils.registerMember receives the details and payment data, and the flow state is
 * cleared. Both requests share one lazily created Volley queue that onDestroy stops.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilio.renrilio.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import app.api.ApiConfig;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

public class RegistrationPaymentFragment extends Fragment implements View.OnClickListener {

    /**
     * Host context saved in onAttach; later code casts it to Activity, so the fragment must be
     * hosted by one.
     */
    public Context context;
    /**
     * Transaction id from a successful registration reply; appended to the status URL and cleared
     * after a successful payment.
     */
    public String txnId = "";
    public TextView payButton;
    public LinearLayout payUsingQrLayout;
    /**
     * Five-minute on-screen countdown for whichever sheet is open; reassigned each time a sheet is
     * built.
     */
    public CountDownTimer countDownTimer;
    /**
     * Timer started when the first pending status reply opens a sheet; cancelled on success, on a
     * "FAIL" message and on user cancel.
     */
    public CountDownTimer pollTimer;
    public BottomSheetDialog upiSheetDialog, qrSheetDialog;
    public View upiSheetView, qrSheetView;
    public BottomSheetBehavior upiSheetBehavior, qrSheetBehavior;
    public TextInputLayout upiIdLayout;
    public TextInputEditText upiIdInput;
    public String upiId = "";
    /**
     * Set to "First" once registration succeeds; checkPaymentStatus opens a sheet only while it
     * holds that value, and success resets it to empty.
     */
    public String flowStep = "";
    /**
     * Chooses the flow, "100" for the UPI-ID sheet and "200" for the QR sheet; status handling
     * branches on it to pick which sheet to open or dismiss.
     */
    public String paymentType = "";
    /**
     * QR image address from the registration reply; showQrDialog loads it only when non-empty.
     */
    public String qrImageUrl = "";
    /**
     * Loader shown by registerUpi and dismissed by whichever reply or error arrives; null until
     * the first request.
     */
    public ProgressDialog progressDialog;
    /**
     * Registration details copied from the arguments and passed to AppUtils.registerMember;
     * memberType is rewritten by registerUpi first.
     */
    public String name = "";
    public String lastName = "";
    public String stateName = "";
    public String cityName = "";
    public String zip = "";
    public String mobileNumber = "";
    public String email = "";
    public String memberId = "";
    public String memberType = "";
    /**
     * Payment results read from a successful status reply and forwarded to registerMember.
     */
    public String paymentTxnId;
    public String rrn;
    public String amount;
    /**
     * Created on first use and shared by both request methods, so repeated status checks reuse one
     * queue; stopped and cleared in onDestroy.
     */
    private RequestQueue statusQueue;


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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_payment, container, false);
        payButton = view.findViewById(R.id.txt_pay_button_regi_payment);
        payUsingQrLayout = (LinearLayout) view.findViewById(R.id.lay_pay_using_qr_regi_payment);
        upiIdLayout = (TextInputLayout) view.findViewById(R.id.til_upi_id_regi_payment);
        upiIdInput = (TextInputEditText) view.findViewById(R.id.edt_upi_id_regi_payment);
        // Without arguments the fields keep their empty defaults; a missing key yields null, and
        // registerUpi needs memberType non-null. E.g. regi_amount "500" shows "Registration Fee :
        // ₹ 500".
        if (getArguments() != null) {
            name = getArguments().getString("regi_name");
            lastName = getArguments().getString("regi_last_name");
            stateName = getArguments().getString("regi_str_state_name");
            cityName = getArguments().getString("regi_str_city_name");
            zip = getArguments().getString("regi_zip");
            mobileNumber = getArguments().getString("regi_number");
            email = getArguments().getString("regi_mail");
            memberId = getArguments().getString("regi_str_member_id");
            memberType = getArguments().getString("regi_str_member_type_name");
            ((TextView) view.findViewById(R.id.txt_amount_regi_payment)).setText("Registration Fee : \u20B9 " + getArguments().getString("regi_amount"));
        }
        // The fragment handles both clicks itself, switching on the view id in onClick.
        payUsingQrLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // QR payment needs no UPI ID, so registration starts at once with type "200".
            case R.id.lay_pay_using_qr_regi_payment:
                paymentType = "200";
                registerUpi();
                break;

            case R.id.txt_pay_button_regi_payment:
                // An empty trimmed input gets an inline error; anything else must pass a
                // confirmation dialog first.
                upiId = app.ui.helpers.AppUtils.trimmedInputText(upiIdInput);
                if (upiId.equalsIgnoreCase("")) {
                    upiIdLayout.setError("Enter Valid UPI ID");
                    upiIdInput.requestFocus();
                }
                else {
                    // Clears the error left by an earlier empty attempt.
                    upiIdLayout.setErrorEnabled(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Confirmation!!! \n Do you want to proceed");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The type is set only after Yes, so answering No leaves paymentType
                            // unchanged.
                            paymentType = "100";
                            registerUpi();}
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
        }

    }

    /**
     * Asks the server for the state of txnId and acts only on the first element of the JSON array
     * reply; called right after a successful registration.
     */
    public void checkPaymentStatus() {
        StringBuilder urlBuilder = new StringBuilder();
        app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "checkstatusregistrationupi.aspx?",
                "txnid=");
        // txnId is appended unencoded after the builder's existing contents.
        String paymentStatusUrl = urlBuilder.append(txnId).toString();

        if (AppUtils.isNetworkAvailable((Activity)context)) {

            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, paymentStatusUrl, null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            // The loader from registerUpi stays up until this reply, so it is
                            // closed here whatever the result.
                            if (progressDialog != null){progressDialog.dismiss();}

                            try {
                                // An empty array changes nothing, so any open sheet and timers
                                // keep running.
                                if (response.length() > 0) {
                                    JSONObject jsonObject = response.getJSONObject(0);
                                    String status = jsonObject.getString("Status");
                                    String message = jsonObject.getString("Message");
                                    // Status is compared case-insensitively, so "true" and "TRUE"
                                    // also count as paid.
                                    if (status.equalsIgnoreCase("True")) {
                                        paymentTxnId = jsonObject.getString("Txnid");
                                        rrn = jsonObject.getString("rrn");
                                        amount = jsonObject.getString("amount");
                                        String remark = jsonObject.getString("status");
                                        // Both timers stop before the sheet closes, so neither
                                        // keeps ticking against a dismissed sheet.
                                        pollTimer.cancel();
                                        countDownTimer.cancel();
                                        if (paymentType.equalsIgnoreCase("100")) { upiSheetDialog.dismiss(); }
                                        else if (paymentType.equalsIgnoreCase("200")){ qrSheetDialog.dismiss(); }
                                        AppUtils.registerMember((Activity) context, name, lastName, stateName, cityName, zip, mobileNumber, email,
                                                memberId, memberType, paymentTxnId, rrn, amount);
                                        // Resets the flow so the next tap starts a fresh
                                        // registration, and empties the UPI input.
                                        flowStep = ""; txnId = ""; upiId = ""; paymentType = ""; qrImageUrl = "";
                                        upiIdInput.setText("");
                                    } else {
                                        // Pending UPI-ID reply: the sheet opens and pollTimer
                                        // starts only while flowStep is "First". A "FAIL" message
                                        // stops both timers, closes the sheet and reports the
                                        // cancellation.
                                        if (paymentType.equalsIgnoreCase("100")) {
                                            if (flowStep.equalsIgnoreCase("First")) {
                                                showUpiDialog();
                                                pollTimer = new TransactionTimer(new TransactionHolder(RegistrationPaymentFragment.this), 300000, 3000).start();
                                            }
                                            if (message.equalsIgnoreCase("FAIL")) {
                                                pollTimer.cancel();
                                                countDownTimer.cancel();
                                                upiSheetDialog.dismiss();
                                                AppUtils.showErrorAlert((Activity) context, "Transaction cancel by user");
                                            }
                                        } else if (paymentType.equalsIgnoreCase("200")) {
                                            // The QR branch mirrors the UPI-ID one but opens the
                                            // QR sheet and uses RegistrationPaymentPollTimer.
                                            if (flowStep.equalsIgnoreCase("First")) {
                                                showQrDialog();
                                                pollTimer = new RegistrationPaymentPollTimer(new TransactionHolder(RegistrationPaymentFragment.this), 300000, 3000).start();
                                            }
                                            if (message.equalsIgnoreCase("FAIL")) {
                                                pollTimer.cancel();
                                                countDownTimer.cancel();
                                                qrSheetDialog.dismiss();
                                                AppUtils.showErrorAlert((Activity) context, "Transaction cancel by user");
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only logged, and the loader is closed so
                                // the screen is not left blocked.
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network error only the loader closes; any open sheet and timers keep
                    // running.
                    if (progressDialog != null){progressDialog.dismiss();}
                }
            }
            );

            // A 60 s initial timeout with one retry, using Volley's default backoff multiplier.
            int socketTimeout = 60000;
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            if (statusQueue == null) { statusQueue = Volley.newRequestQueue(context); }
            RequestQueue requestQueue = statusQueue;
            request.setRetryPolicy(retryPolicy);
            requestQueue.add(request);
        }
        else {
            // Offline, no request is sent; a toast with offline_text is shown instead.
            app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);

        }
    }


    /**
     * Requests a new transaction for memberType, paymentType and the URL-encoded UPI ID behind a
     * blocking loader. On success it passes control to checkPaymentStatus without closing the
     * loader.
     */
    public void registerUpi() {

        if (AppUtils.isNetworkAvailable((Activity)context)) {
            // Indeterminate loader with a custom layout; requireNonNull makes a missing window
            // fail here, before any request is sent.
            progressDialog = ProgressDialog.show(getContext(), null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            Objects.requireNonNull(window);
            app.ui.helpers.AppUtils.applyWindowBackground(0, window);
            ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), gifImageView);


            // Spaces become %20 in the field itself, so registerMember later receives the encoded
            // form, and a second call finds no spaces left.
            memberType = memberType.replaceAll(" ", "%20");

            StringBuilder urlBuilder = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "registrationupi.aspx?",
                    "package=");
            // E.g. memberType "Gold Plan", type "100" and UPI ID "a@b" append
            // "Gold%20Plan&type=100&UPI_ID=a%40b". In the QR flow upiId holds whatever value it
            // last had, empty by default.
            String URL = urlBuilder.append(memberType).append("&type=")
                    .append(paymentType).append("&UPI_ID=")
                    .append(Uri.encode(upiId)).toString();

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, URL, null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                            try {
                                if (response.length() > 0) {
                                    JSONObject jsonObject = response.getJSONObject(0);
                                    String status = jsonObject.getString("Status");
                                    String message = jsonObject.getString("Message");
                                    // The id and QR address are stored and flowStep set to "First"
                                    // before the status check, so its first pending reply opens
                                    // the sheet.
                                    if (status.equalsIgnoreCase("True")) {
                                        txnId = jsonObject.getString("Txnid");
                                        qrImageUrl = jsonObject.getString("image");
                                        flowStep = "First";
                                        checkPaymentStatus();
                                    } else {
                                        // The server's Message is shown as-is in an error alert.
                                        AppUtils.showErrorAlert((Activity)context, message);
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                }
            }
            );
            // Same 60 s, one-retry policy as the status request, on the shared queue.
            int socketTimeout = 60000;
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            if (statusQueue == null) { statusQueue = Volley.newRequestQueue(context); }
            RequestQueue requestQueue = statusQueue;
            jsonArrayRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(jsonArrayRequest);
        } else {
            app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);

        }
    }


    /**
     * Builds a non-cancelable QR bottom sheet with the server's QR image, a five-minute countdown
     * and a cancel button, then shows it fully expanded.
     */
    public void showQrDialog() {
        qrSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_pay_using_qr_layout, null);
        qrSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
        qrSheetDialog.setContentView(qrSheetView);
        qrSheetDialog.setCancelable(false);
        // The behavior comes from the content view's parent, which exists only after
        // setContentView.
        qrSheetBehavior = BottomSheetBehavior.from((View) qrSheetView.getParent());
        ImageView qrImageView = (ImageView) qrSheetView.findViewById(R.id.img_qr_add_money_upi_bsd);
        ImageView timerImageView = (ImageView) qrSheetView.findViewById(R.id.gif_img_timer_qr_add_money_upi_bsd);
        TextView timerTextView = (TextView) qrSheetView.findViewById(R.id.txt_timer_qr_add_money_upi_bsd);
        Button cancelPaymentButton = (Button) qrSheetView.findViewById(R.id.btn_cancel_payment_qr_add_money_upi_bsd);
        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.watch_gif, Glide.with(context), timerImageView);
        // An empty address leaves the layout's default image; a load failure falls back to
        // R.drawable.user.
        if (!qrImageUrl.equalsIgnoreCase("")) {
            Picasso.get().load(qrImageUrl).into(qrImageView, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                    qrImageView.setImageResource(R.drawable.user);
                }
            });
        }
        // Counts 300000 ms down in 1000 ms ticks; e.g. 299999 ms left shows 299, since the
        // division truncates.
        countDownTimer = new CountDownTimer(300000, 1000) {
            public void onTick(long millisUntilFinished) {
                timerTextView.setText(app.ui.helpers.AppUtils.newInputBuilder("").append(millisUntilFinished / 1000).toString());
            }

            // After five minutes the countdown shows 0 and closes the sheet itself.
            public void onFinish() {
                timerTextView.setText("0");
                qrSheetDialog.dismiss();
            }
        }.start();
        cancelPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling needs confirmation; Yes stops both timers, closes the sheet and shows
                // the cancellation alert, while No does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);  //pass a context of activity
                builder.setMessage("Confirmation!!! \n Do you want to cancel this transaction");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pollTimer.cancel();
                        countDownTimer.cancel();
                        qrSheetDialog.dismiss();
                        AppUtils.showErrorAlert((Activity) context, "Transaction cancel by user");
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });

        // The sheet is expanded before show, so it opens at full height.
        qrSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        qrSheetDialog.show();
    }


    /**
     * Same structure as showQrDialog but for the UPI-ID flow: an animated hint image takes the QR
     * image's place, alongside the same countdown and confirm-to-cancel button.
     */
    public void showUpiDialog() {

        upiSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_pay_using_upi_layout, null);
        upiSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
        upiSheetDialog.setContentView(upiSheetView);
        upiSheetDialog.setCancelable(false);
        upiSheetBehavior = BottomSheetBehavior.from((View) upiSheetView.getParent());
        ImageView imagegif = (ImageView) upiSheetView.findViewById(R.id.img_gif_bsd_add_money);
        ImageView timerImageView = (ImageView) upiSheetView.findViewById(R.id.gif_img_timer_bsd_add_money);
        TextView timerTextView = (TextView) upiSheetView.findViewById(R.id.txt_timer_bsd_add_money);
        Button cancelPaymentButton = (Button) upiSheetView.findViewById(R.id.btn_cancel_payment_bsd_add_money);
        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.watch_gif, Glide.with(context), timerImageView);
        Glide.with(context).load(R.drawable.gif_vpa).into(imagegif);
        // Reassigns the shared countDownTimer, so the field always refers to the most recently
        // built sheet's countdown.
        countDownTimer = new CountDownTimer(300000, 1000) {
            public void onTick(long millisUntilFinished) {
                timerTextView.setText(app.ui.helpers.AppUtils.newInputBuilder("").append(millisUntilFinished / 1000).toString());
            }

            public void onFinish() {
                timerTextView.setText("0");
                upiSheetDialog.dismiss();
            }
        }.start();
        cancelPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes calls pollTimer.cancel(), so pollTimer must already be set; that holds when
                // checkPaymentStatus opened this sheet.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);  //pass a context of activity
                builder.setMessage("Confirmation!!! \n Do you want to cancel this transaction");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pollTimer.cancel();
                        countDownTimer.cancel();
                        upiSheetDialog.dismiss();
                        AppUtils.showErrorAlert((Activity) context, "Transaction cancel by user");

                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });
        upiSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        upiSheetDialog.show();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the shared queue's dispatchers and drops the reference, so a later request would
        // build a new queue.
        if (statusQueue != null) { statusQueue.stop(); statusQueue = null; }
        super.onDestroy();
    }
}
