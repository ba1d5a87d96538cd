/*
 * Runs a three-step wallet-to-wallet transfer against one server page: Proceed looks up the agent
 * ID, the agent-detail button confirms and requests an OTP, and the OTP dialog's Pay button
 * confirms the transfer. Every step goes through submitTransfer, which reads the shared fields
 * toMemberId, amount, rrnNumber and statusType, so each caller sets them before calling. The
 * response handler branches on the same statusType to choose what to show next. Editing the agent
 * ID or finishing a transfer clears that state, and the Volley queue is created on first use and
 * stopped with the fragment.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class WalletToWalletFragment extends Fragment implements View.OnClickListener {

    public Button proceedButton, proceedAgentDetailButton, cancelButton, payButton;
    public TextInputLayout otpInputLayout, agentIdLayout, amountLayout;

    public TextInputEditText otpEditText, agentIdEdit, amountEdit;

    /**
     * Request state shared by the click handlers, the text watcher and submitTransfer; all start
     * empty and resetForm empties them again. statusType holds the step last sent, and the
     * response handler reads it when the reply arrives.
     */
    public String statusType = "", toMemberId = "", amount = "", rrnNumber = "";
    /**
     * Null until the first successful step 6 opens the OTP dialog; the step 9 success branch
     * dismisses it, so that branch relies on showOtpDialog having run.
     */
    public Dialog otpDialog;
    public LinearLayout agentDetailLayout;
    public TextView agentNameView, mobileNumberView;

    public Context context;
    /**
     * Created lazily by the first request and stopped in onDestroy.
     */
    private RequestQueue queue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroy() {
        if (queue != null) {
            // Stops the queue's dispatchers; nulling the field lets submitTransfer build a fresh
            // queue if it is called again.
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_wallet_to_wallet, container, false);

        agentIdLayout = v.findViewById(R.id.til_agent_id_wtw);
        amountLayout = v.findViewById(R.id.til_amount_wtw);
        agentIdEdit = v.findViewById(R.id.edt_agent_id_wtw);
        amountEdit = v.findViewById(R.id.edt_amount_wtw);

        proceedButton = v.findViewById(R.id.btn_proceed_wtw);
        proceedAgentDetailButton = v.findViewById(R.id.btn_proceed_agent_detail_wtw);
        agentNameView = v.findViewById(R.id.txt_agent_name_wtw);
        mobileNumberView = v.findViewById(R.id.txt_mobile_number_wtw);
        agentDetailLayout = v.findViewById(R.id.lay_agent_detail_wtw);

        // Any change to the agent ID, including the clear in resetForm, invalidates the earlier
        // lookup: the detail panel hides and Proceed shows again, so the new ID must be looked up.
        agentIdEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                agentIdLayout.setErrorEnabled(false);
                proceedButton.setVisibility(View.VISIBLE);
                agentDetailLayout.setVisibility(View.GONE);
                // Only right after a lookup (step 3) are the shown agent details and the entered
                // amount wiped; after step 6 or 9 they stay, though statusType is still emptied
                // below.
                if (statusType.equalsIgnoreCase("3")) {
                    agentNameView.setText("");
                    mobileNumberView.setText("");
                    amountEdit.setText("");
                    amount = "";
                }
                statusType = "";
            }
        });

        proceedButton.setOnClickListener(this);
        proceedAgentDetailButton.setOnClickListener(this);

        return v;


    }

    /**
     * Builds a new OTP dialog on each call and stores its views in fields, so the Pay handler and
     * resetForm can reach them; called from the step 6 success branch.
     */
    public void showOtpDialog() {
        Context dialogContext = context;

        LayoutInflater layoutInflater = LayoutInflater.from(dialogContext);

        View promptView = layoutInflater.inflate(R.layout.dialog_otp_wtw, null);

        otpInputLayout = promptView.findViewById(R.id.til_otp_wtw_dialog);
        otpEditText = promptView.findViewById(R.id.edt_otp_wtw_dialog);
        cancelButton = promptView.findViewById(R.id.btn_cancel_otp_wtw_dialog);
        payButton = promptView.findViewById(R.id.btn_pay_otp_wtw_dialog);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(dialogContext);

        otpDialog = app.ui.helpers.AppUtils.createDialogWithView(alertDialogBuilder, promptView, false);

        otpDialog.show();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rrnNumber = otpEditText.getText().toString();

                // An empty OTP keeps the dialog open with an error and sends nothing; the entered
                // value goes out as the rrnno parameter.
                if (rrnNumber.equalsIgnoreCase("")) {
                    otpInputLayout.setError("Please Enter OTP");
                    otpEditText.setFocusable(true);
                } else {
                    otpInputLayout.setErrorEnabled(false);

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setMessage("Confirmation!!! \n Do you want to proceed");

                    builder1.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Set just before sending so the reply runs the step 9 branch,
                                    // which resets the form and closes the OTP dialog.
                                    statusType = "9";
                                    submitTransfer();
                                }
                            });

                    builder1.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert11 = builder1.create();
                    alert11.show();
                }
            }
        });
    }

    // statusType "3" looks up the agent, "6" requests the OTP, "9" confirms the transfer
    public void submitTransfer() {
        // When offline only a toast appears; the state fields keep their values, so pressing the
        // same button again retries.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            final ProgressDialog progressDialog = ProgressDialog.show(context,
                    null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,
                    progressDialog.getWindow(), progressDialog, R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(imageView);

            StringBuilder urlBuilder = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(urlBuilder, ApiConfig.BASE_URL, "w_t_w_t.aspx?", "memberid=");
            // memberId and statusType are appended as they are, while the three user-derived
            // values are URL-encoded: agent ID "A 1", amount 100 and step 3 give
            // ...&tomemberid=A%201&amount=100&rrnno=&statustype=3, with rrnno empty until the OTP
            // step.
            String url = urlBuilder.toString() + AppUtils.memberId +
                    "&tomemberid=" + Uri.encode(toMemberId) +
                    "&amount=" + Uri.encode(amount) +
                    "&rrnno=" + Uri.encode(rrnNumber) +
                    "&statustype=" + statusType;

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray responseArray = (JSONArray) response;
                    progressDialog.dismiss();
                    try {
                        // An empty array only closes the loader; no message is shown.
                        if (responseArray.length() > 0) {
                            JSONObject childObj = responseArray.getJSONObject(0);
                            String status = childObj.getString("Status");
                            String msh = childObj.getString("message");

                            if (status.equalsIgnoreCase("True")) {
                                // statusType is read when the reply arrives, so an agent ID edit
                                // made before then empties it and none of these branches runs.
                                if (statusType.equalsIgnoreCase("3")) {
                                    proceedButton.setVisibility(View.GONE);
                                    agentDetailLayout.setVisibility(View.VISIBLE);
                                    agentNameView.setText("Agent Name :- " + childObj.getString("Name"));
                                    mobileNumberView.setText("Mobile Number :- " + childObj.getString("Mobileno"));
                                } else if (statusType.equalsIgnoreCase("6")) {
                                    showOtpDialog();
                                } else if (statusType.equalsIgnoreCase("9")) {
                                    AppUtils.showSuccessAlert((Activity) context, msh);

                                    // The form is reset before the dialog closes; resetForm clears
                                    // otpEditText, which lives in that dialog.
                                    resetForm();
                                    otpDialog.dismiss();
                                }
                            } else {
                                AppUtils.showErrorAlert((Activity) context, msh);
                            }
                        }
                    } catch (JSONException e) {
                        // A missing Status or message key, or a missing Name or Mobileno on a
                        // lookup, lands here and shows the generic error alert.
                        e.printStackTrace();
                        AppUtils.showErrorAlert((Activity) context);
                    }
                }
            };

            Response.ErrorListener errorListener=new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    // Every Volley error, not only a timeout, shows the same time-out message.
                    AppUtils.showErrorAlert((Activity) context, AppUtils.REQUEST_TIME_OUT_MSG);
                }
            };

            JsonArrayRequest request=new FormJsonArrayRequest(url, listener, errorListener, "tpass", AppUtils.transactionPassword, "cpass", AppUtils.cPassword);

            // Built with the application context, so the queue does not hold on to the host
            // activity.
            if (queue == null) queue = Volley.newRequestQueue(context.getApplicationContext());

            // Timeout of 60 s with one retry; with the default backoff multiplier of 1, the
            // retry's timeout grows to 60000 + 60000 × 1 = 120000 ms, so an unresponsive server
            // takes about three minutes to reach the error listener.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            queue.add(request);
        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the fragment to its first step after a successful transfer. Clearing agentIdEdit
     * also fires the text watcher, which finds statusType already empty and only repeats the
     * visibility changes.
     */
    public void resetForm() {
        statusType = "";
        toMemberId = "";
        amount = "";
        rrnNumber = "";
        agentIdEdit.setText("");
        amountEdit.setText("");
        otpEditText.setText("");
        proceedButton.setVisibility(View.VISIBLE);
        agentDetailLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_proceed_wtw) {

            toMemberId = agentIdEdit.getText().toString();

            // Only the empty string is rejected; any other text, including spaces, is sent as
            // entered.
            if (toMemberId.equalsIgnoreCase("")) {
                agentIdLayout.setError("Please Enter Agent ID");
                agentIdEdit.setFocusable(true);
            } else {
                agentIdLayout.setErrorEnabled(false);

                statusType = "3";
                submitTransfer();
            }
        } else if (v.getId() == R.id.btn_proceed_agent_detail_wtw) {

            amount = amountEdit.getText().toString();

            if (amount.equalsIgnoreCase("")) {
                amountLayout.setError("Please Enter Amount");
                amountEdit.setFocusable(true);
            } else {
                amountLayout.setErrorEnabled(false);

                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                builder1.setMessage("Confirmation!!! \n Do you want to proceed");

                builder1.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Step 6 asks the server for an OTP; on success the response
                                // handler opens the OTP dialog.
                                statusType = "6";
                                submitTransfer();
                            }
                        });

                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });

                AlertDialog alert11 = builder1.create();
                alert11.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast to MainActivity runs only for the Retailer role, matched ignoring case; other
        // roles leave the toolbar title unchanged.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Wallet To Wallet");
        }
    }
}
