/*
 * Collects a token count and sends it in two GET requests, first to fetch an amount and then to
 * add the tokens. A click on the proceed button reads the trimmed count, shows a loader and queues
 * the amount request, whose reply goes to AmountStatusListener. showTokenAmountDialog shows a
 * confirmation with the count and an amount, and its Submit queues the add request, whose reply
 * goes to TransactionStatusCallback. Both steps share the token field, the context saved in
 * onAttach, one lazily built request queue that onDestroy stops, and the same timeout, retry and
 * error handling.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * A simple {@link Fragment} subclass.
 */
public class DistributorAddSelfTokenFragment extends Fragment implements View.OnClickListener {
    public TextInputLayout tokenLayout;
    public TextInputEditText tokenInput;
    /**
     * Set in onAttach and used by every request, loader and toast; the Activity casts below
     * require it to be an Activity.
     */
    public Context context;
    /**
     * Set on each proceed click from the trimmed input, with spaces then turned into %20; the
     * dialog text and the submit URL reuse this value.
     */
    public String token = "";
    public Button proceedButton;
    public TextView totalTokenText;
    public TextView totalTokenAmountText;
    /**
     * Rebuilt on each showTokenAmountDialog call; the Cancel and Submit handlers dismiss whichever
     * dialog is current.
     */
    public AlertDialog tokenDialog;
    public Button btnCancel, btnSubmit;
    /**
     * Built on first use by getRequestQueue, then stopped and cleared in onDestroy.
     */
    private RequestQueue requestQueue;


    /**
     * The system needs a public no-argument constructor to recreate the fragment.
     */
    public DistributorAddSelfTokenFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributer_add_self_token, container, false);
        tokenLayout = view.findViewById(R.id.til_proceed_add_self_token_dist);
        tokenInput = view.findViewById(R.id.edt_proceed_add_self_token_dist);
        proceedButton = view.findViewById(R.id.btn_proceed_add_self_token_dist);
        // The fragment itself handles this click in onClick.
        proceedButton.setOnClickListener(this);
        return view;
    }

    /**
     * Inflates a fresh view and dialog on each call, so the button and text fields always point at
     * the latest dialog. The amount gets a rupee label, so "250" is shown as "Total Token Amount :
     * ₹ 250".
     */
    public void showTokenAmountDialog(Context context, String tokenAmount) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_token_amount_dist_layout, null);
        totalTokenText = view.findViewById(R.id.txt_total_token_dialog);
        totalTokenAmountText = view.findViewById(R.id.txt_total_token_amount_dialog);
        btnCancel = view.findViewById(R.id.btn_cancel_add_self_token);
        btnSubmit = view.findViewById(R.id.btn_Submit_add_self_token);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setCancelable(false);   //Cannot modified here
        tokenDialog = builder.create();
        tokenDialog.show();

        // Shows the stored field, which already has %20 in place of spaces, so an input of "1 0"
        // appears as "1%200".
        totalTokenText.setText("Total Token : " + token);
        tokenAmount = "Total Token Amount : ₹ " + tokenAmount;
        totalTokenAmountText.setText(tokenAmount);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tokenDialog.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This check casts the context argument, so callers must pass an Activity; when
                // offline the dialog stays open and only a toast appears.
                if (AppUtils.isNetworkAvailable((Activity) context)){

                    if (AppUtils.isNetworkAvailable((Activity) DistributorAddSelfTokenFragment.this.context)) {
                        String URL_USER_TOKEN = null;
                        final ProgressDialog loadingDialog = ProgressDialog.show(DistributorAddSelfTokenFragment.this.context, null, null, true);
                        loadingDialog.setContentView(R.layout.custom_loader);
                        ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, loadingDialog.getWindow(), loadingDialog, R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(DistributorAddSelfTokenFragment.this), imageView);
                        // Spaces become %20 so the count fits in the query string; every other
                        // character is appended unchanged.
                        token = token.replaceAll(" ", "%20");
                        StringBuilder stringBuilder = new StringBuilder();
                        app.ui.helpers.AppUtils.appendThree(stringBuilder, ApiConfig.BASE_URL, "addselftoken.aspx?", "&MobileNo=");
                        URL_USER_TOKEN = stringBuilder.append(AppUtils.mobileNumber).append("&Tpass=").append(AppUtils.transactionPassword)
                                .append("&No_OF_Token=").append(token).toString();
                        // The JSON array reply goes to TransactionStatusCallback, which receives
                        // the fragment and this loader; failures go to dismissOnError.
                        Request request = new JsonArrayRequest(Request.Method.GET, URL_USER_TOKEN, null, new TransactionStatusCallback(DistributorAddSelfTokenFragment.this,loadingDialog), dismissOnError(loadingDialog));
                        RequestQueue volleyQueue = getRequestQueue();
                        // Each attempt waits up to 60000 ms; with one retry and the default
                        // backoff multiplier of 1, Volley sets the retry's timeout to 60000 +
                        // 60000 × 1 = 120000 ms.
                        int socketTimeout = 60000;//60 seconds
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        request.setRetryPolicy(policy);
                        volleyQueue.add(request);
                    } else {
                        Toast.makeText(DistributorAddSelfTokenFragment.this.context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after queueing or after the inner offline toast, so once the outer
                    // check passes the dialog closes either way.
                    tokenDialog.dismiss();

                }
                else {
                    Context applicationContext = DistributorAddSelfTokenFragment.this.context.getApplicationContext();
                    app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, applicationContext, Toast.LENGTH_SHORT);
                }
            }
        });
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

    /**
     * Shared error listener for both requests: it closes that request's loader and shows a generic
     * toast. It reads the context field, so the fragment must still be attached.
     */
    private Response.ErrorListener dismissOnError(final ProgressDialog loadingDialog) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingDialog.dismiss();
                Toast.makeText(context.getApplicationContext(), "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Built from the application context so the queue does not hold the activity; a null field
     * means not yet built or already stopped.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public void onDestroy() {
        // Stopping halts the queue's dispatchers; clearing the field lets a later getRequestQueue
        // call build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        String URL_USER_TOKEN_AMOUNT = null;
        if (view.getId() == R.id.btn_proceed_add_self_token_dist) {
            // When offline here the input is never read; only a toast appears.
            if (AppUtils.isNetworkAvailable((Activity) context)) {
                // Stored in the field so the dialog and the submit request use the same count.
                token = app.ui.helpers.AppUtils.trimmedInputText(tokenInput);
                // An empty count marks the input with an error and focuses it, and nothing is
                // sent.
                if (token.equalsIgnoreCase("")) {
                    tokenLayout.setError("Please Enter Token");
                    tokenInput.requestFocus();
                } else {
                    // Clears any earlier error before the request goes out.
                    tokenLayout.setErrorEnabled(false);
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        // An indeterminate loader whose default content is replaced by the custom
                        // layout; the image view is looked up only after that, and
                        // Glide.with(fragment) ties the image load to this fragment's lifecycle.
                        final ProgressDialog loadingDialog = ProgressDialog.show(context, null, null, true);
                        loadingDialog.setContentView(R.layout.custom_loader);
                        ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, loadingDialog.getWindow(), loadingDialog, R.id.gif_img_custom_loader);
                        app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(DistributorAddSelfTokenFragment.this), imageView);
                        token = token.replaceAll(" ", "%20");
                        StringBuilder stringBuilder = new StringBuilder();
                        app.ui.helpers.AppUtils.appendThree(stringBuilder, ApiConfig.BASE_URL, "selftokenamount.aspx?", "&Mobile_Number=");
                        URL_USER_TOKEN_AMOUNT = stringBuilder.append(AppUtils.mobileNumber).append("&Tpass=").append(AppUtils.transactionPassword)
                                .append("&No_OF_Token=").append(token).toString();
                        // The amount reply goes to AmountStatusListener with the fragment and
                        // loader; the timeout and retry policy below match the submit request.
                        Request request = new JsonArrayRequest(Request.Method.GET, URL_USER_TOKEN_AMOUNT, null, new AmountStatusListener(DistributorAddSelfTokenFragment.this,loadingDialog), dismissOnError(loadingDialog));
                        RequestQueue volleyQueue = getRequestQueue();
                        int socketTimeout = 60000;//60 seconds
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        request.setRetryPolicy(policy);
                        volleyQueue.add(request);
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
