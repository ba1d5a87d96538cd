/*
 * Shows a list of vaccination sessions and turns a tapped row into a booking. Binding fills each
 * row from its TransactionRecord and rebuilds adapter-wide parallel arrays, indexed by position,
 * that the row click handler reads. A tap checks the displayed dose capacity and the beneficiary's
 * age. It then copies the session and centre details into adapter fields and static selections in
 * app.util.AppUtils, and opens a dialog of up to seven time slots. showConfirmationDialog
 * summarises those stored selections and, after a Yes/No prompt, sends a GET booking request.
 * bookAppointment sends a second GET that records the appointment on ApiConfig.BASE_URL and shows
 * a success dialog when the first returned object carries Error_Code "200".
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.api.ApiConfig;
import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

public class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Must be an Activity: the click handler, showConfirmationDialog and bookAppointment cast it
     * to Activity for dialogs and network checks.
     */
    public Context context;
    public List<TransactionRecord> sessions;

    /**
     * Selection details start empty and are filled only when a row with capacity and an allowed
     * age is tapped. showConfirmationDialog and bookAppointment read them afterwards, so both show
     * or send empty strings if called before such a tap.
     */
    public String vaccineName = "",sessionDate = "",hospitalName = "",hospitalAddress = "",
            blockName = "",pincode = "",stateName = "",districtName = "";

    public SessionAdapter(Context context, List<TransactionRecord> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row's holder receives the same context and list, so every holder sees the adapter's
        // live data.
        View view = LayoutInflater.from(context).inflate(R.layout.single_item_cowin_sessions_list, null);
        return new SessionViewHolder(view, context, sessions);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SessionViewHolder viewHolder = (SessionViewHolder) holder;
        // The row is made non-recyclable because the setText calls below run only for non-empty
        // values. A reused holder would otherwise keep the previous row's text wherever the new
        // record has an empty field.
        viewHolder.setIsRecyclable(false);
        try {
            final TransactionRecord session = sessions.get(position);
            // The slide-in animation replays every time a row is bound, not only when it is first
            // created.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewHolder.sessionLayout.startAnimation(animation);

            // Empty values are skipped, so the view keeps whatever text the layout defines for it.
            if (!session.date.equalsIgnoreCase("")){
                viewHolder.dateText.setText(session.date);
            }
            if (!session.vaccineName.equalsIgnoreCase("")){
                viewHolder.vaccineNameText.setText(session.vaccineName);
            }
            // The fully qualified app.util.AppUtils is needed because the simple name AppUtils is
            // imported from app.ui.helpers. Only selectedDose values "1" and "2" are handled. Any
            // other value leaves both capacity layouts and the capacity text as the layout defines
            // them.
            if (app.util.AppUtils.selectedDose.equalsIgnoreCase("1")){
                // Capacity "0" hides the capacity badge and shows the booked banner; anything else
                // does the reverse. For example "12" shows the badge with text 12.
                if (!session.dose1Capacity.equalsIgnoreCase("0")){
                    viewHolder.doseCapacityLayout.setVisibility(View.VISIBLE);
                    viewHolder.bookedLayout.setVisibility(View.GONE);
                }else {
                    viewHolder.doseCapacityLayout.setVisibility(View.GONE);
                    viewHolder.bookedLayout.setVisibility(View.VISIBLE);
                }
                // The text is set even when the capacity is "0", because only "" is skipped. The
                // click handler relies on this: it parses this text and sends 0 to the "not
                // available" alert.
                if (!session.dose1Capacity.equalsIgnoreCase("")){
                    viewHolder.doseCapacityText.setText(session.dose1Capacity);
                }
            }else if (app.util.AppUtils.selectedDose.equalsIgnoreCase("2")){
                if (!session.dose2Capacity.equalsIgnoreCase("0")){
                    viewHolder.doseCapacityLayout.setVisibility(View.VISIBLE);
                    viewHolder.bookedLayout.setVisibility(View.GONE);
                }else {
                    viewHolder.doseCapacityLayout.setVisibility(View.GONE);
                    viewHolder.bookedLayout.setVisibility(View.VISIBLE);
                }
                if (!session.dose2Capacity.equalsIgnoreCase("")){
                    viewHolder.doseCapacityText.setText(session.dose2Capacity);
                }
            }
            if (!session.ageLimit.equalsIgnoreCase("")){
                // The limit and its suffix are joined with no separator, and the suffix is not
                // checked for emptiness.
                viewHolder.ageLimitText.setText(session.ageLimit+session.ageLimitSuffix);
            }
            if (!session.hospitalName.equalsIgnoreCase("")){
                viewHolder.hospitalNameText.setText(session.hospitalName);
            }
            if (!session.hospitalAddress.equalsIgnoreCase("")){
                // Only the street part is checked. District, state and pincode are appended even
                // when empty, so parts "A", "D", "S", "P" give "A, D, S, P".
                viewHolder.hospitalFullAddressText.setText(session.hospitalAddress+", "+session.district+", "
                +session.state+", "+session.pincode);
            }
            if (!session.hospitalAddress.equalsIgnoreCase("")){
                viewHolder.hospitalAddressText.setText(session.hospitalAddress);
            }
            if (!session.state.equalsIgnoreCase("")){
                viewHolder.stateText.setText(session.state);
            }
            if (!session.district.equalsIgnoreCase("")){
                viewHolder.districtText.setText(session.district);
            }
            if (!session.pincode.equalsIgnoreCase("")){
                viewHolder.pinText.setText(session.pincode);
            }
            if (!session.centerId.equalsIgnoreCase("")){
                viewHolder.centerIdText.setText(session.centerId);
            }


            // These arrays live on the adapter, not the holder, and are rebuilt from the whole
            // list on every bind. After any bind, index i of each array mirrors sessions.get(i).
            // The click handler indexes them by adapter position.
            sessionIds = new String[sessions.size()];
            timeSlotsRaw = new String[sessions.size()];
            vaccineNames = new String[sessions.size()];
            sessionDates = new String[sessions.size()];
            minAgeLimits = new String[sessions.size()];
            for (int i = 0; i <sessions.size();i++){
                TransactionRecord item = sessions.get(i);
                sessionIds[i] = item.sessionId;
                timeSlotsRaw[i] = item.timeSlots;
                vaccineNames[i] = item.vaccineName;
                sessionDates[i] = item.date;
                minAgeLimits[i] = item.ageLimit;
            }

        }catch (Exception e){
            // Any exception thrown while binding, for example a null field reached by
            // equalsIgnoreCase, ends binding for that row with a short toast. Views set before the
            // failure keep their new text, and the parallel arrays keep their previous contents.
            Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * Each session's id, stored by position. A tap copies the chosen entry into
     * AppUtils.selectedSessionId, which the booking URL uses.
     */
    public String[] sessionIds;

    /**
     * Looks up the row's views once, applies fonts, and installs the tap handler that drives the
     * whole booking flow.
     */
    public class SessionViewHolder extends RecyclerView.ViewHolder {

        public List<TransactionRecord> sessionList;
        public RelativeLayout sessionLayout;
        public CutCornerView doseCapacityLayout,bookedLayout;
        public TextView dateText,doseCapacityText,vaccineNameText,ageLimitText,bookedTitleText,
                hospitalNameText,hospitalAddressText,hospitalFullAddressText,
                stateText,districtText,pinText,centerIdText;

        public SessionViewHolder(View itemView, Context context, List<TransactionRecord> sessions) {
            super(itemView);
            this.sessionList = sessions;

            sessionLayout = itemView.findViewById(R.id.lay_slot_sessions_list_cowinSlotDataSessions_ad);
            doseCapacityLayout = itemView.findViewById(R.id.lay_dose_capacity_cowinSlotDataSessions_ad);
            bookedLayout = itemView.findViewById(R.id.lay_title_booked_cowinSlotDataSessions_ad);
            dateText = itemView.findViewById(R.id.txt_date_cowinSlotDataSessions_ad);
            doseCapacityText = itemView.findViewById(R.id.txt_dose_capacity_cowinSlotDataSessions_ad);
            vaccineNameText = itemView.findViewById(R.id.txt_vaccine_name_cowinSlotDataSessions_ad);
            ageLimitText = itemView.findViewById(R.id.txt_age_limit_cowinSlotDataSessions_ad);
            bookedTitleText = itemView.findViewById(R.id.txt_title_booked_cowinSlotDataSessions_ad);
            hospitalNameText = itemView.findViewById(R.id.txt_hospital_name_cowinSlotDataSessions_ad);
            hospitalAddressText = itemView.findViewById(R.id.txt_hospital_address_cowinSlotDataSessions_ad);
            hospitalFullAddressText = itemView.findViewById(R.id.txt_hospital_full_address_cowinSlotDataSessions_ad);
            stateText = itemView.findViewById(R.id.txt_state_cowinSlotDataSessions_ad);
            districtText = itemView.findViewById(R.id.txt_district_cowinSlotDataSessions_ad);
            pinText = itemView.findViewById(R.id.txt_pin_cowinSlotDataSessions_ad);
            centerIdText = itemView.findViewById(R.id.txt_hospital_center_id_cowinSlotDataSessions_ad);

            // Fonts are loaded from the app's assets folder each time a holder is created.
            Typeface bold = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
            Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
            dateText.setTypeface(bold);
            doseCapacityText.setTypeface(bold);
            vaccineNameText.setTypeface(bold);
            ageLimitText.setTypeface(regular);
            bookedTitleText.setTypeface(bold);

            // A tap runs three gates in order: capacity above zero, beneficiary age at or above
            // the session minimum, then slot dialog. A failure at either check shows its own error
            // dialog and stores nothing.
            sessionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter position selects this row's entries in the parallel
                    // arrays filled by onBindViewHolder.
                    int position = getAdapterPosition();

                    // Capacity is read back from the displayed text, which holds dose1Capacity or
                    // dose2Capacity depending on selectedDose at bind time.
                    int doseCapacity = Integer.parseInt(doseCapacityText.getText().toString());
                    if (doseCapacity > 0){
                        // Both ages are stored as strings and parsed here. For example a
                        // beneficiary aged 30 and a session minimum of "45" give 30 >= 45 false,
                        // so the "Age not allow" dialog appears. Age 50 passes.
                        int memberAge = Integer.parseInt(app.util.AppUtils.beneficiaryAge);
                        int sessionMinAgeLimit = Integer.parseInt(minAgeLimits[position]);
                        if (memberAge >= sessionMinAgeLimit){
                            // The session id and centre id go into static AppUtils fields for the
                            // booking URL. The remaining details go into adapter fields for the
                            // confirmation dialog and bookAppointment.
                            app.util.AppUtils.selectedSessionId = sessionIds[position];
                            vaccineName = vaccineNames[position];
                            sessionDate = sessionDates[position];
                            // Hospital details are taken from the row's trimmed text views, not
                            // from the record. hospitalAddress receives the joined full address,
                            // while blockName receives the short street address.
                            hospitalName = hospitalNameText.getText().toString().trim();
                            hospitalAddress = hospitalFullAddressText.getText().toString().trim();
                            blockName = hospitalAddressText.getText().toString().trim();
                            pincode = pinText.getText().toString().trim();
                            stateName = stateText.getText().toString().trim();
                            districtName = districtText.getText().toString().trim();
                            app.util.AppUtils.selectedCenterId = centerIdText.getText().toString().trim();
                            // slots arrive as a JSON-like list: strip brackets and quotes, then split
                            timeSlots =  timeSlotsRaw[position].replaceAll("\\[","")
                                    .replaceAll("\\]","").replaceAll("\"","").split(",");
                            // Splitting turns a raw value such as ["A","B"] into the entries A and
                            // B, one per slot row.
                            if (timeSlots.length > 0){
                                // The dialog layout has seven fixed slot rows. This code only ever
                                // makes rows visible, so rows past the slot count keep the
                                // visibility the layout gives them.
                                View view = LayoutInflater.from(context).inflate(R.layout.dialog_cowin_time_slot_layout,null);
                                ImageView closeImg = view.findViewById(R.id.img_close_cowinTimeSlot_ad);
                                TextView titleText = view.findViewById(R.id.txt_title_cowinTimeSlot_ad);
                                TextView timeSlot1Text = view.findViewById(R.id.txt_time_slot_1_cowinTimeSlot_ad);
                                TextView timeSlot2Text = view.findViewById(R.id.txt_time_slot_2_cowinTimeSlot_ad);
                                TextView timeSlot3Text = view.findViewById(R.id.txt_time_slot_3_cowinTimeSlot_ad);
                                TextView timeSlot4Text = view.findViewById(R.id.txt_time_slot_4_cowinTimeSlot_ad);
                                TextView timeSlot5Text = view.findViewById(R.id.txt_time_slot_5_cowinTimeSlot_ad);
                                TextView timeSlot6Text = view.findViewById(R.id.txt_time_slot_6_cowinTimeSlot_ad);
                                TextView timeSlot7Text = view.findViewById(R.id.txt_time_slot_7_cowinTimeSlot_ad);
                                CutCornerView timeSlot1Layout = view.findViewById(R.id.lay_time_slot_1_cowinTimeSlot_ad);
                                CutCornerView timeSlot2Layout = view.findViewById(R.id.lay_time_slot_2_cowinTimeSlot_ad);
                                CutCornerView timeSlot3Layout = view.findViewById(R.id.lay_time_slot_3_cowinTimeSlot_ad);
                                CutCornerView timeSlot4Layout = view.findViewById(R.id.lay_time_slot_4_cowinTimeSlot_ad);
                                CutCornerView timeSlot5Layout = view.findViewById(R.id.lay_time_slot_5_cowinTimeSlot_ad);
                                CutCornerView timeSlot6Layout = view.findViewById(R.id.lay_time_slot_6_cowinTimeSlot_ad);
                                CutCornerView timeSlot7Layout = view.findViewById(R.id.lay_time_slot_7_cowinTimeSlot_ad);

                                Typeface bold = Typeface.createFromAsset(context.getAssets(),"fonts/arial_bold.ttf");
                                titleText.setTypeface(bold);
                                timeSlot1Text.setTypeface(bold);
                                timeSlot2Text.setTypeface(bold);
                                timeSlot3Text.setTypeface(bold);
                                timeSlot4Text.setTypeface(bold);
                                timeSlot5Text.setTypeface(bold);
                                timeSlot6Text.setTypeface(bold);
                                timeSlot7Text.setTypeface(bold);

                                // The dialog cannot be cancelled by back or outside touches; it
                                // closes through the close image or showConfirmationDialog. It is
                                // kept in timeSlotDialog so that code elsewhere can dismiss it.
                                AlertDialog.Builder alDialogBuilder = new AlertDialog.Builder(context);
                                alDialogBuilder.setView(view);
                                alDialogBuilder.setCancelable(false);
                                timeSlotDialog = alDialogBuilder.create();
                                timeSlotDialog.show();

                                // Index 0 maps to row 1 through index 6 to row 7. Entries past the
                                // seventh are not shown: a list of nine slots shows its first
                                // seven.
                                for (int i = 0 ; i<timeSlots.length;i++){
                                    if (i == 0){
                                        timeSlot1Layout.setVisibility(View.VISIBLE);
                                        timeSlot1Text.setText(timeSlots[i]);
                                    }else if (i == 1){
                                        timeSlot2Layout.setVisibility(View.VISIBLE);
                                        timeSlot2Text.setText(timeSlots[i]);
                                    }else if (i == 2){
                                        timeSlot3Layout.setVisibility(View.VISIBLE);
                                        timeSlot3Text.setText(timeSlots[i]);
                                    }else if (i == 3){
                                        timeSlot4Layout.setVisibility(View.VISIBLE);
                                        timeSlot4Text.setText(timeSlots[i]);
                                    }else if (i == 4){
                                        timeSlot5Layout.setVisibility(View.VISIBLE);
                                        timeSlot5Text.setText(timeSlots[i]);
                                    }else if (i == 5){
                                        timeSlot6Layout.setVisibility(View.VISIBLE);
                                        timeSlot6Text.setText(timeSlots[i]);
                                    }else if (i == 6){
                                        timeSlot7Layout.setVisibility(View.VISIBLE);
                                        timeSlot7Text.setText(timeSlots[i]);
                                    }
                                } // for

                                // Each slot row gets its own listener class, built with this
                                // adapter and that row's text view. The listeners are attached
                                // after the dialog is already showing.
                                closeImg.setOnClickListener(new TimeSlotDialogCloseListener(SessionAdapter.this));
                                timeSlot1Layout.setOnClickListener(new TextCopyClickListener(SessionAdapter.this, timeSlot1Text));
                                timeSlot2Layout.setOnClickListener(new TextCopyAltClickListener(SessionAdapter.this, timeSlot2Text));
                                timeSlot3Layout.setOnClickListener(new TextSelectClickListener(SessionAdapter.this, timeSlot3Text));
                                timeSlot4Layout.setOnClickListener(new TimeSlotFourClickListener(SessionAdapter.this, timeSlot4Text));
                                timeSlot5Layout.setOnClickListener(new TextCopyListener(SessionAdapter.this, timeSlot5Text));
                                timeSlot6Layout.setOnClickListener(new CopyTextClickListener(SessionAdapter.this, timeSlot6Text));
                                timeSlot7Layout.setOnClickListener(new TimeSlotSevenClickListener(SessionAdapter.this, timeSlot7Text));

                            }

                        }else {
                            // Throws ClassCastException here if context is not an Activity.
                            app.util.AppUtils.showErrorDialog((Activity) context,"Age not allow");
                        }
                    }else {
                        app.util.AppUtils.showErrorAlert((Activity) context,"Dose booking not available this time");
                    }

                }
            });
        }

    }
    /**
     * timeSlots holds the slots parsed for the last tapped row. The other four arrays are the
     * position-indexed copies rebuilt on every bind.
     */
    public String[] timeSlots,timeSlotsRaw,vaccineNames,sessionDates,minAgeLimits;

    /**
     * Both dialogs are kept as fields so that listeners created elsewhere can dismiss them.
     */
    public AlertDialog timeSlotDialog,confirmationDialog;

    private RequestQueue requestQueue;

    /**
     * Creates one Volley queue lazily on the application context and reuses it for every request
     * from this adapter, so the queue does not hold a reference to the Activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Builds a summary from the adapter fields set on tap and the AppUtils selections, including
     * selectedTimeSlot, and shows it. It must run only after a slot dialog has been shown, because
     * it dismisses timeSlotDialog. Confirm asks Yes/No, and Yes sends the booking request.
     */
    public void showConfirmationDialog(){

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirmation_cowin_time_slot_booking_layout,null);
        ImageView closeImg = view.findViewById(R.id.img_close_cowinTimeSlotConfirmation_dia);
        TextView titleText = view.findViewById(R.id.txt_title_cowinTimeSlotConfirmation_dia);
        TextView hospitalNameText = view.findViewById(R.id.txt_hospital_name_cowinTimeSlotConfirmation_dia);
        TextView hospitalAddressText = view.findViewById(R.id.txt_hospital_address_cowinTimeSlotConfirmation_dia);
        TextView vaccineNameText = view.findViewById(R.id.txt_vaccine_name_cowinTimeSlotConfirmation_dia);
        TextView dateText = view.findViewById(R.id.txt_date_cowinTimeSlotConfirmation_dia);
        TextView timeSlotText = view.findViewById(R.id.txt_time_slot_cowinTimeSlotConfirmation_dia);
        TextView benifiNameText = view.findViewById(R.id.txt_benifi_name_cowinTimeSlotConfirmation_dia);
        TextView benifiRefeNoText = view.findViewById(R.id.txt_benifi_refe_no_cowinTimeSlotConfirmation_dia);
        Button confirmBtn = view.findViewById(R.id.btn_confirm_cowinTimeSlotConfirmation_dia);

        Typeface bold = Typeface.createFromAsset(context.getAssets(),"fonts/arial_bold.ttf");
        Typeface regular = Typeface.createFromAsset(context.getAssets(),"fonts/arial.ttf");
        titleText.setTypeface(bold);
        hospitalNameText.setTypeface(bold);
        hospitalAddressText.setTypeface(regular);
        vaccineNameText.setTypeface(bold);
        dateText.setTypeface(bold);
        timeSlotText.setTypeface(bold);
        benifiNameText.setTypeface(bold);
        benifiRefeNoText.setTypeface(bold);

        // These fields were filled by the row tap, so the summary reflects the last row that
        // passed both checks.
        hospitalNameText.setText(hospitalName);
        hospitalAddressText.setText(hospitalAddress);
        vaccineNameText.setText("Vaccine Name : "+vaccineName);
        dateText.setText("Date : "+sessionDate);
        timeSlotText.setText("Time : "+app.util.AppUtils.selectedTimeSlot);
        benifiNameText.setText(app.util.AppUtils.beneficiaryName);
        benifiRefeNoText.setText("Reference ID : "+ app.util.AppUtils.beneficiaryRefId);

        AlertDialog.Builder alDialogBuilder = new AlertDialog.Builder(context);
        alDialogBuilder.setView(view);
        alDialogBuilder.setCancelable(false);
        confirmationDialog = alDialogBuilder.create();
        confirmationDialog.show();

        // The confirmation dialog is shown first and the slot dialog closed afterwards, so one of
        // the two is always on screen.
        timeSlotDialog.dismiss();
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationDialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage("Confirmation!!! \n Do you want to proceed");

                alertDialog.setPositiveButton("Yes",
                        (dialog, which) -> {
                            // When offline, only a toast with the offline_text string appears and
                            // no request is queued.
                            if(app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                                // An indeterminate progress dialog with a custom layout.
                                // ColorDrawable(0) is a fully transparent colour, so only the
                                // loader image shows, and Glide loads the loader drawable into it.
                                ProgressDialog pd = ProgressDialog.show(context, null, null, true);
                                pd.setContentView(R.layout.custom_loader);
                                pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                ImageView gifLoader = (ImageView) pd.findViewById(R.id.gif_img_custom_loader);
                                Glide.with(context).load(R.drawable.asclate_mini).into(gifLoader);

                                // The query is joined by plain concatenation from the static
                                // AppUtils selections: token, centre id, session id, slot, dose
                                // and beneficiary reference.
                                String url = ApiConfig.host("http://203.0.113.10/cowin/slot_book.php?auth=")+app.util.AppUtils.authToken+
                                        "&center_id="+app.util.AppUtils.selectedCenterId+"&session_id="+app.util.AppUtils.selectedSessionId+"&slot="+app.util.AppUtils.selectedTimeSlot+
                                        "&dose="+app.util.AppUtils.selectedDose+"&benno="+app.util.AppUtils.beneficiaryRefId;
                                // The progress dialog is handed to both the response handler and
                                // the error handler, together with this adapter.
                                Request arrayRequest = new JsonObjectRequest(Request.Method.GET,  url, null,
                                        new AppointmentResponseHandler(SessionAdapter.this, pd),
                                        new DismissBothListener(SessionAdapter.this, pd));
                                RequestQueue queue = getRequestQueue();
                                // Volley's first attempt waits 60000 ms and one retry is allowed.
                                // With the default multiplier of 1 the retry waits 60000 + 60000 ×
                                // 1 = 120000 ms.
                                arrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                queue.add(arrayRequest);

                            } else {
                                Context appContext = context.getApplicationContext();
                                Toast.makeText(appContext, context.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                            // The Yes prompt closes as soon as the request is queued or the
                            // offline toast is shown, without waiting for the response.
                            dialog.dismiss();
                        });

                alertDialog.setNegativeButton("No",
                        (dialog, which) -> dialog.dismiss());
                alertDialog.create().show();
            }
        });
    }

    /**
     * Records an appointment on the app's own backend. The argument is sent as confirmation_no,
     * alongside every stored selection. A success dialog appears only when the first returned
     * object has Error_Code "200". Any other code or an empty array just closes the loader
     * silently.
     */
    public void bookAppointment(String url) {
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            ProgressDialog pd = ProgressDialog.show(context, null, null, true);
            pd.setContentView(R.layout.custom_loader);
            pd.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            ImageView gifLoader = (ImageView) pd.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(gifLoader);

            // Every value except memberId passes through Uri.encode, so a hospital name "A B" is
            // sent as A%20B.
            String slotBookUrl = new StringBuilder()
                    .append(ApiConfig.BASE_URL).append("cowinAppointment.aspx?")
                    .append("memberid=").append(app.util.AppUtils.memberId)
                    .append("&mobileno=").append(Uri.encode(app.util.AppUtils.mobileNumber))
                    .append("&centername=").append(Uri.encode(hospitalName))
                    .append("&address=").append(Uri.encode(hospitalAddress))
                    .append("&block_name=").append(Uri.encode(blockName))
                    .append("&state_name=").append(Uri.encode(stateName))
                    .append("&pincode=").append(Uri.encode(pincode))
                    .append("&vacainname=").append(Uri.encode(vaccineName))
                    .append("&vacaindate=").append(Uri.encode(sessionDate))
                    .append("&vacaintime=").append(Uri.encode(app.util.AppUtils.selectedTimeSlot))
                    .append("&Appointmentname=").append(Uri.encode(app.util.AppUtils.beneficiaryName))
                    .append("&Appointmentrefno=").append(Uri.encode(app.util.AppUtils.beneficiaryRefId))
                    .append("&confirmation_no=").append(Uri.encode(url))
                    .toString();


            Request arrayRequest = new JsonArrayRequest(Request.Method.GET,  slotBookUrl, null,
                    new SlotScheduleHost(this) {
                        @Override
                        public void onResponse(Object response) {
                            JSONArray responseArray = (JSONArray) response;
                            try {
                                // The loader is dismissed before parsing, so it closes on every
                                // outcome of the response.
                                pd.dismiss();
                                if (responseArray.length() > 0) {
                                    // getString throws JSONException when Error_Code is missing,
                                    // which leads to the error alert below.
                                    if (responseArray.getJSONObject(0).getString("Error_Code").equalsIgnoreCase("200")) {

                                        // success dialog: title, message, side animation, not cancelable, icon and two buttons
                                        FancyAlertDialog.Builder successDialog = new FancyAlertDialog.Builder((Activity) context);
                                        successDialog.setTitle("Success");
                                        successDialog.setMessage("Appointment Confirmed");
                                        successDialog.setAnimation(com.shashank.sony.fancydialoglib.Animation.SIDE);
                                        successDialog.isCancellable(false);
                                        Icon iconVisibility = Icon.Visible;
                                        successDialog.setIcon(R.drawable.ic_right, iconVisibility);
                                        successDialog.setBackgroundColor(Color.parseColor("#1b5e20"));
                                        successDialog.setPositiveBtnText("OK");
                                        successDialog.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                                        // Inside this anonymous class, this is the
                                        // SlotScheduleHost instance, not the adapter, so both
                                        // button listeners receive that object.
                                        successDialog.OnPositiveClicked(new SlotScheduleBackListener(this));
                                        successDialog.setNegativeBtnText("Cancel");
                                        successDialog.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                                        successDialog.OnNegativeClicked(new SlotScheduleBackListener2(this));
                                        successDialog.build();
                                    }
                                }
                            } catch (JSONException e) {
                                pd.dismiss();
                                e.printStackTrace();
                                app.util.AppUtils.showErrorAlert((Activity) context, "Appointment status could not be confirmed");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or timeout failure only closes the loader; no message is shown to
                    // the user.
                    pd.dismiss();
                }
            });
            RequestQueue queue = getRequestQueue();
            arrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(arrayRequest);

        } else {
            // When offline, a toast is shown from the application context and no request is sent.
            Context appContext = context.getApplicationContext();
            Toast.makeText(appContext, context.getResources().getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }
}
