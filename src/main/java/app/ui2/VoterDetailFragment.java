/*
 * Fills a two-sided voter card view from a JSON string passed in the fragment arguments, and lets
 * the user share that view as an image. onCreateView binds every view, applies a local-script font
 * and an English font, parses the JSON into the string fields, and then calls setupByStateCode.
 * setupByStateCode uses the upper-cased st_code to pick the card backgrounds and the
 * local-language labels. It then fills the values, loads a barcode of the EPIC number from a
 * remote URL, decodes a Base64 photo and builds both address lines. The print button passes the
 * whole card layout and the EPIC number to AppUtils.shareViewAsImage.
 */
package app.ui2;

import app.api.ApiConfig;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;

/**
 * Acts as its own click listener so that onClick can tell the print button apart by view id, since
 * that button is the only view this class registers.
 */
public class VoterDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Captured in onAttach and later cast to Activity in onCreateView and onClick, and to
     * MainActivity in onResume, so the host must be an Activity, and a MainActivity whenever the
     * Retailer branch runs.
     */
    public Context context;
    /**
     * Every field starts as an empty string, so the empty and "null" checks in setupByStateCode
     * work even for fields that a failed parse never reached. The JSON parse overwrites them, and
     * setupByStateCode reads them directly; only the state code arrives as a parameter.
     */
    public String photoBase64 = "", dateOfBirth = "", house = "", stateCode = "", relationType = "", epicNumber = "",
            voterNameLocal = "", voterName = "", relativeNameLocal = "", relativeName = "", gender = "", ageValue = "",
            assemblyConstituencyNo = "", assemblyConstituencyNameLocal = "", assemblyConstituencyName = "", partNo = "",
            partNameLocal = "", partName = "", partNameUpper = "", districtUpper = "",
            stateUpper = "", addressPartLocal = "", districtNameLocal = "";
    /**
     * The first image view receives the barcode loaded by Picasso, and the second receives the
     * bitmap decoded from photoBase64.
     */
    public ImageView epicNumberImage, voterPhoto;
    /**
     * Stays visible until the barcode request reports success or error, and is hidden in either
     * case.
     */
    public ProgressBar barCodeProgress;
    public Button printButton;
    /**
     * voterDownloadLayout is the view handed to AppUtils.shareViewAsImage. The front and back
     * layouts only get their background drawables swapped per state code.
     */
    public LinearLayout voterDownloadLayout, frontBgLayout, backBgLayout;

    /**
     * Fields named with Hi hold local-language text for whichever state branch runs, not only
     * Hindi. Fields named with En hold the English text; Dot and Slash views are separators drawn
     * in the default bold face.
     */
    public TextView epicNumberText, selfNameHiTitle, selfNameHiDot, selfNameHi, selfNameEnTitle, selfNameEnDot, selfNameEn,
            relativeNameHiTitle, relativeNameHiDot, relativeNameHi, relativeNameEnTitle, relativeNameEnDot,
            relativeNameEn, genderHiTitle, genderSlashTitle, genderEnTitle, genderDot, genderHi, genderSlash, genderEn,
            dobHiTitle, dobSlashHiTitle, ageHiTitle, dobEnTitle, dobSlashEnTitle, ageEnTitle, dobDot, dobText,
            dobSlashText, ageText, addressHi, addressEn, datePrintText, signatureHiTitle, signatureEnTitle,
            assemblyConstituencyHi, assemblyConstituencyEn, partNoNameHi, partNoNameEn;

    /**
     * Stores the context before onCreateView runs, because onCreateView needs it for the asset
     * fonts and the keyboard helper.
     */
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
     * Runs these steps in order: inflate, bind views, set fonts, parse the arguments, and only
     * then fill the card. setupByStateCode writes into the bound views and reads the parsed
     * fields, so moving the parse or the call above the findViewById lines would leave views null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voter_download_voter_details, container, false);
        // Casts the attached context to Activity, so attaching this fragment to a non-Activity
        // context throws ClassCastException here.
        AppUtils.hideKeyboard((Activity) context);
        // A builder with no detections set produces an empty VM policy, and setVmPolicy replaces
        // whatever VM policy was in force for the whole process, not just this screen.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // The ids must exist in the inflated layout; any missing id gives null here, and that
        // view's first use later throws NullPointerException.
        voterDownloadLayout = (LinearLayout) view.findViewById(R.id.lay_voterDownload);
        frontBgLayout = (LinearLayout) view.findViewById(R.id.lay_voter_front_bg_image);
        backBgLayout = (LinearLayout) view.findViewById(R.id.lay_voter_back_bg_image);
        epicNumberImage = (ImageView) view.findViewById(R.id.img_epic_number_voterDownload);
        voterPhoto = (ImageView) view.findViewById(R.id.img_voter_photo_voterDownload);
        barCodeProgress = (ProgressBar) view.findViewById(R.id.progressBar_bar_code);
        epicNumberText = (TextView) view.findViewById(R.id.txt_epic_number_voterDownload);

        selfNameHiTitle = (TextView) view.findViewById(R.id.txt_self_name_hi_title_voterDownload);
        selfNameHiDot = (TextView) view.findViewById(R.id.txt_self_name_hi_dot_voterDownload);
        selfNameHi = (TextView) view.findViewById(R.id.txt_self_name_hi_voterDownload);
        selfNameEnTitle = (TextView) view.findViewById(R.id.txt_self_name_en_title_voterDownload);
        selfNameEnDot = (TextView) view.findViewById(R.id.txt_self_name_en_dot_voterDownload);
        selfNameEn = (TextView) view.findViewById(R.id.txt_self_name_en_voterDownload);

        relativeNameHiTitle = (TextView) view.findViewById(R.id.txt_relative_name_hi_title_voterDownload);
        relativeNameHiDot = (TextView) view.findViewById(R.id.txt_relative_name_hi_dot_voterDownload);
        relativeNameHi = (TextView) view.findViewById(R.id.txt_relative_name_hi_voterDownload);
        relativeNameEnTitle = (TextView) view.findViewById(R.id.txt_relative_name_en_title_voterDownload);
        relativeNameEnDot = (TextView) view.findViewById(R.id.txt_relative_name_en_dot_voterDownload);
        relativeNameEn = (TextView) view.findViewById(R.id.txt_relative_name_en_voterDownload);

        // The only view given a click listener, at the end of onCreateView after the data is
        // filled.
        printButton = (Button) view.findViewById(R.id.btn_print_voterDownload);

        genderHiTitle = (TextView) view.findViewById(R.id.txt_gender_hi_title_voterDownload);
        genderSlashTitle = (TextView) view.findViewById(R.id.txt_gender_slesh_title_voterDownload);
        genderEnTitle = (TextView) view.findViewById(R.id.txt_gender_en_title_voterDownload);
        genderDot = (TextView) view.findViewById(R.id.txt_gender_dot_voterDownload);
        genderHi = (TextView) view.findViewById(R.id.txt_gender_hi_voterDownload);
        genderSlash = (TextView) view.findViewById(R.id.txt_gender_slesh_voterDownload);
        genderEn = (TextView) view.findViewById(R.id.txt_gender_en_voterDownload);

        dobHiTitle = (TextView) view.findViewById(R.id.txt_dob_hi_title_voterDownload);
        dobSlashHiTitle = (TextView) view.findViewById(R.id.txt_dob_slesh_hi_title_voterDownload);
        ageHiTitle = (TextView) view.findViewById(R.id.txt_age_hi_title_voterDownload);
        dobEnTitle = (TextView) view.findViewById(R.id.txt_dob_en_title_voterDownload);
        dobSlashEnTitle = (TextView) view.findViewById(R.id.txt_dob_slesh_en_title_voterDownload);
        ageEnTitle = (TextView) view.findViewById(R.id.txt_age_en_title_voterDownload);
        dobDot = (TextView) view.findViewById(R.id.txt_dob_dot_voterDownload);
        dobText = (TextView) view.findViewById(R.id.txt_dob_voterDownload);
        dobSlashText = (TextView) view.findViewById(R.id.txt_dob_slesh_voterDownload);
        ageText = (TextView) view.findViewById(R.id.txt_age_voterDownload);

        addressHi = (TextView) view.findViewById(R.id.txt_address_hi_voterDownload);
        addressEn = (TextView) view.findViewById(R.id.txt_address_en_voterDownload);
        datePrintText = (TextView) view.findViewById(R.id.txt_date_print_voterDownload);

        signatureHiTitle = (TextView) view.findViewById(R.id.txt_signature_hi_title_voterDownload);
        signatureEnTitle = (TextView) view.findViewById(R.id.txt_signature_en_title_voterDownload);
        assemblyConstituencyHi = (TextView) view.findViewById(R.id.txt_assembly_constituency_hi_voterDownload);
        assemblyConstituencyEn = (TextView) view.findViewById(R.id.txt_assembly_constituency_en_voterDownload);
        partNoNameHi = (TextView) view.findViewById(R.id.txt_part_no_name_hi_voterDownload);
        partNoNameEn = (TextView) view.findViewById(R.id.txt_part_no_name_en_voterDownload);

        // Both fonts are read from the app's assets each time a view is created; labels and values
        // in local script get the first font, English text and numbers get the second.
        Typeface hindiTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/mangal_bold.ttf");
        Typeface englishTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");

        epicNumberText.setTypeface(englishTypeFace);
        selfNameHiTitle.setTypeface(hindiTypeFace);
        // Passing a null family with BOLD keeps the default font and only makes the separator
        // bold.
        selfNameHiDot.setTypeface(null, Typeface.BOLD);
        selfNameHi.setTypeface(hindiTypeFace);
        selfNameEnTitle.setTypeface(englishTypeFace);
        selfNameEnDot.setTypeface(null, Typeface.BOLD);
        selfNameEn.setTypeface(englishTypeFace);

        relativeNameHiTitle.setTypeface(hindiTypeFace);
        relativeNameHiDot.setTypeface(null, Typeface.BOLD);
        relativeNameHi.setTypeface(hindiTypeFace);
        relativeNameEnTitle.setTypeface(englishTypeFace);
        relativeNameEnDot.setTypeface(null, Typeface.BOLD);
        relativeNameEn.setTypeface(englishTypeFace);

        datePrintText.setTypeface(englishTypeFace);

        signatureHiTitle.setTypeface(hindiTypeFace);
        signatureEnTitle.setTypeface(englishTypeFace);

        genderHiTitle.setTypeface(hindiTypeFace);
        genderSlashTitle.setTypeface(null, Typeface.BOLD);
        genderEnTitle.setTypeface(englishTypeFace);
        genderDot.setTypeface(null, Typeface.BOLD);
        genderHi.setTypeface(hindiTypeFace);
        genderSlash.setTypeface(null, Typeface.BOLD);
        genderEn.setTypeface(englishTypeFace);

        dobHiTitle.setTypeface(hindiTypeFace);
        dobSlashHiTitle.setTypeface(null, Typeface.BOLD);
        ageHiTitle.setTypeface(hindiTypeFace);
        dobEnTitle.setTypeface(englishTypeFace);
        dobSlashEnTitle.setTypeface(null, Typeface.BOLD);
        ageEnTitle.setTypeface(englishTypeFace);
        dobDot.setTypeface(null, Typeface.BOLD);
        dobText.setTypeface(englishTypeFace);
        dobSlashText.setTypeface(null, Typeface.BOLD);
        ageText.setTypeface(englishTypeFace);

        addressHi.setTypeface(hindiTypeFace);
        addressEn.setTypeface(englishTypeFace);

        assemblyConstituencyHi.setTypeface(hindiTypeFace);
        assemblyConstituencyEn.setTypeface(englishTypeFace);

        partNoNameHi.setTypeface(hindiTypeFace);
        partNoNameEn.setTypeface(englishTypeFace);


        // Without arguments nothing is parsed and setupByStateCode is never called, so the card
        // keeps the layout's default texts and backgrounds.
        if (getArguments() != null) {
            try {
                // The JSON has an image, DOB and house at the top level, and a docs array whose
                // first entry holds the electoral roll fields.
                String response = getArguments().getString("VOTER_DOWNLOAD_DETAILS");
                JSONObject object = new JSONObject(response);
                // Only index 0 is used; a missing docs key or an empty array throws JSONException
                // here, before any field is assigned.
                JSONObject docObj = object.getJSONArray("docs").getJSONObject(0);

                // getString throws JSONException for a missing key, but a JSON null comes back as
                // the text null, which is why later checks compare against "null".
                photoBase64 = object.getString("image").trim();
                dateOfBirth = object.getString("DOB").trim();
                house = object.getString("house").trim();
                // Upper-casing here lets setupByStateCode compare against codes like S04, although
                // it also compares ignoring case.
                stateCode = docObj.getString("st_code").trim().toUpperCase();
                relationType = docObj.getString("rln_type").trim().toUpperCase();
                epicNumber = docObj.getString("epic_no").trim().toUpperCase();
                voterNameLocal = docObj.getString("name_v1").trim();
                voterName = docObj.getString("name").trim().toUpperCase();
                relativeNameLocal = docObj.getString("rln_name_v1").trim();
                relativeName = docObj.getString("rln_name").trim().toUpperCase();
                gender = docObj.getString("gender").trim().toUpperCase();
                ageValue = docObj.getString("age").trim();
                assemblyConstituencyNo = docObj.getString("ac_no").trim();
                assemblyConstituencyNameLocal = docObj.getString("ac_name_v1").trim();
                assemblyConstituencyName = docObj.getString("ac_name").trim();
                partNo = docObj.getString("part_no").trim();
                partNameLocal = docObj.getString("part_name_v1").trim();
                partName = docObj.getString("part_name").trim();
                // Reads part_name a second time, this time upper-cased, for the English address
                // line. partName keeps the original case for the English part label.
                partNameUpper = docObj.getString("part_name").trim().toUpperCase();
                districtUpper = docObj.getString("district").trim().toUpperCase();
                stateUpper = docObj.getString("state").trim().toUpperCase();
                // Reads the same part_name_v1 key as partNameLocal; this copy is only used for the
                // local address line.
                addressPartLocal = docObj.getString("part_name_v1").trim();
                districtNameLocal = docObj.getString("dist_name_v1").trim();

                // Called only after every field above was read, so one missing key skips the whole
                // card fill.
                setupByStateCode(stateCode);

            } catch (JSONException e) {
                // Any JSONException ends parsing at the failing key: fields read before it keep
                // their values, later ones stay empty, and the view is still returned with layout
                // defaults.
                e.printStackTrace();
            }
        }

        // Registered even when arguments were missing or parsing failed, so the share can run on
        // an unfilled card.
        printButton.setOnClickListener(this);

        return view;
    }

    /**
     * Fills the whole card from the parsed fields. The state code picks the backgrounds, labels
     * and local gender, address and constituency texts across several separate if-chains that each
     * repeat the same codes, and a new state needs a branch in each chain. Any unmatched code,
     * including empty, falls to the else branches, which repeat the S04 texts. The parameter must
     * not be null, because equalsIgnoreCase is called on it.
     */
    public void setupByStateCode(String state) {

        // Each branch sets both background drawables and the local and English titles. S04 and the
        // final else use the same drawables and strings.
        if (state.equalsIgnoreCase("S04")) {
            frontBgLayout.setBackgroundResource(R.drawable.img_voter_hi_front);
            backBgLayout.setBackgroundResource(R.drawable.img_voter_hi_back);

            selfNameHiTitle.setText("नाम");
            selfNameEnTitle.setText("NAME");
            // Only F and H relation types set relative-name titles; any other value leaves those
            // two titles with whatever the layout provides.
            if (relationType.equalsIgnoreCase("F")) {
                relativeNameHiTitle.setText("पिता का नाम");
                relativeNameEnTitle.setText("FATHER'S NAME");
            } else if (relationType.equalsIgnoreCase("H")) {
                relativeNameHiTitle.setText("पति का नाम");
                relativeNameEnTitle.setText("HUSBAND NAME");
            }

            genderHiTitle.setText("लिंग");
            dobHiTitle.setText("जन्म तिथि");
            ageHiTitle.setText("आयु");
            // Only the local signature title is set per state; the English signature title keeps
            // its layout text.
            signatureHiTitle.setText("निर्वाचक पंजीकरण अधिकारी");


        } else if (state.equalsIgnoreCase("S06")) {
            frontBgLayout.setBackgroundResource(R.drawable.img_voter_gu_front);
            backBgLayout.setBackgroundResource(R.drawable.img_voter_gu_backt);

            selfNameHiTitle.setText("નામ");
            selfNameEnTitle.setText("NAME");
            if (relationType.equalsIgnoreCase("F")) {
                relativeNameHiTitle.setText("પિતાનું નામ");
                relativeNameEnTitle.setText("FATHER'S NAME");
            } else if (relationType.equalsIgnoreCase("H")) {
                relativeNameHiTitle.setText("પતિનું નામ");
                relativeNameEnTitle.setText("HUSBAND NAME");
            }

            genderHiTitle.setText("લિંગ");
            dobHiTitle.setText("જન્મ તારીખ");
            ageHiTitle.setText("ઉંમર");
            signatureHiTitle.setText("મતદાર નોંધણી અધિકારી");


        } else if (state.equalsIgnoreCase("S25")) {
            frontBgLayout.setBackgroundResource(R.drawable.img_voter_bangal_front);
            backBgLayout.setBackgroundResource(R.drawable.img_voter_bangal_back);

            selfNameHiTitle.setText("নাম");
            selfNameEnTitle.setText("NAME");
            if (relationType.equalsIgnoreCase("F")) {
                relativeNameHiTitle.setText("পিতার নাম");
                relativeNameEnTitle.setText("FATHER'S NAME");
            } else if (relationType.equalsIgnoreCase("H")) {
                relativeNameHiTitle.setText("স্বামীর নাম");
                relativeNameEnTitle.setText("HUSBAND NAME");
            }

            genderHiTitle.setText("লিঙ্গ");
            dobHiTitle.setText("জন্ম তারিখ");
            ageHiTitle.setText("\u09ac\u09af\u09bc\u09b8");
            signatureHiTitle.setText("নির্বাচনী নিবন্ধন কর্মকর্তা মো");


        } else if (state.equalsIgnoreCase("S10")) {
            frontBgLayout.setBackgroundResource(R.drawable.img_voter_karnatak_front);
            backBgLayout.setBackgroundResource(R.drawable.img_voter_karnatak_back);

            selfNameHiTitle.setText("ಹೆಸರು");
            selfNameEnTitle.setText("NAME");
            if (relationType.equalsIgnoreCase("F")) {
                relativeNameHiTitle.setText("ತಂದೆಯ ಹೆಸರು");
                relativeNameEnTitle.setText("FATHER'S NAME");
            } else if (relationType.equalsIgnoreCase("H")) {
                relativeNameHiTitle.setText("ಗಂಡನ ಹೆಸರು");
                relativeNameEnTitle.setText("HUSBAND NAME");
            }

            genderHiTitle.setText("ಲಿಂಗ");
            dobHiTitle.setText("\u0cb9\u0cc1\u0c9f\u0ccd\u0ca4\u0cbf\u0ca6 \u0ca6\u0cbf\u0ca8");
            ageHiTitle.setText("ವಯಸ್ಸು");
            signatureHiTitle.setText("ಚುನಾವಣಾ ನೋಂದಣಿ ಅಧಿಕಾರಿ");


        } else if (state.equalsIgnoreCase("S13")) {
            frontBgLayout.setBackgroundResource(R.drawable.img_voter_maharashtra_front);
            backBgLayout.setBackgroundResource(R.drawable.img_voter_maharashtra_back);

            selfNameHiTitle.setText("नाव");
            selfNameEnTitle.setText("NAME");
            if (relationType.equalsIgnoreCase("F")) {
                relativeNameHiTitle.setText("वडिलांचे नाव");
                relativeNameEnTitle.setText("FATHER'S NAME");
            } else if (relationType.equalsIgnoreCase("H")) {
                relativeNameHiTitle.setText("नवरा नाव");
                relativeNameEnTitle.setText("HUSBAND NAME");
            }

            genderHiTitle.setText("लिंग");
            dobHiTitle.setText("जन्म तारीख");
            ageHiTitle.setText("वय");
            signatureHiTitle.setText("मतदार नोंदणी अधिकारी");

        } else if (state.equalsIgnoreCase("S19")) {
            frontBgLayout.setBackgroundResource(R.drawable.img_voter_panjab_front);
            backBgLayout.setBackgroundResource(R.drawable.img_voter_panjab_back);

            selfNameHiTitle.setText("ਨਾਮ");
            selfNameEnTitle.setText("NAME");
            if (relationType.equalsIgnoreCase("F")) {
                relativeNameHiTitle.setText("ਪਿਤਾ ਦਾ ਨਾਮ");
                relativeNameEnTitle.setText("FATHER'S NAME");
            } else if (relationType.equalsIgnoreCase("H")) {
                relativeNameHiTitle.setText("ਪਤੀ ਦਾ ਨਾਮ");
                relativeNameEnTitle.setText("HUSBAND NAME");
            }

            genderHiTitle.setText("ਲਿੰਗ");
            dobHiTitle.setText("ਜਨਮ ਤਾਰੀਖ");
            ageHiTitle.setText("ਉਮਰ");
            signatureHiTitle.setText("\u0a1a\u0a4b\u0a23\u0a15\u0a3e\u0a30 \u0a30\u0a1c\u0a3f\u0a38\u0a1f\u0a4d\u0a30\u0a47\u0a38\u0a3c\u0a28 \u0a05\u0a2b\u0a38\u0a30");


        } else if (state.equalsIgnoreCase("S18")) {
            frontBgLayout.setBackgroundResource(R.drawable.img_voter_odisa_front);
            backBgLayout.setBackgroundResource(R.drawable.img_voter_odisa_back);

            selfNameHiTitle.setText("ନାମ");
            selfNameEnTitle.setText("NAME");
            if (relationType.equalsIgnoreCase("F")) {
                relativeNameHiTitle.setText("ପିତାଙ୍କ ନାମ");
                relativeNameEnTitle.setText("FATHER'S NAME");
            } else if (relationType.equalsIgnoreCase("H")) {
                relativeNameHiTitle.setText("ସ୍ୱାମୀଙ୍କ ନାମ");
                relativeNameEnTitle.setText("HUSBAND NAME");
            }

            genderHiTitle.setText("ଲିଙ୍ଗ");
            dobHiTitle.setText("ଜନ୍ମ ତାରିଖ");
            ageHiTitle.setText("\u0b2c\u0b5f\u0b38");
            signatureHiTitle.setText("ନିର୍ବାଚନ ପଞ୍ଜୀକରଣ ଅଧିକାରୀ |");

        } else if (state.equalsIgnoreCase("S22")) {
            frontBgLayout.setBackgroundResource(R.drawable.img_voter_tamilnadu_front);
            backBgLayout.setBackgroundResource(R.drawable.img_voter_tamilnadu_back);

            selfNameHiTitle.setText("பெயர்");
            selfNameEnTitle.setText("NAME");
            if (relationType.equalsIgnoreCase("F")) {
                relativeNameHiTitle.setText("தந்தையின் பெயர்");
                relativeNameEnTitle.setText("FATHER'S NAME");
            } else if (relationType.equalsIgnoreCase("H")) {
                relativeNameHiTitle.setText("கணவரின் பெயர்");
                relativeNameEnTitle.setText("HUSBAND NAME");
            }

            genderHiTitle.setText("பாலினம்");
            dobHiTitle.setText("பிறந்த தேதி");
            ageHiTitle.setText("வயது");
            signatureHiTitle.setText("தேர்தல் பதிவு அதிகாரி");

        } else if (state.equalsIgnoreCase("S29")) {
            frontBgLayout.setBackgroundResource(R.drawable.img_voter_telangana_front);
            backBgLayout.setBackgroundResource(R.drawable.img_voter_telangana_back);

            selfNameHiTitle.setText("పేరు");
            selfNameEnTitle.setText("NAME");
            if (relationType.equalsIgnoreCase("F")) {
                relativeNameHiTitle.setText("తండ్రి పేరు");
                relativeNameEnTitle.setText("FATHER'S NAME");
            } else if (relationType.equalsIgnoreCase("H")) {
                relativeNameHiTitle.setText("భర్త పేరు");
                relativeNameEnTitle.setText("HUSBAND NAME");
            }

            genderHiTitle.setText("లింగం");
            dobHiTitle.setText("పుట్టిన తేది");
            ageHiTitle.setText("వయస్సు");
            signatureHiTitle.setText("ఎన్నికల నమోదు అధికారి");

        } else {
            // Fallback for any state code without its own branch, including an empty one; it
            // reuses the same resources and labels as S04.
            frontBgLayout.setBackgroundResource(R.drawable.img_voter_hi_front);
            backBgLayout.setBackgroundResource(R.drawable.img_voter_hi_back);

            selfNameHiTitle.setText("नाम");
            selfNameEnTitle.setText("NAME");
            if (relationType.equalsIgnoreCase("F")) {
                relativeNameHiTitle.setText("पिता का नाम");
                relativeNameEnTitle.setText("FATHER'S NAME");
            } else if (relationType.equalsIgnoreCase("H")) {
                relativeNameHiTitle.setText("पति का नाम");
                relativeNameEnTitle.setText("HUSBAND NAME");
            }

            genderHiTitle.setText("लिंग");
            dobHiTitle.setText("जन्म तिथि");
            ageHiTitle.setText("आयु");
            signatureHiTitle.setText("निर्वाचक पंजीकरण अधिकारी");

        }


        // An empty or null EPIC number skips both the text and the barcode request, so the
        // progress bar is never hidden by a callback in that case.
        if (!epicNumber.equalsIgnoreCase("") && !epicNumber.equalsIgnoreCase("null")) {
            epicNumberText.setText(epicNumber);
            // The barcode image URL is the string returned by ApiConfig.host with the EPIC number
            // appended, unencoded, as the value parameter. Picasso loads it asynchronously into
            // epicNumberImage, and one of the two callbacks below runs afterwards.
            Picasso.get().load(ApiConfig.host("https://www.scandit.com/wp-content/themes/scandit/barcode-generator.php?symbology=code128&size=100&ec=M&value=") + epicNumber).into(epicNumberImage, new Callback() {

                @Override
                public void onError(Exception err) {
                    // On a failed load the progress bar is still hidden, and the image view keeps
                    // its previous content.
                    barCodeProgress.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess() {
                    barCodeProgress.setVisibility(View.GONE);
                }
            });
        }


        // The photo is Base64 text from the top-level image key; the empty and "null" cases leave
        // the layout's default image.
        if (!photoBase64.equalsIgnoreCase("") && !photoBase64.equalsIgnoreCase("null")) {
            // Base64.decode throws IllegalArgumentException on malformed input, which the
            // JSONException catch in onCreateView does not cover. If the bytes are not an image,
            // decodeByteArray returns null and the image view is cleared.
            byte[] decodedString = Base64.decode(photoBase64.getBytes(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            voterPhoto.setImageBitmap(decodedByte);
        }

        // The name fields are set without the empty or null checks used elsewhere, so a JSON null
        // is shown as the text null.
        selfNameHi.setText(voterNameLocal);
        selfNameEn.setText(voterName);

        relativeNameHi.setText(relativeNameLocal);
        relativeNameEn.setText(relativeName);

        // Gender was upper-cased when parsed, but the checks ignore case anyway. Values other than
        // M or F leave both gender views at their layout text.
        if (!gender.equalsIgnoreCase("") && !gender.equalsIgnoreCase("null")) {
            // The English word is fixed, while the local word follows the same state-code chain as
            // the labels, with the else branch matching S04.
            if (gender.equalsIgnoreCase("M")) {
                genderEn.setText("MALE");
                if (state.equalsIgnoreCase("S04")) {
                    genderHi.setText("पुरुष");
                } else if (state.equalsIgnoreCase("S06")) {
                    genderHi.setText("પુરુષ");
                } else if (state.equalsIgnoreCase("S25")) {
                    genderHi.setText("পুরুষ");
                } else if (state.equalsIgnoreCase("S10")) {
                    genderHi.setText("ಪುರುಷ");
                } else if (state.equalsIgnoreCase("S13")) {
                    genderHi.setText("नर");
                } else if (state.equalsIgnoreCase("S19")) {
                    genderHi.setText("ਨਰ");
                } else if (state.equalsIgnoreCase("S18")) {
                    genderHi.setText("ପୁରୁଷ");
                } else if (state.equalsIgnoreCase("S22")) {
                    genderHi.setText("ஆண்");
                } else if (state.equalsIgnoreCase("S29")) {
                    genderHi.setText("పురుషుడు");
                } else {
                    genderHi.setText("पुरुष");
                }

            } else if (gender.equalsIgnoreCase("F")) {
                // Same chain as the male case, so a state added to one chain must also be added to
                // the other.
                genderEn.setText("FEMALE");
                if (state.equalsIgnoreCase("S04")) {
                    genderHi.setText("महिला");
                } else if (state.equalsIgnoreCase("S06")) {
                    genderHi.setText("મહિલા");
                } else if (state.equalsIgnoreCase("S25")) {
                    genderHi.setText("মহিলা");
                } else if (state.equalsIgnoreCase("S10")) {
                    genderHi.setText("ಮಹಿಳೆಯರು");
                } else if (state.equalsIgnoreCase("S13")) {
                    genderHi.setText("महिला");
                } else if (state.equalsIgnoreCase("S19")) {
                    genderHi.setText("ਰਤਾਂ");
                } else if (state.equalsIgnoreCase("S18")) {
                    genderHi.setText("ମହିଳାମାନେ");
                } else if (state.equalsIgnoreCase("S22")) {
                    genderHi.setText("பெண்கள்");
                } else if (state.equalsIgnoreCase("S29")) {
                    genderHi.setText("మహిళలు");
                } else {
                    genderHi.setText("महिला");
                }

            }
        }

        // Only slashes are swapped, so a DOB in the form dd/mm/yyyy is shown as dd-mm-yyyy; any
        // other format passes through unchanged.
        dobText.setText(dateOfBirth.replace("/", "-"));
        // Appends a fixed unit to the raw age text; for example, age 42 is shown as "42 Years",
        // and an empty age gives " Years".
        ageText.setText(ageValue + " Years");

        // The printed date is the device's current date when the card is filled, not a date from
        // the JSON.
        Date d = Calendar.getInstance().getTime(); // Get Current Date
        // Formats with the default locale as two-digit day and month and four-digit year,
        // separated by slashes, and the result is shown after the "Date : " prefix.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String mydate = sdf.format(d);
        datePrintText.setText("Date : " + mydate);


        // With ac_no 7 and ac_name Foo this builds "Assembly Constituency No. & Name : 7 - Foo";
        // the separator is added even when either value is empty.
        StringBuilder assemblyEnBuilder = new StringBuilder("Assembly Constituency No. & Name : ");
        assemblyEnBuilder.append(assemblyConstituencyNo).append(" - ");
        assemblyConstituencyEn.setText(assemblyEnBuilder.append(assemblyConstituencyName).toString());

        // With part_no 3 and part_name Bar this builds "Part No. & Name :3 - Bar", using the
        // case-preserved partName rather than partNameUpper.
        StringBuilder partEnBuilder = new StringBuilder("Part No. & Name :");
        partEnBuilder.append(partNo).append(" - ").append(partName);
        partNoNameEn.setText(partEnBuilder.toString());


        // Local-language assembly constituency and part labels
        if (state.equalsIgnoreCase("S04")) {
            // Every branch of this chain builds the same number-dash-name pattern as the English
            // lines, but uses the local-language prefix, the local constituency name and
            // partNameLocal.
            StringBuilder assemblyHiBuilder = new StringBuilder("विधानसभा निर्वाचन क्षेत्र संख्या और नाम : ");
            assemblyHiBuilder.append(assemblyConstituencyNo).append(" - ");
            assemblyConstituencyHi.setText(assemblyHiBuilder.append(assemblyConstituencyNameLocal).toString());

            StringBuilder partHiBuilder = new StringBuilder("भाग संख्या और नाम : ");
            partHiBuilder.append(partNo).append(" - ");
            partNoNameHi.setText(partHiBuilder.append(partNameLocal).toString());

        } else if (state.equalsIgnoreCase("S06")) {
            StringBuilder assemblyHiBuilder = new StringBuilder("વિધાનસભા મત વિસ્તાર અને નામ : ");
            assemblyHiBuilder.append(assemblyConstituencyNo).append(" - ");
            assemblyConstituencyHi.setText(assemblyHiBuilder.append(assemblyConstituencyNameLocal).toString());

            StringBuilder partHiBuilder = new StringBuilder("ભાગ નંબર અને નામ : ");
            partHiBuilder.append(partNo).append(" - ");
            partNoNameHi.setText(partHiBuilder.append(partNameLocal).toString());

        } else if (state.equalsIgnoreCase("S25")) {
            StringBuilder assemblyHiBuilder = new StringBuilder("বিধানসভা কেন্দ্রের নাম ও নাম : ");
            assemblyHiBuilder.append(assemblyConstituencyNo).append(" - ");
            assemblyConstituencyHi.setText(assemblyHiBuilder.append(assemblyConstituencyNameLocal).toString());

            StringBuilder partHiBuilder = new StringBuilder("অংশ নম্বর এবং নাম : ");
            partHiBuilder.append(partNo).append(" - ");
            partNoNameHi.setText(partHiBuilder.append(partNameLocal).toString());

        } else if (state.equalsIgnoreCase("S10")) {
            StringBuilder assemblyHiBuilder = new StringBuilder("ಅಸೆಂಬ್ಲಿ ಕ್ಷೇತ್ರ ಸಂಖ್ಯೆ ಮತ್ತು ಹೆಸರು : ");
            assemblyHiBuilder.append(assemblyConstituencyNo).append(" - ");
            assemblyConstituencyHi.setText(assemblyHiBuilder.append(assemblyConstituencyNameLocal).toString());

            StringBuilder partHiBuilder = new StringBuilder("ಭಾಗ ಸಂಖ್ಯೆ ಮತ್ತು ಹೆಸರು : ");
            partHiBuilder.append(partNo).append(" - ");
            partNoNameHi.setText(partHiBuilder.append(partNameLocal).toString());

        } else if (state.equalsIgnoreCase("S13")) {
            StringBuilder assemblyHiBuilder = new StringBuilder("विधानसभा मतदार संघ क्रमांक व नाव : ");
            assemblyHiBuilder.append(assemblyConstituencyNo).append(" - ");
            assemblyConstituencyHi.setText(assemblyHiBuilder.append(assemblyConstituencyNameLocal).toString());

            StringBuilder partHiBuilder = new StringBuilder("भाग क्रमांक आणि नाव : ");
            partHiBuilder.append(partNo).append(" - ");
            partNoNameHi.setText(partHiBuilder.append(partNameLocal).toString());

        } else if (state.equalsIgnoreCase("S19")) {
            StringBuilder assemblyHiBuilder = new StringBuilder("ਵਿਧਾਨ ਸਭਾ ਹਲਕੇ ਦਾ ਨੰਬਰ ਅਤੇ ਨਾਮ : ");
            assemblyHiBuilder.append(assemblyConstituencyNo).append(" - ");
            assemblyConstituencyHi.setText(assemblyHiBuilder.append(assemblyConstituencyNameLocal).toString());

            StringBuilder partHiBuilder = new StringBuilder("ਭਾਗ ਨੰਬਰ ਅਤੇ ਨਾਮ : ");
            partHiBuilder.append(partNo).append(" - ");
            partNoNameHi.setText(partHiBuilder.append(partNameLocal).toString());

        } else if (state.equalsIgnoreCase("S18")) {
            StringBuilder assemblyHiBuilder = new StringBuilder("\u0b2c\u0b3f\u0b27\u0b3e\u0b28\u0b38\u0b2d\u0b3e \u0b28\u0b3f\u0b30\u0b4d\u0b2c\u0b3e\u0b1a\u0b28 \u0b38\u0b02\u0b16\u0b4d\u0b5f\u0b3e \u0b0f\u0b2c\u0b02 \u0b28\u0b3e\u0b2e | : ");
            assemblyHiBuilder.append(assemblyConstituencyNo).append(" - ");
            assemblyConstituencyHi.setText(assemblyHiBuilder.append(assemblyConstituencyNameLocal).toString());

            StringBuilder partHiBuilder = new StringBuilder("\u0b05\u0b02\u0b36 \u0b38\u0b02\u0b16\u0b4d\u0b5f\u0b3e \u0b0f\u0b2c\u0b02 \u0b28\u0b3e\u0b2e : ");
            partHiBuilder.append(partNo).append(" - ");
            partNoNameHi.setText(partHiBuilder.append(partNameLocal).toString());

        } else if (state.equalsIgnoreCase("S22")) {
            StringBuilder assemblyHiBuilder = new StringBuilder("சட்டமன்ற தொகுதி எண் மற்றும் பெயர் : ");
            assemblyHiBuilder.append(assemblyConstituencyNo).append(" - ");
            assemblyConstituencyHi.setText(assemblyHiBuilder.append(assemblyConstituencyNameLocal).toString());

            StringBuilder partHiBuilder = new StringBuilder("பகுதி எண் மற்றும் பெயர் : ");
            partHiBuilder.append(partNo).append(" - ");
            partNoNameHi.setText(partHiBuilder.append(partNameLocal).toString());

        } else if (state.equalsIgnoreCase("S29")) {
            StringBuilder assemblyHiBuilder = new StringBuilder("అసెంబ్లీ నియోజకవర్గ సంఖ్య మరియు పేరు : ");
            assemblyHiBuilder.append(assemblyConstituencyNo).append(" - ");
            assemblyConstituencyHi.setText(assemblyHiBuilder.append(assemblyConstituencyNameLocal).toString());

            StringBuilder partHiBuilder = new StringBuilder("భాగం సంఖ్య మరియు పేరు : ");
            partHiBuilder.append(partNo).append(" - ");
            partNoNameHi.setText(partHiBuilder.append(partNameLocal).toString());

        } else {
            // Unmatched state codes get the same local prefixes as the S04 branch.
            StringBuilder assemblyHiBuilder = new StringBuilder("विधानसभा निर्वाचन क्षेत्र संख्या और नाम : ");
            assemblyHiBuilder.append(assemblyConstituencyNo).append(" - ");
            assemblyConstituencyHi.setText(assemblyHiBuilder.append(assemblyConstituencyNameLocal).toString());

            StringBuilder partHiBuilder = new StringBuilder("भाग संख्या और नाम : ");
            partHiBuilder.append(partNo).append(" - ");
            partNoNameHi.setText(partHiBuilder.append(partNameLocal).toString());
        }

        // Address Setup
        if (state.equalsIgnoreCase("S04")) {
            // This first sets only the local "Address : " prefix; the checks below then append
            // house, part and district to the text already in the view, so this reset must come
            // before them.
            addressHi.setText("पता : ");
        } else if (state.equalsIgnoreCase("S06")) {
            addressHi.setText("સરનામું : ");
        } else if (state.equalsIgnoreCase("S25")) {
            addressHi.setText("ঠিকানা : ");
        } else if (state.equalsIgnoreCase("S10")) {
            addressHi.setText("ವಿಳಾಸ : ");
        } else if (state.equalsIgnoreCase("S13")) {
            addressHi.setText("पत्ता : ");
        } else if (state.equalsIgnoreCase("S19")) {
            addressHi.setText("ਪਤਾ : ");
        } else if (state.equalsIgnoreCase("S18")) {
            addressHi.setText("ଠିକଣା : ");
        } else if (state.equalsIgnoreCase("S22")) {
            addressHi.setText("முகவரி : ");
        } else if (state.equalsIgnoreCase("S29")) {
            addressHi.setText("చిరునామా : ");
        } else {
            addressHi.setText("पता : ");
        }

        // Resets the English address to its bare prefix before the appends, so filling the card
        // again does not repeat text from an earlier fill.
        addressEn.setText("Address : ");

        // The house number is added to both address lines only when present. The local line gets a
        // state-specific house-number word, and both lines end the house part with a comma and a
        // space.
        if (!house.equalsIgnoreCase("") && !house.equalsIgnoreCase("null")) {
            if (state.equalsIgnoreCase("S04")) {
                addressHi.setText(new StringBuilder(addressHi.getText()).append("म.क्र. ").append(house).append(", ").toString());
            } else if (state.equalsIgnoreCase("S06")) {
                addressHi.setText(new StringBuilder(addressHi.getText()).append("ઘર ક્રમાંક. ").append(house).append(", ").toString());
            } else if (state.equalsIgnoreCase("S25")) {
                addressHi.setText(new StringBuilder(addressHi.getText()).append("বাড়ির নম্বর. ").append(house).append(", ").toString());
            } else if (state.equalsIgnoreCase("S10")) {
                addressHi.setText(new StringBuilder(addressHi.getText()).append("ಮನೆ ಸಂಖ್ಯೆ. ").append(house).append(", ").toString());

            } else if (state.equalsIgnoreCase("S13")) {
                addressHi.setText(new StringBuilder(addressHi.getText()).append("घर क्रमांक. ").append(house).append(", ").toString());
            } else if (state.equalsIgnoreCase("S19")) {
                addressHi.setText(new StringBuilder(addressHi.getText()).append("ਘਰ ਦਾ ਨੰਬਰ. ").append(house).append(", ").toString());

            } else if (state.equalsIgnoreCase("S18")) {
                addressHi.setText(new StringBuilder(addressHi.getText()).append("\u0b18\u0b30 \u0b38\u0b02\u0b16\u0b4d\u0b5f\u0b3e. ").append(house).append(", ").toString());

            } else if (state.equalsIgnoreCase("S22")) {
                addressHi.setText(new StringBuilder(addressHi.getText()).append("வீட்டு எண். ").append(house).append(", ").toString());

            } else if (state.equalsIgnoreCase("S29")) {
                addressHi.setText(new StringBuilder(addressHi.getText()).append("ఇంటి సంఖ్య. ").append(house).append(", ").toString());

            } else {
                addressHi.setText(new StringBuilder(addressHi.getText()).append("म.क्र. ").append(house).append(", ").toString());
            }
            // With house 12, part name X, district Y and state Z, the appends below produce
            // "Address : HNo.12, X, Y, (Z)". Without a house number the result is "Address : X, Y,
            // (Z)".
            addressEn.setText(new StringBuilder(addressEn.getText()).append("HNo.").append(house).append(", ").toString());

        }

        // The local part name is appended directly after the prefix or house text; no separator is
        // added here, because the house step already ends with a comma and space.
        if (!addressPartLocal.equalsIgnoreCase("") && !addressPartLocal.equalsIgnoreCase("null")) {
            addressHi.setText(new StringBuilder(addressHi.getText()).append(addressPartLocal).toString());
        }

        // The district is always preceded by a comma, so with an empty part name but a district D
        // the local line reads "Address : , D".
        if (!districtNameLocal.equalsIgnoreCase("") && !districtNameLocal.equalsIgnoreCase("null")) {
            addressHi.setText(new StringBuilder(addressHi.getText()).append(", ").append(districtNameLocal).toString());
        }

        // Uses the upper-cased part name, so the English address is in capitals, unlike the
        // case-preserved English part label.
        if (!partNameUpper.equalsIgnoreCase("") && !partNameUpper.equalsIgnoreCase("null")) {
            addressEn.setText(new StringBuilder(addressEn.getText()).append(partNameUpper).toString());
        }

        if (!districtUpper.equalsIgnoreCase("") && !districtUpper.equalsIgnoreCase("null")) {
            addressEn.setText(new StringBuilder(addressEn.getText()).append(", ").append(districtUpper).toString());
        }

        // The state name is appended last, in parentheses; for example, district Y and state Z end
        // the line as ", Y, (Z)".
        if (!stateUpper.equalsIgnoreCase("") && !stateUpper.equalsIgnoreCase("null")) {
            addressEn.setText(new StringBuilder(addressEn.getText()).append(", (").append(stateUpper).append(")").toString());
        }


    }

    /**
     * Only the print button is registered with this listener, and the id check keeps any other
     * view from triggering the share.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_print_voterDownload) {
            // Passes the whole card layout and the EPIC number to the shared helper, which
            // receives the context as an Activity.
            AppUtils.shareViewAsImage(voterDownloadLayout, epicNumber, (Activity) context);
        }
    }

    /**
     * Runs each time the fragment resumes, so the toolbar title is reapplied after returning to
     * this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only a Retailer role changes the title, and that path requires the host to be
        // MainActivity; AppUtils.userRole must be non-null here or equalsIgnoreCase throws.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer")) {
            ((MainActivity) context).toolbarTitle.setText("Voter Download");
        }
    }
}
