/*
 * Runs the mobile recharge form: a prepaid/postpaid toggle, a number field (typed or picked from
 * contacts), operator and circle selectors, a plan browser and a pay button that leads to a PIN
 * sheet. onCreateView applies optional theme values from app.util.AppUtils, loads the prepaid
 * operator list and wires the listeners. Typing a 10-character number starts an operator/circle
 * lookup. Operator and circle choices go through the ServicesFragment held in listener. The flags
 * operatorSelected and circleSelected, mobileNumber and the amount are checked in a fixed order
 * before the confirmation dialog and the PIN bottom sheet appear. Every network call shares one
 * lazily built Volley queue.
 */
package app.ui2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BrowsePlanActivity;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.chaos.view.PinView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.helpers.AppUtils;
import app.api.ApiConfig;

public class MobileRechargeFragment extends Fragment implements View.OnClickListener {

    /**
     * operatorSelected and circleSelected are cleared on each number change, tab switch and
     * selector tap; the pay button needs both true. isPrepaid picks which operator array the
     * operator selector shows.
     */
    public boolean operatorSelected, circleSelected, isPrepaid;
    public TextInputLayout numberLayout, amountLayout;
    public TextInputEditText numberField, amountField;
    public ImageView contactImage;
    public TextView prepaidTab, postpaidTab, planView, operatorText, circleText, titleText;
    public Button payButton;
    public LinearLayout rechargeLayout;

    public Context context;
    /**
     * mobileNumber is what the pay button validates, not the field text. The number watcher sets
     * it only when the field holds exactly 10 characters and clears it otherwise. ltype is set
     * only by the tab clicks, so it stays empty until a tab is tapped.
     */
    public String mobileNumber = "", dopplerData = "", slot1 = "", slot2 = "", slot3 = "", amount = "", operatorName = "", operatorCode = "", circleName = "", circleCode = "", type_of_connection = "", ltype = "", operatorId = "";

    /**
     * Elapsed-realtime timestamp of the last accepted pay tap, used by the one-second tap filter
     * in onClick.
     */
    public long mLastClickTime = 0;
    public SelectionListener listener;

    /**
     * These stay null until a successful loadOperators response for the matching type. Names and
     * ids are parallel by index, so entry i of the names belongs with entry i of the ids.
     */
    public String[] prepaidOperatorNames;
    public String[] prepaidOperatorIds;
    public String[] postpaidOperatorNames;
    public String[] postpaidOperatorIds;
    // 1 = prepaid operator, 2 = postpaid operator, 3 = circle
    public int selectionType;

    /**
     * circleNames and circleIds are parallel by index: position 0 pairs "Andhra Pradesh" with "1",
     * position 23 pairs "Jharkhand" with "24". Adding a circle means adding to both arrays at the
     * same position.
     */
    public String[] circleNames = {"Andhra Pradesh", "Assam", "Bihar", "Chennai", "Delhi", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu & Kashmir", "Karnataka", "Kerala", "Kolkata", "Maharashtra & Goa (except Mumbai)", "Madhya Pradesh & Chhattisgarh", "Mumbai", "North East", "Orissa", "Punjab", "Rajasthan", "Tamil Nadu", "Uttar Pradesh - East", "Uttar Pradesh - West", "West Bengal", "Jharkhand"};
    public String[] circleIds = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};

    /**
     * This interface declares nothing. The click handlers cast listener to ServicesFragment, so
     * listener must be a ServicesFragment before the operator or circle selectors are tapped, or the
     * cast throws.
     */
    public interface SelectionListener {
    }

    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public BottomSheetDialog bottomSheetDialog;
    public String t_pin = "";

    private RequestQueue requestQueue;

    /**
     * The queue is built on first use from the application context, so it is not tied to the
     * hosting activity. It relies on onAttach having set context first.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recharge, container, false);

        // onResume copies app.util.AppUtils.planAmount into the amount field. Clearing it here means a new
        // view starts with an empty amount.
        app.util.AppUtils.planAmount = "";
        prepaidTab = view.findViewById(R.id.pre);
        postpaidTab = view.findViewById(R.id.post);
        operatorText = view.findViewById(R.id.selectOperator);
        circleText = view.findViewById(R.id.selectCircle);
        numberField = view.findViewById(R.id.numberField);
        amountField = view.findViewById(R.id.amountField);
        numberLayout = view.findViewById(R.id.numberLayout);
        amountLayout = view.findViewById(R.id.amountLayout);
        contactImage = view.findViewById(R.id.contactImage);
        planView = view.findViewById(R.id.planText);
        titleText=view.findViewById(R.id.txt_title);
        rechargeLayout=view.findViewById(R.id.linear_layout_recharge_1);
        payButton=view.findViewById(R.id.button1);

        // Theming applies only when rechargeConfigStatus equals "True", ignoring case. Within
        // that, each value is applied only if it is non-empty, so any unset value keeps the layout
        // default. Colour values must be strings Color.parseColor accepts, such as "#RRGGBB".
        if(!app.util.AppUtils.rechargeConfigStatus.equalsIgnoreCase("")) {
            if (app.util.AppUtils.rechargeConfigStatus.equalsIgnoreCase("True")) {

                if(!app.util.AppUtils.rechargeMainBg1.equalsIgnoreCase("")) {
                    rechargeLayout.setBackgroundColor(Color.parseColor(app.util.AppUtils.rechargeMainBg1));
                }
                if(!app.util.AppUtils.rechargeHeaderBottomTextColor.equalsIgnoreCase("")) {
                    titleText.setTextColor(Color.parseColor(app.util.AppUtils.rechargeHeaderBottomTextColor));
                }
                if(!app.util.AppUtils.rechargeButtonPrepaidBgColor.equalsIgnoreCase("")) {
                    // Tinting goes through getCurrent() and casts it, so the tab background's
                    // current drawable has to be a GradientDrawable for this cast to work.
                    GradientDrawable background = (GradientDrawable) prepaidTab.getBackground().getCurrent();
                    background.setColor(Color.parseColor(app.util.AppUtils.rechargeButtonPrepaidBgColor));
                }
                if(!app.util.AppUtils.rechargeButtonPrepaidTextColor.equalsIgnoreCase("")) {
                    prepaidTab.setTextColor(Color.parseColor(app.util.AppUtils.rechargeButtonPrepaidTextColor));
                }
                if(!app.util.AppUtils.rechargeButtonPostpaidBgColor.equalsIgnoreCase("")) {
                    GradientDrawable background = (GradientDrawable) postpaidTab.getBackground().getCurrent();
                    background.setColor(Color.parseColor(app.util.AppUtils.rechargeButtonPostpaidBgColor));
                }
                if(!app.util.AppUtils.rechargeButtonPostpaidTextColor.equalsIgnoreCase("")) {
                    postpaidTab.setTextColor(Color.parseColor(app.util.AppUtils.rechargeButtonPostpaidTextColor));
                }
                if(!app.util.AppUtils.rechargeHeaderBottomText.equalsIgnoreCase("")) {
                    titleText.setText(app.util.AppUtils.rechargeHeaderBottomText);
                }
                if(!app.util.AppUtils.rechargeSubmitPrepaidText.equalsIgnoreCase("")) {
                    payButton.setText(app.util.AppUtils.rechargeSubmitPrepaidText);
                }
                if(!app.util.AppUtils.rechargeButtonPrepaidText.equalsIgnoreCase("")) {
                    prepaidTab.setText(app.util.AppUtils.rechargeButtonPrepaidText);
                }
                if(!app.util.AppUtils.rechargeButtonPostpaidText.equalsIgnoreCase("")) {
                    postpaidTab.setText(app.util.AppUtils.rechargeButtonPostpaidText);
                }
            }
        }
        // A new view always starts in prepaid mode and requests the prepaid list. The
        // "Prepaid-Mobile" type string must match the one loadOperators compares against, or the
        // response fills neither array.
        isPrepaid = true;
        loadOperators("Prepaid-Mobile");

        // The number watcher drives operator lookup. It runs for typed input, for the text set by
        // onActivityResult and for clears done by tab switches and resetSelections.
        numberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                numberLayout.setErrorEnabled(false);

                // Only an exact length of 10 starts a lookup. Typing an eleventh character falls
                // into the else branch and clears mobileNumber and both selections again.
                if (s.length() == 10) {

                    // mobileNumber is captured here, before any network check, so a valid-length
                    // number is kept even when the device is offline.
                    String loopUpNumber = mobileNumber = s + "";

                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                        // Each query value is passed through Uri.encode so characters in the
                        // member id, password or number cannot break the query string.
                        String url = ApiConfig.BASE_URL + "opratorfinder.aspx?Member_ID=" + Uri.encode(String.valueOf(app.util.AppUtils.memberId)) + "&Tpass=" + Uri.encode(String.valueOf(app.util.AppUtils.transactionPassword)) + "&Mobile_Number=" + Uri.encode(loopUpNumber);

                        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                            // Labels and flags are reset before the request so a stale operator or
                            // circle from a previous number cannot be submitted while the lookup
                            // runs.
                            operatorText.setText("Select Operator");
                            circleText.setText("Select Circle");
                            circleSelected = false;
                            operatorSelected = false;

                            // The loader dialog is handed to both response listeners; this method
                            // does not dismiss it itself.
                            ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                            dialog.setContentView(R.layout.custom_loader);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView loaderImage = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(context).load(R.drawable.asclate_mini).into(loaderImage);

                            // The response fills in operator and circle for the entered number
                            StringRequest request = new StringRequest(Request.Method.GET, url,
                                    new OperatorCircleLookupListener(MobileRechargeFragment.this, dialog),
                                    new PhoneFormErrorListener(MobileRechargeFragment.this, dialog));

                            // A 15-second timeout with 0 retries: a slow lookup fails once rather
                            // than being sent again.
                            request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                            getRequestQueue().add(request);

                        } else {
                            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Any length other than 10 (for example 9 while deleting) wipes the number and
                    // both selections, so the pay button reports "Invalid Number" until 10
                    // characters are present again.
                    mobileNumber = "";
                    operatorSelected = false;
                    circleSelected = false;
                    operatorText.setText("Select Operator");
                    circleText.setText("Select Circle");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // The amount watcher only clears a shown "Invalid Amount" error as soon as the user edits
        // the field.
        amountField.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                amountLayout.setErrorEnabled(false);
            }

            public void afterTextChanged(Editable s) {
            }

        });

        prepaidTab.setOnClickListener(this);
        postpaidTab.setOnClickListener(this);
        contactImage.setOnClickListener(this);
        operatorText.setOnClickListener(this);
        circleText.setOnClickListener(this);
        planView.setOnClickListener(this);
        payButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with a data URI is treated as a picked phone contact; requestCode and
        // resultCode are not checked.
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                Cursor c = null;
                try {
                    // Projection order matters: column 0 is the phone number and column 1 is its
                    // type, matching the getString(0) and getInt(1) reads below.
                    c = context.getContentResolver().query(uri, new String[]{
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.TYPE},
                            null, null, null);

                    if (c != null && c.moveToFirst()) {
                        // Spaces are removed first, so "98765 43210" becomes "9876543210" and then
                        // reaches the 10-character lookup.
                        String number = c.getString(0).replaceAll(" ", "");
                        int type = c.getInt(1);
                        char[] changeIntoBCDString = number.toCharArray();
                        // Strip a leading 0 or a "+" with a two-digit country code
                        if (changeIntoBCDString[0] == '0') {
                            mobileNumber = "" + number.substring(1, number.length());
                        } else if (changeIntoBCDString[0] == '+') {
                            // A "+" number drops its first three characters, so a 13-character
                            // "+CC" followed by ten digits leaves exactly ten digits. A one-digit
                            // country code would leave eleven characters and no lookup would
                            // start.
                            mobileNumber = "" + number.substring(3, number.length());
                        } else {
                            mobileNumber = number;
                        }
                        // setText fires the number watcher, which sets mobileNumber again and
                        // starts the lookup when the result has 10 characters.
                        numberField.setText(mobileNumber);
                    }
                } finally {
                    // The cursor is closed in finally so it is released even if reading a column
                    // throws.
                    if (c != null) {
                        c.close();
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context is kept for dialogs, toasts, network checks and the casts to
        // Activity and MainActivity used throughout.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre:
                // The tab being selected takes the configured "Prepaid" background and text
                // colours and the other tab takes the "Postpaid" ones. The postpaid case below
                // applies the same values the other way round, so the prepaid settings style
                // whichever tab is active.
                if (!app.util.AppUtils.rechargeButtonPrepaidBgColor.equalsIgnoreCase("")) {
                    GradientDrawable background = (GradientDrawable) prepaidTab.getBackground().getCurrent();
                    background.setColor(Color.parseColor(app.util.AppUtils.rechargeButtonPrepaidBgColor));
                }
                if (!app.util.AppUtils.rechargeButtonPostpaidBgColor.equalsIgnoreCase("")) {
                    GradientDrawable backgroundp = (GradientDrawable) postpaidTab.getBackground().getCurrent();
                    backgroundp.setColor(Color.parseColor(app.util.AppUtils.rechargeButtonPostpaidBgColor));
                }
                if (!app.util.AppUtils.rechargeButtonPrepaidTextColor.equalsIgnoreCase("")) {
                    prepaidTab.setTextColor(Color.parseColor(app.util.AppUtils.rechargeButtonPrepaidTextColor));
                }
                if (!app.util.AppUtils.rechargeButtonPostpaidTextColor.equalsIgnoreCase("")) {
                    postpaidTab.setTextColor(Color.parseColor(app.util.AppUtils.rechargeButtonPostpaidTextColor));
                }
                if (!app.util.AppUtils.rechargeSubmitPrepaidText.equalsIgnoreCase("")) {
                    payButton.setText(app.util.AppUtils.rechargeSubmitPrepaidText);
                }
                if (!app.util.AppUtils.rechargeSubmitPrepaidTextColor.equalsIgnoreCase("")) {
                    payButton.setTextColor(Color.parseColor(app.util.AppUtils.rechargeSubmitPrepaidTextColor));
                }
                if (!app.util.AppUtils.rechargeSubmitPrepaidBgColor.equalsIgnoreCase("")) {
                    payButton.setBackgroundColor(Color.parseColor(app.util.AppUtils.rechargeSubmitPrepaidBgColor));
                }
                // Switching tabs reloads the operator list for the new type and then resets the
                // whole form, including the number and amount, so no value from the other mode
                // carries over.
                ltype="Prepaid";
                loadOperators("Prepaid-Mobile");
                isPrepaid = true;

                operatorSelected = false;
                circleSelected = false;

                operatorText.setText("Select Operator");
                circleText.setText("Select Circle");
                // Clearing the number field fires the watcher's non-10 branch, which resets
                // mobileNumber and the selections as well.
                numberField.setText("");
                amountField.setText("");
                operatorName = "";
                circleName = "";
                mobileNumber = "";

                break;

            case R.id.post:
                if (!app.util.AppUtils.rechargeButtonPrepaidBgColor.equalsIgnoreCase("")) {
                    // Swapped on purpose relative to the prepaid case: postpaidTab now gets the
                    // prepaid (active) colours and prepaidTab gets the postpaid (inactive) ones.
                    GradientDrawable backgroundf = (GradientDrawable) postpaidTab.getBackground().getCurrent();
                    backgroundf.setColor(Color.parseColor(app.util.AppUtils.rechargeButtonPrepaidBgColor));
                }
                if (!app.util.AppUtils.rechargeButtonPostpaidBgColor.equalsIgnoreCase("")) {
                    GradientDrawable backgroundg = (GradientDrawable) prepaidTab.getBackground().getCurrent();
                    backgroundg.setColor(Color.parseColor(app.util.AppUtils.rechargeButtonPostpaidBgColor));
                }
                if (!app.util.AppUtils.rechargeButtonPrepaidTextColor.equalsIgnoreCase("")) {
                    postpaidTab.setTextColor(Color.parseColor(app.util.AppUtils.rechargeButtonPrepaidTextColor));
                }
                if (!app.util.AppUtils.rechargeButtonPostpaidTextColor.equalsIgnoreCase("")) {
                    prepaidTab.setTextColor(Color.parseColor(app.util.AppUtils.rechargeButtonPostpaidTextColor));
                }
                if (!app.util.AppUtils.rechargeSubmitPostpaidText.equalsIgnoreCase("")) {
                    payButton.setText(app.util.AppUtils.rechargeSubmitPostpaidText);
                }
                if (!app.util.AppUtils.rechargeSubmitPostpaidTextColor.equalsIgnoreCase("")) {
                    payButton.setTextColor(Color.parseColor(app.util.AppUtils.rechargeSubmitPostpaidTextColor));
                }
                if (!app.util.AppUtils.rechargeSubmitPostpaidBgColor.equalsIgnoreCase("")) {
                    payButton.setBackgroundColor(Color.parseColor(app.util.AppUtils.rechargeSubmitPostpaidBgColor));
                }

                ltype="Postpaid";
                // "Postpaid" must match the type string loadOperators checks, or the response
                // fills no array.
                loadOperators("Postpaid");
                isPrepaid = false;

                operatorSelected = false;
                circleSelected = false;

                operatorText.setText("Select Operator");
                circleText.setText("Select Circle");
                numberField.setText("");
                amountField.setText("");
                operatorName = "";
                circleName = "";
                mobileNumber = "";

                break;

            case R.id.contactImage:

                // If permission is already recorded as granted the picker opens at once. Otherwise
                // the request uses code 1, and onRequestPermissionsResult opens the same picker
                // after a grant.
                if (app.util.AppUtils.contactsPermissionGranted) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 1);
                } else {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
                }

                break;

            case R.id.selectOperator:

                // The flag is cleared before the list opens, so cancelling the list leaves no
                // operator selected. selectionType records which array the chosen index refers to.
                operatorSelected = false;
                if (isPrepaid) {
                    ServicesFragment host = (ServicesFragment) listener;
                    host.defaultText = "Phone";
                    host.openCustomList(prepaidOperatorNames, "Operator");
                    selectionType = 1;
                } else {
                    ServicesFragment host = (ServicesFragment) listener;
                    host.defaultText = "Phone";
                    host.openCustomList(postpaidOperatorNames, "Operator");
                    selectionType = 2;
                }
                break;

            case R.id.selectCircle: {

                // The circle list always shows circleNames; selectionType 3 marks that the choice
                // refers to circleNames and circleIds.
                circleSelected = false;
                ServicesFragment host = (ServicesFragment) listener;
                host.defaultText = "Phone";
                host.openCustomList(circleNames, "Circle");
                selectionType = 3;
                break;
            }

            case R.id.planText:

                // Plan browsing is refused only when both operatorName and circleName are empty;
                // having either one lets it open.
                if (operatorName.equalsIgnoreCase("") && circleName.equalsIgnoreCase("")) {

                    app.util.AppUtils.showErrorDialog((Activity) context, "Enter Mobile Number, Operator, Circle");
                } else {
                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

                        // BrowsePlanActivity receives the operator name and code and the circle
                        // code as extras.
                        Intent intent = new Intent(context, BrowsePlanActivity.class);
                        intent.putExtra("operator_name", operatorName);
                        intent.putExtra("operator_code", operatorCode);
                        intent.putExtra("circle_code", circleCode);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.button1:

                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // Example: a tap at 5000 ms is accepted and stored; a tap at 5600 ms differs by
                // 600 and is dropped; a tap at 6100 ms is accepted.
                mLastClickTime = SystemClock.elapsedRealtime();
                amount = amountField.getText().toString().trim();
                // Checks run in order: number, operator, circle, amount. Only the first failure is
                // reported. Number and amount errors show on their input layouts, and operator and
                // circle errors show as dialogs.
                if (mobileNumber == null || mobileNumber.equalsIgnoreCase("")) {
                    numberLayout.setError("Invalid Number");
                } else if (!operatorSelected) {
                    app.util.AppUtils.showErrorDialog((Activity) context, "Select Operator");
                } else if (!circleSelected) {
                    app.util.AppUtils.showErrorDialog((Activity) context, "Select Circle");
                } else if (amount.equals("") || amount.equals("0")) {
                    amountLayout.setError("Invalid Amount");
                } else {

                    if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

                        // Confirming leads to the PIN sheet. Nothing is sent from this dialog
                        // itself.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The PIN sheet is inflated again on each confirmation.
                                // bottomSheetView and bottomSheetDialog are overwritten each time,
                                // so the cancel and verify listeners work on the latest sheet.
                                bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_t_pin_verify_layout, null);
                                bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                                bottomSheetDialog.setContentView(bottomSheetView);
                                // Not cancelable, so back press and outside taps do not close it;
                                // only the cancel or verify handlers can.
                                bottomSheetDialog.setCancelable(false);

                                // The behavior is taken from the content view's parent, so it can
                                // only be read after setContentView has attached the view.
                                bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

                                PinView tPinView = bottomSheetView.findViewById(R.id.t_pin_view_recharge_t_pin);
                                Button btnCancel = bottomSheetView.findViewById(R.id.btn_cancel_recharge_t_pin);
                                Button btnVerify = bottomSheetView.findViewById(R.id.btn_verify_t_pin_recharge_t_pin);

                                btnCancel.setOnClickListener(new DismissDialogClickListener8(MobileRechargeFragment.this));

                                btnVerify.setOnClickListener(new PinSubmitListener(MobileRechargeFragment.this, tPinView));

                                // Forced to expanded so the PIN field and both buttons are fully
                                // visible when the sheet opens.
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                bottomSheetDialog.show();

                            }
                        });
                        // "No" does nothing beyond the dialog closing; the validated form stays as
                        // entered.
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.create().show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Fetches the operator list for type and fills the prepaid or postpaid arrays. The type
     * captured by the callback, not isPrepaid at response time, chooses the target, so a reply
     * that arrives after a tab switch still lands in the right arrays.
     */
    public void loadOperators(final String type) {
        String oprtUrl = ApiConfig.BASE_URL + "dthoprator.aspx?" + "MobileNo=" + Uri.encode(String.valueOf(app.util.AppUtils.mobileNumber)) + "&Tpass=" + Uri.encode(String.valueOf(app.util.AppUtils.transactionPassword)) + "&type=" + Uri.encode(type);
        JsonObjectRequest oprorequest = new JsonObjectRequest(Request.Method.GET, oprtUrl,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String operator;
                JSONObject reciveLookUp = response;
                try {
                    // Arrays are replaced only for a non-empty body with Status "True" and a
                    // non-empty History. In every other case the previous arrays, possibly still
                    // null, stay in place.
                    if (reciveLookUp.length() > 0) {

                        operator = reciveLookUp.getString("Status");
                        if (operator.equalsIgnoreCase("True")) {

                            JSONArray jsonArray = reciveLookUp.getJSONArray("History");
                            if (jsonArray.length() != 0) {

                                if (type.equalsIgnoreCase("Prepaid-Mobile")) {

                                    // New arrays sized to History are made before the loop, so a
                                    // shorter new list fully replaces a longer old one.
                                    prepaidOperatorNames = new String[jsonArray.length()];
                                    prepaidOperatorIds = new String[jsonArray.length()];

                                } else if (type.equalsIgnoreCase("Postpaid")) {

                                    postpaidOperatorNames = new String[jsonArray.length()];
                                    postpaidOperatorIds = new String[jsonArray.length()];
                                }
                                // Each History entry i gives operator_name and operator_id at
                                // index i, keeping names and ids aligned.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    if (type.equalsIgnoreCase("Prepaid-Mobile")) {

                                        prepaidOperatorNames[i] = jsonObject.getString("operator_name");
                                        prepaidOperatorIds[i] = jsonObject.getString("operator_id");

                                    } else if (type.equalsIgnoreCase("Postpaid")) {

                                        postpaidOperatorNames[i] = jsonObject.getString("operator_name");
                                        postpaidOperatorIds[i] = jsonObject.getString("operator_id");
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // A 60-second timeout with one retry and backoff 1.0: under Volley's policy the second
        // attempt waits 60000 + 60000 × 1.0 = 120000 ms.
        oprorequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, (float) 1.0));
        getRequestQueue().add(oprorequest);
    }

    /**
     * Looks up a postpaid bill for an operator code and number and, when found, writes the total
     * into the amount field. The loader dialog is dismissed in both the success and error paths.
     */
    public void fetchBill(String operator, String number) {
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            String eleUrl = ApiConfig.BASE_URL + "pospaidbillcheckapi.aspx?" + "opcode=" + Uri.encode(operator) + "&mobileno=" + Uri.encode(number);
            final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView loaderImage = (ImageView) dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(loaderImage);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, eleUrl,
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            JSONObject reciveLookUp = response;
                            // The dialog is dismissed before parsing, so a JSON error cannot leave
                            // the loader on screen.
                            dialog.dismiss();
                            try {
                                if (reciveLookUp.length() > 0) {

                                    String name, totalAmount;
                                    name = reciveLookUp.getString("Name");
                                    totalAmount = reciveLookUp.getString("Total_Amount");

                                    // Total_Amount is copied only when Name is not "No Record
                                    // Found"; otherwise the amount field keeps its current text.
                                    if (!name.equalsIgnoreCase("No Record Found")) {
                                        amountField.setText(totalAmount);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                }
            });
            // Same 60-second, one-retry policy as loadOperators.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, (float) 1.0));
            getRequestQueue().add(request);

        } else {
            Toast.makeText(context.getApplicationContext(), context.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 matches the contacts permission request made from the contact icon.
        switch (requestCode) {
            case 1:

                // An empty grantResults array counts as a denial. On a grant, the flag is stored
                // in app.util.AppUtils so later taps skip the request, and the picker opens right
                // away.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    app.util.AppUtils.contactsPermissionGranted = true;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(context, "Unable to use this feature without Permission", Toast.LENGTH_LONG).show();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Clears the number, amount and both selections. It also empties app.util.AppUtils.planAmount
     * so the next onResume does not put an old plan amount back. operatorName and circleName are
     * left as they are.
     */
    public void resetSelections() {
        operatorSelected = false;
        circleSelected = false;
        operatorText.setText("Select Operator");
        circleText.setText("Select Circle");
        numberField.setText("");
        amountField.setText("");
        mobileNumber = "";
        app.util.AppUtils.planAmount = "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the amount field is overwritten with app.util.AppUtils.planAmount, replacing any
        // amount typed before leaving the screen.
        amountField.setText(app.util.AppUtils.planAmount);
        // The toolbar title is set only for the "Retailer" role, and that path requires the
        // attached context to be a MainActivity.
        if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Recharge");
        }
    }
}
