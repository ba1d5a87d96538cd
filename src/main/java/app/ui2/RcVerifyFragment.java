/*
 * Lets the user look up a vehicle registration by number and shows the result in a
 * registration-certificate card. onCreateView binds the card's views and hides the card whenever
 * the number is edited. It also wires the check button: a non-empty number leads to a Yes/No
 * confirmation, and Yes sends a GET to verify_vehicle.aspx with the number in the query string.
 * The JSON reply and any error go to VehicleDetailsListener and OwnerDismissListener, which are
 * given the loader dialog and this fragment, whose view fields and vehicleNumber are public. The
 * Volley queue is created on the first confirmed request and stopped in onDestroy.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import io.github.florent37.shapeofview.shapes.CutCornerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

public class RcVerifyFragment extends Fragment {

    /**
     * Set in onAttach. It is cast to Activity for the network checks and to MainActivity in
     * onResume, so for a Retailer the host must be a MainActivity whenever onResume runs.
     */
    public Context context;

    public TextInputLayout vehicleNumberLayout;
    public TextInputEditText vehicleNumberInput;
    public Button checkButton;
    public CutCornerView rcView;
    public TextView titleView;
    public TextView rtoView;
    public TextView regNoView;
    public TextView chassisNoView;
    public TextView engineNoView;
    public TextView ownerNameView;
    public TextView regDateView;
    public TextView fuelView;
    public TextView addressView;
    public TextView makeView;
    public TextView modelView;
    public ProgressBar progressBar;
    public ImageView qrImageView;

    /**
     * Holds the trimmed text from the last check-button press; the request URL is built from it
     * when Yes is tapped.
     */
    public String vehicleNumber = "";
    public String pendingText = "";

    /**
     * Built lazily from the application context on the first confirmed request, reused for later
     * checks, and stopped and cleared in onDestroy.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_e_rc, container, false);

        vehicleNumberLayout = view.findViewById(R.id.til_vehicle_number_e_rc);
        vehicleNumberInput = view.findViewById(R.id.edt_vehicle_number_e_rc);
        checkButton = view.findViewById(R.id.btn_check_e_rc);
        rcView = view.findViewById(R.id.lay_rc_view_e_rc);
        titleView = view.findViewById(R.id.txt_vehicle_registration_certificate_title_e_rc);
        rtoView = view.findViewById(R.id.txt_rto_e_rc);
        regNoView = view.findViewById(R.id.txt_reg_no_e_rc);
        chassisNoView = view.findViewById(R.id.txt_chassis_no_e_rc);
        engineNoView = view.findViewById(R.id.txt_engine_no_e_rc);
        ownerNameView = view.findViewById(R.id.txt_owner_name_e_rc);
        regDateView = view.findViewById(R.id.txt_date_of_reg_e_rc);
        fuelView = view.findViewById(R.id.txt_fuel_used_e_rc);
        addressView = view.findViewById(R.id.txt_address_e_rc);
        makeView = view.findViewById(R.id.txt_make_e_rc);
        modelView = view.findViewById(R.id.txt_model_e_rc);
        progressBar = view.findViewById(R.id.progressBar_e_rc);
        qrImageView = view.findViewById(R.id.img_qr_rc_details_e_rc);
        // Every edit hides the result card, so details from an earlier lookup are not left on
        // screen beside a different number.
        vehicleNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                rcView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Captured so the nested dialog listener can pass the fragment itself, rather than the
        // anonymous click listener, to the response handlers.
        final RcVerifyFragment fragment = this;
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vehicleNumber = vehicleNumberInput.getText().toString().trim();
                // A blank or all-space entry trims to empty and stops here, with an error shown on
                // the layout.
                if (vehicleNumber.equalsIgnoreCase("")) {
                    vehicleNumberLayout.setError("Enter Vehicle Number");
                    vehicleNumberInput.requestFocus();
                } else {
                    vehicleNumberLayout.setErrorEnabled(false);
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        // Nothing is sent until the user confirms; No only closes the dialog.
                        AlertDialog.Builder adb = new AlertDialog.Builder(context);
                        adb.setMessage("Confirmation!!! \n Do you want to proceed");
                        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Connectivity is checked again because the network can drop while
                                // the confirmation dialog is open.
                                if (AppUtils.isNetworkAvailable((Activity) context)) {
                                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
                                    progressDialog.setContentView(R.layout.custom_loader);
                                    // transparent window behind the animated loader
                                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                    ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
                                    RequestManager requestManager = Glide.with(context);
                                    RequestBuilder<Drawable> requestBuilder = requestManager.load(R.drawable.asclate_mini);
                                    requestBuilder.into(imageView);
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append(ApiConfig.BASE_URL).append("verify_vehicle.aspx?").append("vehicle_number=");
                                    // Uri.encode escapes spaces and reserved characters, so the
                                    // input " AB 12 " trims to "AB 12" and is sent as
                                    // vehicle_number=AB%2012.
                                    stringBuilder.append(Uri.encode(vehicleNumber));
                                    String requestBodyUrl = stringBuilder.toString();
                                    VehicleDetailsListener responseListener = new VehicleDetailsListener(fragment, progressDialog);
                                    OwnerDismissListener errorListener = new OwnerDismissListener(fragment, progressDialog);
                                    // A GET with a null body carries no payload. The reply must
                                    // parse as a JSON object to reach VehicleDetailsListener;
                                    // otherwise Volley passes a parse error to
                                    // OwnerDismissListener.
                                    final Request request = new JsonObjectRequest(Request.Method.GET, requestBodyUrl, null, responseListener, errorListener);
                                    if (requestQueue == null) {
                                        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                                    }
                                    RequestQueue queue = requestQueue;
                                    // 60 s timeout, one retry
                                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    queue.add(request);
                                } else {
                                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog ad = adb.create();
                        ad.show();
                    } else {
                        // Offline at click time, so the confirmation dialog is not shown.
                        Toast.makeText(getContext().getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the Retailer role renames the toolbar; other roles keep whatever title the activity
        // already shows.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            MainActivity activity = (MainActivity) context;
            activity.toolbarTitle.setText("E-RC / Virtual-RC");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts the queue's dispatch threads, so requests still waiting in it are not
        // dispatched after the fragment is destroyed. Clearing the field means a later request
        // would build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
