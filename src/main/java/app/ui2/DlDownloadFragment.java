/*
 * Renders a two-sided driving-licence card on screen from a JSON record passed in the fragment
 * arguments, and offers a download and a share action for it. onAttach stores the host context.
 * onCreateView inflates the layout, looks up every view, applies the bundled fonts and copies the
 * JSON values into the public string fields, then calls bindDetails. bindDetails writes those
 * fields into the views, decodes the Base64 photo and signature, fills at most two vehicle-class
 * rows and starts an asynchronous QR image load. The buttons reuse the same state: download shows
 * a blocking spinner and posts PdfExportTask with this fragment after three seconds, and share
 * hands the layoutDownload container to shareViewAsImage.
 */
package app.ui2;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import app.util.AppUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view reference and data field is public, so any code holding this fragment can read or
 * change them. The card is only filled in when arguments are present at view creation.
 */
public class DlDownloadFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used by getPdfPath, onClick, onCreateView and onResume, so those calls
     * need the fragment to be attached first. It is cast to Activity and to MainActivity, so the
     * host must be a MainActivity.
     */
    public Context context;
    public LinearLayout layoutDownload;
    public ImageView qrView;
    public ImageView photoView;
    public ImageView signView;
    public ImageView table1Image, table2Image;

    /**
     * Front-side labels and values, all looked up in onCreateView. The title* views only get a
     * typeface; the *Front views get data in bindDetails.
     */
    public TextView titleFront;
    public TextView stateCodeFront;
    public TextView dlNumberFront;
    public TextView titleIssueDate;
    public TextView issueDateFront;
    public TextView titleValidityNt;
    public TextView validityNtFront;
    public TextView titleValidityTr;
    public TextView validityTrFront;
    public TextView titleHolderSignature;
    public TextView titleName;
    public TextView nameFront;
    public TextView titleDob;
    public TextView dobFront;
    public TextView titleBloodGroup;
    public TextView bloodGroupFront;
    public TextView titleOrganDonor;
    public TextView organDonorFront;
    public TextView titleSonDaughterWife;
    public TextView sonDaughterWifeFront;
    public TextView titleAddress;
    public TextView addressFront;
    public TextView titleDateOfFirstIssue;
    public TextView dateOfFirstIssueFront;

    /**
     * Back-side views. Six table rows exist in the layout, but bindDetails writes only rows 1 and
     * 2; rows 3 to 6 only get a typeface.
     */
    public TextView dlNumberBack;
    public TextView titleDlNumberBack;
    public TextView invalidCarriageRegn;
    public TextView titleInvalidCarriage;
    public TextView hazardousValidityBack;
    public TextView titleHazardousValidity;
    public TextView hillValidityBack;
    public TextView titleHillValidity;
    public TextView titleTableClassOfVehicle;
    public TextView titleTableCode;
    public TextView titleTableIssuedBy;
    public TextView titleTableDateOfIssue;
    public TextView titleTableVehicleCategory;
    public TextView titleTableBadgeNumber;
    public TextView titleTableBadgeIssuedDate;
    public TextView titleTableBadgeIssuedBy;
    public TextView tableCode1;
    public TextView tableIssuedBy1;
    public TextView tableDateOfIssue1;
    public TextView tableVehicleCategory1;
    public TextView tableCode2;
    public TextView tableIssuedBy2;
    public TextView tableDateOfIssue2;
    public TextView tableVehicleCategory2;
    public TextView tableCode3;
    public TextView tableIssuedBy3;
    public TextView tableDateOfIssue3;
    public TextView tableVehicleCategory3;
    public TextView tableCode4;
    public TextView tableIssuedBy4;
    public TextView tableDateOfIssue4;
    public TextView tableVehicleCategory4;
    public TextView tableCode5;
    public TextView tableIssuedBy5;
    public TextView tableDateOfIssue5;
    public TextView tableVehicleCategory5;
    public TextView tableCode6;
    public TextView tableIssuedBy6;
    public TextView tableDateOfIssue6;
    public TextView tableVehicleCategory6;
    public TextView titleEmergencyContact;
    public TextView titleLicensingAuthority;

    public Button downloadButton;
    public Button shareButton;

    /**
     * Each field starts as "" rather than null because bindDetails calls equalsIgnoreCase on every
     * one; any value set to null before bindDetails runs will throw.
     */
    public String dlNumber = "", name = "", fatherName = "", dateOfBirth =
            "", permanentAddress = "", vehicleClasses = "", bloodGroup = "", issueDate = "", photo = "", signaturePhoto = "";


    /**
     * Created on each download click and shown non-cancelable, so it stays on screen until some
     * other code dismisses it through this field.
     */
    public ProgressDialog progressDialog;
    public Bitmap bitmap;
    /**
     * Inserted between the licence number and ".pdf" in getPdfPath. This class never changes it,
     * so within this class the name is built from dlNumber alone.
     */
    public String fileSuffix = "";


    /**
     * Returns the path only; it does not create the PDF. The file sits in the app's own external
     * Documents folder, and its name is built by appendTwoStrings from a builder holding dlNumber,
     * then fileSuffix and ".pdf".
     */
    public String getPdfPath() {

        ContextWrapper contextWrapper = new ContextWrapper(context.getApplicationContext());
        // getExternalFilesDir creates the folder if needed, and no storage permission is required
        // for it.
        File directory = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS); //Creates app specific folder

        File pdfFile = new File(directory, app.ui.helpers.AppUtils.appendTwoStrings(new StringBuilder().append(dlNumber), fileSuffix, ".pdf"));
        return pdfFile.getPath();
    }


    /**
     * Used for the "issued by" column. For example "MH1220110012345" gives "MH12", while a string
     * shorter than four characters, including "", comes back unchanged. A null argument throws.
     */
    public String firstFourChars(String s) {
        if (s.length() >= 4)
            return s.substring(0, 4);
        else
            return s;
    }

    /**
     * Needs the view fields from onCreateView and non-null data fields. A value that is "" or the
     * literal text "null" counts as missing, and its view keeps the layout's default text.
     */
    public void bindDetails() {
        // The state title, the front and back number, and the state code are all skipped together
        // when the number is missing.
        if (!dlNumber.equalsIgnoreCase("") && !dlNumber.equalsIgnoreCase("null")) {

            // The fixed heading ends with "Issued by ", and the state name is added after it.
            StringBuilder titleBuilder = app.ui.helpers.AppUtils.newInputBuilder("Indian Union Driving Licence" + "\n" + "Issued by ");
            // Turns the first two characters of the number into a full state name. A number
            // shorter than two characters is used as it is.
            String stateCode = dlNumber + "";
            String state;
            if (stateCode.length() >= 2) {
                state = stateCode.substring(0, 2);
            } else {
                state = stateCode;
            }

            // The match ignores case. A prefix not in this list stays as the raw two letters, so
            // "ZZ123" gives the title suffix "ZZ".
            if (state.equalsIgnoreCase("AP")) {
                state = "Andhra Pradesh";
            } else if (state.equalsIgnoreCase("AR")) {
                state = "Arunachal Pradesh";
            } else if (state.equalsIgnoreCase("AD")) {
                state = "Arunachal Pradesh (New)";
            } else if (state.equalsIgnoreCase("AS")) {
                state = "Assam";
            } else if (state.equalsIgnoreCase("BR")) {
                state = "Bihar";
            } else if (state.equalsIgnoreCase("CG")) {
                state = "Chattisgarh";
            } else if (state.equalsIgnoreCase("DL")) {
                state = "Delhi";
            } else if (state.equalsIgnoreCase("GA")) {
                state = "Goa";
            } else if (state.equalsIgnoreCase("GJ")) {
                state = "Gujarat";
            } else if (state.equalsIgnoreCase("HR")) {
                state = "Haryana";
            } else if (state.equalsIgnoreCase("HP")) {
                state = "Himachal Pradesh";
            } else if (state.equalsIgnoreCase("JK")) {
                state = "Jammu and Kashmir";
            } else if (state.equalsIgnoreCase("JH")) {
                state = "Jharkhand";
            } else if (state.equalsIgnoreCase("KA")) {
                state = "Karnataka";
            } else if (state.equalsIgnoreCase("KL")) {
                state = "Kerala";
            } else if (state.equalsIgnoreCase("LD")) {
                state = "Lakshadweep Islands";
            } else if (state.equalsIgnoreCase("MP")) {
                state = "Madhya Pradesh";
            } else if (state.equalsIgnoreCase("MH")) {
                state = "Maharashtra";
            } else if (state.equalsIgnoreCase("MN")) {
                state = "Manipur";
            } else if (state.equalsIgnoreCase("ML")) {
                state = "Meghalaya";
            } else if (state.equalsIgnoreCase("MZ")) {
                state = "Mizoram";
            } else if (state.equalsIgnoreCase("NL")) {
                state = "Nagaland";
            } else if (state.equalsIgnoreCase("OD")) {
                state = "Odisha";
            } else if (state.equalsIgnoreCase("PY")) {
                state = "Pondicherry";
            } else if (state.equalsIgnoreCase("PB")) {
                state = "Punjab";
            } else if (state.equalsIgnoreCase("RJ")) {
                state = "Rajasthan";
            } else if (state.equalsIgnoreCase("SK")) {
                state = "Sikkim";
            } else if (state.equalsIgnoreCase("TN")) {
                state = "Tamil Nadu";
            } else if (state.equalsIgnoreCase("TS")) {
                state = "Telangana";
            } else if (state.equalsIgnoreCase("TR")) {
                state = "Tripura";
            } else if (state.equalsIgnoreCase("UP")) {
                state = "Uttar Pradesh";
            } else if (state.equalsIgnoreCase("UK")) {
                state = "Uttarakhand";
            } else if (state.equalsIgnoreCase("WB")) {
                state = "West Bengal";
            } else if (state.equalsIgnoreCase("AN")) {
                state = "Andaman and Nicobar Islands";
            } else if (state.equalsIgnoreCase("CH")) {
                state = "Chandigarh";
            } else if (state.equalsIgnoreCase("LA")) {
                state = "Ladakh";
            }


            // Passes the heading builder, the resolved state name and titleFront together to
            // appendAndSetText.
            app.ui.helpers.AppUtils.appendAndSetText(titleBuilder, state, titleFront);

            dlNumberFront.setText(dlNumber + "");
            dlNumberBack.setText(dlNumber + "");

            // The prefix is taken again from stateCode because state may already hold the full
            // name. This view always shows the short code, for example "MH" and not "Maharashtra".
            stateCodeFront.setText(stateCode.length() >= 2 ? stateCode.substring(0, 2) : stateCode);
        }

        // The one issue date fills both the issue-date and the first-issue-date slots on the
        // front.
        if (!issueDate.equalsIgnoreCase("") && !issueDate.equalsIgnoreCase("null")) {
            issueDateFront.setText(issueDate);
            dateOfFirstIssueFront.setText(issueDate);
        }

        if (!name.equalsIgnoreCase("") && !name.equalsIgnoreCase("null")) {
            nameFront.setText(name + "");
        }

        if (!dateOfBirth.equalsIgnoreCase("") && !dateOfBirth.equalsIgnoreCase("null")) {
            dobFront.setText(dateOfBirth + "");
        }

        if (!bloodGroup.equalsIgnoreCase("") && !bloodGroup.equalsIgnoreCase("null")) {
            bloodGroupFront.setText(bloodGroup + "");
        }

        // The JSON father_name value fills the son/daughter/wife-of line.
        if (!fatherName.equalsIgnoreCase("") && !fatherName.equalsIgnoreCase("null")) {
            sonDaughterWifeFront.setText(fatherName + "");
        }

        if (!permanentAddress.equalsIgnoreCase("") && !permanentAddress.equalsIgnoreCase("null")) {
            addressFront.setText(permanentAddress + "");
        }

        //Front
        if (!photo.equalsIgnoreCase("") && !photo.equalsIgnoreCase("null")) {
            // Base64.DEFAULT accepts line breaks in the input, but malformed Base64 makes decode
            // throw IllegalArgumentException, and nothing here catches it.
            byte[] decodeString = Base64.decode(photo.getBytes(), Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and
            // setImageBitmap(null) then leaves the photo slot empty.
            Bitmap decodebyte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
            photoView.setImageBitmap(decodebyte);
        }

        // Decoded and shown in the same way as the photo, into the signature view.
        if (!signaturePhoto.equalsIgnoreCase("") && !signaturePhoto.equalsIgnoreCase("null")) {
            byte[] decodeString = Base64.decode(signaturePhoto.getBytes(), Base64.DEFAULT);
            Bitmap decodebyte = BitmapFactory.decodeByteArray(decodeString, 0, decodeString.length);
            signView.setImageBitmap(decodebyte);
        }

        //Back

        String[] vehicleClassesKeys = vehicleClasses.split(",");
        // Splitting "" gives the one-element array [""], so index 0 is always safe. Only the codes
        // MCWG and LMV are recognised; any other code leaves row 1 as the layout draws it. Entries
        // are not trimmed, so the cov value must have no spaces around its commas.
        if (vehicleClassesKeys[0].equalsIgnoreCase("MCWG")) {
            table1Image.setImageResource(R.drawable.img_bike);

            tableCode1.setText(vehicleClassesKeys[0] + "");
            // With number "MH1220110012345", the issuing column shows "MH12".
            tableIssuedBy1.setText(firstFourChars(dlNumber) + "");
            tableDateOfIssue1.setText(issueDate + "");
            // The category is the fixed text "NT" for both recognised codes.
            tableVehicleCategory1.setText("NT");

        } else if (vehicleClassesKeys[0].equalsIgnoreCase("LMV")) {
            table1Image.setImageResource(R.drawable.img_lmv);

            tableCode1.setText(vehicleClassesKeys[0] + "");
            tableIssuedBy1.setText(firstFourChars(dlNumber) + "");
            tableDateOfIssue1.setText(issueDate + "");
            tableVehicleCategory1.setText("NT");
        }

        // A licence may list a single vehicle class only
        if (vehicleClassesKeys.length > 1) {
            // Same rules as row 1, applied to the second entry. For cov "MCWG,LMV", row 1 shows
            // the bike image with MCWG and row 2 shows the LMV image with LMV. Any entries after
            // the second are ignored.
            if (vehicleClassesKeys[1].equalsIgnoreCase("MCWG")) {
                table2Image.setImageResource(R.drawable.img_bike);

                tableCode2.setText(vehicleClassesKeys[1] + "");
                tableIssuedBy2.setText(firstFourChars(dlNumber) + "");
                tableDateOfIssue2.setText(issueDate + "");
                tableVehicleCategory2.setText("NT");

            } else if (vehicleClassesKeys[1].equalsIgnoreCase("LMV")) {
                table2Image.setImageResource(R.drawable.img_lmv);

                tableCode2.setText(vehicleClassesKeys[1] + "");
                tableIssuedBy2.setText(firstFourChars(dlNumber) + "");
                tableDateOfIssue2.setText(issueDate + "");
                tableVehicleCategory2.setText("NT");

            }
        }

        // QR code pointing to the licence verification result page
        Uri builtUri = Uri.parse("https://sarathi.parivahan.gov.in/sarathiservice/rsServices/sarathi/QRService/DLDetails/dlqrresult?")
                .buildUpon()
                .appendQueryParameter("dlnum", AppUtils.base64Encode(dlNumber.length() >= 4 ? dlNumber.substring(0, 4) + " " + dlNumber.substring(4) : dlNumber))
                .appendQueryParameter("dob", AppUtils.base64Encode(dateOfBirth))

                .build();


        String dlQrUrl = builtUri.toString();

        try {
            // The complete verification URL is URL-encoded because its own '?', '&' and '=' would
            // otherwise be read as parameters of the QR request. Before that, the licence number
            // gets a space after four characters ("MH1220110012345" becomes "MH12 20110012345")
            // and is Base64-encoded with the date of birth as query values. The prefix goes
            // through ApiConfig.host before the encoded data is appended.
            String imageURL = ApiConfig.host("https://api.qrserver.com/v1/create-qr-code/?size=250x250&data=") + URLEncoder.encode(dlQrUrl, "utf-8");
            // Picasso loads the image off the main thread and sets it on qrView when done. Both
            // callbacks are empty, so a failed load just leaves qrView unchanged.
            Picasso.get().load(imageURL).into(qrView, new Callback() {
                @Override
                public void onError(Exception ex) {

                }

                @Override
                public void onSuccess() {

                }
            });
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch is not reached in
            // practice.
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved here so that onCreateView, which runs after attachment, can use it for casts,
        // fonts and dialogs.
        this.context = context;
    }


    @Override
    public void onClick(View view) {
        // Dispatches on the view id because this fragment is the single click listener for both
        // buttons.
        switch (view.getId()) {
            case R.id.btn_download_dlDownload:
                // A new dialog replaces the field on every click, so tapping twice would leave the
                // first dialog with no reference to it.
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please wait for download Driving License");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The spinner blocks the screen and cannot be dismissed with back or an outside
                // tap, so further clicks are held off while the export is pending.
                progressDialog.setCancelable(false);
                progressDialog.show();
                try {
                    // Handler() binds to the calling thread's looper, here the main thread, so
                    // PdfExportTask runs on the UI thread three seconds later. It receives this
                    // fragment and can read its fields and views.
                    new Handler().postDelayed(new PdfExportTask(this), 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.btn_share_dlDownload:
                // Builds a name from the current time plus the licence number so that repeated
                // shares give different file names.
                Date today = Calendar.getInstance().getTime();
                // hh is the 12-hour hour with no AM/PM marker, so the same clock time in the
                // morning and in the afternoon gives the same digits.
                SimpleDateFormat fmt = new SimpleDateFormat("ddMMyyyyhhmmss");

                // Passes the whole card container, front and back, so the shared image matches
                // what is on screen.
                AppUtils.shareViewAsImage(layoutDownload, fmt.format(today) + "_" + dlNumber, ((Activity) context));
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_dl_download_2, container, false);

        // Runs before the layout is attached, and casts the context to Activity.
        AppUtils.hideKeyboard((Activity) context);
        // Installs a VM policy built with no detections enabled. This replaces the policy for the
        // whole process, not just for this screen.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // The container passed to shareViewAsImage, so it has to enclose both sides of the card.
        layoutDownload = (LinearLayout) view.findViewById(R.id.lay_dlDownload);

        titleFront = (TextView) view.findViewById(R.id.txt_title_front_dl);
        stateCodeFront = (TextView) view.findViewById(R.id.txt_state_code_front_dl);
        dlNumberFront = (TextView) view.findViewById(R.id.txt_dl_number_front_dl);
        titleIssueDate = (TextView) view.findViewById(R.id.txt_title_issue_date_front_dl);
        issueDateFront = (TextView) view.findViewById(R.id.txt_issue_date_front_dl);
        titleValidityNt = (TextView) view.findViewById(R.id.txt_title_validity_nt_front_dl);
        validityNtFront = (TextView) view.findViewById(R.id.txt_validity_nt_front_dl);
        titleValidityTr = (TextView) view.findViewById(R.id.txt_title_validity_tr_front_dl);
        validityTrFront = (TextView) view.findViewById(R.id.txt_validity_tr_front_dl);
        titleHolderSignature = (TextView) view.findViewById(R.id.txt_title_holder_signature_front_dl);
        titleName = (TextView) view.findViewById(R.id.txt_title_name_front_dl);
        nameFront = (TextView) view.findViewById(R.id.txt_name_front_dl);
        titleDob = (TextView) view.findViewById(R.id.txt_title_date_of_birth_front_dl);
        dobFront = (TextView) view.findViewById(R.id.txt_date_of_birth_front_dl);
        titleBloodGroup = (TextView) view.findViewById(R.id.txt_title_blood_group_front_dl);
        bloodGroupFront = (TextView) view.findViewById(R.id.txt_blood_group_front_dl);
        titleOrganDonor = (TextView) view.findViewById(R.id.txt_title_organ_donor_front_dl);
        organDonorFront = (TextView) view.findViewById(R.id.txt_organ_donor_front_dl);
        titleSonDaughterWife = (TextView) view.findViewById(R.id.txt_title_son_daughter_wife_front_dl);
        titleAddress = (TextView) view.findViewById(R.id.txt_title_address_front_dl);
        addressFront = (TextView) view.findViewById(R.id.txt_address_front_dl);

        sonDaughterWifeFront = (TextView) view.findViewById(R.id.txt_son_daughter_wife_front_dl);
        titleDateOfFirstIssue = (TextView) view.findViewById(R.id.txt_title_date_of_first_issue_front_dl);
        dateOfFirstIssueFront = (TextView) view.findViewById(R.id.txt_date_of_first_issue_front_dl);

        photoView = (ImageView) view.findViewById(R.id.img_user_photo_front_dl);
        signView = (ImageView) view.findViewById(R.id.img_user_sign_front_dl);

        downloadButton = (Button) view.findViewById(R.id.btn_download_dlDownload);
        shareButton = (Button) view.findViewById(R.id.btn_share_dlDownload);


        titleDlNumberBack = (TextView) view.findViewById(R.id.txt_title_dl_number_back_dl);
        dlNumberBack = (TextView) view.findViewById(R.id.txt_dl_number_back_dl);
        titleInvalidCarriage = (TextView) view.findViewById(R.id.txt_title_invalid_carriage_regn_numbers_back_dl);
        invalidCarriageRegn = (TextView) view.findViewById(R.id.txt_invalid_carriage_regn_numbers_back_dl);
        titleHazardousValidity = (TextView) view.findViewById(R.id.txt_title_hazardous_validity_back_dl);
        hazardousValidityBack = (TextView) view.findViewById(R.id.txt_hazardous_validity_back_dl);
        titleHillValidity = (TextView) view.findViewById(R.id.txt_title_hill_validity_back_dl);
        hillValidityBack = (TextView) view.findViewById(R.id.txt_hill_validity_back_dl);
        titleTableClassOfVehicle = (TextView) view.findViewById(R.id.txt_title_table_class_of_vehicle_back_dl);
        titleTableCode = (TextView) view.findViewById(R.id.txt_title_table_code_back_dl);
        titleTableIssuedBy = (TextView) view.findViewById(R.id.txt_title_table_issued_by_back_dl);
        titleTableDateOfIssue = (TextView) view.findViewById(R.id.txt_title_table_date_of_issue_back_dl);
        titleTableVehicleCategory = (TextView) view.findViewById(R.id.txt_title_table_vehicle_category_back_dl);
        titleTableBadgeNumber = (TextView) view.findViewById(R.id.txt_title_table_badge_number_back_dl);
        titleTableBadgeIssuedDate = (TextView) view.findViewById(R.id.txt_title_table_badge_issued_date_back_dl);
        titleTableBadgeIssuedBy = (TextView) view.findViewById(R.id.txt_title_table_badge_issued_by_back_dl);
        tableCode1 = (TextView) view.findViewById(R.id.txt_table_code_1_back_dl);
        tableIssuedBy1 = (TextView) view.findViewById(R.id.txt_table_issued_by_1_back_dl);
        tableDateOfIssue1 = (TextView) view.findViewById(R.id.txt_table_date_of_issue_1_back_dl);
        tableVehicleCategory1 = (TextView) view.findViewById(R.id.txt_table_vehicle_category_1_back_dl);
        tableCode2 = (TextView) view.findViewById(R.id.txt_table_code_2_back_dl);
        tableIssuedBy2 = (TextView) view.findViewById(R.id.txt_table_issued_by_2_back_dl);
        tableDateOfIssue2 = (TextView) view.findViewById(R.id.txt_table_date_of_issue_2_back_dl);
        tableVehicleCategory2 = (TextView) view.findViewById(R.id.txt_table_vehicle_category_2_back_dl);
        tableCode3 = (TextView) view.findViewById(R.id.txt_table_code_3_back_dl);
        tableIssuedBy3 = (TextView) view.findViewById(R.id.txt_table_issued_by_3_back_dl);
        tableDateOfIssue3 = (TextView) view.findViewById(R.id.txt_table_date_of_issue_3_back_dl);
        tableVehicleCategory3 = (TextView) view.findViewById(R.id.txt_table_vehicle_category_3_back_dl);
        tableCode4 = (TextView) view.findViewById(R.id.txt_table_code_4_back_dl);
        tableIssuedBy4 = (TextView) view.findViewById(R.id.txt_table_issued_by_4_back_dl);
        tableDateOfIssue4 = (TextView) view.findViewById(R.id.txt_table_date_of_issue_4_back_dl);
        tableVehicleCategory4 = (TextView) view.findViewById(R.id.txt_table_vehicle_category_4_back_dl);
        tableCode5 = (TextView) view.findViewById(R.id.txt_table_code_5_back_dl);
        tableIssuedBy5 = (TextView) view.findViewById(R.id.txt_table_issued_by_5_back_dl);
        tableDateOfIssue5 = (TextView) view.findViewById(R.id.txt_table_date_of_issue_5_back_dl);
        tableVehicleCategory5 = (TextView) view.findViewById(R.id.txt_table_vehicle_category_5_back_dl);
        tableCode6 = (TextView) view.findViewById(R.id.txt_table_code_6_back_dl);
        tableIssuedBy6 = (TextView) view.findViewById(R.id.txt_table_issued_by_6_back_dl);
        tableDateOfIssue6 = (TextView) view.findViewById(R.id.txt_table_date_of_issue_6_back_dl);
        tableVehicleCategory6 = (TextView) view.findViewById(R.id.txt_table_vehicle_category_6_back_dl);
        titleEmergencyContact = (TextView) view.findViewById(R.id.txt_title_emergancy_contact_number_back_dl);
        titleLicensingAuthority = (TextView) view.findViewById(R.id.txt_title_licensing_authority_back_dl);

        qrView = (ImageView) view.findViewById(R.id.img_qr_back_dl);
        table1Image = (ImageView) view.findViewById(R.id.img_table_1_back_dl);
        table2Image = (ImageView) view.findViewById(R.id.img_table_2_back_dl);
        ImageView table3Image = (ImageView) view.findViewById(R.id.img_table_3_back_dl);


        // Both fonts are read from the app assets on every view creation. createFromAsset throws
        // if a file is missing, which would abort the whole view set-up.
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
        Typeface typefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");

        // Headings and data values are set in bold, and field captions in regular.
        titleFront.setTypeface(typefaceBold);
        stateCodeFront.setTypeface(typefaceBold);
        dlNumberFront.setTypeface(typefaceBold);
        titleIssueDate.setTypeface(typefaceRegular);
        issueDateFront.setTypeface(typefaceBold);
        titleValidityNt.setTypeface(typefaceRegular);
        validityNtFront.setTypeface(typefaceBold);
        titleValidityTr.setTypeface(typefaceRegular);
        validityTrFront.setTypeface(typefaceBold);
        titleHolderSignature.setTypeface(typefaceRegular);
        titleName.setTypeface(typefaceRegular);
        nameFront.setTypeface(typefaceBold);
        titleDob.setTypeface(typefaceRegular);
        dobFront.setTypeface(typefaceBold);
        titleBloodGroup.setTypeface(typefaceRegular);
        bloodGroupFront.setTypeface(typefaceBold);
        titleOrganDonor.setTypeface(typefaceRegular);
        organDonorFront.setTypeface(typefaceBold);
        titleSonDaughterWife.setTypeface(typefaceRegular);
        sonDaughterWifeFront.setTypeface(typefaceBold);
        titleAddress.setTypeface(typefaceRegular);
        addressFront.setTypeface(typefaceBold);
        titleDateOfFirstIssue.setTypeface(typefaceRegular);
        dateOfFirstIssueFront.setTypeface(typefaceBold);

        // On the back, only the number, its heading and the licensing-authority heading are bold;
        // everything else is regular.
        titleDlNumberBack.setTypeface(typefaceBold);
        dlNumberBack.setTypeface(typefaceBold);
        titleInvalidCarriage.setTypeface(typefaceRegular);
        invalidCarriageRegn.setTypeface(typefaceRegular);
        titleHazardousValidity.setTypeface(typefaceRegular);
        titleHazardousValidity.setTypeface(typefaceRegular);
        hazardousValidityBack.setTypeface(typefaceRegular);
        titleHillValidity.setTypeface(typefaceRegular);
        hillValidityBack.setTypeface(typefaceRegular);
        titleTableClassOfVehicle.setTypeface(typefaceRegular);
        titleTableCode.setTypeface(typefaceRegular);
        titleTableIssuedBy.setTypeface(typefaceRegular);
        titleTableDateOfIssue.setTypeface(typefaceRegular);
        titleTableVehicleCategory.setTypeface(typefaceRegular);
        titleTableBadgeNumber.setTypeface(typefaceRegular);
        titleTableBadgeIssuedDate.setTypeface(typefaceRegular);
        titleTableBadgeIssuedBy.setTypeface(typefaceRegular);
        tableCode1.setTypeface(typefaceRegular);
        tableIssuedBy1.setTypeface(typefaceRegular);
        tableDateOfIssue1.setTypeface(typefaceRegular);
        tableVehicleCategory1.setTypeface(typefaceRegular);
        tableCode2.setTypeface(typefaceRegular);
        tableIssuedBy2.setTypeface(typefaceRegular);
        tableDateOfIssue2.setTypeface(typefaceRegular);
        tableVehicleCategory2.setTypeface(typefaceRegular);
        tableCode3.setTypeface(typefaceRegular);
        tableIssuedBy3.setTypeface(typefaceRegular);
        tableDateOfIssue3.setTypeface(typefaceRegular);
        tableVehicleCategory3.setTypeface(typefaceRegular);
        tableCode4.setTypeface(typefaceRegular);
        tableIssuedBy4.setTypeface(typefaceRegular);
        tableDateOfIssue4.setTypeface(typefaceRegular);
        tableVehicleCategory4.setTypeface(typefaceRegular);
        tableCode5.setTypeface(typefaceRegular);
        tableIssuedBy5.setTypeface(typefaceRegular);
        tableDateOfIssue5.setTypeface(typefaceRegular);
        tableVehicleCategory5.setTypeface(typefaceRegular);
        tableCode6.setTypeface(typefaceRegular);
        tableIssuedBy6.setTypeface(typefaceRegular);
        tableDateOfIssue6.setTypeface(typefaceRegular);
        tableVehicleCategory6.setTypeface(typefaceRegular);
        titleEmergencyContact.setTypeface(typefaceRegular);
        titleLicensingAuthority.setTypeface(typefaceBold);


        // With no arguments, the fields keep their "" defaults, bindDetails is not called, and the
        // card shows the layout's own text.
        if (getArguments() != null) {
            try {

                // Expects two string extras: the licence number, and the JSON record as text.
                String detailsJson = getArguments().getString("DL_DOWNLOAD_DETAILS");
                dlNumber = getArguments().getString("DL_NUMBER");

                // org.json's getString throws JSONException for a missing key. The first missing
                // key stops the block: fields not yet read stay "" and bindDetails is skipped.
                JSONObject object = new JSONObject(detailsJson);

                // Each value is trimmed, so padded text still passes bindDetails' checks; for
                // example " MCWG" becomes "MCWG".
                name = object.getString("name").trim();
                fatherName = object.getString("father_name").trim();
                dateOfBirth = object.getString("date_of_birth").trim();
                permanentAddress = object.getString("permanent_address").trim();
                vehicleClasses = object.getString("cov").trim();
                bloodGroup = object.getString("blood_group").trim();
                issueDate = object.getString("issue_date").trim();
                String gender = object.getString("gender").trim();
                photo = object.getString("photo").trim();
                signaturePhoto = object.getString("sig_photo").trim();

                // Called only after every field has been read and every view has been looked up,
                // because it writes into those views.
                bindDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Listeners are attached even when no arguments were given, so download and share still
        // act on the empty card.
        downloadButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is changed only for the Retailer role (ignoring case), and context is
        // cast to MainActivity for it.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer"))
            ((MainActivity) context).toolbarTitle.setText("Driving License Download");
    }

}
