package com.renrilio.renrilio.Train.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import app.util.AppUtils;

/**
 * Screen where a train agent enters KYC details and four document photos, then confirms and hands
 * everything to AppUtils.registerRailwayAgent.
 */
public class Train_KYC_Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleText, amountText, uploadTitleText;
    public TextInputLayout fullNameLayout, shopNameLayout, emailLayout, mobileLayout, macLayout, imeiLayout, referralLayout;
    public TextInputEditText fullNameEdit, shopNameEdit, emailEdit, mobileEdit, macEdit, imeiEdit, referralEdit;
    public CircleImageView profileImage, pancardImage, aadharFrontImage, aadharBackImage;
    public Button profileButton, pancardButton, aadharFrontButton, aadharBackButton, submitButton;
    public CheckBox checkBox;
    public String fullName = "", shopName = "", email = "", mobileNumber = "", macAddress = "", imeiNumber = "", referralId = "";
    /**
     * The document fields hold Base64 text of the chosen photo, and an empty value means no photo
     * has been chosen yet. Submit requires all four to be non-empty, and a newer photo for the
     * same slot replaces the older one.
     */
    public String photoType = "", profilePhotoData = "", pancardData = "", aadharFrontData = "", aadharBackData = "";
    public Bitmap photoBitmap;
    public static final int NO_REQUEST = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_kyc);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        backButton = (ImageView) findViewById(R.id.img_back_kyc_train);
        titleText = (TextView) findViewById(R.id.txt_title_registration_kyc_train);
        amountText = (TextView) findViewById(R.id.txt_amount_charge_kyc_train);
        uploadTitleText = (TextView) findViewById(R.id.txt_title_upload_document_kyc_train);
        fullNameLayout = (TextInputLayout) findViewById(R.id.til_full_name_kyc_train);
        shopNameLayout = (TextInputLayout) findViewById(R.id.til_shop_name_kyc_train);
        emailLayout = (TextInputLayout) findViewById(R.id.til_email_id_kyc_train);
        mobileLayout = (TextInputLayout) findViewById(R.id.til_mobile_number_kyc_train);
        macLayout = (TextInputLayout) findViewById(R.id.til_mac_address_kyc_train);
        imeiLayout = (TextInputLayout) findViewById(R.id.til_imei_number_kyc_train);
        referralLayout = (TextInputLayout) findViewById(R.id.til_referral_id_kyc_train);
        fullNameEdit = (TextInputEditText) findViewById(R.id.edt_full_name_kyc_train);
        shopNameEdit = (TextInputEditText) findViewById(R.id.edt_shop_name_kyc_train);
        emailEdit = (TextInputEditText) findViewById(R.id.edt_email_id_kyc_train);
        mobileEdit = (TextInputEditText) findViewById(R.id.edt_mobile_number_kyc_train);
        macEdit = (TextInputEditText) findViewById(R.id.edt_mac_address_kyc_train);
        imeiEdit = (TextInputEditText) findViewById(R.id.edt_imei_number_kyc_train);
        referralEdit = (TextInputEditText) findViewById(R.id.edt_referral_id_kyc_train);
        profileImage = (CircleImageView) findViewById(R.id.img_profile_photo_kyc_train);
        pancardImage = (CircleImageView) findViewById(R.id.img_pancard_kyc_train);
        aadharFrontImage = (CircleImageView) findViewById(R.id.img_aadhar_front_kyc_train);
        aadharBackImage = (CircleImageView) findViewById(R.id.img_aadhar_back_kyc_train);
        profileButton = (Button) findViewById(R.id.btn_browser_profile_photo_kyc_train);
        pancardButton = (Button) findViewById(R.id.btn_browser_pancard_kyc_train);
        aadharFrontButton = (Button) findViewById(R.id.btn_browser_aadhar_front_kyc_train);
        aadharBackButton = (Button) findViewById(R.id.btn_browser_aadhar_back_kyc_train);
        submitButton = (Button) findViewById(R.id.btn_submit_kyc_train);
        checkBox = (CheckBox) findViewById(R.id.check_box_kyc_train);

        titleText.setTypeface(null, Typeface.BOLD);
        amountText.setTypeface(null, Typeface.BOLD);
        uploadTitleText.setTypeface(null, Typeface.BOLD);

        // The charge label is shown only when the launching intent carries extras.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {

            String chargeAmount = bundle.getString("CHARGE_AMOUNT");
            amountText.setVisibility(View.VISIBLE);
            app.ui.helpers.AppUtils.setConcatenatedText("₹ ", chargeAmount, amountText);
        }

        TelephonyManager manager = null;
        try {
            manager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            imeiNumber = manager.getDeviceId();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The device ID is null when it is unavailable; treat it as empty so the IMEI field is shown
        if(imeiNumber == null) {

            imeiNumber = "";
        }

        // Empty strings and the literal text "null" (any case) both count as "no IMEI". Only then
        // is the manual IMEI field shown.
        if(imeiNumber.equalsIgnoreCase("") || imeiNumber.equalsIgnoreCase("null") || imeiNumber.equalsIgnoreCase("NULL")) {

            imeiLayout.setVisibility(View.VISIBLE);
        }

        // The referral field is shown only while the box is checked. referralId is cleared on both
        // changes, and submit re-reads it from referralEdit only while the box is checked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked) {

                    referralLayout.setVisibility(View.VISIBLE);
                    referralId = "";

                } else {

                    referralLayout.setVisibility(View.GONE);
                    referralId = "";
                }
            }
        });

        backButton.setOnClickListener(this);
        profileButton.setOnClickListener(this);
        pancardButton.setOnClickListener(this);
        aadharFrontButton.setOnClickListener(this);
        aadharBackButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_back_kyc_train:

                finish();
                break;

            case R.id.btn_browser_profile_photo_kyc_train:

                // photoType picks which document slot the next photo result fills. It must be set
                // before the source dialog opens, and its text must match the names checked in
                // onActivityResult (case ignored).
                photoType = "Profile_Photo";
                showPhotoSourceDialog();
                break;

            case R.id.btn_browser_pancard_kyc_train:

                photoType = "Pancard";
                showPhotoSourceDialog();
                break;

            case R.id.btn_browser_aadhar_front_kyc_train:

                photoType = "Aadhar_Front";
                showPhotoSourceDialog();
                break;

            case R.id.btn_browser_aadhar_back_kyc_train:

                photoType = "Aadhar_Back";
                showPhotoSourceDialog();
                break;

            case R.id.btn_submit_kyc_train:

                // When offline, nothing is read or validated; only a toast is shown.
                if(AppUtils.isNetworkAvailable(this)) {

                    // All text values are re-read on every submit, so earlier values held in the
                    // fields never carry over.
                    fullName = app.ui.helpers.AppUtils.trimmedInputText(fullNameEdit);
                    shopName = app.ui.helpers.AppUtils.trimmedInputText(shopNameEdit);
                    email = app.ui.helpers.AppUtils.trimmedInputText(emailEdit);
                    mobileNumber = app.ui.helpers.AppUtils.trimmedInputText(mobileEdit);
                    macAddress = app.ui.helpers.AppUtils.trimmedInputText(macEdit);
                    referralId = checkBox.isChecked() ? app.ui.helpers.AppUtils.trimmedInputText(referralEdit) : "";

                    // The IMEI is read from the edit field only while no usable value is held.
                    // Once a non-empty value is taken, later submits keep it and ignore further
                    // edits to the field.
                    if (imeiNumber.equalsIgnoreCase("") || imeiNumber.equalsIgnoreCase("null") || imeiNumber.equalsIgnoreCase("NULL")) {

                        imeiNumber = app.ui.helpers.AppUtils.trimmedInputText(imeiEdit);
                    }

                    // Fields are checked in screen order and only the first failure is reported.
                    // That field gets the error and focus, and the other text errors are cleared.
                    // Each break leaves the switch without submitting.
                    if (fullName.equalsIgnoreCase("")) {

                        fullNameLayout.setError("Enter Full Name");
                        shopNameLayout.setErrorEnabled(false);
                        emailLayout.setErrorEnabled(false);
                        mobileLayout.setErrorEnabled(false);
                        macLayout.setErrorEnabled(false);
                        imeiLayout.setErrorEnabled(false);
                        fullNameEdit.requestFocus();
                        break;

                    } else if (shopName.equalsIgnoreCase("")) {

                        shopNameLayout.setError("Enter Shop Name");
                        fullNameLayout.setErrorEnabled(false);
                        emailLayout.setErrorEnabled(false);
                        mobileLayout.setErrorEnabled(false);
                        macLayout.setErrorEnabled(false);
                        imeiLayout.setErrorEnabled(false);
                        shopNameEdit.requestFocus();
                        break;

                    } else if (email.equalsIgnoreCase("")) {

                        emailLayout.setError("Enter Email ID");
                        fullNameLayout.setErrorEnabled(false);
                        shopNameLayout.setErrorEnabled(false);
                        mobileLayout.setErrorEnabled(false);
                        macLayout.setErrorEnabled(false);
                        imeiLayout.setErrorEnabled(false);
                        emailEdit.requestFocus();
                        break;

                    } else if (mobileNumber.equalsIgnoreCase("")) {

                        mobileLayout.setError("Enter Mobile Number");
                        fullNameLayout.setErrorEnabled(false);
                        shopNameLayout.setErrorEnabled(false);
                        emailLayout.setErrorEnabled(false);
                        macLayout.setErrorEnabled(false);
                        imeiLayout.setErrorEnabled(false);
                        mobileEdit.requestFocus();
                        break;

                    } else if (mobileNumber.length() < 10) {

                        mobileLayout.setError("Enter 10-Digit Mobile Number");
                        fullNameLayout.setErrorEnabled(false);
                        shopNameLayout.setErrorEnabled(false);
                        emailLayout.setErrorEnabled(false);
                        macLayout.setErrorEnabled(false);
                        imeiLayout.setErrorEnabled(false);
                        mobileEdit.requestFocus();
                        break;

                    } else if (macAddress.equalsIgnoreCase("")) {

                        macLayout.setError("Enter MAC Address");
                        fullNameLayout.setErrorEnabled(false);
                        shopNameLayout.setErrorEnabled(false);
                        emailLayout.setErrorEnabled(false);
                        mobileLayout.setErrorEnabled(false);
                        imeiLayout.setErrorEnabled(false);
                        macEdit.requestFocus();
                        break;

                    } else if (imeiNumber.equalsIgnoreCase("") || imeiNumber.equalsIgnoreCase("null") || imeiNumber.equalsIgnoreCase("NULL")) {

                        imeiLayout.setError("Enter IMEI Number");
                        fullNameLayout.setErrorEnabled(false);
                        shopNameLayout.setErrorEnabled(false);
                        emailLayout.setErrorEnabled(false);
                        mobileLayout.setErrorEnabled(false);
                        macLayout.setErrorEnabled(false);
                        imeiEdit.requestFocus();
                        break;

                    } else if(profilePhotoData.equalsIgnoreCase("")) {

                        AppUtils.showErrorDialog(Train_KYC_Activity.this, "Select Profile Photo");
                        break;

                    } else if(pancardData.equalsIgnoreCase("")) {

                        AppUtils.showErrorDialog(Train_KYC_Activity.this, "Select Pancard Photo");
                        break;

                    } else if(aadharFrontData.equalsIgnoreCase("")) {

                        AppUtils.showErrorDialog(Train_KYC_Activity.this, "Select Aadhar Front Photo");
                        break;

                    } else if(aadharBackData.equalsIgnoreCase("")) {

                        AppUtils.showErrorDialog(Train_KYC_Activity.this, "Select Aadhar Back Photo");
                        break;

                    } else {

                        fullNameLayout.setErrorEnabled(false);
                        shopNameLayout.setErrorEnabled(false);
                        emailLayout.setErrorEnabled(false);
                        mobileLayout.setErrorEnabled(false);
                        macLayout.setErrorEnabled(false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        // Confirmation step. "Yes" starts the registration; "No" just closes.
                        builder.setMessage("Confirmation!!! \n Do you want to proceed");

                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The argument order must match registerRailwayAgent's parameter
                                // order. Aadhaar front comes before the PAN card, and the literal
                                // "2" sits between the PAN card and the Aadhaar back.
                                AppUtils.registerRailwayAgent(Train_KYC_Activity.this, fullName, shopName, mobileNumber, email, macAddress,
                                        imeiNumber, profilePhotoData, aadharFrontData, pancardData, "2", aadharBackData, referralId);
                            }
                        });

                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Nothing to do; the dialog just closes
                            }
                        });

                        builder.create().show();
                        break;
                    }

                } else {

                    Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Offers the photo sources allowed on this API level. The choice starts the matching activity,
     * whose result arrives in onActivityResult.
     */
    public final void showPhotoSourceDialog()
    {
        // API 30 (R) and above offers gallery and camera. Lower levels offer only the camera.
        // Option indexes follow the array order. Request code 1 means gallery and 2 means camera,
        // and onActivityResult matches on these codes.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Select Action");

            CharSequence[] options = {"Select photo from Gallery", "Capture photo from camera"};

            DialogInterface.OnClickListener optionListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int option) {

                    switch (option) {

                        default:

                            break;

                        case 0:

                            Intent galleryIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(galleryIntent, 1);
                            break;

                        case 1:

                            // Case 2 of onActivityResult decodes AppUtils.photoPath, so the
                            // capture must have been written there.
                            AppUtils.openCameraIntent(Train_KYC_Activity.this, 2);
                            break;
                    }
                }
            };

            builder.setItems(options,
                    optionListener);
            builder.show();

        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle("Select Action");

            CharSequence[] options = {"Capture photo from camera"};

            DialogInterface.OnClickListener optionListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int option) {

                    switch (option) {

                        default:

                            break;

                        case 0:

                            AppUtils.openCameraIntent(Train_KYC_Activity.this, 2);
                            break;
                    }
                }
            };

            builder.setItems(options,
                    optionListener);
            builder.show();

        }
    }

    /**
     * Routes a photo result by request code and stores it in the slot named by photoType. Both
     * paths update the preview and the Base64 field together.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            default:

                break;

            // Photo captured with the camera
            case 2:

                // 0 is RESULT_CANCELED. Any other result code is treated as a finished capture.
                if (resultCode != 0) {

                    try{

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // decodeFile returns null when the file is missing or cannot be decoded.
                        // The exception that follows is caught below, and no document slot
                        // changes.
                        photoBitmap = BitmapFactory.decodeFile(AppUtils.photoPath, options);

                        Matrix matrix = new Matrix();
                        // Every camera capture is rotated 90 degrees clockwise, so width and
                        // height swap. For example, 4000x3000 becomes 3000x4000.
                        matrix.postRotate(90);

                        photoBitmap = Bitmap.createBitmap(photoBitmap, 0,0,photoBitmap.getWidth(),photoBitmap.getHeight(), matrix, true);

                        if(photoType.equalsIgnoreCase("Profile_Photo")) {

                            profileImage.setImageBitmap(photoBitmap);
                            profilePhotoData = AppUtils.bitmapToBase64(photoBitmap);
                            // The captured file is deleted only after its Base64 copy is stored.
                            // If photoType matches no slot, the file stays.
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);

                        } else if(photoType.equalsIgnoreCase("Pancard")) {

                            pancardImage.setImageBitmap(photoBitmap);
                            pancardData = AppUtils.bitmapToBase64(photoBitmap);
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);

                        } else if(photoType.equalsIgnoreCase("Aadhar_Front")) {

                            aadharFrontImage.setImageBitmap(photoBitmap);
                            aadharFrontData = AppUtils.bitmapToBase64(photoBitmap);
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);

                        } else if(photoType.equalsIgnoreCase("Aadhar_Back")) {

                            aadharBackImage.setImageBitmap(photoBitmap);
                            aadharBackData = AppUtils.bitmapToBase64(photoBitmap);
                            AppUtils.deletePhotoFile(this, AppUtils.photoPath);
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                break;

            // Photo picked from the gallery
            case 1:

                // The picker result code is not checked. A cancelled pick arrives here with null
                // data and is skipped by this test.
                if(requestCode == 1 && data != null) {

                    try {

                        // Only IOException is caught here. It shows "Failed!" and leaves the
                        // current slot unchanged. Gallery images are neither rotated nor deleted.
                        photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());

                        if(photoType.equalsIgnoreCase("Profile_Photo")) {

                            profileImage.setImageBitmap(photoBitmap);
                            profilePhotoData = AppUtils.bitmapToBase64(photoBitmap);

                        } else if(photoType.equalsIgnoreCase("Pancard")) {

                            pancardImage.setImageBitmap(photoBitmap);
                            pancardData = AppUtils.bitmapToBase64(photoBitmap);

                        } else if(photoType.equalsIgnoreCase("Aadhar_Front")) {

                            aadharFrontImage.setImageBitmap(photoBitmap);
                            aadharFrontData = AppUtils.bitmapToBase64(photoBitmap);

                        } else if(photoType.equalsIgnoreCase("Aadhar_Back")) {

                            aadharBackImage.setImageBitmap(photoBitmap);
                            aadharBackData = AppUtils.bitmapToBase64(photoBitmap);
                        }

                    } catch (IOException e) {

                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Failed!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
