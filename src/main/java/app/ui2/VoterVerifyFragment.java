/*
 * Lets a user enter an EPIC number, confirm in a dialog, and look it up with a GET request whose
 * JSON reply goes to VoterDetailResponseHandler along with this fragment and the loader. A click
 * trims and validates the input, checks the network and asks for confirmation; on Yes it checks
 * the network again, shows the loader and queues the request, with failures sent to
 * ProgressDialogErrorListener3. The queue is built on first use and stopped in onDestroy before
 * the superclass call. On resume, retailers get the toolbar title set on MainActivity.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class VoterVerifyFragment extends Fragment {

    public Context context;

    public TextInputLayout epicInputLayout;
    public TextInputEditText epicInput;
    public Button verifyButton;

    /**
     * Holds the last trimmed input; the Yes handler reads this field when it builds the URL.
     */
    public String epicNumber = "";

    /**
     * Created on first lookup and shared by every later lookup from this fragment until onDestroy.
     */
    private RequestQueue requestQueue;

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
    public void onDestroy() {
        // Stopped before super.onDestroy so queued requests are not dispatched once the fragment
        // is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_voter_verify, container, false);

        epicInputLayout = view.findViewById(R.id.til_epic_number_voterVerify);
        epicInput = view.findViewById(R.id.edt_epic_number_voterVerify);

        verifyButton = view.findViewById(R.id.btn_verify_voterVerify);

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                epicNumber = app.ui.helpers.AppUtils.trimmedInputText(epicInput);

                // Empty input shows an inline error and moves focus back to the field; no dialog
                // or request follows.
                if (epicNumber.equalsIgnoreCase("")) {
                    epicInputLayout.setError("Enter EPIC Number");
                    epicInput.requestFocus();
                } else {
                    // Clears an error left by an earlier empty submission.
                    epicInputLayout.setErrorEnabled(false);
                    // The cast assumes the host is an Activity; when offline a toast replaces the
                    // confirmation dialog.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");

                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Checked again because the connection may drop while the
                                // confirmation dialog is open.
                                if (AppUtils.isNetworkAvailable((Activity) context)) {

                                    // Indeterminate and not cancelable with Back, so it stays
                                    // until code dismisses it.
                                    final ProgressDialog loader = ProgressDialog.show(context, null, null, true);
                                    ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,
                                            app.ui.helpers.AppUtils.setContentAndGetWindow(loader, R.layout.custom_loader),
                                            loader, R.id.gif_img_custom_loader);
                                    Glide.with(context)
                                            .load(R.drawable.asclate_mini).into(imageView);

                                    StringBuilder builder = new StringBuilder();
                                    app.ui.helpers.AppUtils.appendThree(builder, ApiConfig.BASE_URL, "epic_electro.aspx?", "epic_no=");
                                    // For input ABC1234567 the URL becomes BASE_URL +
                                    // epic_electro.aspx?epic_no=ABC1234567.
                                    String url = builder.append(epicNumber).toString();

                                    // With GET and a null body, no payload is sent and the reply
                                    // is parsed as a JSONObject.
                                    Request getEpicDetailsRequest = new JsonObjectRequest(Request.Method.GET,
                                            url,
                                            null, new VoterDetailResponseHandler(VoterVerifyFragment.this, loader),
                                            new ProgressDialogErrorListener3(VoterVerifyFragment.this, loader));
                                    if (requestQueue == null) {
                                        // Built from the application context rather than the
                                        // activity.
                                        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                                    }
                                    // Volley's DEFAULT_BACKOFF_MULT is 1, so after a 60 s first
                                    // attempt the single retry allows 120 s.
                                    getEpicDetailsRequest.setRetryPolicy(
                                            new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(getEpicDetailsRequest);
                                } else {
                                    Context applicationContext = context.getApplicationContext();
                                    // No loader was created on this path, so only the offline
                                    // message is shown.
                                    app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text,
                                            applicationContext, 0);
                                }
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss(); // Dismisses the alert dialog
                            }
                        });
                        // Shown only after the input is non-empty and the network check has
                        // passed.
                        builder.create().show();

                    } else
                        Toast.makeText(getContext().getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is MainActivity, and userRole must be non-null here.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Voter Verify");
        }
    }
}
