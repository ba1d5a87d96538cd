/*
 * Looks up challan details by one of three search types picked with a radio group: challan number,
 * vehicle number together with a chassis or engine number, or DL number. onCreateView binds the
 * views, starts on type "2" with only the vehicle card visible, and sends all three buttons to
 * onClick. onClick checks the inputs of the pressed card, copies them into the shared string
 * fields and, when the network is up, opens showConfirmDialog. Tapping Yes builds a GET URL from
 * those fields and the session values on AppUtils, then queues it on a lazily created Volley
 * queue. ChallanListListener and ChallanProgressDismissErrorListener handle the reply and close
 * the loader.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;

public class ChallanFragment extends Fragment implements View.OnClickListener{

    /**
     * Sent as parm1. onClick sets it to the challan, vehicle or DL number, depending on which
     * card's button was pressed.
     */
    public String primaryNumber = "";
    /**
     * chassisNumber and engineNumber are sent as parm2 and parm3. Only the vehicle button assigns
     * them, so the other buttons send whatever they last held until clearFields empties them.
     */
    public String chassisNumber = "";
    public String engineNumber = "";
    /**
     * Sent as the type parameter: "1" for challan number, "2" for vehicle number, "3" for DL
     * number. It is set by the radio listener and starts as "2" in onCreateView.
     */
    public String searchType = "";
    public String challanNumber= "";
    public String vehicleNumber = "";
    /**
     * The snapshot fields take a copy of the entered values at click time, and clearFields resets
     * them along with the other strings.
     */
    public String chassisSnapshot = "";
    public String engineSnapshot = "";
    public String dlSnapshot = "";
    public RadioGroup searchTypeGroup;
    public TextInputLayout challanLayout, vehicleLayout, chassisLayout, engineLayout, dlLayout;
    public TextInputEditText challanEdit,vehicleEdit,chassisEdit,engineEdit,dlEdit;
    public Button challanButton,vehicleButton,dlButton;
    /**
     * Set in onAttach. The code casts it to Activity throughout and to MainActivity in onResume,
     * so the host must be both.
     */
    public Context context;
    public CutCornerView challanCard,vehicleCard,dlCard;
    /**
     * Created on the first confirmed request from the application context and reused after that.
     * onDetach stops it and sets it back to null, so a later attach builds a new queue.
     */
    private RequestQueue requestQueue;
    public ChallanFragment(){
        // constructor
    }

    /**
     * Form-style URL encoding in UTF-8. For example, "AB 12/3" becomes "AB+12%2F3". If the charset
     * lookup throws, the raw value is returned unencoded.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The request is built from the fields as they are when Yes is tapped, not when the dialog
     * opened. The network is checked again here because it can drop while the dialog is showing.
     */
    public void showConfirmDialog(){
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setMessage("Confirmation!!! \n Do you want to proceed");

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                if (AppUtils.isNetworkAvailable((Activity) context)) {

                    // The indeterminate dialog gets the custom_loader layout and a fully
                    // transparent background (colour 0). Both listeners receive it, so whichever
                    // one runs can dismiss it.
                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);

                    progressDialog.setContentView(R.layout.custom_loader);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);

                    Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

                    // Only the three user-entered values go through encodeParam. searchType and
                    // the AppUtils session values are appended exactly as stored.
                    String battryChallanDetailUrl = ApiConfig.BASE_URL + "echallandetails.aspx?" + "memberid=" + AppUtils.memberId + "&tpass=" + AppUtils.transactionPassword + "&cpass=" + AppUtils.cPassword + "&type=" + ChallanFragment.this.searchType + "&parm1=" + encodeParam(ChallanFragment.this.primaryNumber) + "&parm2=" + encodeParam(ChallanFragment.this.chassisNumber) + "&parm3=" + encodeParam(ChallanFragment.this.engineNumber);

                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, battryChallanDetailUrl, null, new ChallanListListener(ChallanFragment.this,progressDialog), new ChallanProgressDismissErrorListener(ChallanFragment.this,progressDialog));
                    if (requestQueue == null) {
                        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                    }

                    // Timeout of 60000 ms with a single retry and the default backoff multiplier.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    requestQueue.add(jsonObjectRequest);

                } else {

                    // This local context hides the field of the same name. The toast uses the
                    // application context, and the message string comes from the fragment's
                    // context.
                    Context context = ChallanFragment.this.context.getApplicationContext();
                    Toast.makeText(context, ChallanFragment.this.context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // No only closes the dialog. No request is built and no field is changed.
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        alert.create().show();
    }

    /**
     * Empties every string field, searchType included, and the five edit texts. The views are
     * assigned in onCreateView, so this must run after that. A request sent before the radio
     * selection changes again carries an empty type.
     */
    public void clearFields(){
            primaryNumber = "";
            chassisNumber = "";
            engineNumber = "";
            searchType = "";
            challanNumber= "";
            vehicleNumber = "";
            engineSnapshot = "";
            chassisSnapshot = "";
            dlSnapshot = "";

            challanEdit.setText("");
            vehicleEdit.setText("");
            chassisEdit.setText("");
            engineEdit.setText("");
            dlEdit.setText("");
        }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * In each case the input is trimmed and stored in primaryNumber before it is checked. An empty
     * value puts the error on its field, moves focus there and breaks out without sending
     * anything.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_get_detail_challan_number_challan:
                challanNumber = challanEdit.getText().toString().trim();
                primaryNumber = challanNumber;
                if (challanNumber.equalsIgnoreCase("")) {
                    challanLayout.setError("Enter Challan Number");
                    challanEdit.requestFocus();
                    break;
                }
                challanLayout.setErrorEnabled(false);
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    showConfirmDialog();
                } else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
            // A vehicle search needs the vehicle number plus at least one of chassis or engine.
            // For example, vehicle "X", chassis "" and engine "123" passes. An empty vehicle
            // number also clears any earlier chassis and engine errors.
            case R.id.btn_get_detail_vehicle_number_challan:
                vehicleNumber = vehicleEdit.getText().toString().trim();
                chassisNumber = chassisEdit.getText().toString().trim();
                engineNumber = engineEdit.getText().toString().trim();
                primaryNumber = vehicleNumber;
                chassisSnapshot = chassisNumber;
                engineSnapshot = engineNumber;
                if (vehicleNumber.equalsIgnoreCase("")) {
                    vehicleLayout.setError("Enter Vehicle Number");
                    chassisLayout.setErrorEnabled(false);
                    engineLayout.setErrorEnabled(false);
                    vehicleEdit.requestFocus();
                    break;
                }
                // When both chassis and engine are empty, the error appears in an AppUtils dialog
                // rather than on a field.
                if (chassisNumber.equalsIgnoreCase("") && engineNumber.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog((Activity)context,"Enter Chassis Number OR Engine Number");
                    break;
                }
                vehicleLayout.setErrorEnabled(false);
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    showConfirmDialog();
                } else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_get_detail_dl_number_challan:
                primaryNumber = dlEdit.getText().toString().trim();
                dlSnapshot = primaryNumber;
                if (primaryNumber.equalsIgnoreCase("")) {
                    dlLayout.setError("Enter DL Number");
                    dlEdit.requestFocus();
                    break;
                }
                dlLayout.setErrorEnabled(false);
                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    showConfirmDialog();
                } else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_challan, container, false);

        searchTypeGroup = (RadioGroup) view.findViewById(R.id.radioGroup_challan);
        challanCard = (CutCornerView) view.findViewById(R.id.lay_challan_number_challan);
        vehicleCard = (CutCornerView) view.findViewById(R.id.lay_vehicle_number_challan);
        dlCard = (CutCornerView) view.findViewById(R.id.lay_dl_number_challan);

        challanLayout = (TextInputLayout) view.findViewById(R.id.til_challan_number_challan);
        vehicleLayout = (TextInputLayout) view.findViewById(R.id.til_vehicle_number_challan);
        chassisLayout = (TextInputLayout) view.findViewById(R.id.til_chassis_number_challan);
        engineLayout = (TextInputLayout) view.findViewById(R.id.til_engine_number_challan);
        dlLayout = (TextInputLayout) view.findViewById(R.id.til_dl_number_challan);

        challanEdit = (TextInputEditText) view.findViewById(R.id.edt_challan_number_challan);
        vehicleEdit = (TextInputEditText) view.findViewById(R.id.edt_vehicle_number_challan);
        chassisEdit = (TextInputEditText) view.findViewById(R.id.edt_chassis_number_challan);
        engineEdit = (TextInputEditText) view.findViewById(R.id.edt_engine_number_challan);
        dlEdit = (TextInputEditText) view.findViewById(R.id.edt_dl_number_challan);

        challanButton = (Button) view.findViewById(R.id.btn_get_detail_challan_number_challan);
        vehicleButton = (Button) view.findViewById(R.id.btn_get_detail_vehicle_number_challan);
        dlButton = (Button) view.findViewById(R.id.btn_get_detail_dl_number_challan);

        // The starting state matches the vehicle-number option.
        searchType = "2";
        challanCard.setVisibility(View.GONE);
        vehicleCard.setVisibility(View.VISIBLE);
        dlCard.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
        challanCard.startAnimation(animation);

        // Each option sets searchType, shows only its own card and replays the slide-down
        // animation on that card. A checked id that matches no case leaves the state unchanged.
        searchTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_challan_number:
                    searchType = "1";
                    challanCard.setVisibility(View.VISIBLE);
                    vehicleCard.setVisibility(View.GONE);
                    dlCard.setVisibility(View.GONE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                    challanCard.startAnimation(animation);
                        break;
                    case R.id.rb_dl_number:
                        searchType = "3";
                        challanCard.setVisibility(View.GONE);
                        vehicleCard.setVisibility(View.GONE);
                        dlCard.setVisibility(View.VISIBLE);
                        Animation animationOne = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        dlCard.startAnimation(animationOne);
                        break;
                    case R.id.rb_vehicle_number:
                        searchType = "2";
                        challanCard.setVisibility(View.GONE);
                        vehicleCard.setVisibility(View.VISIBLE);
                        dlCard.setVisibility(View.GONE);
                        Animation animationTwo = AnimationUtils.loadAnimation(context, R.anim.anim_down_slow);
                        vehicleCard.startAnimation(animationTwo);
                        break;
                }
            }
        });


        challanButton.setOnClickListener(this);
        vehicleButton.setOnClickListener(this);
        dlButton.setOnClickListener(this);

        return view;
    }

    /**
     * Stopping the queue halts its dispatchers, so requests still waiting in it are not sent after
     * detach.
     */
    @Override
    public void onDetach() {

        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDetach();
    }

    @Override
    public void onResume() {

        super.onResume();

        // The toolbar title is set only when the role equals "Retailer", ignoring case. The cast
        // requires the host to be MainActivity.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer")){
            ((MainActivity) context).toolbarTitle.setText("Challan");
        }
    }
}
