/*
 * Fragment for a datacard recharge form. It inflates the form, styles it from the static AppUtils
 * strings when datacardStatus is "True", and switches between prepaid and postpaid styling. Circle
 * and operator lists open through a host cast to ServicesFragment, and pickerType records which
 * list was opened last. A picked contact's phone number, trimmed of spaces and its prefix, fills
 * the number field. A READ_CONTACTS request round-trip uses request code 1. onAttach must run
 * first, because the stored context is used for the content resolver, toasts and the toolbar.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.util.AppUtils;
import androidx.fragment.app.Fragment;
import android.widget.Toast;

public class DatacardForm extends Fragment implements OnClickListener{

    /**
     * Set in onAttach. It is also cast to MainActivity in onResume for retailers.
     */
    public Context context;
    /**
     * Holds the last picked contact number after trimming. The initializer block keeps it
     * non-null.
     */
    public String number;
    public String amount;
    public String remark;
    public String operatorName, circleName;
    public TextView circleView;
    public TextView operatorView;
    /**
     * When true, the operator list can be opened. onCreateView starts it as true to match the
     * initial prepaid styling; the pre and post buttons set it to true and false.
     */
    public boolean isPrepaid;
    public TextView preView;
    public TextView postView;
    public TextInputEditText numberInput;
    public TextInputEditText amountInput;
    public TextInputLayout numberLayout;
    public TextInputLayout amountLayout;
    /**
     * The elapsedRealtime of the last accepted submit tap. Starting at 0 lets the first tap
     * through, because time since boot is far beyond one second.
     */
    public long lastClickTime = 0;
    /**
     * Becomes 3 after the circle list opens and 1 after the operator list opens. Nothing here
     * resets it.
     */
    public int pickerType;
    /**
     * The circle and operator clicks cast this to ServicesFragment.
     */
    public PickerHost host;
    /**
     * Index-aligned with operatorCodes, seven entries each. Only the names are passed to the
     * picker, so any reordering must change both arrays together.
     */
    public String[] operatorNames = {"MTS Mblaze", "MTS Mbrowse", "Reliance NetConnect 1X", "Reliance NetConnect 3G", "Reliance NetConnect", "Tata Photon Whiz", "Tata Photon"};
    public String[] operatorCodes = {"MTZ", "MTW", "RN", "RNG", "RNC", "TPW", "TPP"};
    /**
     * Index-aligned with circleCodes, 33 entries each. Only the names go to the picker, so edit
     * both arrays together.
     */
    public String[] circleNames = {"Andhra Pradesh", "Arunachal Pradesh", "Assam", "Bihar", "Chhattisgarh", "Goa", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu and Kashmir", "Jharkhand", "Karnataka", "Kerala", "Madhya Pradesh", "Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland", "Orissa", "Punjab", "Rajasthan", "Sikkim", "Tamil Nadu", "Tripura", "Uttar Pradesh", "Uttarakhand", "West Bengal", "Delhi", "Chandigarh", "Pakistan State", "Victoria", "Telangana"};
    public String[] circleCodes = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "32", "33", "34"};
    public Button submitButton;
    public TextView planText;
    /**
     * Rows 1 to 3 get datacardMainBg1 as a flat colour. Row 4's background is recoloured as a
     * GradientDrawable with datacardMainBg2.
     */
    public LinearLayout datacardRow1;
    public LinearLayout datacardRow2;
    public LinearLayout datacardRow3;
    public LinearLayout datacardRow4;
    public TextView titleText;
    public ImageView contactButton;

    {
        // Instance initializer, run before any lifecycle callback, so these strings are never
        // null.
        number = "";
        amount = "";
        remark = "";
        lastClickTime = 0;
    }

    /**
     * Any result whose Intent carries a URI is treated as a contact pick; requestCode and
     * resultCode are not checked. The query asks for the standard phone-data columns "data1"
     * (number) and "data2" (type), and only the first row's number is used. For example, "+91
     * 12345 67890" loses its spaces to become "+911234567890", then drops three characters to
     * become "1234567890". "012345..." loses just its leading 0.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                Cursor cursor = null;
                try {
                    cursor = this.context.getContentResolver().query(uri, new String[]{"data1", "data2"}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            number = cursor.getString(0).replaceAll(" ","");
                            cursor.getInt(1);
                            char[] digits = number.toCharArray();
                            // Drop a leading 0, or a leading '+' with a two-digit country code
                            if(digits[0] == '0') {
                                number = number.substring(1, number.length());
                            }
                            else if(digits[0] == '+') {
                                number = number.substring(3, number.length());
                            }
                            numberInput.setText(number);
                        }
                    }
                } finally {
                    // The finally block closes the cursor even when reading the row throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so later callbacks and listeners can reach the content resolver and the activity.
        this.context = context;
    }

    /**
     * Routes taps from every view registered in onCreateView by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button1:
                // Ignore clicks within a second of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime >= 1000L) {
                    lastClickTime = SystemClock.elapsedRealtime();
                    break;
                } else {
                    return;
                }
            case R.id.contactImage:
                // The static flag is shared app-wide. Once it is set, taps skip the request and
                // open the phone picker directly. Both the picker launch and the permission
                // request use code 1, which onRequestPermissionsResult checks.
                if (AppUtils.contactsPermissionGranted) {
                    Intent intent=new Intent(Intent.ACTION_PICK);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 1);
                } else {
                    requestPermissions(new String[]{"android.permission.READ_CONTACTS"}, 1);
                }
                break;

            case R.id.post:
                // The tapped post button takes the colours stored under the prepaid keys and the
                // pre button takes the postpaid keys. In effect, the prepaid keys style whichever
                // button is highlighted. Each setting is skipped when its string is empty, keeping
                // the previous look. A malformed colour string makes Color.parseColor throw
                // IllegalArgumentException.
                if (!AppUtils.datacardPrepaidButtonBgColor.equalsIgnoreCase(""))
                    ((GradientDrawable) postView.getBackground().getCurrent()).setColor(Color.parseColor(AppUtils.datacardPrepaidButtonBgColor));
                if (!AppUtils.datacardPostpaidButtonBgColor.equalsIgnoreCase(""))
                    ((GradientDrawable) preView.getBackground().getCurrent()).setColor(Color.parseColor(AppUtils.datacardPostpaidButtonBgColor));
                if (!AppUtils.datacardPrepaidButtonTextColor.equalsIgnoreCase(""))
                    postView.setTextColor(Color.parseColor(AppUtils.datacardPrepaidButtonTextColor));
                if (!AppUtils.datacardPostpaidButtonTextColor.equalsIgnoreCase(""))
                    preView.setTextColor(Color.parseColor(AppUtils.datacardPostpaidButtonTextColor));
                if (!AppUtils.datacardPostpaidSubmitText.equalsIgnoreCase(""))
                    submitButton.setText(AppUtils.datacardPostpaidSubmitText);
                if (!AppUtils.datacardPostpaidSubmitTextColor.equalsIgnoreCase(""))
                    submitButton.setTextColor(Color.parseColor(AppUtils.datacardPostpaidSubmitTextColor));
                if (!AppUtils.datacardPostpaidSubmitBgColor.equalsIgnoreCase(""))
                    submitButton.setBackgroundColor(Color.parseColor(AppUtils.datacardPostpaidSubmitBgColor));
                // Reset operator and circle on prepaid/postpaid toggle
                this.isPrepaid = false;
                // Clearing the labels forces a new choice, because operator lists differ by mode.
                operatorView.setText(getResources().getString(R.string.select_operator));
                circleView.setText(getResources().getString(R.string.select_circle));
                break;

            case R.id.pre:
                // This mirrors the post case. pre takes the highlight colours, and the submit
                // button takes the prepaid text and colours.
                if (!AppUtils.datacardPrepaidButtonBgColor.equalsIgnoreCase(""))
                    ((GradientDrawable) preView.getBackground().getCurrent()).setColor(Color.parseColor(AppUtils.datacardPrepaidButtonBgColor));
                if (!AppUtils.datacardPostpaidButtonBgColor.equalsIgnoreCase(""))
                    ((GradientDrawable) postView.getBackground().getCurrent()).setColor(Color.parseColor(AppUtils.datacardPostpaidButtonBgColor));
                if (!AppUtils.datacardPrepaidButtonTextColor.equalsIgnoreCase(""))
                    preView.setTextColor(Color.parseColor(AppUtils.datacardPrepaidButtonTextColor));
                if (!AppUtils.datacardPostpaidButtonTextColor.equalsIgnoreCase(""))
                    postView.setTextColor(Color.parseColor(AppUtils.datacardPostpaidButtonTextColor));
                if (!AppUtils.datacardPrepaidSubmitText.equalsIgnoreCase(""))
                    submitButton.setText(AppUtils.datacardPrepaidSubmitText);
                if (!AppUtils.datacardPrepaidSubmitTextColor.equalsIgnoreCase(""))
                    submitButton.setTextColor(Color.parseColor(AppUtils.datacardPrepaidSubmitTextColor));
                if (!AppUtils.datacardPrepaidSubmitBgColor.equalsIgnoreCase(""))
                    submitButton.setBackgroundColor(Color.parseColor(AppUtils.datacardPrepaidSubmitBgColor));
                // Reset operator and circle on prepaid/postpaid toggle
                this.isPrepaid = true;
                operatorView.setText(getResources().getString(R.string.select_operator));
                circleView.setText(getResources().getString(R.string.select_circle));
                break;

            case R.id.selectCircle:
                // host must be a ServicesFragment, or this cast throws ClassCastException.
                ServicesFragment picker2 = (ServicesFragment) this.host;
                // defaultText is set before the list opens, and pickerType is set after
                // openCustomList returns.
                picker2.defaultText = "Datacard";
                picker2.openCustomList(circleNames, "Circle");
                this.pickerType = 3;
                break;

            case R.id.selectOperator:
                // In postpaid mode, no list opens and pickerType keeps its earlier value; a toast
                // is shown instead.
                if (this.isPrepaid) {
                    ServicesFragment picker1 = (ServicesFragment) this.host;
                    picker1.defaultText = "Datacard";
                    picker1.openCustomList(operatorNames, "Operator");
                    this.pickerType = 1;
                    break;
                }
                app.ui.helpers.AppUtils.showAppToast(this.context, "Service Unavailable at the Moment", Toast.LENGTH_LONG);
                break;

            // planText is registered as a click listener but has no case here, so its taps end up
            // here.
            default:
                // Do nothing
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view is looked up once and kept in a field, so onClick and the theme code can reach
        // it.
        View layout = inflater.inflate(R.layout.fragment_datacard, container, false);
        this.preView = (TextView) layout.findViewById(R.id.pre);
        this.postView = (TextView) layout.findViewById(R.id.post);
        final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
        this.operatorView = (TextView) layout.findViewById(R.id.selectOperator);
        this.circleView = (TextView) layout.findViewById(R.id.selectCircle);
        this.numberInput = (TextInputEditText) layout.findViewById(R.id.numberField);
        this.amountInput = (TextInputEditText) layout.findViewById(R.id.amountField);
        this.numberLayout = (TextInputLayout) layout.findViewById(R.id.numberLayout);
        this.amountLayout = (TextInputLayout) layout.findViewById(R.id.amountLayout);
        this.contactButton = (ImageView) layout.findViewById(R.id.contactImage);
        this.planText = (TextView) layout.findViewById(R.id.planText);
        this.titleText = (TextView) layout.findViewById(R.id.txt_title);
        this.datacardRow1 = (LinearLayout) layout.findViewById(R.id.linear_layout_datacard_1);
        this.datacardRow2 = (LinearLayout) layout.findViewById(R.id.linear_layout_datacard_2);
        this.datacardRow3 = (LinearLayout) layout.findViewById(R.id.linear_layout_datacard_3);
        this.datacardRow4 = (LinearLayout) layout.findViewById(R.id.linear_layout_datacard_4);
        this.submitButton = (Button) layout.findViewById(R.id.button1);

        // Theming runs only when datacardStatus equals "True", ignoring case. Any empty colour or
        // text keeps the layout's default. Row 4 and both toggle buttons must have
        // GradientDrawable backgrounds, or the casts throw.
        if (!AppUtils.datacardStatus.equalsIgnoreCase("")) {
            if (AppUtils.datacardStatus.equalsIgnoreCase("True")) {

                if (!AppUtils.datacardMainBg1.equalsIgnoreCase("")) {
                    datacardRow1.setBackgroundColor(Color.parseColor(AppUtils.datacardMainBg1));
                    datacardRow2.setBackgroundColor(Color.parseColor(AppUtils.datacardMainBg1));
                    datacardRow3.setBackgroundColor(Color.parseColor(AppUtils.datacardMainBg1));
                }
                if (!AppUtils.datacardHeaderBottomTextColor.equalsIgnoreCase(""))
                    titleText.setTextColor(Color.parseColor(AppUtils.datacardHeaderBottomTextColor));
                if (!AppUtils.datacardPrepaidSubmitTextColor.equalsIgnoreCase(""))
                    submitButton.setTextColor(Color.parseColor(AppUtils.datacardPrepaidSubmitTextColor));
                if (!AppUtils.datacardPrepaidSubmitBgColor.equalsIgnoreCase(""))
                    submitButton.setBackgroundColor(Color.parseColor(AppUtils.datacardPrepaidSubmitBgColor));
                if (!AppUtils.datacardPrepaidButtonBgColor.equalsIgnoreCase(""))
                    ((GradientDrawable) preView.getBackground().getCurrent()).setColor(Color.parseColor(AppUtils.datacardPrepaidButtonBgColor));
                if (!AppUtils.datacardPrepaidButtonTextColor.equalsIgnoreCase(""))
                    preView.setTextColor(Color.parseColor(AppUtils.datacardPrepaidButtonTextColor));
                if (!AppUtils.datacardPostpaidButtonBgColor.equalsIgnoreCase(""))
                    ((GradientDrawable) postView.getBackground().getCurrent()).setColor(Color.parseColor(AppUtils.datacardPostpaidButtonBgColor));
                if (!AppUtils.datacardPostpaidButtonTextColor.equalsIgnoreCase(""))
                    postView.setTextColor(Color.parseColor(AppUtils.datacardPostpaidButtonTextColor));
                if (!AppUtils.datacardMainBg2.equalsIgnoreCase(""))
                    ((GradientDrawable) datacardRow4.getBackground().getCurrent()).setColor(Color.parseColor(AppUtils.datacardMainBg2));
                if (!AppUtils.datacardHeaderBottomText.equalsIgnoreCase(""))
                    titleText.setText(AppUtils.datacardHeaderBottomText);
                if (!AppUtils.datacardPrepaidSubmitText.equalsIgnoreCase(""))
                    submitButton.setText(AppUtils.datacardPrepaidSubmitText);
                if (!AppUtils.datacardPrepaidButtonText.equalsIgnoreCase(""))
                    preView.setText(AppUtils.datacardPrepaidButtonText);
                if (!AppUtils.datacardPostpaidButtonText.equalsIgnoreCase(""))
                    postView.setText(AppUtils.datacardPostpaidButtonText);


            }
        }
        // Set after theming so the form always opens in prepaid mode, matching the prepaid submit
        // styling applied above.
        this.isPrepaid = true;
        this.numberInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the error shown on the number field.
                DatacardForm.this.numberLayout.setErrorEnabled(false);
            }
        });

        this.amountInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the error shown on the amount field.
                DatacardForm.this.amountLayout.setErrorEnabled(false);
            }
        });

        this.preView.setOnClickListener(this);
        this.postView.setOnClickListener(this);
        this.contactButton.setOnClickListener(this);
        this.operatorView.setOnClickListener(this);
        this.circleView.setOnClickListener(this);
        this.planText.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        return layout;
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // A grantResults[0] of 0 is PERMISSION_GRANTED. On grant, the static flag is set and
            // the picker opens at once. A denial or an empty result array shows a toast instead.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                AppUtils.contactsPermissionGranted = true;
                Intent intent=new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(intent, 1);
                return;
            }
            app.ui.helpers.AppUtils.showAppToast(this.context, "Unable to use this feature without Permission", Toast.LENGTH_LONG);
        }
    }

    public void onResume() {
        super.onResume();
        // For the Retailer role, the host activity must be a MainActivity, or the cast throws.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            MainActivity activity = (MainActivity) this.context;
            activity.toolbarTitle.setText("Datacard");
        }
    }

    /**
     * Empty marker type. onClick casts the host to ServicesFragment to use it.
     */
    public interface PickerHost {
    }

}
