/*
 * Fills each row of a RecyclerView list of vaccination beneficiaries, built from TransactionRecord
 * objects, with a status banner, masked identity fields and per-dose appointment panels, and wires
 * the row buttons to booking and PDF download actions. bindMember rebuilds three parallel arrays
 * (reference ids, names, appointment JSON) from the whole list on every bind, and the click
 * listeners set up in MemberViewHolder index those arrays by adapter position, so a click depends
 * on at least one bind having run. Booking clicks write the beneficiary into static fields of
 * app.util.AppUtils and open a CoWinScheduleFragment2 through MainActivity. Certificate and
 * receipt clicks build a URL from ApiConfig.host and the stored auth token and hand it to the
 * CoWinMemberListFragment callback. shiftDate and daysSince turn the first-dose date into the
 * due-date text and the day count shown for dose 2.
 */
package app.ui;

import app.api.ApiConfig;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;
import app.ui2.CoWinMemberListFragment;
import app.ui2.CoWinScheduleFragment2;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The click handlers cast the context to MainActivity and the callback to CoWinMemberListFragment,
 * so both must be of those types or a click throws ClassCastException.
 */
public class CoWinMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Receives the downloadPdf calls from the certificate and receipt handlers, cast to
     * CoWinMemberListFragment at click time.
     */
    public Fragment callback;
    /**
     * The caller's list object itself, since the constructor only stores the reference;
     * getItemCount and bindMember read it directly.
     */
    public List<TransactionRecord> beneficiaries;
    /**
     * Parallel arrays indexed by adapter position that hold each record's reference id, name and
     * raw appointments JSON string. bindMember reallocates and refills all three from the full
     * list on every bind, and the row click handlers read from them rather than from the list.
     */
    public String[] refIds, names,appointmentJson;

    /**
     * Stores the references only, so the three arrays stay null until the first bindMember call.
     */
    public CoWinMemberAdapter(Context context, List<TransactionRecord> beneficiaries, Fragment callback) {
        this.context = context;
        this.beneficiaries = beneficiaries;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout with no parent view, then lets the holder look up its child
        // views and attach listeners once per holder rather than once per bind.
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_cowin_member_list, null);
        return new MemberViewHolder(view, context, beneficiaries);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast to MemberViewHolder holds; all
        // per-row work happens in bindMember.
        bindMember((MemberViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // One row per record; an empty list shows no rows, and bindMember is then never called.
        return beneficiaries.size();
    }

    /**
     * Caches the row's views, applies fonts and installs the click listeners once. The listeners
     * resolve which beneficiary they act on at click time through getAdapterPosition, so a
     * recycled holder acts on the row it currently shows rather than the one it was created for.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {

        public List<TransactionRecord> memberList;
        public RelativeLayout memberLayout, dose1Layout, dose2Layout;
        public LinearLayout vaccinationStatusLayout, rescheduleDose1Layout, rescheduleDose2Layout;
        /**
         * Cut-corner buttons for booking, rebooking and certificate download per dose; bindMember
         * decides which of them are visible for each status.
         */
        public CutCornerView leftForDose2Card, scheduleDose1Button, rescheduleDose1Button, certificateDose1Button, scheduleDose2Button, rescheduleDose2Button, certificateDose2Button;
        /**
         * Value fields are filled in bindMember, while the title fields keep their layout text and
         * only get a font here.
         */
        public TextView statusText, nameText, photoIdText, refIdText, refIdLast4Text, secretCodeText, yearOfBirthText, idNumberText, titleRefIdText, titleSecretCodeText, titleYearOfBirthText, titleIdNumberText, titleScheduleDose1Text, titleDose1Text, titleCertificateDose1Text, vaccineDose1Text, appointmentDetailsDose1Text, titleScheduleDose2Text, titleRescheduleDose2Text, titleCertificateDose2Text, titleDose2Text, appointmentDetailsDose2Text, leftForDose2Text;
        public ImageView rightPendingDose1Image, rightPendingDose2Image, appointmentReceiptDose1Image, appointmentReceiptDose2Image;


        /**
         * Every child view is looked up first because the font and listener setup below
         * dereferences each one.
         */
        public MemberViewHolder(View itemView, Context context, List<TransactionRecord> memberList) {
            super(itemView);

            this.memberList = memberList;

            memberLayout = itemView.findViewById(R.id.lay_member_list_cowinMemberList_ad);
            vaccinationStatusLayout = itemView.findViewById(R.id.lay_vaccination_status_cowinMemberList_ad);
            dose1Layout = itemView.findViewById(R.id.lay_dose_1_cowinMemberList_ad);
            dose2Layout = itemView.findViewById(R.id.lay_dose_2_cowinMemberList_ad);
            leftForDose2Card = itemView.findViewById(R.id.lay_left_for_dose_2_cowinMemberList_ad);
            rescheduleDose1Layout = itemView.findViewById(R.id.lay_re_schedule_dose_1_cowinMemberList_ad);
            rescheduleDose2Layout = itemView.findViewById(R.id.lay_re_schedule_dose_2_cowinMemberList_ad);
            statusText = itemView.findViewById(R.id.txt_vaccination_status_cowinMemberList_ad);
            nameText = itemView.findViewById(R.id.txt_name_cowinMemberList_ad);
            photoIdText = itemView.findViewById(R.id.txt_photo_id_cowinMemberList_ad);
            refIdText = itemView.findViewById(R.id.txt_ref_id_cowinMemberList);
            refIdLast4Text = itemView.findViewById(R.id.txt_ref_id_last_4_digit_cowinMemberList);
            secretCodeText = itemView.findViewById(R.id.txt_secret_code_cowinMemberList);
            yearOfBirthText = itemView.findViewById(R.id.txt_year_of_birth_cowinMemberList);
            idNumberText = itemView.findViewById(R.id.txt_id_number_cowinMemberList);
            titleRefIdText = itemView.findViewById(R.id.txt_title_ref_id_cowinMemberList);
            titleSecretCodeText = itemView.findViewById(R.id.txt_title_secret_code_cowinMemberList);
            titleYearOfBirthText = itemView.findViewById(R.id.txt_title_year_of_birth_cowinMemberList);
            titleIdNumberText = itemView.findViewById(R.id.txt_title_id_number_cowinMemberList);
            titleScheduleDose1Text = itemView.findViewById(R.id.txt_title_schedule_dose_1_cowinMemberList_ad);
            titleDose1Text = itemView.findViewById(R.id.txt_title_dose_1_cowinMemberList_ad);
            titleCertificateDose1Text = itemView.findViewById(R.id.txt_title_certificate_dose_1_cowinMemberList_ad);
            vaccineDose1Text = itemView.findViewById(R.id.txt_vaccine_dose_1_cowinMemberList_ad);
            appointmentDetailsDose1Text = itemView.findViewById(R.id.txt_appointment_details_dose_1_cowinMemberList_ad);
            titleScheduleDose2Text = itemView.findViewById(R.id.txt_title_schedule_dose_2_cowinMemberList_ad);
            titleRescheduleDose2Text = itemView.findViewById(R.id.txt_title_re_schedule_dose_2_cowinMemberList_ad);
            titleCertificateDose2Text = itemView.findViewById(R.id.txt_title_certificate_dose_2_cowinMemberList_ad);
            titleDose2Text = itemView.findViewById(R.id.txt_title_dose_2_cowinMemberList_ad);
            appointmentDetailsDose2Text = itemView.findViewById(R.id.txt_appointment_details_dose_2_cowinMemberList_ad);
            leftForDose2Text = itemView.findViewById(R.id.txt_left_for_dose_2_cowinMemberList_ad);
            rightPendingDose1Image = itemView.findViewById(R.id.img_right_pending_dose_1_cowinMemberList_ad);
            rightPendingDose2Image = itemView.findViewById(R.id.img_right_pending_dose_2_cowinMemberList_ad);
            scheduleDose1Button = itemView.findViewById(R.id.btn_schedule_dose_1_cowinMemberList_ad);
            rescheduleDose1Button = itemView.findViewById(R.id.btn_re_schedule_dose_1_cowinMemberList_ad);
            certificateDose1Button = itemView.findViewById(R.id.btn_certificate_dose_1_cowinMemberList_ad);
            scheduleDose2Button = itemView.findViewById(R.id.btn_schedule_dose_2_cowinMemberList_ad);
            rescheduleDose2Button = itemView.findViewById(R.id.btn_re_schedule_dose_2_cowinMemberList_ad);
            certificateDose2Button = itemView.findViewById(R.id.btn_certificate_dose_2_cowinMemberList_ad);
            appointmentReceiptDose1Image = itemView.findViewById(R.id.img_appointment_receipt_dose_1_cowinMemberList_ad);
            appointmentReceiptDose2Image = itemView.findViewById(R.id.img_appointment_receipt_dose_2_cowinMemberList_ad);


            // Both typefaces are loaded from the app's assets once per holder, not once per
            // adapter.
            Typeface boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
            Typeface regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");

            statusText.setTypeface(boldFont);
            nameText.setTypeface(boldFont);
            photoIdText.setTypeface(boldFont);
            refIdText.setTypeface(boldFont);
            refIdLast4Text.setTypeface(boldFont);
            secretCodeText.setTypeface(boldFont);
            yearOfBirthText.setTypeface(boldFont);
            idNumberText.setTypeface(boldFont);
            // Field captions use the regular face while the values beside them use bold; this is
            // the pairing kept for the four identity rows.
            titleRefIdText.setTypeface(regularFont);
            titleSecretCodeText.setTypeface(regularFont);
            titleYearOfBirthText.setTypeface(regularFont);
            titleIdNumberText.setTypeface(regularFont);
            titleScheduleDose1Text.setTypeface(boldFont);
            titleDose1Text.setTypeface(boldFont);
            vaccineDose1Text.setTypeface(boldFont);
            // The appointment details lines use the regular face for both doses, and the rest of
            // the dose text is bold.
            appointmentDetailsDose1Text.setTypeface(regularFont);
            titleCertificateDose1Text.setTypeface(boldFont);
            titleScheduleDose2Text.setTypeface(boldFont);
            titleRescheduleDose2Text.setTypeface(boldFont);
            titleCertificateDose2Text.setTypeface(boldFont);
            titleDose2Text.setTypeface(boldFont);
            appointmentDetailsDose2Text.setTypeface(regularFont);
            leftForDose2Text.setTypeface(boldFont);

            // Booking dose 1 records who is being booked in static fields of app.util.AppUtils, a
            // different class from the imported app.ui.helpers.AppUtils used for toasts, and then
            // opens the schedule screen.
            scheduleDose1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position at click time, used to index the arrays that bindMember filled;
                    // those arrays exist only after at least one bind.
                    int id = getAdapterPosition();
                    app.util.AppUtils.beneficiaryRefId = refIds[id];
                    app.util.AppUtils.beneficiaryName = names[id];
                    app.util.AppUtils.selectedDose = "1";
                    // Age is computed from the year-of-birth text shown in this row, so it matches
                    // whatever bindMember put there, including an empty string when the record had
                    // no year of birth.
                    app.util.AppUtils.beneficiaryAge = app.util.AppUtils.calculateAge(yearOfBirthText.getText().toString().trim());
                    // The Bundle carries only the screen title under Dose_Name; the beneficiary
                    // itself travels through the static fields set above.
                    Bundle bundle = new Bundle();
                    bundle.putString("Dose_Name", "Book Appointment for Dose 1");
                    // A fresh fragment is created per click and passed to
                    // MainActivity.loadFragment together with the string Co-WIN and the bundle.
                    CoWinScheduleFragment2 fragment = new CoWinScheduleFragment2();
                    ((MainActivity) context).loadFragment(fragment, "Co-WIN", bundle);
                }
            });

            // Rebooking dose 1 follows exactly the same steps and title as first-time booking, so
            // the schedule screen gets no flag that tells the two apart.
            rescheduleDose1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = getAdapterPosition();
                    app.util.AppUtils.beneficiaryRefId = refIds[id];
                    app.util.AppUtils.beneficiaryName = names[id];
                    app.util.AppUtils.selectedDose = "1";
                    app.util.AppUtils.beneficiaryAge = app.util.AppUtils.calculateAge(yearOfBirthText.getText().toString().trim());
                    Bundle bundle = new Bundle();
                    bundle.putString("Dose_Name", "Book Appointment for Dose 1");
                    CoWinScheduleFragment2 fragment = new CoWinScheduleFragment2();
                    ((MainActivity) context).loadFragment(fragment, "Co-WIN", bundle);
                }
            });

            // Same as the dose 1 booking, except that selectedDose is 2 and the title names Dose
            // 2.
            scheduleDose2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = getAdapterPosition();
                    app.util.AppUtils.beneficiaryRefId = refIds[id];
                    app.util.AppUtils.beneficiaryName = names[id];
                    app.util.AppUtils.selectedDose = "2";
                    app.util.AppUtils.beneficiaryAge = app.util.AppUtils.calculateAge(yearOfBirthText.getText().toString().trim());
                    Bundle bundle = new Bundle();
                    bundle.putString("Dose_Name", "Book Appointment for Dose 2");
                    CoWinScheduleFragment2 fragment = new CoWinScheduleFragment2();
                    ((MainActivity) context).loadFragment(fragment, "Co-WIN", bundle);
                }
            });

            // Rebooking dose 2 matches booking dose 2 step for step.
            rescheduleDose2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = getAdapterPosition();
                    app.util.AppUtils.beneficiaryRefId = refIds[id];
                    app.util.AppUtils.beneficiaryName = names[id];
                    app.util.AppUtils.selectedDose = "2";
                    app.util.AppUtils.beneficiaryAge = app.util.AppUtils.calculateAge(yearOfBirthText.getText().toString().trim());
                    Bundle bundle = new Bundle();
                    bundle.putString("Dose_Name", "Book Appointment for Dose 2");
                    CoWinScheduleFragment2 fragment = new CoWinScheduleFragment2();
                    ((MainActivity) context).loadFragment(fragment, "Co-WIN", bundle);
                }
            });

            // For a certificate download, the URL is the string returned by ApiConfig.host
            // followed by the auth token and this row's reference id as query values; the
            // reference id doubles as the name passed to downloadPdf.
            certificateDose1Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = getAdapterPosition();
                    // With token T and reference id R, the finished query ends in
                    // auth=T&beneficiary_reference_id=R.
                    String url = ApiConfig.host("http://203.0.113.10/cowin/certi_new.php?auth=") + app.util.AppUtils.authToken + "&beneficiary_reference_id=" + refIds[id];
                    ((CoWinMemberListFragment) callback).downloadPdf(url, refIds[id]);
                }
            });

            // The dose 2 certificate uses the same URL and id as dose 1, so one certificate
            // request per beneficiary serves both buttons.
            certificateDose2Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = getAdapterPosition();
                    String url = ApiConfig.host("http://203.0.113.10/cowin/certi_new.php?auth=") + app.util.AppUtils.authToken + "&beneficiary_reference_id=" + refIds[id];
                    ((CoWinMemberListFragment) callback).downloadPdf(url, refIds[id]);
                }
            });

            // The dose 1 receipt handler scans this row's appointment JSON for the first entry
            // whose dose is 1 and downloads that entry's slip by its appointment id.
            appointmentReceiptDose1Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = getAdapterPosition();
                    try {
                        // A string that is not a JSON array lands in the outer catch, and the
                        // click then does nothing visible.
                        JSONArray jsonArray = new JSONArray(appointmentJson[id]);
                        if (jsonArray.length() > 0){
                            // Each entry is parsed in its own try, so an entry without dose or
                            // appointment_id is skipped and the scan moves on to the next one.
                            for (int i = 0; i < jsonArray.length(); i++){
                                try {
                                    JSONObject apponitmentObject = jsonArray.getJSONObject(i);
                                    String dose = apponitmentObject.getString("dose");
                                    // A case-insensitive match on the text 1; a numeric dose value
                                    // is still found because Android's JSONObject.getString
                                    // coerces numbers to text.
                                    if (dose.equalsIgnoreCase("1")){
                                        String appointmentId = apponitmentObject.getString("appointment_id");
                                        // The slip URL carries the auth token and the appointment
                                        // id, and the appointment id is also the name given to
                                        // downloadPdf.
                                        String url = ApiConfig.host("http://203.0.113.10/cowin/slip_down.php?auth=")+app.util.AppUtils.authToken+"&appointment_id="+appointmentId;
                                        ((CoWinMemberListFragment) callback).downloadPdf(url, appointmentId);
                                        // Stops at the first dose 1 entry, so a later entry for
                                        // the same dose is never fetched; with no dose 1 entry
                                        // nothing is downloaded.
                                        break;
                                    }

                                } catch (JSONException e) {
                                    // A bad entry is printed as a stack trace and the scan goes on
                                    // with the next index.
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // The dose 2 receipt handler mirrors the dose 1 handler, matching dose 2 instead.
            appointmentReceiptDose2Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = getAdapterPosition();
                    try {
                        JSONArray jsonArray = new JSONArray(appointmentJson[id]);
                        if (jsonArray.length() > 0){
                            for (int i = 0; i < jsonArray.length(); i++){
                                try {
                                    JSONObject apponitmentObject = jsonArray.getJSONObject(i);
                                    String dose = apponitmentObject.getString("dose");
                                    if (dose.equalsIgnoreCase("2")){
                                        String appointmentId = apponitmentObject.getString("appointment_id");
                                        String url = ApiConfig.host("http://203.0.113.10/cowin/slip_down.php?auth=")+app.util.AppUtils.authToken+"&appointment_id="+appointmentId;
                                        ((CoWinMemberListFragment) callback).downloadPdf(url, appointmentId);
                                        break;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    }

    // Moves a dd-MM-yyyy date by the given number of days and returns it as dd MMM yyyy
    public String shiftDate(String olddate, int shift){
        // Parses with the default locale, and SimpleDateFormat is lenient by default, so an
        // out-of-range day such as 32 rolls into the next month instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so the result is the shift
            // counted from now rather than an error.
            c.setTime(sdf.parse(olddate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.add carries across month and year ends, so the shift is applied as whole days
        // rather than to the day-of-month field alone.
        c.add(Calendar.DATE, shift);
        // Output switches to dd MMM yyyy in the default locale, which is the form daysSince parses
        // back; the two must stay in step or the day count becomes an empty string.
        sdf = new SimpleDateFormat("dd MMM yyyy");
        Date resultdate = new Date(c.getTimeInMillis());
        String newDate = sdf.format(resultdate);
        return newDate;
    }

    // Number of whole days from today until a dd MMM yyyy date (negative once it has passed)
    public String daysSince(String date1){
        // Today's date is formatted and parsed back so that the time of day is dropped and both
        // operands sit at midnight.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String date2 = dateFormat.format(date);
        // Uses the default locale like the formatter above, so the month abbreviations written and
        // read here agree.
        SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy");
        Date firstDate = null;
        Date secondDate = null;
        String diff = "";
        try {
            firstDate = myFormat.parse(date2);
            // A parse failure on date1 leaves diff as the empty string, which callers show as it
            // is.
            secondDate = myFormat.parse(date1);
            // Positive when date1 falls after today.
            long diffInMillisec = secondDate.getTime() - firstDate.getTime();
            // Integer division by 86,400,000 ms per day truncates toward zero: a gap of
            // 172,800,000 ms gives 2, and a gap of -36 hours gives -1.
            long days = diffInMillisec / (24 * 60 * 60 * 1000);
            diff = Long.toString(days);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns a whole-number string such as 12 or -3, or an empty string when either parse
        // failed.
        return diff;
    }

    /**
     * Fills one row by rebuilding the shared lookup arrays, animating the row, setting the
     * status-dependent dose panels and then the identity fields. Any exception anywhere in it,
     * from JSON parsing to substring on a short string, is caught at the end and reported only as
     * a short toast, leaving the row partly filled.
     */
    public void bindMember(MemberViewHolder holder, int position) {
        try {
            // The arrays are recreated and refilled from the whole list on every bind, so after
            // any bind the click handlers see current values for every position.
            refIds = new String[beneficiaries.size()];
            names = new String[beneficiaries.size()];
            appointmentJson = new String[beneficiaries.size()];
            // Loop index i equals the adapter position, which is what the click handlers rely on
            // when they index by getAdapterPosition.
            for (int i = 0; i < beneficiaries.size(); i++){
                TransactionRecord beneficiariesObject1 = beneficiaries.get(i);
                refIds[i] = beneficiariesObject1.getRefId();
                names[i] = beneficiariesObject1.getName();
                appointmentJson[i] = beneficiariesObject1.getAppointmentsJson();
            }
            // Record for this row; everything below reads from it, not from the arrays.
            TransactionRecord beneficiariesObject = beneficiaries.get(position);

            // The slide-in animation restarts on every bind, so a recycled row slides in again
            // each time it is scrolled back into view.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.memberLayout.startAnimation(animation);

            // An empty status skips all three branches, as does any status text other than the
            // three labels matched below; this bind then leaves the status banner and dose panels
            // untouched.
            if (!beneficiariesObject.getStatus().equalsIgnoreCase("")){

                String status = beneficiariesObject.getStatus();
                // Not Vaccinated gives a yellow banner, only the dose 1 panel and a waiting icon;
                // the appointments array decides between a book button and the rebook controls.
                if (status.equalsIgnoreCase("Not Vaccinated")){
                    holder.statusText.setText(status);
                    holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.black_Color));
                    holder.vaccinationStatusLayout.setBackgroundResource(R.color.yellow);
                    holder.dose1Layout.setVisibility(View.VISIBLE);
                    holder.dose2Layout.setVisibility(View.GONE);
                    holder.leftForDose2Card.setVisibility(View.GONE);
                    holder.rightPendingDose1Image.setImageResource(R.drawable.img_waiting);

                    // getAppointmentsJson must hold a JSON array string, because anything else
                    // throws and the whole bind ends in the error toast.
                    JSONArray jsonArray = new JSONArray(beneficiariesObject.getAppointmentsJson());
                    // With no appointments, the book button shows along with red Appointment not
                    // scheduled text.
                    if (jsonArray.length() == 0){
                        holder.scheduleDose1Button.setVisibility(View.VISIBLE);
                        holder.rescheduleDose1Layout.setVisibility(View.GONE);
                        holder.certificateDose1Button.setVisibility(View.GONE);
                        holder.titleDose1Text.setTextColor(ContextCompat.getColor(context, R.color.red_color));
                        holder.appointmentDetailsDose1Text.setText("Appointment not scheduled");
                        holder.appointmentDetailsDose1Text.setTextColor(ContextCompat.getColor(context, R.color.red_color));
                    } else {
                        // With at least one appointment, the rebook controls show and no
                        // certificate is offered yet.
                        holder.scheduleDose1Button.setVisibility(View.GONE);
                        holder.rescheduleDose1Layout.setVisibility(View.VISIBLE);
                        holder.certificateDose1Button.setVisibility(View.GONE);

                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        holder.titleDose1Text.setTextColor(ContextCompat.getColor(context, R.color.secondaryDarkColor));
                        // Details come from the first appointment only, joined as name,date,slot;
                        // a missing key throws here outside any inner try, so the bind ends in the
                        // toast.
                        holder.appointmentDetailsDose1Text.setText(jsonObject.getString("name") + "," + jsonObject.getString("date") + "," + jsonObject.getString("slot"));
                        holder.appointmentDetailsDose1Text.setTextColor(ContextCompat.getColor(context, R.color.secondaryDarkColor));
                    }
                } else if (status.equalsIgnoreCase("Partially Vaccinated")){
                    // Partially Vaccinated gives a green banner, both dose panels and the
                    // day-count card, with the dose 1 certificate shown.
                    holder.statusText.setText(status);
                    holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.white_Color));
                    holder.vaccinationStatusLayout.setBackgroundResource(R.color.green_2);
                    holder.dose1Layout.setVisibility(View.VISIBLE);
                    holder.dose2Layout.setVisibility(View.VISIBLE);
                    holder.leftForDose2Card.setVisibility(View.VISIBLE);
                    holder.scheduleDose1Button.setVisibility(View.GONE);
                    holder.rescheduleDose1Layout.setVisibility(View.GONE);
                    holder.certificateDose1Button.setVisibility(View.VISIBLE);
                    holder.titleDose2Text.setTextColor(ContextCompat.getColor(context, R.color.red_color));
                    // The first-dose date (dd-MM-yyyy) is moved 84 days forward and compared with
                    // today: if that due date is 10 days away the card reads 10 Days - Left for
                    // Dose 2, and once it has passed the number is negative.
                    holder.leftForDose2Text.setText(daysSince(shiftDate(beneficiariesObject.getDate(), 84))+ " Days - Left for Dose 2");

                    JSONArray jsonArray = new JSONArray(beneficiariesObject.getAppointmentsJson());
                    // Without appointment data, dose 1 is marked done with the vaccine name, and
                    // dose 2 offers booking with a due window computed from the first-dose date.
                    if (jsonArray.length() == 0){
                        holder.titleDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                        holder.vaccineDose1Text.setText(" | " + beneficiariesObject.getVaccineName());
                        holder.rightPendingDose1Image.setImageResource(R.drawable.img_right_sign);
                        holder.appointmentDetailsDose1Text.setText("Appointment details not available");
                        holder.appointmentDetailsDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));

                        holder.scheduleDose2Button.setVisibility(View.VISIBLE);
                        holder.rescheduleDose2Layout.setVisibility(View.GONE);
                        holder.certificateDose2Button.setVisibility(View.GONE);
                        holder.rightPendingDose2Image.setImageResource(R.drawable.img_waiting);
                        // COVISHIELD, matched case-insensitively, gets a window of 84 to 112 days
                        // after dose 1; every other vaccine name gets 28 to 42 days.
                        if (beneficiariesObject.getVaccineName().equalsIgnoreCase("COVISHIELD")){
                            holder.appointmentDetailsDose2Text.setText("Due Date " + shiftDate(beneficiariesObject.getDate(), 84) + ",Last Date " + shiftDate(beneficiariesObject.getDate(), 112));
                        } else {
                            holder.appointmentDetailsDose2Text.setText("Due Date " + shiftDate(beneficiariesObject.getDate(), 28) + ",Last Date " + shiftDate(beneficiariesObject.getDate(), 42));
                        }
                        holder.appointmentDetailsDose2Text.setTextColor(ContextCompat.getColor(context, R.color.red_color));
                    } else {
                        // The first entry, kept for the dose 1 details text set inside the loop.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // Each pass rewrites the dose 2 views, so the last entry in the array
                        // decides whether dose 2 shows the rebook controls or the book button with
                        // its due window.
                        for (int i = 0; i < jsonArray.length(); i++){
                            try {
                                JSONObject apponitmentObject = jsonArray.getJSONObject(i);
                                // An entry lacking dose throws here, before any view changes, and
                                // the inner catch skips it for that pass.
                                String dose = apponitmentObject.getString("dose");
                                if (dose.equalsIgnoreCase("1")){
                                    holder.titleDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                    holder.vaccineDose1Text.setText(" | " + beneficiariesObject.getVaccineName());
                                    holder.rightPendingDose1Image.setImageResource(R.drawable.img_right_sign);
                                    holder.appointmentDetailsDose1Text.setText(jsonObject.getString("name") + "," + jsonObject.getString("date") + "," + jsonObject.getString("slot"));
                                    holder.appointmentDetailsDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                } else if (i == 0) {
                                    // If the first entry is not dose 1, dose 1 is still marked
                                    // done but without details; a dose 1 entry later in the array
                                    // overwrites this.
                                    holder.titleDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                    holder.vaccineDose1Text.setText(" | " + beneficiariesObject.getVaccineName());
                                    holder.rightPendingDose1Image.setImageResource(R.drawable.img_right_sign);
                                    holder.appointmentDetailsDose1Text.setText("Appointment details not available");
                                    holder.appointmentDetailsDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                }
                                // A dose 2 entry means dose 2 is booked, so it gets the rebook
                                // controls, a waiting icon and that entry's own name,date,slot.
                                if (dose.equalsIgnoreCase("2")){
                                    holder.scheduleDose2Button.setVisibility(View.GONE);
                                    holder.rescheduleDose2Layout.setVisibility(View.VISIBLE);
                                    holder.certificateDose2Button.setVisibility(View.GONE);
                                    holder.rightPendingDose2Image.setImageResource(R.drawable.img_waiting);
                                    holder.titleDose2Text.setTextColor(ContextCompat.getColor(context, R.color.secondaryDarkColor));
                                    holder.appointmentDetailsDose2Text.setText(apponitmentObject.getString("name") + "," + apponitmentObject.getString("date") + "," + apponitmentObject.getString("slot"));
                                    holder.appointmentDetailsDose2Text.setTextColor(ContextCompat.getColor(context, R.color.secondaryDarkColor));
                                } else {
                                    // Any other entry resets dose 2 to the unbooked look, the same
                                    // as the empty-array case.
                                    holder.scheduleDose2Button.setVisibility(View.VISIBLE);
                                    holder.rescheduleDose2Layout.setVisibility(View.GONE);
                                    holder.certificateDose2Button.setVisibility(View.GONE);
                                    holder.titleDose2Text.setTextColor(ContextCompat.getColor(context, R.color.red_color));
                                    holder.rightPendingDose2Image.setImageResource(R.drawable.img_waiting);
                                    if (beneficiariesObject.getVaccineName().equalsIgnoreCase("COVISHIELD")){
                                        holder.appointmentDetailsDose2Text.setText("Due Date " + shiftDate(beneficiariesObject.getDate(), 84) + ",Last Date " + shiftDate(beneficiariesObject.getDate(), 112));
                                    } else {
                                        holder.appointmentDetailsDose2Text.setText("Due Date " + shiftDate(beneficiariesObject.getDate(), 28) + ",Last Date " + shiftDate(beneficiariesObject.getDate(), 42));
                                    }
                                    holder.appointmentDetailsDose2Text.setTextColor(ContextCompat.getColor(context, R.color.red_color));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (status.equalsIgnoreCase("Vaccinated")){
                    // Vaccinated gives a green banner, both panels, no day-count card and no dose
                    // 1 buttons; the certificate sits on the dose 2 panel instead.
                    holder.statusText.setText(status);
                    holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.white_Color));
                    holder.vaccinationStatusLayout.setBackgroundResource(R.color.green_2);
                    holder.dose1Layout.setVisibility(View.VISIBLE);
                    holder.dose2Layout.setVisibility(View.VISIBLE);
                    holder.leftForDose2Card.setVisibility(View.GONE);
                    holder.scheduleDose1Button.setVisibility(View.GONE);
                    holder.rescheduleDose1Layout.setVisibility(View.GONE);
                    holder.certificateDose1Button.setVisibility(View.GONE);

                    JSONArray jsonArray = new JSONArray(beneficiariesObject.getAppointmentsJson());
                    // Without appointment data, both doses are shown as done with generic details,
                    // and the dose 2 certificate button is offered.
                    if (jsonArray.length() == 0){
                        holder.titleDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                        holder.vaccineDose1Text.setText(" | " + beneficiariesObject.getVaccineName());
                        holder.rightPendingDose1Image.setImageResource(R.drawable.img_right_sign);
                        holder.appointmentDetailsDose1Text.setText("Appointment details not available");
                        holder.appointmentDetailsDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));

                        // Dose 2 has no book or rebook controls in this state; only the
                        // certificate remains.
                        holder.scheduleDose2Button.setVisibility(View.GONE);
                        holder.rescheduleDose2Layout.setVisibility(View.GONE);
                        holder.certificateDose2Button.setVisibility(View.VISIBLE);
                        holder.titleDose2Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                        holder.rightPendingDose2Image.setImageResource(R.drawable.img_right_sign);
                        holder.appointmentDetailsDose2Text.setText("Appointment details not available");
                        holder.appointmentDetailsDose2Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                    } else {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // As in the partially vaccinated loop, entries are handled in order and
                        // the last one sets the dose 2 text, while the dose 2 certificate stays
                        // visible whichever branch runs.
                        for (int i = 0; i < jsonArray.length(); i++){
                            try {
                                JSONObject apponitmentObject = jsonArray.getJSONObject(i);
                                String dose = apponitmentObject.getString("dose");
                                if (dose.equalsIgnoreCase("1")){
                                    holder.titleDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                    holder.vaccineDose1Text.setText(" | " + beneficiariesObject.getVaccineName());
                                    holder.rightPendingDose1Image.setImageResource(R.drawable.img_right_sign);
                                    holder.appointmentDetailsDose1Text.setText(jsonObject.getString("name") + "," + jsonObject.getString("date") + "," + jsonObject.getString("slot"));
                                    holder.appointmentDetailsDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                } else if (i == 0) {
                                    holder.titleDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                    holder.vaccineDose1Text.setText(" | " + beneficiariesObject.getVaccineName());
                                    holder.rightPendingDose1Image.setImageResource(R.drawable.img_right_sign);
                                    holder.appointmentDetailsDose1Text.setText("Appointment details not available");
                                    holder.appointmentDetailsDose1Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                }
                                // A dose 2 entry adds its own name,date,slot; any other entry gets
                                // the generic details line.
                                if (dose.equalsIgnoreCase("2")){
                                    holder.scheduleDose2Button.setVisibility(View.GONE);
                                    holder.rescheduleDose2Layout.setVisibility(View.GONE);
                                    holder.certificateDose2Button.setVisibility(View.VISIBLE);
                                    holder.rightPendingDose2Image.setImageResource(R.drawable.img_right_sign);
                                    holder.titleDose2Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                    holder.appointmentDetailsDose2Text.setText(apponitmentObject.getString("name") + "," + apponitmentObject.getString("date") + "," + apponitmentObject.getString("slot"));
                                    holder.appointmentDetailsDose2Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                } else {
                                    holder.scheduleDose2Button.setVisibility(View.GONE);
                                    holder.rescheduleDose2Layout.setVisibility(View.GONE);
                                    holder.certificateDose2Button.setVisibility(View.VISIBLE);
                                    holder.titleDose2Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                    holder.rightPendingDose2Image.setImageResource(R.drawable.img_right_sign);
                                    holder.appointmentDetailsDose2Text.setText("Appointment details not available");
                                    holder.appointmentDetailsDose2Text.setTextColor(ContextCompat.getColor(context, R.color.green_2));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }

            // Identity fields are cleared first so that a recycled row does not keep a previous
            // beneficiary's values when the current record has an empty field.
            holder.nameText.setText("");
            holder.photoIdText.setText("");
            holder.refIdText.setText("");
            holder.refIdLast4Text.setText("");
            holder.secretCodeText.setText("");
            holder.yearOfBirthText.setText("");
            holder.idNumberText.setText("");

            // Each field is filled only when it is non-empty; calling equalsIgnoreCase on a null
            // getter value would throw and end in the error toast.
            if (!beneficiariesObject.getName().equalsIgnoreCase("")){
                holder.nameText.setText(beneficiariesObject.getName());
            }

            // The photo id is prefixed with its label, and an empty value leaves the field blank.
            if (!beneficiariesObject.getPhotoId().equalsIgnoreCase("")){
                holder.photoIdText.setText("Photo ID : "+beneficiariesObject.getPhotoId());
            }

            if (!beneficiariesObject.getRefId().equalsIgnoreCase("")){
                // The reference id is split so that its last four characters show separately in
                // red: 12345678901234 shows as 1234567890 plus 1234. With fewer than four
                // characters, substring throws and the bind ends in the toast.
                holder.refIdText.setText(beneficiariesObject.getRefId().substring(0, beneficiariesObject.getRefId().length()-4));
                holder.refIdLast4Text.setText(beneficiariesObject.getRefId().substring(beneficiariesObject.getRefId().length()-4));
                holder.refIdLast4Text.setTextColor(ContextCompat.getColor(context, R.color.red_color));
            }

            if (!beneficiariesObject.getRefId().equalsIgnoreCase("")){
                // The secret code field shows the same last four characters of the reference id.
                holder.secretCodeText.setText(beneficiariesObject.getRefId().substring(beneficiariesObject.getRefId().length()-4));
            }

            // The year of birth is shown as stored, and the booking handlers later read this text
            // back to compute the age.
            if (!beneficiariesObject.getYearOfBirth().equalsIgnoreCase("")){
                holder.yearOfBirthText.setText(beneficiariesObject.getYearOfBirth());
            }

            if (!beneficiariesObject.getIdNumber().equalsIgnoreCase("")){
                // The id number is masked to its last four characters, so 123456789012 shows as
                // XXXX-9012.
                holder.idNumberText.setText("XXXX-"+beneficiariesObject.getIdNumber().substring(beneficiariesObject.getIdNumber().length()-4));
            }

        } catch (Exception e){
            // The toast is the only trace of a failure: the exception itself is not printed, and
            // fields set before the failure stay as they are.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

}
